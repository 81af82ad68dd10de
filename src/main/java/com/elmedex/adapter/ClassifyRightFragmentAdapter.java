/*
 * Feeds a list with one row per HomePageBean, showing its picture through the application's shared
 * image loader and its name. setData swaps the whole list and redraws; until it is called the list
 * is null and the count is 0.
 */
package com.elmedex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.bean.HomePageBean;

import java.util.List;

/**
 * The sub-categories of the picked category, each with its picture and name.
 */
public class ClassifyRightFragmentAdapter extends BaseAdapter {

	private List<HomePageBean> mList;

	public void setData(List<HomePageBean> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against the parent without attaching it gives the row the parent's layout
			// params; recycled rows are reused as they are.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_classifyright, parent, false);
		}
		HomePageBean bean = mList.get(position);
		// Each bind hands the loader the current URL, so a recycled row is given the picture for
		// its new position.
		mApplication.getInstance().getImageLoader().displayImage(bean.getGc_img(),
				(ImageView) convertView.findViewById(R.id.classifyright_iv), mApplication.getInstance().getOptions());
		((TextView) convertView.findViewById(R.id.classifyright_tv)).setText(bean.getGc_name());
		return convertView;
	}
}
