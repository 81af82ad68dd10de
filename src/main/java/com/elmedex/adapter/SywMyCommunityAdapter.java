/*
 * Lists the user's communities and shows each LocationBean's name, address and cover image in a
 * recycled row. setList swaps the list by reference and refreshes the view, and a null list shows
 * no rows.
 */
package com.elmedex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.widget.image.RoundImageView;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.bean.LocationBean;

import java.util.List;

public class SywMyCommunityAdapter extends BaseAdapter {

	private List<LocationBean> mList;

	public void setList(List<LocationBean> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public LocationBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.syw_my_community_listview_item2, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.my_community_name);
			holder.position = (TextView) convertView
					.findViewById(R.id.my_community_position);
			holder.current = (TextView) convertView
					.findViewById(R.id.my_community_whether_current);
			holder.icon = (RoundImageView) convertView
					.findViewById(R.id.my_community_roundIcon);
			holder.next = (ImageView) convertView
					.findViewById(R.id.my_commmunity_next);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		// The bean is read once per bind, and its name and address overwrite whatever the recycled
		// row showed.
		LocationBean bean = mList.get(position);
		holder.name.setText(bean.getBcmName());
		holder.position.setText(bean.getBcmAddress());
		// This two-argument call uses the loader's configured default display options, while the
		// other adapters here pass mApplication's options.
		mApplication.getInstance().getImageLoader()
				.displayImage(bean.getBcmCover(), holder.icon);
		return convertView;
	}

	/**
	 * Keeps the row's views so that recycled rows skip the findViewById lookups.
	 */
	class ViewHolder {
		RoundImageView icon;
		TextView name, position, current;
		ImageView next;
	}
}
