/*
 * Lists promotions in a popup, one row per LJP_FuWuBean with its title and a check box. Only the
 * string "1" in isCheck counts as checked; null or any other value leaves the box unchecked. The
 * box only mirrors the data, so any change goes into the beans and is followed by setData.
 */
package com.elmedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.bean.LJP_FuWuBean;

import java.util.List;

/**
 * 购物车促销活动弹窗: one row per promotion, checked when isCheck is "1".
 */
public class PopopHuoDongAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<LJP_FuWuBean> mList;

	public PopopHuoDongAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<LJP_FuWuBean> list) {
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
		if (convertView == null) {
			// Each bind below sets both the title and the check state, so a reused row keeps
			// nothing from its earlier position.
			convertView = inflater.inflate(R.layout.ljp_huodong_popop_list_item, null);
		}
		((TextView) convertView.findViewById(R.id.huodong_item_title_tv))
				.setText(mList.get(position).getTitle());
		((CheckBox) convertView.findViewById(R.id.huodong_item_check))
				.setChecked("1".equals(mList.get(position).getIsCheck()));
		return convertView;
	}
}
