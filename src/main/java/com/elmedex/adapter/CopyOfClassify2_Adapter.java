/*
 * Feeds a list of CommonBean items into rows built from adapter_classity2 and passes row taps back
 * to a caller. setData swaps the list and triggers a redraw. getView inflates a row only when no
 * recycled view is given, keeps its child views in a ViewHolder stored as the view's tag, and then
 * binds images, prices and the stock-dependent buttons. Three click listeners pass the row
 * position to the onItemCart callback set through setInter, so that callback must be set before
 * the user taps a row.
 */
package com.elmedex.adapter;

import android.graphics.Paint;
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
import com.elmedex.baoliyoujia.bean.CommonBean;

import java.util.List;

public class CopyOfClassify2_Adapter extends BaseAdapter {
	private List<CommonBean> mList;

	/**
	 * Stores the single callback that every click listener in getView reads when the click
	 * happens, not when the row is bound, so it can be set after binding as long as it is non-null
	 * before any tap.
	 */
	public void setInter(onItemCart inter) {
		this.cart = inter;
	}

	private onItemCart cart;

	/**
	 * Keeps the caller's list reference as is, and notifyDataSetChanged makes the list view query
	 * getCount and getView again.
	 */
	public void setData(List<CommonBean> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so nothing is drawn before the first setData call.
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_classity2, null);
			holder = new ViewHolder();
			holder.classify2_adapter_market_price = (TextView) convertView
					.findViewById(R.id.classify2_adapter_market_price);
			holder.classify2_adapter_like = (Button) convertView
					.findViewById(R.id.classify2_adapter_like);
			holder.iv = (ImageView) convertView
					.findViewById(R.id.classify2_adapter_iv);
			holder.cart = (ImageView) convertView
					.findViewById(R.id.classify2_adapter_cart);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.classify2_icon);
			holder.image = (ImageView) convertView
					.findViewById(R.id.classify2_qiangguangle);
			holder.title = (TextView) convertView
					.findViewById(R.id.classify2_adapter_tv_title);
			holder.price = (TextView) convertView
					.findViewById(R.id.classify2_adapter_tv_price);
			holder.content = (TextView) convertView
					.findViewById(R.id.classify2_adapter_tv_content);
			// The tag carries the holder, so a recycled row skips every findViewById call in the
			// branch above.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field below is written on each call, so a recycled row never keeps the previous
		// item's state.
		CommonBean bean = mList.get(position);
		// The label icon is shown only for a non-null URL; the GONE branch keeps a recycled row
		// from showing a label that belonged to another item.
		if (bean.getImg_laber() != null) {
			mApplication.getInstance().getImageLoader()
					.displayImage(bean.getImg_laber(), holder.icon, mApplication.getInstance().getOptions());
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		// Hidden first, so a null or empty market price does not show a recycled row's older
		// price; "0.00" hides it too.
		holder.classify2_adapter_market_price.setVisibility(View.GONE);
		if (bean.getGoods_marketprice() != null) {

			if (!"".equals(bean.getGoods_marketprice())) {
				// For example, "0.00" stays hidden, while "128.00" is shown as "¥ 128.00" with a
				// line through it.
				if (!(bean.getGoods_marketprice().equals("0.00"))) {
					holder.classify2_adapter_market_price.setText("¥ "
							+ bean.getGoods_marketprice());
					// Paint.setFlags replaces the paint's whole flag set, so strike-through
					// becomes the only flag on this text.
					holder.classify2_adapter_market_price.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG);
					holder.classify2_adapter_market_price
					.setVisibility(View.VISIBLE);
				} else {
					holder.classify2_adapter_market_price
					.setVisibility(View.GONE);
				}
			}
		}
		// Only the exact string "0" shows the image and the like button and hides the cart icon;
		// any other value, such as "5", shows only the cart. The storage value must be non-null
		// here.
		if (bean.getGoods_storage().equals("0")) {
			holder.image.setVisibility(View.VISIBLE);
			holder.cart.setVisibility(View.GONE);
			holder.classify2_adapter_like.setVisibility(View.VISIBLE);
		} else {
			holder.image.setVisibility(View.GONE);
			holder.cart.setVisibility(View.VISIBLE);
			holder.classify2_adapter_like.setVisibility(View.GONE);
		}

		mApplication.getInstance().getImageLoader()
				.displayImage(bean.getGoods_image_url(), holder.iv, mApplication.getInstance().getOptions());
		holder.title.setText(bean.getGoods_name());
		holder.price.setText("¥ " + bean.getGoods_price());
		holder.content.setText("月销量"+bean.getGoods_salenum()+"笔");
		// Listeners are built anew on each bind so they capture this call's position, replacing
		// the ones a recycled row held for its earlier item.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				cart.onCovertviewClick(position);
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
	 * Caches the row's child views so that binding a recycled row costs no view lookups.
	 */
	class ViewHolder {
		ImageView iv, cart, image, icon;
		TextView title, price, content, classify2_adapter_market_price;
		Button classify2_adapter_like;

	}

	/**
	 * Each method gets the adapter position, which the implementer can pass to getItem to reach
	 * the tapped bean.
	 */
	public interface onItemCart {
		void onCovertviewClick(int i);

		void findLike(int i);

		void addCart(int i);
	}
}
