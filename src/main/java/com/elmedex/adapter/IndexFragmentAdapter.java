/*
 * Holds a list of CommonBean items for a grid whose cells come from adapter_indexgridview. setData
 * replaces the list and triggers a redraw. getView inflates a cell only when no recycled view is
 * given and caches its three images and three texts in a ViewHolder stored as the view's tag.
 */
package com.elmedex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.bean.CommonBean;

import java.util.List;

/**
 * 首页适配器 
 */
public class IndexFragmentAdapter extends BaseAdapter {
	private List<CommonBean> mList;
	public void setData(List<CommonBean> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list yields zero cells, so the grid is empty until setData runs.
		return mList==null?0:mList.size();
	}
	@Override
	public CommonBean getItem(int position) {
		// Returns the typed bean, so callers need no cast.
		return mList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Lookups run only when a view is first inflated; a recycled cell gets its holder back
		// from the tag.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_indexgridview, null);
			holder.iv_goods=(ImageView)convertView.findViewById(R.id.index_gv_goods);
			holder.iv_sign=(ImageView)convertView.findViewById(R.id.index_gv_sign);
			holder.iv_cart=(ImageView)convertView.findViewById(R.id.index_gv_cart);
			holder.tv_title=(TextView)convertView.findViewById(R.id.index_gv_title);
			holder.tv_num=(TextView)convertView.findViewById(R.id.index_gv_num);
			holder.tv_price=(TextView)convertView.findViewById(R.id.index_gv_price);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		return convertView;
	}
	/**
	 * Caches the cell's goods, sign and cart images and its title, number and price texts.
	 */
	class ViewHolder{
		ImageView iv_goods,iv_sign,iv_cart;
		TextView tv_title,tv_num,tv_price;
	}
}
