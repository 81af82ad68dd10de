/*
 * Lists ways to earn points, one row each with its description and its points, from a list fixed
 * at construction. Each row keeps its two TextViews in a ViewHolder stored as the row's tag, so
 * recycled rows skip the lookups.
 */
package com.elmedex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.bean.IntegralDetailBean;

import java.util.List;

/**
 * 赚取积分的方式：说明和可得的积分
 */
public class GainIntegralAdapter extends BaseAdapter {
	private List<IntegralDetailBean> list;

	public GainIntegralAdapter(List<IntegralDetailBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewholder;
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.list_gain_interal_item, null);
			viewholder = new ViewHolder();
			viewholder.info = (TextView) view.findViewById(R.id.gain_integral_info);
			viewholder.num = (TextView) view.findViewById(R.id.gain_integral_num);
			// The tag carries the holder for when this row comes back as convertView.
			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) view.getTag();
		}
		viewholder.info.setText(list.get(position).getPoint_info());
		// A point_num of 5 shows as "+5".
		viewholder.num.setText("+" + list.get(position).getPoint_num());
		return view;
	}

	class ViewHolder {
		TextView info;
		TextView num;
	}
}
