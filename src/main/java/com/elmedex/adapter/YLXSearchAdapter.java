package com.elmedex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The hot words under the search box; the app has none to show.
 */
public class YLXSearchAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		// Always zero, so the list shows no rows and never asks getView for one.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
