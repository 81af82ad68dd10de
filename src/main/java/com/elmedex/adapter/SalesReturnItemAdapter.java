package com.elmedex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elmedex.baoliyoujia.activity.R;

/**
 * The goods of one return in the return list: a fixed strip of rows, like the list that holds it.
 */
public class SalesReturnItemAdapter extends BaseAdapter {

	public int getCount() {
		// Always three rows. Nothing is bound, so each row shows the layout as inflated.
		return 3;
	}

	public Object getItem(int position) {
		// Every position gives null.
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.activity_sales_return_item_item, null);
		}
		return convertView;
	}
}
