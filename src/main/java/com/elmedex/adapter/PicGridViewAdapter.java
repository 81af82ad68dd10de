/*
 * Fills a grid with pictures, one cell per URL string, each loaded through the application's
 * shared image loader with its common options. The list and context are fixed at construction; a
 * null list gives an empty grid.
 */
package com.elmedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;

import java.util.List;

/**
 * The pictures of a review, by URL.
 */
public class PicGridViewAdapter extends BaseAdapter {

	private List<String> mList;
	private Context context;

	public PicGridViewAdapter(List<String> mList, Context context) {
		this.mList = mList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public String getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_pic, parent, false);
		}
		// Every bind sets the cell's URL, so a recycled cell is given the picture for its new
		// position.
		mApplication.getInstance().getImageLoader().displayImage(mList.get(position),
				(ImageView) convertView.findViewById(R.id.pic_gridview_iv), mApplication.getInstance().getOptions());
		return convertView;
	}
}
