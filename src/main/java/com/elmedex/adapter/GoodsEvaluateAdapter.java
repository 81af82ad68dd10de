/*
 * Lists goods reviews, one row each from list_goods_evaluate_item. Each row shows the reviewer's
 * avatar, name, review date, text, goods name, purchase date and star rating. setData replaces the
 * list and asks for a redraw. getView reuses recycled rows through a ViewHolder tag and gives each
 * row's image grid its own PicGridViewAdapter, built from that review's image list.
 */
package com.elmedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.bean.GoodsEvaluateBean;
import com.elmedex.baoliyoujia.view.MyGridView;

import java.util.List;

public class GoodsEvaluateAdapter extends BaseAdapter {
	List<GoodsEvaluateBean.Comments> list;
	Context context;
	/**
	 * Only the grid adapter most recently created in getView is kept here; each bind that has
	 * images overwrites it.
	 */
	PicGridViewAdapter picAdapter;
	public GoodsEvaluateAdapter(Context context) {
		this.context = context;
	}
	public void setData(List<GoodsEvaluateBean.Comments> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater
					.from(parent.getContext()).inflate(
							R.layout.list_goods_evaluate_item,
							null);
			holder = new ViewHolder();
			holder.touxiang = (ImageView) convertView.findViewById(R.id.item_user_touxiang_iv);
			holder.nickName = (TextView) convertView.findViewById(R.id.item_user_nickname_tv);
			holder.evaluateDate = (TextView) convertView.findViewById(R.id.item_user_evaluate_date_tv);
			holder.evaluateContent = (TextView) convertView.findViewById(R.id.item_evaluate_content_tv);
			holder.goodsName = (TextView) convertView.findViewById(R.id.item_evaluate_goods_name_tv);
			holder.purchaseDate = (TextView) convertView.findViewById(R.id.item_evaluate_purchase_date_tv);
			holder.ratingNum = (RatingBar) convertView.findViewById(R.id.item_evaluate_goods_ratingbar1);
			holder.gridView = (MyGridView) convertView.findViewById(R.id.item_evaluate_pic_gridview);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The avatar is loaded through the application's shared image loader with its shared
		// display options, the same path the other adapters use for pictures.
		mApplication.getInstance().getImageLoader().displayImage(list.get(position).getAvter_img(), holder.touxiang, mApplication.getInstance().getOptions());
		holder.nickName.setText(list.get(position).getGeval_frommembername());
		holder.evaluateDate.setText(list.get(position).getGeval_addtime());
		holder.evaluateContent.setText(list.get(position).getGeval_content());
		holder.purchaseDate.setText("购买日期 : "+list.get(position).getBuy_time());
		holder.goodsName.setText("商品 : "+list.get(position).getGeval_goodsname());
		// The score string becomes the star count, for example "4" gives 4.0f; a non-numeric or
		// null score throws.
		holder.ratingNum.setRating(Float.parseFloat(list.get(position).getGeval_scores()));
		// A row with no images clears the grid a recycled row may hold. A null image list throws.
		if(list.get(position).getGeval_image().size()!=0){
			// Images are laid out five to a row, so seven images fill two grid rows.
			holder.gridView.setNumColumns(5);
			// A new adapter on each bind ties the grid to this review's images rather than to a
			// recycled row's old list.
			picAdapter = new PicGridViewAdapter(list.get(position).getGeval_image(),context);
			holder.gridView.setAdapter(picAdapter);
		}else{
			holder.gridView.setAdapter(null);
		}
		return convertView;
	}
	
	class ViewHolder{
		ImageView touxiang;
		TextView nickName,evaluateDate,evaluateContent,goodsName,purchaseDate;
		RatingBar ratingNum;
		MyGridView gridView;
	}
}
