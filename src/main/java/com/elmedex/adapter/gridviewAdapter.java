package com.elmedex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elmedex.baoliyoujia.activity.R;

/**
 * The grid of one page of the index view pager: a fixed set of cells, with no data behind them.
 */
public class gridviewAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		// Every page has eight cells, all the same layout, so position is never used.
		return 8;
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
		// A recycled cell is returned as it is, since no cell has data to bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_classify_gv, null);
		}
		return convertView;
	}
}
