/*
 * Lists events with a banner picture and a title. The picture is sized once for each new row to
 * width by width / 2, so a width of 720 gives 720 by 360. While scroll is true, binds set only the
 * title; setScroll(false) redraws so that visible rows then load their pictures.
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
import com.elmedex.baoliyoujia.bean.CommonBean;

import java.util.List;

/**
 * 发现页活动列表适配器：活动图片与标题
 */
public class SalesAdapter extends BaseAdapter {

	private List<CommonBean> mList;
	private int width;
	/**
	 * 手指拖动列表时不加载图片，停下后再加载
	 */
	private boolean scroll;

	/**
	 * @param width 屏幕宽度，活动图片按宽度的一半作高
	 */
	public SalesAdapter(int width) {
		this.width = width;
	}

	public void setData(List<CommonBean> list) {
		mList = list;
		notifyDataSetChanged();
	}

	public void setScroll(boolean scroll) {
		this.scroll = scroll;
		// Only stopping triggers a redraw; starting a drag leaves the rows as they are.
		if (!scroll) {
			notifyDataSetChanged();
		}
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sales, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.sales_adapter_iv_big);
			holder.title = (TextView) convertView.findViewById(R.id.sales_adapter_tv_title);
			// Set only when the row is inflated; recycled rows keep these params.
			holder.iv.setLayoutParams(new LinearLayout.LayoutParams(width, width / 2));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommonBean bean = mList.get(position);
		holder.title.setText(bean.getTitle());
		// During a drag, a recycled row keeps showing its last picture until the redraw from
		// setScroll(false).
		if (!scroll) {
			mApplication.getInstance().getImageLoader().displayImage(bean.getXianshi_image(), holder.iv, mApplication.getInstance().getOptions());
		}
		return convertView;
	}

	class ViewHolder {
		ImageView iv;
		TextView title;
	}
}
