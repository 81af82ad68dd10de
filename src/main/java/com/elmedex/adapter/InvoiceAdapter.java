/*
 * Shows invoice content choices, one row per LJPListData with its text and an image whose selected
 * state follows isTrue. setData replaces the list and redraws. The adapter keeps no choice of its
 * own, so the caller marks the chosen item in the data and calls setData again.
 */
package com.elmedex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.bean.LJPListData;

import java.util.List;

/**
 * 发票内容: one row per content, the chosen one marked.
 */
public class InvoiceAdapter extends BaseAdapter {
	private List<LJPListData> mList;

	public class ViewHolder {
		ImageView check;
		TextView content;
	}

	public void setData(List<LJPListData> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_invoice, null);
			holder = new ViewHolder();
			holder.check = (ImageView) convertView
					.findViewById(R.id.invoice_adapter_iv);
			holder.content = (TextView) convertView
					.findViewById(R.id.invoice_adapter_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.content.setText(mList.get(position).getStr());
		// The state is set on every bind, whether true or false, so a recycled row never keeps the
		// mark of its earlier position.
		holder.check.setSelected(mList.get(position).isTrue());
		return convertView;
	}
}
