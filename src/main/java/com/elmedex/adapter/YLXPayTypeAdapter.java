/*
 * Lists payment methods, each with an icon, name and description, and marks the one whose index is
 * in select. setData resets the choice to the first method, setSelect moves it, and both redraw.
 * getSelected returns the bean at select. The icon is the wechat drawable when payment_code is
 * "wxpay" and the getgoods drawable for any other code.
 */
package com.elmedex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.bean.YLXPayTypeBean;

import java.util.List;

/**
 * 收银台的支付方式: icon, name, a line about it, and a mark on the chosen one.
 */
public class YLXPayTypeAdapter extends BaseAdapter {
	private List<YLXPayTypeBean> mList;
	private int select;

	public void setData(List<YLXPayTypeBean> mList) {
		this.mList = mList;
		// Resetting to 0 means a new list always starts with its first method chosen.
		select = 0;
		notifyDataSetChanged();
	}

	public void setSelect(int select) {
		this.select = select;
		notifyDataSetChanged();
	}

	/**
	 * The chosen way, or null while there is none.
	 */
	public YLXPayTypeBean getSelected() {
		// getCount covers both a null list and an empty one.
		return getCount() == 0 ? null : mList.get(select);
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
					R.layout.ylx_pay_type_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.pay_img_);
			holder.name = (TextView) convertView.findViewById(R.id.pay_name);
			holder.title = (TextView) convertView.findViewById(R.id.pay_title);
			holder.select = (ImageView) convertView.findViewById(R.id.pay_Select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		YLXPayTypeBean bean = mList.get(position);
		holder.img.setImageResource("wxpay".equals(bean.getPayment_code()) ? R.drawable.wechat
				: R.drawable.getgoods);
		holder.name.setText(bean.getPayment_name());
		holder.title.setText(bean.getPayment_desc());
		// The mark is set on every bind, so after setSelect the redraw also unmarks the row that
		// was chosen before.
		holder.select.setSelected(position == select);
		return convertView;
	}

	private class ViewHolder {
		ImageView img, select;
		TextView name, title;
	}
}
