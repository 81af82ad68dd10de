/*
 * Lists top-level categories and highlights one selected row. num holds the selected position and
 * starts at 0, so the first row is highlighted before any tap. Tapping a title stores its
 * position, passes that row's bean to the onClassifyInter callback, and redraws so only the new
 * row is highlighted.
 */
package com.elmedex.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.bean.HomePageBean;
import com.elmedex.baoliyoujia.inter.onClassifyInter;

import java.util.List;

public class ClassifyLeftAdapter extends BaseAdapter {

	private List<HomePageBean> mList;
	private int num;
	private onClassifyInter inter;
	
	/**
	 * Takes the list as given; getCount treats null as empty.
	 */
	public ClassifyLeftAdapter(onClassifyInter inter,List<HomePageBean> mList) {
		this.inter = inter;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList == null?0:mList.size();
	}

	@Override
	public HomePageBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if(convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_classify_left, null);
			vh = new ViewHolder();
			vh.tv = (TextView) convertView.findViewById(R.id.classify_left_red);
			vh.title = (Button) convertView.findViewById(R.id.classify_left_title);
			convertView.setTag(vh);
		}
		vh = (ViewHolder) convertView.getTag();
		// The selected row gets its own text and background colors and shows the marker view.
		// Other rows reset all three, since views are recycled.
		if(num == position) {
			vh.title.setTextColor(Color.parseColor("#FB7CB1"));
			vh.title.setBackgroundColor(Color.parseColor("#F2F2F2"));
			vh.tv.setVisibility(View.VISIBLE);
		} else {
			vh.title.setBackgroundColor(Color.parseColor("#ffffff"));
			vh.tv.setVisibility(View.GONE);
			vh.title.setTextColor(Color.BLACK);
		}
		vh.title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before redrawing, so the rebind sees the new selection.
				num = position;
				inter.onGetContent(mList.get(position));
				notifyDataSetChanged();
			}
		});
		vh.title.setText(mList.get(position).getGc_name());
		return convertView;
	}
	
	public class ViewHolder {
		public TextView tv;
		public Button title;
	}

}
