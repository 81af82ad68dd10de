/*
 * Lists reasons for cancelling an order with a single choice. map records the chosen position, and
 * a row's image is selected when its entry is true. A tap clears map, marks that row, redraws the
 * list and tells the listener the position. The list is fixed at construction.
 */
package com.elmedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.bean.SYW_CancleReasonBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 取消订单的原因列表，单选
 */
public class SYWReasonListViewAdapter extends BaseAdapter {
	private Context context;
	private List<SYW_CancleReasonBean> list;
	public Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();// 每行是否选中
	private OnSelectorChangeListenter listener;

	public interface OnSelectorChangeListenter {
		void select(int position);
	}

	public SYWReasonListViewAdapter(Context context, List<SYW_CancleReasonBean> list) {
		this.context = context;
		this.list = list;
	}

	public void setOnSelectorChangeListenter(OnSelectorChangeListenter listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.syw_cancle_item, null);
		}
		ImageView select_yn = (ImageView) convertView.findViewById(R.id.select_yn);
		TextView reason_content = (TextView) convertView.findViewById(R.id.reason_content);
		reason_content.setText(list.get(position).getReasonName());
		// A position with no entry counts as not chosen; the null check avoids unboxing a missing
		// value.
		select_yn.setSelected(map.get(position) != null && map.get(position));
		// A new listener is set on each bind, so a recycled row reports its current position and
		// not the one it was created for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing first keeps at most one true entry, so choosing a reason unmarks the
				// one chosen before.
				map.clear();
				map.put(position, true);
				notifyDataSetChanged();
				if (listener != null) {
					listener.select(position);
				}
			}
		});
		return convertView;
	}
}
