/*
 * Binds a list of SYW_GoodsBean goods to flash-sale rows and switches each row between a
 * before-start state and an on-sale state. The caller supplies the goods through setList, a
 * current value through setCreazy and click callbacks through setOnMyClickListener. The shared
 * static timeSlot supplies the start value that getView compares against creazy. Rows reuse their
 * inflated views through ViewHolder, and the like and cart buttons report the row position back to
 * the listener.
 */
package com.elmedex.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.bean.SYW_GoodsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SYWCreazyBuyAdapter extends BaseAdapter {

	/**
	 * Static, so one slot is shared by every instance of the adapter. Its start time must parse as
	 * an integer before any row is bound, because getView reads it for every row.
	 */
	public static SYW_GoodsBean timeSlot = new SYW_GoodsBean();
	private List<SYW_GoodsBean> mList;
	/**
	 * Compared against the slot start. For example, start "20" with creazy 18 gives 20 > 18, so
	 * rows show the before-start state; at creazy 20 or more they show the stock line.
	 */
	private int creazy;
	private OnMyClickListener listener;

	public void setCreazy(int creazy) {
		this.creazy = creazy;
	}

	/**
	 * Replaces the backing list by reference and redraws; a null list yields zero rows through
	 * getCount.
	 */
	public void setList(List<SYW_GoodsBean> list) {
		this.mList = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public SYW_GoodsBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.syw_creazy_buy_listview_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.the_image_tag);
			holder.bar = (ProgressBar) convertView
					.findViewById(R.id.the_seekbar);
			holder.cart = (Button) convertView
					.findViewById(R.id.creazy_buy_add_cart);
			holder.condition = (TextView) convertView
					.findViewById(R.id.limit_condition);
			holder.image = (ImageView) convertView
					.findViewById(R.id.qiangguangle);

			holder.pic = (ImageView) convertView
					.findViewById(R.id.the_goods_image);
			holder.content = (TextView) convertView
					.findViewById(R.id.the_goods_content);
			holder.like = (Button) convertView
					.findViewById(R.id.creazy_buy_like_btn);
			holder.newprice = (TextView) convertView
					.findViewById(R.id.the_goods_new_price);
			holder.olderprice = (TextView) convertView
					.findViewById(R.id.the_goods_old_price);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		// The comparison uses only the shared slot and creazy, so every row falls into the same
		// branch; only the stock check below varies by item.
		if (Integer.parseInt(timeSlot.getStartTime()) > creazy) {
			holder.like.setVisibility(View.VISIBLE);
			holder.cart.setVisibility(View.GONE);
			holder.image.setVisibility(View.GONE);
			holder.condition.setText(timeSlot.getStartTime() + "点准时开抢");
			holder.condition.setTextColor(Color.parseColor("#3db33b"));
		} else {
			holder.condition.setText("限量" + mList.get(position).getPagGboodsNum()
					+ ",仅剩" + mList.get(position).getResidualPercent() + "%");
			holder.condition.setTextColor(Color.parseColor("#515560"));
			// The residual percent is compared as text, so only the exact string "0" counts as
			// sold out; that case shows the marker image and the like button instead of the cart.
			if (!mList.get(position).getResidualPercent().equals("0")) {
				holder.like.setVisibility(View.GONE);
				holder.cart.setVisibility(View.VISIBLE);
				holder.image.setVisibility(View.GONE);
			} else {
				holder.like.setVisibility(View.VISIBLE);
				holder.cart.setVisibility(View.GONE);
				holder.image.setVisibility(View.VISIBLE);
			}
		}

		holder.newprice.setText("¥ " + mList.get(position).getGbGbPrice());
		holder.content.setText(mList.get(position).getGbTitle());
		// The badge is loaded only for a non-empty URL; otherwise it is hidden, so a recycled row
		// does not keep an earlier badge visible.
		if (mList.get(position).getBagIcon() != null
				&& !mList.get(position).getBagIcon().equals("")) {
			ImageLoader.getInstance().displayImage(
					mList.get(position).getBagIcon(), holder.icon,
					mApplication.getInstance().getOptions());
			holder.icon.setVisibility(View.VISIBLE);
		} else
			holder.icon.setVisibility(View.GONE);
		ImageLoader.getInstance().displayImage(
				mList.get(position).getGbCover(), holder.pic,
				mApplication.getInstance().getOptions());
		if (mList.get(position).getGbMarketPrice() != null
				&& !"".equals(mList.get(position).getGbMarketPrice())) {
			holder.olderprice.setText("¥ "
					+ mList.get(position).getGbMarketPrice());
			// The strike-through sets the market price apart as the former price beside the
			// current one.
			holder.olderprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		}
		// The bar shows the sold share. A residual of "35" gives 100 - 35 = 65, and "12.5" gives
		// 87.5, which the cast truncates to 87.
		holder.bar.setProgress((int) (100 - Double.parseDouble(mList.get(
				position).getResidualPercent())));
		// Listeners are reattached on every bind, so the captured position matches the item now
		// shown in this recycled row.
		holder.like.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.findLike(position);
			}
		});
		holder.cart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onAddCart(position);
			}
		});
		return convertView;
	}

	class ViewHolder {

		TextView newprice, olderprice, content, condition;
		ProgressBar bar;
		Button cart, like;
		ImageView image, pic, icon;
	}

	public void setOnMyClickListener(OnMyClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Both callbacks receive the list position. The listener must be set before a button is
	 * tapped, because the click handlers call it directly.
	 */
	public interface OnMyClickListener {
		void findLike(int position);

		void onAddCart(int position);
	}
}
