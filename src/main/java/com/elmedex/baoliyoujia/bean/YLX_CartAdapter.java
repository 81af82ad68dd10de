/*
 * Renders shopping-cart rows from a list of YLXCartBean.DataList, reusing each row view through a
 * ViewHolder stored as its tag. A position-keyed selection map, toggled by tapping a row's left
 * area, drives the selected state of the left indicator. The static isSuccess flag switches every
 * row between an edit layout (delete shown, title and price hidden) and a normal layout. Taps on
 * the row, delete, plus, minus and quantity are passed by position to one OnItemClickListener, and
 * plus and minus also record that position in mPosition. setData must be called before rows are
 * bound, while getCount reports 0 as long as the list is null.
 */
package com.elmedex.baoliyoujia.bean;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;

import java.util.HashMap;
import java.util.List;

public class YLX_CartAdapter extends BaseAdapter {
	private boolean isScroll;
	private List<YLXCartBean.DataList> mList;
	private OnItemClickListener itemClickListener;
	/**
	 * Keys are list positions, not items, so a flag belongs to a slot rather than a product; a
	 * missing key counts as unselected.
	 */
	private HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	/**
	 * Static, so it is shared by every adapter instance; rows pick up a change only when getView
	 * runs again, for example after notifyDataSetChanged.
	 */
	public static boolean isSuccess;
	/**
	 * Written after the listener callback returns, so inside onPlusClick or onMinusClick it still
	 * holds the previously tapped position.
	 */
	public int mPosition;

	public void setData(List<YLXCartBean.DataList> list) {
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever items shift.
		return position;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.ylx_fragment_cart_item, null);
			holder.left_point_layout = convertView
					.findViewById(R.id.left_point_bac);
			holder.pic = (ImageView) convertView.findViewById(R.id.card_pic);
			holder.plus = convertView.findViewById(R.id.card_left_plus);
			holder.minus = convertView.findViewById(R.id.card_left_minus);
			holder.title = (TextView) convertView.findViewById(R.id.card_title);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.goodsNum = (TextView) convertView
					.findViewById(R.id.card_goodsnum);
			holder.left_point = (ImageView) convertView
					.findViewById(R.id.left_point);
			holder.delete = (TextView) convertView.findViewById(R.id.delete);
			holder.placeholder = (TextView) convertView
					.findViewById(R.id.placeholder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Refreshed on every bind because a recycled row can now stand for a different position.
		holder.goodsNum.setTag(position);

		// A null map entry means the row was never toggled and is drawn as unselected.
		holder.left_point.setSelected(getMap().get(position) == null ? false
				: getMap().get(position));

			// Only the edit branch sets left_point's visibility; the normal branch leaves it as it
			// was. INVISIBLE on placeholder keeps its space, while GONE removes it.
			if (isSuccess) {
				holder.delete.setVisibility(View.VISIBLE);
				holder.placeholder.setVisibility(View.INVISIBLE);
				holder.left_point.setVisibility(View.VISIBLE);
				holder.title.setVisibility(View.GONE);
				holder.price.setVisibility(View.GONE);
			} else {
				holder.delete.setVisibility(View.GONE);
				holder.placeholder.setVisibility(View.GONE);
				holder.title.setVisibility(View.VISIBLE);
				holder.price.setVisibility(View.VISIBLE);

			}

		// Listeners are recreated on each bind so the captured position matches the row's current
		// position, not the one it had when first inflated.
		holder.left_point_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the flag: no entry becomes true, true becomes false and false becomes
				// true. The listener is told afterwards, and notifyDataSetChanged redraws every
				// row so the indicator follows the map.
				getMap().put(
						position,
						getMap().get(position) == null ? true : !getMap()
								.get(position));
				if (itemClickListener != null)
					itemClickListener.onLeftClick(position);
				notifyDataSetChanged();
			}
		});
		// 左边点击结束

		YLXCartBean.DataList bean = mList.get(position);
		holder.goodsNum.setText(bean.getGoodsNum());
		// The currency sign is prepended so it sits at index 0, which is where setPrice applies
		// its first size span.
		setPrice(holder.price, "¥" + bean.getGoodsPrice(),parent.getContext());
		holder.title.setText(bean.getGoodsName());

		mApplication.getInstance()
				.getImageLoader()
				.displayImage(bean.getGoodsImage(),
						holder.pic, mApplication.getInstance().getOptions());

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null)
					itemClickListener.onClick(position);
			}
		});

		// Binds the delete, plus, minus and quantity buttons for this position.
		init(position, holder);

		return convertView;
	}

	@SuppressWarnings("static-access")
	private void init(final int position, ViewHolder holder) {
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null)
					itemClickListener.onDelete(position);
			}
		});
		holder.plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null)
					itemClickListener.onPlusClick(position);
				YLX_CartAdapter.this.mPosition = position;
			}
		});
		holder.minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null)
					itemClickListener.onMinusClick(position);
				YLX_CartAdapter.this.mPosition = position;
			}
		});

		holder.goodsNum.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (YLX_CartAdapter.this.itemClickListener != null)
					YLX_CartAdapter.this.itemClickListener.showDialog(position);
			}
		});
	}

	/**
	 * Applies three sizes, all converted from dp because AbsoluteSizeSpan takes pixels: index 0 at
	 * 12dp, from 1 up to the first '.' at 15dp, and from after the '.' to the end at 12dp, with
	 * the dot itself left unsized. For "¥12.50", "¥" is 12dp, "12" is 15dp and "50" is 12dp. The
	 * text must contain a '.'.
	 */
	private void setPrice(TextView t, String souce , Context c) {
		StringBuilder builder = new StringBuilder(souce);
		Spannable s = new SpannableString(builder);
		s.setSpan(new AbsoluteSizeSpan(dip2px(12, c)), 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new AbsoluteSizeSpan(dip2px(15, c)), 1,
				builder.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new AbsoluteSizeSpan(dip2px(12, c)),
				builder.indexOf(".") + 1, builder.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		t.setText(s);
	}

	/**
	 * Multiplies by screen density and adds 0.5 so the int cast rounds; 15dp at density 1.5 gives
	 * 22.5 + 0.5 = 23px.
	 */
	public int dip2px(float dpValue,Context c) {
		final float scale = c.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Inverse of dip2px with the same rounding; 45px at density 1.5 gives 30 + 0.5, truncated to
	 * 30dp.
	 */
	public int px2dip(float pxValue,Context c) {
		final float scale = c.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Every callback receives the list position of the row that fired it.
	 */
	public interface OnItemClickListener {
		void onClick(int position);

		void onDelete(int position);

		void onMinusClick(int position);

		void onPlusClick(int position);

		void onLeftClick(int position);

		void onNumUpdate(int position, String num);
		
		void showDialog(int position);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.itemClickListener = onItemClickListener;
	}

	private class ViewHolder {
		ImageView left_point;
		TextView delete;
		TextView goodsNum;
		ImageView pic;
		TextView price;
		View plus;
		View minus;
		TextView title;
		View left_point_layout;
		TextView placeholder;
	}

	/**
	 * Returns the live map, so outside changes show up at the next bind.
	 */
	public HashMap<Integer, Boolean> getMap() {
		return map;
	}

	public boolean isScroll() {
		return isScroll;
	}

	public void setScroll(boolean isScroll) {
		this.isScroll = isScroll;
	}

}
