/*
 * Lists points records, one row each, with the record description, the time it was added formatted
 * as "yyyy-MM-dd HH:mm:ss", and the points gained shown with a plus sign.
 */
package com.elmedex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.bean.IntegralDetailBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class IntegralDetailAdapter extends BaseAdapter {
	private List<IntegralDetailBean> list;

	/**
	 * The list is kept as given; a null list shows no rows.
	 */
	public IntegralDetailAdapter(List<IntegralDetailBean> list) {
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
					R.layout.list_integral_detail_item, null);
			viewholder = new ViewHolder();
			viewholder.danhao = (TextView) view
					.findViewById(R.id.integral_detail_danhao_tv);

			viewholder.date = (TextView) view
					.findViewById(R.id.integral_detail_date_tv);

			viewholder.jifen = (TextView) view
					.findViewById(R.id.integral_detail_jifen_tv);
			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) view.getTag();
		}
		viewholder.danhao
				.setText(list.get(position).getPl_desc());
		String date = "";
		// The pattern is formatted in the device's default time zone.
		SimpleDateFormat inputformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 秒转毫秒
		long time = Long.parseLong(list.get(position).getPl_addtime().toString()+"000");
		date=inputformat.format(time).toString();
		viewholder.date.setText(date);
		// A value of 5 points is shown as "+5".
		viewholder.jifen.setText("+"+list.get(position).getPl_points());
		return view;
	}

	class ViewHolder {
		TextView danhao;
		TextView date;
		TextView jifen;

	}
}
