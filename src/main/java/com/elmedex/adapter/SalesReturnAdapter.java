/*
 * Supplies a fixed ten rows of sales-return entries, each holding its own horizontal list fed by a
 * SalesReturnItemAdapter. Only the row views are built here: getItem returns null, getItemId
 * returns 0, and no per-position data is bound.
 */
package com.elmedex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.view.HorizontalListView;

public class SalesReturnAdapter extends BaseAdapter {

	/**
	 * Refers to the inner adapter of the most recently inflated row; recycled rows keep the one
	 * created with them.
	 */
	private SalesReturnItemAdapter adapter;

	public int getCount() {
		return 10;
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.activity_sales_return_listview_item, null);
			holder = new ViewHolder();
			holder.id = (TextView) convertView.findViewById(R.id.sales_return_id);
			holder.statu = (TextView) convertView
					.findViewById(R.id.sales_return_statu);
			holder.backMoney = (TextView) convertView
					.findViewById(R.id.sales_return_backMoney);
			holder.listView = (HorizontalListView) convertView
					.findViewById(R.id.sales_return_listView);
			// A new inner adapter is made only when a row is first inflated, so each row's
			// horizontal list keeps its own adapter across reuse.
			adapter = new SalesReturnItemAdapter();
			holder.listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			holder.more = (ImageView) convertView.findViewById(R.id.sales_return_image_more);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	class ViewHolder {
		TextView id;
		TextView statu;
		TextView backMoney;
		HorizontalListView listView;
		ImageView more;
	}
}
