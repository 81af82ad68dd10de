/*
 * Binds promotional goods (ListData) into cards that show a picture, name, sale price, monthly
 * sales, a struck-through old price and a sold-out state. Taps on the card, its like button and
 * its cart icon pass the row position to the onItemCartLJP set through setInter, which must be set
 * before any tap.
 */
package com.elmedex.adapter;

import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.bean.YLXCommonBean.ListData;

import java.util.List;

/**
 * 促销列表适配器
 */
@SuppressWarnings("deprecation")
public class LJPSales_Adapter extends BaseAdapter{

	private List<ListData> mList;
	/**
	 * Receives positions for card, like and cart taps.
	 */
	private onItemCartLJP cart;

	public void setInter(onItemCartLJP cart){
		this.cart=cart;
	}

	/**
	 * 设置信息
	 * @param list 信息
	 */
	public void setData(List<ListData> list){
		// The list is stored as given, and the notify call redraws the cards.
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList==null? 0 : mList.size();
	}

	@Override
	public ListData getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.adapter_sales_item, null);
			holder = new ViewHolder();
			holder.old_price = (TextView)convertView.findViewById(R.id.sales_adapter_market_price);
			holder.iv = (ImageView)convertView.findViewById(R.id.sales_adapter_iv);
			holder.classify2_adapter_like = (Button)convertView.findViewById(R.id.sales_adapter_like);
			holder.cart = (ImageView)convertView.findViewById(R.id.sales_adapter_cart);
			holder.icon = (ImageView)convertView.findViewById(R.id.sales_icon);
			holder.image = (ImageView)convertView.findViewById(R.id.sales_qiangguangle);
			holder.title = (TextView)convertView.findViewById(R.id.sales_adapter_tv_title);
			holder.price = (TextView)convertView.findViewById(R.id.sales_adapter_tv_price);
			holder.content = (TextView)convertView.findViewById(R.id.sales_adapter_tv_content);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		ListData bean = mList.get(position);
		// The icon view is hidden on every bind.
		holder.icon.setVisibility(View.GONE);
		// When the sale price is set and is not "0.00", the goods price is shown struck through as
		// the old price. A sale price of "0.00", or none, hides the old price.
		holder.old_price.setVisibility(View.GONE);
		if(bean.getXianshi_price() != null && !"".equals(bean.getXianshi_price())){
			// The check compares strings exactly, so "0" or "0.0" still counts as a real sale
			// price and shows the old price.
			if(!bean.getXianshi_price().equals("0.00")){
				holder.old_price.setText("¥ " + bean.getGoods_price());
				holder.old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
				holder.old_price.setVisibility(View.VISIBLE);
			}else{
				holder.old_price.setVisibility(View.GONE);
			}
		}
		Log.e("tag", position+"的库存:"+bean.getGoods_storage());
		// Only a stock of exactly "0" shows the sold-out image and the like button and hides the
		// cart; anything else does the reverse. Both branches set all three views, so a recycled
		// card is reset.
		if(bean.getGoods_storage().equals("0")){
			holder.image.setVisibility(View.VISIBLE);
			holder.cart.setVisibility(View.GONE);
			holder.classify2_adapter_like.setVisibility(View.VISIBLE);
		}else{
			holder.image.setVisibility(View.GONE);
			holder.cart.setVisibility(View.VISIBLE);
			holder.classify2_adapter_like.setVisibility(View.GONE);
		}
		mApplication.getInstance().getImageLoader().displayImage(bean.getGoods_image(), holder.iv, mApplication.getInstance().getOptions());
		holder.title.setText(bean.getGoods_name());
		// The large price is the sale price, prefixed with "¥ ".
		holder.price.setText("¥ " + bean.getXianshi_price());
		// A sales count of 12 shows as "月销量12笔".
		holder.content.setText("月销量"+bean.getGoods_salenum()+"笔");
		// The listeners are set on every bind so that the position they capture is the current
		// one.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cart.viewItem(position);
			}
		});
		holder.classify2_adapter_like.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cart.findLike(position);
			}
		});
		holder.cart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cart.addCart(position);
			}
		});
		return convertView;
	}

	/**
	 * addCart is used for the cart icon, viewItem for the card and findLike for the like button.
	 */
	public interface onItemCartLJP{
		void addCart(int position);
		void viewItem(int position);
		void findLike(int position);
	}

	class ViewHolder{
		ImageView iv;
		ImageView cart;
		ImageView icon;
		ImageView image;
		TextView title;
		TextView price;
		TextView content;
		TextView old_price;
		Button classify2_adapter_like;
	}
}
