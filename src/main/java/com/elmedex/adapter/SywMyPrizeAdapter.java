/*
 * Shows the user's won prizes with date, quantity, name, image and a received marker. setData
 * replaces the list and refreshes, and a null list gives zero rows. Each optional field is written
 * only when it is non-null, while the marker's visibility is set on every bind.
 */
package com.elmedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.bean.SYW_MyPrizeBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SywMyPrizeAdapter extends BaseAdapter {

	private List<SYW_MyPrizeBean> list;
	private Context context;

	public SywMyPrizeAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<SYW_MyPrizeBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.syw_my_prize_listview_item, null);
			holder = new ViewHolder();
			holder.prize_date = (TextView) convertView
					.findViewById(R.id.prize_date);
			holder.prize_count = (TextView) convertView
					.findViewById(R.id.prize_count);
			holder.my_prize_name = (TextView) convertView
					.findViewById(R.id.my_prize_name);
			holder.my_prize_getted = (ImageView) convertView
					.findViewById(R.id.my_prize_getted);
			holder.image = (ImageView) convertView
					.findViewById(R.id.my_prize_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The quantity shows with an X prefix, so unit "3" displays as "X3".
		if (list.get(position).getPpPrizeUnit() != null) {

			holder.prize_count.setText("X"
					+ list.get(position).getPpPrizeUnit());
		}

		if (list.get(position).getPpName() != null) {

			holder.my_prize_name.setText(list.get(position).getPpName());
		}

		// Status "2" shows the received marker; any other, null included, hides it.
		if ("2".equals(list.get(position).getPpReceiveStatus())) {
			holder.my_prize_getted.setVisibility(View.VISIBLE);
		} else {
			holder.my_prize_getted.setVisibility(View.GONE);
		}
		// The draw time is printed through toString after the date label, so whatever value the
		// bean holds appears as is.
		if (list.get(position).getPpDrawTime() != null) {

			holder.prize_date.setText("中奖日期 :"
					+ list.get(position).getPpDrawTime().toString());
		}
		// The image is requested only when a URL is present, using the application's shared
		// display options.
		if (list.get(position).getPpImg() != null) {
			ImageLoader.getInstance().displayImage(
					list.get(position).getPpImg(), holder.image,
					mApplication.getInstance().getOptions());
		}

		return convertView;
	}

	/**
	 * Caches the row's five views for reuse.
	 */
	class ViewHolder {
		TextView prize_date, prize_count, my_prize_name;
		ImageView my_prize_getted, image;
	}
}
