/*
 * Shows a list of WebListBean entries as cells for the home navigation categories, each with a
 * picture loaded through the application's image loader and a category name. The cell height comes
 * from setHeight and is applied only when a cell is first inflated, so it has to be set before the
 * list builds its cells.
 */
package com.elmedex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.bean.WebListBean;

import java.util.List;

/**
 * 首页导航分类文字+图片 适配器
 */
@SuppressWarnings("deprecation")
public class IndexTitleAdapter extends BaseAdapter{
	private List<WebListBean> mList;
	private int mIndex = 0;
	/**
	 * Height in pixels for each cell's inner layout; it stays 0 until setHeight is called.
	 */
	private int height;
	
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * 设置信息
	 * @param list 信息
	 */
	public void setData(List<WebListBean> list){
		// The list is stored as given, and the notify call redraws the cells.
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList==null? 0 : mList.size();
	}

	@Override
	public WebListBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext())
											.inflate(R.layout.adapter_index_index2, null);
			holder.iv = (ImageView)convertView.findViewById(R.id.index_title_iv);
			holder.tv = (TextView)convertView.findViewById(R.id.index_title_tv);
			holder.ll = (LinearLayout)convertView.findViewById(R.id.index_title_ll);
			holder.ll2 = (LinearLayout)convertView.findViewById(R.id.index_title_ll2);
			// The width wraps its content and the height is fixed. These params are set only on
			// new views, so a later setHeight does not resize cells that are recycled.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);   
			params.height = height;
			holder.ll2.setLayoutParams(params);			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Picture and name are bound on every call, since a recycled cell still shows the previous
		// entry.
		WebListBean commonBean = mList.get(position);
		mApplication.getInstance().getImageLoader().displayImage(commonBean.getGc_img(), holder.iv, mApplication.getInstance().getOptions());
		holder.tv.setText(commonBean.getGc_name());
		return convertView;
	}
	
	public class ViewHolder{
		public ImageView iv;
		public TextView tv;
		public LinearLayout ll;
		public LinearLayout ll2;
	}	
}
