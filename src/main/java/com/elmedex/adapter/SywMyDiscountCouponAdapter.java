/*
 * Renders the user's discount coupons with each voucher's price, title and end date. The list is
 * passed at construction and read by reference, so a caller that changes it must call
 * notifyDataSetChanged itself. Rows are recycled through ViewHolder, and getDateToStr formats the
 * end date.
 */
package com.elmedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.bean.SYW_MyDiscountBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SywMyDiscountCouponAdapter extends BaseAdapter {

	private List<SYW_MyDiscountBean> list;
	private Context context;
	/**
	 * Reassigned to a new formatter on every getDateToStr call, so it keeps only the most recent
	 * one.
	 */
	private SimpleDateFormat sf = null;

	public SywMyDiscountCouponAdapter(List<SYW_MyDiscountBean> list,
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.syw_my_discount_coupon_listview_item, null);
			holder = new ViewHolder();
			holder.pic1 = (ImageView) convertView
					.findViewById(R.id.haven_go_time);
			holder.pic2 = (ImageView) convertView
					.findViewById(R.id.haven_got_used);
			holder.count = (TextView) convertView
					.findViewById(R.id.discount_coupon_count);
			holder.condition = (TextView) convertView
					.findViewById(R.id.discount_coupon_count_condition);
			holder.deadline = (TextView) convertView
					.findViewById(R.id.discount_coupon_count_time);
			holder.linear = (LinearLayout) convertView
					.findViewById(R.id.the_third_layout);
			holder.relative = (RelativeLayout) convertView
					.findViewById(R.id.the_second_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.count.setText("¥" + list.get(position).getVoucher_price());
		// A null title leaves the text view as it was; any other value, empty text included, is
		// written.
		if (list.get(position).getVoucher_title() != null) {
			holder.condition.setText(list.get(position).getVoucher_title());
		}
		// The end date arrives in seconds, and appending "000" makes it milliseconds, so
		// "1234567890" parses to 1234567890000. Text that is not all digits makes parseLong throw.
		String strTime = list.get(position).getVoucher_end_date() + "" + "000";
		holder.deadline.setText(getDateToStr(Long.parseLong(strTime)));
		return convertView;
	}

	/**
	 * Formats a millisecond time as a year-month-day string in the default time zone.
	 */
	private String getDateToStr(long time) {
		Date da = new Date(time);
		sf = new SimpleDateFormat("yyyy年MM月dd日");
		return sf.format(da);
	}

	class ViewHolder {
		ImageView pic1, pic2;
		TextView count, condition, deadline;
		LinearLayout linear;
		RelativeLayout relative;
	}
}
