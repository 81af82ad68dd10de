/*
 * Lists goods beans as product rows showing an image, an optional label image, the name, price,
 * monthly sales, a struck-through market price and a button that depends on stock. Data arrives
 * through setData, which swaps the list and refreshes the view. The activity given to setActivity
 * receives whole-row taps, and the one given to setInter receives taps on the cart or stock
 * button, both by row position. Both must be set before any row is tapped. getCount treats a null
 * list as empty, so the adapter can be attached before data arrives.
 */
package com.elmedex.adapter;

import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.LikeActivity;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.bean.CommonBean;

import java.util.List;

/**
 * 继续添加界面
 */
public class Like2_adapter extends BaseAdapter {
	private List<CommonBean> mList;
	private LikeActivity like;

	/**
	 * Stores the activity as the onItemCart callback, so LikeActivity must implement that
	 * interface. This is separate from the like field that setActivity fills.
	 */
	public void setInter(LikeActivity like) {
		this.cart = like;
	}

	/**
	 * Replaces the list reference without copying it, then notifies so the list view re-reads the
	 * count and rows.
	 */
	public void setData(List<CommonBean> mList) {
		this.mList = mList;
		this.notifyDataSetChanged();
	}

	public void setActivity(LikeActivity like) {
		this.like = like;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view can be shown before setData is called.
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
		final ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_like2, null);
			vh = new ViewHolder();
			vh.iv = (ImageView) convertView
					.findViewById(R.id.like2_adapter_iv);
			vh.cart = (ImageView) convertView
					.findViewById(R.id.like2_adapter_cart);
			vh.re = (ImageView) convertView.findViewById(R.id.like2_iv_re);
			vh.guang = (ImageView) convertView.findViewById(R.id.like2_iv_no);
			vh.title = (TextView) convertView
					.findViewById(R.id.like2_adapter_tv_title);
			vh.price = (TextView) convertView
					.findViewById(R.id.like2_adapter_tv_price);
			vh.content = (TextView) convertView
					.findViewById(R.id.like2_adapter_tv_content);
			vh.tv_price_pre = (TextView) convertView
					.findViewById(R.id.like2_adapter_tv_price_pre);
			vh.like2 = (Button) convertView
					.findViewById(R.id.like2_adapter_like_btn);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The listener is set again on every bind, so a recycled row reports its current position
		// rather than the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				like.onMyClickItem(position);
			}
		});
		final CommonBean bean = mList.get(position);
		// The label is hidden first and shown only for a non-empty label URL, so a recycled row
		// does not keep the previous item's label.
		vh.re.setVisibility(View.GONE);
		if (!"".equals(bean.getGoods_img_laber())) {
			vh.re.setVisibility(View.VISIBLE);
			mApplication
					.getInstance()
					.getImageLoader()
					.displayImage(bean.getGoods_img_laber(), vh.re,
							mApplication.getInstance().getOptions());
		}
		mApplication
				.getInstance()
				.getImageLoader()
				.displayImage(bean.getGoods_image_url(), vh.iv,
						mApplication.getInstance().getOptions());
		vh.title.setText(bean.getGoods_name());
		vh.price.setText("¥ " + bean.getGoods_price());
		vh.content.setText("月销量" + bean.getGoods_salenum() + "笔");
		vh.tv_price_pre.setText("¥ " + bean.getGoods_marketprice());
		vh.tv_price_pre.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// A market price of exactly "0.00" is made INVISIBLE rather than GONE, so it keeps its
		// space and the row layout does not shift.
		if (bean.getGoods_marketprice().equals("0.00")) {
			vh.tv_price_pre.setVisibility(View.INVISIBLE);
		} else {
			vh.tv_price_pre.setVisibility(View.VISIBLE);
			vh.tv_price_pre.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			vh.tv_price_pre.setText("¥ " + bean.getGoods_marketprice());
		}

		// The stock is handled as a string, and only the exact value "0" counts as sold out.
		Log.e("库存", bean.getGoods_storage());
		vh.guang.setVisibility(View.VISIBLE);
		// Any other stock value shows the cart icon. A sold-out item shows the out-of-stock marker
		// and the like2 button instead. Each branch sets all three views because rows are
		// recycled.
		if (!bean.getGoods_storage().equals("0")) {
			vh.guang.setVisibility(View.GONE);
			vh.like2.setVisibility(View.GONE);
			vh.cart.setVisibility(View.VISIBLE);
		} else {
			vh.guang.setVisibility(View.VISIBLE);
			vh.cart.setVisibility(View.GONE);
			vh.like2.setVisibility(View.VISIBLE);
		}

		// Both buttons call the same callback with their own view, so the receiver tells them
		// apart by v.
		vh.cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cart.onItemCart(v, position);
			}
		});
		vh.like2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cart.onItemCart(v, position);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView iv;
		ImageView cart;
		TextView title;
		TextView price;
		TextView content;
		ImageView re;
		ImageView guang;
		TextView tv_price_pre;
		Button like2;
	}

	/**
	 * Filled by setInter and receives the button taps.
	 */
	private onItemCart cart;

	/**
	 * Callback for the per-row buttons, where v is the tapped view and position is the row.
	 */
	public interface onItemCart {

		public void onItemCart(View v, int position);
	}

}
