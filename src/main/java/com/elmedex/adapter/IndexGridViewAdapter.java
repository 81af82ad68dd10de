/*
 * Fills the home screen list from one list of Recommend items holding two kinds of row: an item
 * whose token is "TOKEN" becomes a row of up to eight category tiles, and any other item becomes a
 * goods card. getView inflates the layout that matches the row kind and caches its views in
 * ViewHolder or ViewHolder2 through the view tag, then binds the item. A tile tap reaches this
 * adapter's own onClick, which picks the category from the tile's id and passes its gc_id to the
 * second listener. Taps on a goods card, its like button or its cart icon pass the row position to
 * the first listener. Neither listener is checked for null, so both must be set before rows can be
 * tapped.
 */
package com.elmedex.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.bean.Recommend;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 首页列表适配器
 */
@SuppressLint("NewApi") @SuppressWarnings("deprecation")
public class IndexGridViewAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Null until setData is called; getCount reports 0 rows while it is null.
	 */
	private List<Recommend> mList;
	/**
	 * Receives the position of a tapped goods card, like button or cart icon.
	 */
	private onItemClickListener click;
	/**
	 * Receives the gc_id of the category behind a tapped tile.
	 */
	private onItemClickListener2 click2;
	/**
	 * Tile index from 0 to 7 that onClick last picked; it keeps its old value, 0 at first, when a
	 * view id matches no tile.
	 */
	int n;
	public void setOnclick(onItemClickListener click) {
		this.click = click;
	}
	
	public void setOnclick2(onItemClickListener2 click2) {
		this.click2 = click2;
	}

	/**
	 * 设置信息
	 * 
	 * @param list
	 */
	public void setData(List<Recommend> list) {
		// The caller's list is stored as given, and the notify call makes the list view ask again
		// for counts and rows.
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// No null check here, so it may only be called for positions below getCount.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// Category rows and goods rows have their own view type, so a recycled view only comes back
	// to a row of the layout it was inflated with.
	@Override
	public int getItemViewType(int position) {
		// Token "TOKEN" gives type 1 and anything else gives type 0, which keeps both types inside
		// the two that getViewTypeCount declares.
		return "TOKEN".equals(mList.get(position).getToken()) ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
        ViewHolder2 holder2 = null;
		Recommend b = mList.get(position);

		// A fresh row creates both holders, but only the one that matches the row kind is filled
		// and stored as the tag.
		if (convertView == null) {
			holder2 = new ViewHolder2();
            holder = new ViewHolder();
            if("TOKEN".equals(b.getToken())){
            	convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_index_gridview_title, null);
            	holder2.re1 = (RelativeLayout)convertView.findViewById(R.id.index_classify1);
            	holder2.re2 = (RelativeLayout)convertView.findViewById(R.id.index_classify2);
            	holder2.re3 = (RelativeLayout)convertView.findViewById(R.id.index_classify3);
            	holder2.re4 = (RelativeLayout)convertView.findViewById(R.id.index_classify4);
            	holder2.re5 = (RelativeLayout)convertView.findViewById(R.id.index_classify5);
            	holder2.re6 = (RelativeLayout)convertView.findViewById(R.id.index_classify6);
            	holder2.re7 = (RelativeLayout)convertView.findViewById(R.id.index_classify7);
            	holder2.re8 = (RelativeLayout)convertView.findViewById(R.id.index_classify8);
            	holder2.tv1 = (TextView)convertView.findViewById(R.id.index_classify1_tv);
            	holder2.tv2 = (TextView)convertView.findViewById(R.id.index_classify2_tv);
            	holder2.tv3 = (TextView)convertView.findViewById(R.id.index_classify3_tv);
            	holder2.tv4 = (TextView)convertView.findViewById(R.id.index_classify4_tv);
            	holder2.tv5 = (TextView)convertView.findViewById(R.id.index_classify5_tv);
            	holder2.tv6 = (TextView)convertView.findViewById(R.id.index_classify6_tv);
            	holder2.tv7 = (TextView)convertView.findViewById(R.id.index_classify7_tv);
            	holder2.tv8 = (TextView)convertView.findViewById(R.id.index_classify8_tv);
            	holder2.iv1 = (ImageView)convertView.findViewById(R.id.index_classify1_iv);
            	holder2.iv2 = (ImageView)convertView.findViewById(R.id.index_classify2_iv);
            	holder2.iv3 = (ImageView)convertView.findViewById(R.id.index_classify3_iv);
            	holder2.iv4 = (ImageView)convertView.findViewById(R.id.index_classify4_iv);
            	holder2.iv5 = (ImageView)convertView.findViewById(R.id.index_classify5_iv);
            	holder2.iv6 = (ImageView)convertView.findViewById(R.id.index_classify6_iv);
            	holder2.iv7 = (ImageView)convertView.findViewById(R.id.index_classify7_iv);
            	holder2.iv8 = (ImageView)convertView.findViewById(R.id.index_classify8_iv);
            	convertView.setTag(holder2);
            }else{
            	convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_indexgridview, null);
            	holder.iv_qiang = (ImageView) convertView.findViewById(R.id.index_qiangguangle);
            	holder.index_gv_like = (Button) convertView.findViewById(R.id.index_gv_like);
            	holder.iv_cart = (ImageView) convertView.findViewById(R.id.index_gv_cart);
            	holder.iv_goods = (ImageView) convertView.findViewById(R.id.index_gv_goods);
            	holder.iv_sign = (ImageView) convertView.findViewById(R.id.index_gv_sign);
            	holder.tv_num = (TextView) convertView.findViewById(R.id.index_gv_num);
            	holder.tv_price = (TextView) convertView.findViewById(R.id.index_gv_price);
            	holder.tv_title = (TextView) convertView.findViewById(R.id.index_gv_title);
            	holder.gbMarketPrice = (TextView)convertView.findViewById(R.id.gbMarketPrice);
            	convertView.setTag(holder);
            }
		} else {
			// A recycled view always has the same type as this row, so its tag is the matching
			// holder class.
			if("TOKEN".equals(b.getToken())){
				holder2 = (ViewHolder2)convertView.getTag();
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
		}
		//分类
		if("TOKEN".equals(b.getToken())){
			// Tile i and label i belong to category i, so the arrays line the tiles up with the
			// category list.
			RelativeLayout[] rl = new RelativeLayout[]{holder2.re1,holder2.re2,holder2.re3,holder2.re4,holder2.re5,holder2.re6,holder2.re7,holder2.re8};
			ImageView[] views = new ImageView[]{holder2.iv1,holder2.iv2,holder2.iv3,holder2.iv4,holder2.iv5,holder2.iv6,holder2.iv6,holder2.iv7,holder2.iv8};
			TextView[] tv = new TextView[]{holder2.tv1,holder2.tv2,holder2.tv3,holder2.tv4,holder2.tv5,holder2.tv6,holder2.tv7,holder2.tv8};
			// All eight tiles are hidden first so that a recycled row with fewer categories does
			// not show old tiles.
			for (int i = 0; i < rl.length; i++) {
				rl[i].setVisibility(View.INVISIBLE);
			}
			
			// With 3 categories, tiles 0 to 2 are shown and 3 to 7 stay hidden; with 10, tiles 0
			// to 7 are shown and categories 8 and 9 get no tile.
			int size = b.getCategory().size();
			Log.e("tag","长度是:"+size);
			for (int i = 0; i < size; i++) {
				if(i < 8){
					rl[i].setVisibility(View.VISIBLE);
					tv[i].setText(b.getCategory().get(i).getGc_name());
					
					// The item goes into the tile's tag so that onClick can reach the category
					// list without knowing the row position.
					rl[i].setTag(b);
					rl[i].setOnClickListener(this);
				}
			}
			// Category rows stop here, so none of the goods card binding below runs for them.
			return convertView;
		}
		
		// The struck-through market price is only set when it is non-null and non-empty, and
		// cleared otherwise.
		if (b.getMarket_price() != null && !"".equals(b.getMarket_price())) {
			holder.gbMarketPrice.setText("¥" + b.getMarket_price());
			// 删除线
			holder.gbMarketPrice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			holder.gbMarketPrice.setText("");
		}

		// 点击条目
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				click.onMyItem(position);
			}
		});
		
		// 首页图片
		Glide.with(mApplication.getInstance()).load(b
				.getGoods_pic()).placeholder(R.drawable.default_pic)
				.into(holder.iv_goods);
		// At positions 0, 15, 30 and so on, Glide's memory cache is cleared.
		if(position %15==0){
			Glide.get(mApplication.getInstance()).clearMemory();
		}
		/** 当Goods_stock为0时 抢光了  */
		if(b.getGoods_stork().equals("0")){
			holder.iv_qiang.setVisibility(View.VISIBLE);
			holder.index_gv_like.setVisibility(View.VISIBLE);
			holder.iv_cart.setVisibility(View.GONE);
		}else{
			//hide
			holder.iv_qiang.setVisibility(View.GONE);
			holder.index_gv_like.setVisibility(View.GONE);
			holder.iv_cart.setVisibility(View.VISIBLE);
		}
		// 活动标志
		if (b.getActivity_img() != null && !b.getActivity_img().equals("")) {
			mApplication.getInstance().getImageLoader().displayImage(b
							.getActivity_img(), holder.iv_sign, mApplication
							.getInstance().getOptions());
			holder.iv_sign.setVisibility(View.VISIBLE);
		} else {
			holder.iv_sign.setVisibility(View.GONE);
		}
		// 标题
		holder.tv_title.setText(b.getGoods_name());
		// 售价
		holder.tv_price.setText("¥" + b.getGoods_price());
		// 人数
		holder.tv_num.setText(b.getBuy_count() + "人已购买");

		// 点击喜欢
		holder.index_gv_like.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				click.onLike(position);
			}
		});

		// 点击购物车
		holder.iv_cart.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				click.onClick(position);
			}
		});
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		// The tag is the Recommend that getView stored on the tile.
		Recommend b = (Recommend)v.getTag();
		// The tile id gives the category index; for example, index_classify3 gives 2, so the third
		// category's gc_id is sent.
		switch (v.getId()) {
		case R.id.index_classify1:
			n = 0;
			break;
		case R.id.index_classify2:
			n = 1;
			break;
		case R.id.index_classify3:
			n = 2;
			break;
		case R.id.index_classify4:
			n = 3;
			break;
		case R.id.index_classify5:
			n = 4;
			break;
		case R.id.index_classify6:
			n = 5;
			break;
		case R.id.index_classify7:
			n = 6;
			break;
		case R.id.index_classify8:
			n = 7;
			break;

		default:
			break;
		}
		click2.onClick(b.getCategory().get(n).getGc_id());
	}

	// 条目、喜欢、购物车点击
	public interface onItemClickListener {
		void onClick(int position);
		void onLike(int position);
		void onMyItem(int position);
	}
	
	public interface onItemClickListener2{
		void onClick(String gc_id);
	}

	/**
	 * Views of a goods card, found once when the card is inflated.
	 */
	class ViewHolder {
		ImageView iv_goods;
		ImageView iv_qiang;
		ImageView iv_sign;
		ImageView iv_cart;
		Button index_gv_like;
		TextView tv_num;
		TextView tv_price;
		TextView tv_title;
		TextView gbMarketPrice;
	}
	
	/**
	 * Views of a category row; re1 to re8 are the tiles, with their text in tv1 to tv8 and their
	 * pictures in iv1 to iv8, in the same order as the index_classify ids.
	 */
	class ViewHolder2 {
		TextView tv1;
		TextView tv2;
		TextView tv3;
		TextView tv4;
		TextView tv5;
		TextView tv6;
		TextView tv7;
		TextView tv8;
		RelativeLayout re1;
		RelativeLayout re2;
		RelativeLayout re3;
		RelativeLayout re4;
		RelativeLayout re5;
		RelativeLayout re6;
		RelativeLayout re7;
		RelativeLayout re8;
		ImageView iv1;
		ImageView iv2;
		ImageView iv3;
		ImageView iv4;
		ImageView iv5;
		ImageView iv6;
		ImageView iv7;
		ImageView iv8;
	}

}
