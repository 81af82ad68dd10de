/*
 * Fills a message list with rows of fixed content: every row shows the same type label, time, body
 * text and icon, with text colors set in code. getCount always reports 15 rows and getItem returns
 * null, so rows carry no data that depends on their position. setOnItemClick stores a jumping
 * callback that is keyed by row position.
 */
package com.elmedex.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;

/**
 *  消息界面的适配器
 */

public class MessageListViewAdapter extends BaseAdapter {
	
	/**
	 * The holder is a field rather than a local, so it refers to whichever row was bound last.
	 */
	private ViewHolder holder;
	
	@Override
	public int getCount() {
		// The row count is fixed at 15 and does not depend on any data.
		return 15;
	}
	@Override
	public Object getItem(int position) {
		// getItem returns null for every position, and getItemId returns 0 for every position, so
		// ids do not tell rows apart.
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The layout is inflated and its views cached only when no row is being recycled.
		if(convertView == null){
			convertView = LayoutInflater.from(parent.getContext()).
					inflate(R.layout.syw_message_listview_item, null);
			holder = new ViewHolder();
			holder.type = (TextView) convertView.findViewById(R.id.the_commnuity_activity);
			holder.time = (TextView) convertView.findViewById(R.id.the_commnuity_activity_time);
			holder.content = (TextView) convertView.findViewById(R.id.the_commnuity_activity_content);
			holder.icon = (ImageView) convertView.findViewById(R.id.the_message_icon);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The same values are written on every bind, and the colors are parsed from hex strings on
		// each call.
		holder.type.setText("社区活动");
		holder.type.setTextColor(Color.parseColor("#009acd"));
		holder.time.setText("2046-12-20");
		holder.content.setText("张三当里个当当里个当张三当里个当当里个当张三当里个当当里个当张三当里个当当里个当张三当里个当当里个当张三当里个当当里个当张三当里个当当里个当");
		holder.time.setTextColor(Color.parseColor("#666666"));
		holder.content.setTextColor(Color.parseColor("#666666"));
		holder.icon.setImageResource(R.drawable.yilingqu);
		return convertView;
	}
	class ViewHolder{
		TextView type,time,content;
		ImageView icon;
	}


	/**
	 * 条目点击监听
	 */
	private onItemClickListener itemClickListener;
	public void setOnItemClick(onItemClickListener itemClickListener){
		this.itemClickListener = itemClickListener;
	}
	/**
	 * Callback that receives the position of a row.
	 */
	public interface onItemClickListener{
		public void jumping(int position);
	}
}
