/*
 * Binds goods beans to product tiles showing a cover image, title, price, buyer count,
 * struck-through market price, an optional bag icon and a sold-out overlay that also swaps the
 * cart and like views. setData replaces the list and refreshes the view, and getCount treats a
 * null list as empty. Each bind first resets the visibility of the overlay, the bag icon and the
 * market price, then applies the item's own state. Without this, recycled tiles would keep the
 * previous item's look.
 */
package com.elmedex.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.bean.CommonBean;
import com.elmedex.baoliyoujia.fragment.GoodsGoodsFragment_me;

import java.util.List;

/**
 * 继续添加界面
 */
public class LookAndLookAdapter extends BaseAdapter {
	private List<CommonBean> mList;
	private GoodsGoodsFragment_me goodsFragment;

	/**
	 * Keeps the caller's list reference and notifies the list view to re-read the count and rows.
	 */
	public void setData(List<CommonBean> mList) {
		this.mList = mList;
		this.notifyDataSetChanged();
	}

	public void setDataF(GoodsGoodsFragment_me goodsFragment) {
		this.goodsFragment = goodsFragment;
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
		// The row position is used as the id, so ids are not tied to a particular bean.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// The tile is inflated only when nothing is recycled; the holder tag carries the cached
		// views otherwise.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_lookandlook, null);
			vh.iv_cart = (ImageView) convertView.findViewById(R.id.look_cart);
			vh.iv_like = (TextView) convertView.findViewById(R.id.look_like);
			vh.iv_cover = (ImageView) convertView.findViewById(R.id.look_iv);
			vh.bagIcon = (ImageView) convertView
					.findViewById(R.id.look_iv_bagIcon);
			vh.tv_price = (TextView) convertView.findViewById(R.id.look_price);
			vh.tv_title = (TextView) convertView.findViewById(R.id.look_title);
			vh.tv_price_pre = (TextView) convertView
					.findViewById(R.id.look_price_textview);

			vh.tv_snums = (TextView) convertView
					.findViewById(R.id.look_person_num_buy);
			vh.tv_kucun = (TextView) convertView
					.findViewById(R.id.look_grab_light);
			vh.rl_ku = (RelativeLayout) convertView
					.findViewById(R.id.look_relative_backgroud);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		vh.iv_cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		vh.iv_like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Looks up the market price, buyer count and overlay views by id on each bind. It strikes
		// through the market price and makes the overlay 70% opaque.
		TextView tv_price_pre = (TextView) convertView
				.findViewById(R.id.look_price_textview);
		tv_price_pre.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		TextView tv_person_num = (TextView) convertView
				.findViewById(R.id.look_person_num_buy);
		RelativeLayout rl_backgroud = (RelativeLayout) convertView
				.findViewById(R.id.look_relative_backgroud);
		rl_backgroud.setAlpha((float) 0.7);

		CommonBean bean = mList.get(position);
		mApplication
				.getInstance()
				.getImageLoader()
				.displayImage(bean.getGbCover(), vh.iv_cover,
						mApplication.getInstance().getOptions());
		vh.tv_price.setText("￥" + bean.getGbGbPrice());
		vh.tv_snums.setText(bean.getNums() + "人已购买");
		vh.tv_title.setText(bean.getGbTitle());

		// These resets give every tile the in-stock defaults before its bean's values are applied.
		vh.rl_ku.setVisibility(View.GONE);
		vh.bagIcon.setVisibility(View.GONE);
		vh.tv_price_pre.setVisibility(View.VISIBLE);
		vh.tv_price_pre.setText("￥:" + bean.getGbMarketPrice());

		// The constant comes first in this comparison, so a null market price does not throw here.
		// Exactly "0.00" hides the price but keeps its layout space.
		if ("0.00".equals(bean.getGbMarketPrice())) {
			vh.tv_price_pre.setVisibility(View.INVISIBLE);
		}

		// A stock of "0" shows the overlay and the like view and hides the cart; any other value
		// does the reverse. Here equals is called on the stock value itself, so it must not be
		// null.
		if (bean.getGoodsStock().equals("0")) {
			vh.rl_ku.setVisibility(View.VISIBLE);
			vh.iv_cart.setVisibility(View.GONE);
			vh.iv_like.setVisibility(View.VISIBLE);
		} else {
			vh.rl_ku.setVisibility(View.GONE);
			vh.iv_cart.setVisibility(View.VISIBLE);
			vh.iv_like.setVisibility(View.GONE);
		}

		// The bag icon appears only for a non-empty URL; otherwise it stays GONE from the reset
		// above.
		if (!"".equals(bean.getBagIcon())) {
			vh.bagIcon.setVisibility(View.VISIBLE);
			mApplication
					.getInstance()
					.getImageLoader()
					.displayImage(bean.getBagIcon(), vh.bagIcon,
							mApplication.getInstance().getOptions());
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView iv_cover;
		public TextView tv_title;
		public ImageView bagIcon;
		public TextView tv_price;

		public ImageView iv_cart;
		public TextView iv_like;

		public TextView tv_price_pre;
		public TextView tv_snums;
		public RelativeLayout rl_ku;
		public TextView tv_kucun;
	}

	/**
	 * Callback shape for a tap on a tile's view with its position, and for a tap on a whole tile
	 * by position.
	 */
	public interface OnMyseeClickListener {
		void onMyseeClick(View v, int position);

		void onMyseeClickItem(int position);

	}

}
