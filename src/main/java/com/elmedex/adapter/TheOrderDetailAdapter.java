/*
 * Lists the goods of one order, showing for each item a subtotal, quantity, name, pay price and
 * image. The list comes in through the constructor and is read by reference. getCount reads its
 * size directly, so the list must not be null. Rows are recycled through ViewHolder.
 */
package com.elmedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.bean.SYW_OrderDetailBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TheOrderDetailAdapter extends BaseAdapter{

	private List<SYW_OrderDetailBean> list;
	private Context context;
	public static boolean isExpand;

	public TheOrderDetailAdapter(Context context,List<SYW_OrderDetailBean> list) {
		this.context = context;
        this.list = list;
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
					R.layout.syw_goods_details_item, null);
			holder = new ViewHolder();
			holder.my_single_goods_discount = (TextView) convertView
					.findViewById(R.id.my_single_goods_discount);
			holder.my_single_goods_price = (TextView) convertView
					.findViewById(R.id.my_single_goods_price);
			holder.the_goods_count = (TextView) convertView
					.findViewById(R.id.the_goods_count);
			holder.the_goods_names = (TextView) convertView
					.findViewById(R.id.the_goods_names);
			holder.the_goods_icon = (ImageView) convertView
					.findViewById(R.id.the_goods_icon);
			holder.the_goods_price = (TextView) convertView
					.findViewById(R.id.the_goods_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The per-item discount line is hidden on every bind, whatever the item holds.
		holder.my_single_goods_discount.setVisibility(View.GONE);
		// Values are joined as given after the label and currency prefix, so a goods sum of
		// "25.00" shows as the subtotal label followed by "¥ 25.00".
		holder.my_single_goods_price.setText("小计 ：¥ "+list.get(position).getGoods_sum());
		// The quantity shows with an X and a space, so goods_num "2" gives "X 2".
		holder.the_goods_count.setText("X "+list.get(position).getGoods_num());
		holder.the_goods_names.setText(list.get(position).getGoods_name());
		holder.the_goods_price.setText("¥"+list.get(position).getGoods_pay_price());
		// The shared loader fetches the image with the application's display options, so the view
		// can update after getView has returned.
		ImageLoader.getInstance().displayImage(list.get(position).getGoods_img(), holder.the_goods_icon, mApplication.getInstance().getOptions());
		return convertView;
	}

	class ViewHolder {
		TextView my_single_goods_discount, my_single_goods_price,
				the_goods_count, the_goods_names,
				the_goods_price;
		ImageView the_goods_icon;
	}
}
