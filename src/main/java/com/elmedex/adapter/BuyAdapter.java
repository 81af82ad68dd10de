/*
 * Binds product rows with a cover, title, price, sales count, a sold-out marker and an optional
 * badge image. The list comes from setList, which also redraws; a null list shows no rows. Each
 * bind resets visibilities before applying the row's own values, so recycled views keep nothing
 * from earlier rows.
 */
package com.elmedex.adapter;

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

public class BuyAdapter extends BaseAdapter {

	private List<CommonBean> mList;

	public void setList(List<CommonBean> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public CommonBean getItem(int position) {
		// Unlike getCount, this reads the list without a null check, so setList must have supplied
		// one.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder vh;
		// Views are found once per inflated row and cached in the tag; recycled rows reuse the
		// holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_buy, null);
			vh = new ViewHolder();
			vh.iv = (ImageView) convertView.findViewById(R.id.buy_adapter_iv);
			
			vh.re = (ImageView) convertView.findViewById(R.id.buy_iv_re);
			vh.guang = (ImageView) convertView.findViewById(R.id.buy_iv_no);
			
			vh.title = (TextView) convertView.findViewById(R.id.buy_adapter_tv_title);
			vh.content = (TextView) convertView.findViewById(R.id.buy_adapter_tv_content);
			vh.price = (TextView) convertView.findViewById(R.id.buy_adapter_tv_price);
			vh.like = (Button) convertView.findViewById(R.id.buy_adapter_like_btn);
			vh.cart = (Button) convertView.findViewById(R.id.buy_adapter_cart);
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		final CommonBean bean = mList.get(position);
		vh.title.setText(bean.getGbTitle());
		vh.price.setText("\u00a5 " + bean.getGbGbPrice());
		// The sales count is wrapped in fixed text before and after it.
		vh.content.setText("\u6708\u9500" + bean.getNums() + "\u7b14");

		mApplication.getInstance().getImageLoader().displayImage(bean.getGbCover(), vh.iv, mApplication.getInstance().getOptions());
		
		// Reset first because recycled rows may still show the sold-out marker and hide the cart.
		vh.guang.setVisibility(View.GONE);
		vh.cart.setVisibility(View.VISIBLE);
		// Stock is compared as the exact string "0", and the value must not be null.
		if (bean.getGoodsStock().equals("0")) {
			vh.guang.setVisibility(View.VISIBLE);
			vh.cart.setVisibility(View.GONE);
		}
		
		vh.re.setVisibility(View.GONE);
		// Any value other than the empty string, null included, shows the badge and passes the
		// value to the image loader.
		if (! "".equals(bean.getBagIcon())) {
			vh.re.setVisibility(View.VISIBLE);
			mApplication.getInstance().getImageLoader().displayImage(bean.getBagIcon(), vh.re, mApplication.getInstance().getOptions());
		}
		
		return convertView;
	}

	class ViewHolder {
		ImageView iv,re,guang;
		TextView title, content, price;
		Button like, cart;
	}
	
	public interface OnMyClickListener {
		public void onMyClick(View v, int position);
		public void onMyClickItem(int position);
	}
	
}
