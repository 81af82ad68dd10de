/*
 * Shows message entries with sender name, date, body and image, and colours each row by its open
 * flag. The list is given at construction and read by reference. Row taps pass their position to
 * the onItemClickListener registered through setOnItemClick. getDateToStr turns the second-based
 * timestamp into year-month-day text.
 */
package com.elmedex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.bean.SYW_MessageListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SywMessageListViewAdapter extends BaseAdapter {

	private List<SYW_MessageListBean> list;
	/**
	 * Held as a field rather than a local. getView reassigns it on every call, so during a bind it
	 * refers to the row being bound.
	 */
	private ViewHolder holder;
	private onItemClickListener itemClickListener;
	private Context context;

	public SywMessageListViewAdapter(List<SYW_MessageListBean> list,
			Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.syw_message_listview_item, null);
			holder = new ViewHolder();
			holder.type = (TextView) convertView
					.findViewById(R.id.the_commnuity_activity);
			holder.time = (TextView) convertView
					.findViewById(R.id.the_commnuity_activity_time);
			holder.content = (TextView) convertView
					.findViewById(R.id.the_commnuity_activity_content);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.the_message_icon);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		// Set on every bind so a recycled row reports its current position. The item listener must
		// be registered before the first tap.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				itemClickListener.jumping(position);
			}
		});
		holder.type.setText(list.get(position).getFrom_member_name());
		// Appending "000" turns seconds into milliseconds: "1234567890" becomes 1234567890000. The
		// joined text must parse as a long.
		holder.time.setText(getDateToStr(Long.parseLong(list.get(position)
				.getMessage_time() + "000")));
		holder.content.setText(list.get(position).getMessage_body());
		mApplication
				.getInstance()
				.getImageLoader()
				.displayImage(list.get(position).getMessage_img(), holder.icon,
						mApplication.getInstance().getOptions());
		// Only the exact text "0" selects the first colour set; any other value gives all three
		// texts one shared colour.
		if (list.get(position).getMessage_open().equals("0")) {
			holder.type.setTextColor(Color.parseColor("#009acd"));
			holder.time.setTextColor(Color.parseColor("#666666"));
			holder.content.setTextColor(Color.parseColor("#666666"));
		} else {
			holder.type.setTextColor(Color.parseColor("#cccccc"));
			holder.time.setTextColor(Color.parseColor("#cccccc"));
			holder.content.setTextColor(Color.parseColor("#cccccc"));
		}
		return convertView;
	}

	/**
	 * Creates a new SimpleDateFormat on each call and formats in the default time zone and locale.
	 */
	public String getDateToStr(long time) {
		Date da = new Date(time);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
		return sf.format(da);
	}

	public void setOnItemClick(onItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	class ViewHolder {
		TextView type, time, content;
		ImageView icon;
	}

	public interface onItemClickListener {
		void jumping(int position);
	}
}
