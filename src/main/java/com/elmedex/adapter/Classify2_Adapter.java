/*
 * Binds category product rows and sends row, like and cart clicks to an onItemCart callback with
 * the row position. setData supplies the list and redraws. setInter supplies the callback, which
 * must be set before any click because the listeners call it without a check. Stock decides
 * whether the sold-out image and like button show or the cart icon does.
 */
package com.elmedex.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.bean.CommonBean;

import java.util.List;

public class Classify2_Adapter extends BaseAdapter {

	private List<CommonBean> mList;
	private onItemCart cart;

	/**
	 * Read at click time, so it may be set after binding as long as it is set before the user
	 * taps.
	 */
	public void setInter(onItemCart cart) {
		this.cart = cart;
	}  

	public void setData(List<CommonBean> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public CommonBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Implemented by the screen; each method receives the clicked row's position in the current
	 * list.
	 */
	public interface onItemCart {
		void addCart(int index);
		void findLike(int index);
		void viewItem(int index);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_classity2, null);
			vh = new ViewHolder();
			vh.old_price = (TextView) convertView.findViewById(R.id.classify2_adapter_market_price);
			vh.iv = (ImageView) convertView.findViewById(R.id.classify2_adapter_iv);
			vh.classify2_adapter_like = (Button) convertView.findViewById(R.id.classify2_adapter_like);
			vh.cart = (ImageView) convertView.findViewById(R.id.classify2_adapter_cart);
			
			vh.icon = (ImageView) convertView.findViewById(R.id.classify2_icon);
			vh.image = (ImageView) convertView.findViewById(R.id.classify2_qiangguangle);
			
			vh.title = (TextView) convertView.findViewById(R.id.classify2_adapter_tv_title);
			vh.price = (TextView) convertView.findViewById(R.id.classify2_adapter_tv_price);
			vh.content = (TextView) convertView.findViewById(R.id.classify2_adapter_tv_content);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		final CommonBean bean = mList.get(position);
		
		// Only null hides the label; an empty string still shows the view and goes to the image
		// loader.
		if (bean.getGoods_img_laber() == null) {
			vh.icon.setVisibility(View.GONE);
		} else {
			mApplication.getInstance().getImageLoader().displayImage(bean.getGoods_img_laber(), vh.icon, mApplication.getInstance().getOptions());
			vh.icon.setVisibility(View.VISIBLE);
		}
		
		// Hidden first, so a null, empty or "0.00" market price does not show a recycled row's
		// old value; any other price is shown again.
		vh.old_price.setVisibility(View.GONE);
		if (bean.getGoods_marketprice() != null && ! "".equals(bean.getGoods_marketprice())) {
			// Only the exact "0.00" counts as no market price.
			if (! bean.getGoods_marketprice().equals("0.00")) {
				vh.old_price.setText("\u00a5 " + bean.getGoods_marketprice());
				// setFlags replaces the paint's flags with strike-through alone, and it is
				// repeated on each bind.
				vh.old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				vh.old_price.setVisibility(View.VISIBLE);
			} else {
				vh.old_price.setVisibility(View.GONE);
			}
		}
		
		// Stock is compared as the exact string "0" and must not be null. For "0" the sold-out
		// image and like button show and the cart hides; any other value does the reverse.
		if (bean.getGoods_storage().equals("0")) {
			vh.image.setVisibility(View.VISIBLE);
			vh.cart.setVisibility(View.GONE);
			vh.classify2_adapter_like.setVisibility(View.VISIBLE);
		} else {
			vh.image.setVisibility(View.GONE);
			vh.cart.setVisibility(View.VISIBLE);
			vh.classify2_adapter_like.setVisibility(View.GONE);
		}
		
		mApplication.getInstance().getImageLoader().displayImage(bean.getGoods_image_url(), vh.iv, mApplication.getInstance().getOptions());
		vh.title.setText(bean.getGoods_name());
		vh.price.setText("\u00a5 " + bean.getGoods_price());
		// The sales count is wrapped in fixed text.
		vh.content.setText("\u6708\u9500\u91cf" + bean.getGoods_salenum() + "\u7b14");
		
		// Listeners are rebound on every bind, so recycled rows report the current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cart.viewItem(position);
			}
		});
		
		vh.classify2_adapter_like.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cart.findLike(position);
			}
		});
		
		vh.cart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cart.addCart(position);
			}
		});
		
		return convertView;
	}

	/**
	 * Cached in the row tag; the like control is a Button while cart is an ImageView.
	 */
	class ViewHolder {
		ImageView iv,cart,icon,image;
		TextView title, content, price,old_price;
		Button classify2_adapter_like;
	}
	
}
