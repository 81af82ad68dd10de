/*
 * Shows a list of SYW_MyDiscountBean coupons, one row each from
 * syw_my_discount_coupon_listview_item. setData swaps the list and asks for a redraw. getView
 * reuses recycled rows through a ViewHolder on the view's tag, writes the price, title and end
 * date, and then picks the backgrounds and overlay images from the coupon's member state.
 */
package com.elmedex.adapter;

import android.content.Context;
import android.graphics.Color;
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

/**
 * 我的优惠券页面适配器
 * */
public class CopyOfSywMyDiscountCouponAdapter extends BaseAdapter {
	private List<SYW_MyDiscountBean> list;
	private Context context;
	private SimpleDateFormat sf=null;
	/**
	 * The context is stored here, but getView inflates rows through the parent's context.
	 */
	public CopyOfSywMyDiscountCouponAdapter(Context context) {
		this.context = context;
	}
	public void setData(List<SYW_MyDiscountBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list means zero rows until setData is called.
		return list==null?0:list.size();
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater
					.from(parent.getContext()).inflate(
							R.layout.syw_my_discount_coupon_listview_item,
							null);
			holder = new ViewHolder();
			holder.pic1 = (ImageView) convertView.findViewById(R.id.haven_go_time);
			holder.pic2 = (ImageView) convertView.findViewById(R.id.haven_got_used);
			holder.count = (TextView) convertView.findViewById(R.id.discount_coupon_count);
			holder.condition = (TextView) convertView.findViewById(R.id.discount_coupon_count_condition);
			holder.deadline = (TextView) convertView.findViewById(R.id.discount_coupon_count_time);
			holder.linear = (LinearLayout) convertView.findViewById(R.id.the_third_layout);
			holder.relative = (RelativeLayout) convertView.findViewById(R.id.the_second_layout);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Price and title are only written when present, so a recycled row can keep text from an
		// earlier coupon.
		if( list.get(position).getVoucher_t_price()!=null){
			holder.count.setText("¥"+list.get(position).getVoucher_t_price());
		}
		if(list.get(position).getVoucher_t_title()!=null)
		{
			holder.condition.setText(list.get(position).getVoucher_t_title());
		}
		// The deadline is shown when the end date exists, and cleared when it does not.
		if(list.get(position).getVoucher_t_end_date()!=null)
		{
			String strTime = list.get(position).getVoucher_t_end_date();
			// The end date is read as seconds: appending "000" turns a value such as "1700000000"
			// into the milliseconds "1700000000000" before it is formatted as yyyy-MM-dd. A
			// non-numeric string throws NumberFormatException.
			holder.deadline.setText("有效期至:"+new SimpleDateFormat("yyyy-MM-dd").format(Long.parseLong(strTime+"000")).toString());
		}else{
			holder.deadline.setText("");
		}
		// State "0" uses the pink background and hides both overlays. "1" uses the grey background
		// and shows haven_got_used. "2" uses the grey background and shows haven_go_time. Any
		// other value leaves whatever a recycled row last set, and a null state throws.
		if(list.get(position).getVoucher_member_state().equals("0"))
		{
			holder.linear
			.setBackgroundResource(R.drawable.discount_coupon_background);
			holder.relative.setBackgroundColor(Color.parseColor("#FB7CB1"));
			holder.pic1.setVisibility(View.GONE);
			holder.pic2.setVisibility(View.GONE);
		}else if(list.get(position).getVoucher_member_state().equals("1"))
		{
			holder.linear
			.setBackgroundResource(R.drawable.discount_coupon_deadline_background);
			holder.relative.setBackgroundColor(Color.parseColor("#cccccc"));
			holder.pic1.setVisibility(View.GONE);
			holder.pic2.setVisibility(View.VISIBLE);
		}else if(list.get(position).getVoucher_member_state().equals("2"))
		{
			holder.linear
			.setBackgroundResource(R.drawable.discount_coupon_deadline_background);
			holder.relative.setBackgroundColor(Color.parseColor("#cccccc"));
			holder.pic1.setVisibility(View.VISIBLE);
			holder.pic2.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	private String getDateToStr(long time) {
		Date da = new Date(time);
		sf = new SimpleDateFormat("yyyy年MM月dd日");
		return sf.format(da);
	}
	
	/**
	 * Holds the row's views so a recycled row is bound without lookups.
	 */
	class ViewHolder{
		ImageView pic1,pic2;
		TextView count,condition,deadline;
		LinearLayout linear;
		RelativeLayout relative;
	}
}
