/*
 * Fills a list with one row per set-meal goods entry from the list given at construction, showing
 * a cover image, the name, a goods count and a checkbox. Each row is inflated once, and its child
 * views are cached in a ViewHolder stored as the view's tag, so recycled rows skip the lookups.
 * The list reference is kept rather than copied, so later changes the caller makes to it are read
 * on the next getCount or getView.
 */
package com.elmedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.bean.LJP_SetMealDetailsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 *选择套餐属性
 */

public class LJPSetMealGoodsChildAdapter extends BaseAdapter{
	
	public Context context;
	public ArrayList<LJP_SetMealDetailsBean.schemepriceList.schemeGoodsList> sgList;
	public LJPSetMealGoodsChildAdapter(Context context,ArrayList<LJP_SetMealDetailsBean.schemepriceList.schemeGoodsList> sgList){
		this.sgList = sgList;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// Assumes a non-null list was passed to the constructor; a null list throws here.
		return sgList.size();
	}

	@Override
	public Object getItem(int position) {
		
		return sgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow an entry if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are cached; otherwise the cached holder is reused.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.ljp_setmealdetail_list_child_item, null);
			holder.pic=(ImageView) convertView.findViewById(R.id.iv_child_goods_img);
			holder.title=(TextView)convertView.findViewById(R.id.tv_child_goods_details);
			holder.num=(TextView) convertView.findViewById(R.id.tv_child_goods_num);
			holder.isChe=(CheckBox)convertView.findViewById(R.id.cb_child_goods_checked);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		//赋值
		ImageLoader.getInstance().displayImage(sgList.get(position).gsprGbCover, holder.pic, mApplication.getInstance().getOptions());
		// A gsprChangeType of exactly "1" marks a required item, which gets the required suffix
		// after its name. The field must not be null, since equals is called on it.
		if(sgList.get(position).gsprChangeType.equals("1")){
			holder.title.setText(sgList.get(position).getGsprGbName()+" [必选]");
		}else{
			holder.title.setText(sgList.get(position).getGsprGbName());
		}
		holder.num.setText(sgList.get(position).getGsprGbNum()+"个商品");
		// Both branches set the checkbox so that a recycled row never keeps the previous item's
		// checked state.
		if(sgList.get(position).getGsprIsDefault().equals("1")){//1表示默认被选
			holder.isChe.setChecked(true);
		}else{
			holder.isChe.setChecked(false);
		}
		return convertView;
	}
	
	class ViewHolder {
		ImageView pic;//展示图片
		TextView title;//套餐名称
		TextView num;//数量
		CheckBox isChe;//是否是默认
	}

}
