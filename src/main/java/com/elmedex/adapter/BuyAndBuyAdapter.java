/*
 * Binds product rows showing a cover, the current price, a struck-through market price, a buyer
 * count, a title, a sold-out overlay and an optional badge. setData supplies the list and redraws;
 * setDataF supplies the fragment that receives clicks on the cart and like views. Both of those
 * clicks call the fragment's onMybuyClick with the view and the row position, so the fragment
 * tells them apart by the view. Each bind sets every visibility explicitly, since rows are
 * recycled.
 */
package com.elmedex.adapter;

import android.graphics.Paint;
import android.util.Log;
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

public class BuyAndBuyAdapter extends BaseAdapter {

	private List<CommonBean> mList;
	private GoodsGoodsFragment_me goodsFragment;

	public void setData(List<CommonBean> mList) {
		this.mList = mList;
		notifyDataSetChanged();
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lookandlook, null);
			vh.iv_cart = (ImageView) convertView.findViewById(R.id.look_cart);
			vh.iv_cover = (ImageView) convertView.findViewById(R.id.look_iv);
			
			vh.bagIcon = (ImageView) convertView.findViewById(R.id.look_iv_bagIcon);
			
			vh.iv_like = (TextView) convertView.findViewById(R.id.look_like);
			vh.tv_price = (TextView) convertView.findViewById(R.id.look_price);
			vh.tv_title = (TextView) convertView.findViewById(R.id.look_title);
			vh.tv_snums = (TextView) convertView.findViewById(R.id.look_person_num_buy);
			vh.tv_price_pre = (TextView) convertView.findViewById(R.id.look_price_textview);
			vh.rl_ku = (RelativeLayout) convertView.findViewById(R.id.look_relative_backgroud);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Listeners are replaced on every bind, so a recycled row reports its current position,
		// not the one it was first built for.
		vh.iv_cart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Throws on click if setDataF was never called, because goodsFragment is null.
				goodsFragment.onMybuyClick(v,position);
				
			}
		});
		
		vh.iv_like.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goodsFragment.onMybuyClick(v,position);	
			}
		});
		
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		// These look up the same views the holder caches; the strike-through and the 0.7 alpha are
		// applied on every bind. setFlags replaces the paint's whole flag set with strike-through
		// alone.
		TextView tv_price_pre=(TextView) convertView.findViewById(R.id.look_price_textview);
	    tv_price_pre.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
	    TextView tv_person_num=(TextView) convertView.findViewById(R.id.look_person_num_buy);
	    
	    RelativeLayout rl_backgroud=(RelativeLayout)convertView.findViewById(R.id.look_relative_backgroud);
	    rl_backgroud.setAlpha(0.7f);

		final CommonBean bean = mList.get(position);
		mApplication.getInstance().getImageLoader().displayImage(bean.getGbCover(), vh.iv_cover, mApplication.getInstance().getOptions());
		// Prices use the full-width yen sign.
		vh.tv_price.setText("\uffe5" +bean.getGbGbPrice());
		vh.tv_price_pre.setText("\uffe5" +bean.getGbMarketPrice());
		vh.tv_snums.setText(bean.getNums()+"\u4eba\u5df2\u8d2d\u4e70");
		vh.tv_title.setText(bean.getGbTitle());
		vh.rl_ku.setVisibility(View.GONE);
		// Made visible before the check below, so a recycled row that was hidden for "0.00" shows
		// its price again.
		vh.tv_price_pre.setVisibility(View.VISIBLE);
		vh.tv_price_pre.setText("\uffe5" +bean.getGbMarketPrice());
		// Only the exact string "0.00" hides it; "0" or "0.0" still show.
		if ("0.00".equals(bean.getGbMarketPrice())) {
			vh.tv_price_pre.setVisibility(View.INVISIBLE);
		}
		// 库存为0时显示售罄遮罩
		if (bean.getGoodsStock().equals("0")) {
			
			// Out of stock swaps the cart icon for the like view and the else branch does the
			// reverse; getGoodsStock must not be null.
			vh.rl_ku.setVisibility(View.VISIBLE);
			vh.iv_cart.setVisibility(View.GONE);
			vh.iv_like.setVisibility(View.VISIBLE);
			
		}else{
			vh.rl_ku.setVisibility(View.GONE);
			vh.iv_cart.setVisibility(View.VISIBLE);
			vh.iv_like.setVisibility(View.GONE);
		}
		// An empty icon hides the view; any other shows it again on a recycled row.
		if ("".equals(bean.getBagIcon())) {
			vh.bagIcon.setVisibility(View.GONE);
		}else {
			vh.bagIcon.setVisibility(View.VISIBLE);
			mApplication.getInstance().getImageLoader().displayImage(bean.getBagIcon(), vh.bagIcon, mApplication.getInstance().getOptions());
		}
		
		// Logs each bound position under the tag "buy".
		Log.i("buy", String.valueOf(position));
		return convertView;
	}

	public class ViewHolder {
		public ImageView iv_cart, iv_cover,bagIcon;
		public TextView iv_like, tv_price, tv_title, tv_snums,tv_price_pre;
		public RelativeLayout rl_ku;
	}

	/**
	 * The fragment's onMybuyClick matches this signature, but the adapter holds the fragment type
	 * rather than this interface.
	 */
	public interface OnMybuyClickListener {
		public void onMybuyClick(View v, int position);
		public void onMybuyClickItem(int position);
	}
}
