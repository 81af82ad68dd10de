/*
 * Shows a bottom popup under a fixed heading that lists the given services. Each row pairs a badge
 * image, loaded through the shared ImageLoader from the service's image URL, with the service's
 * title. The width is handed unchanged to BottomListPopupWindow, which owns the popup itself.
 */
package com.elmedex.baoliyoujia.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.bean.LJP_FuWuBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The services the store gives with a goods, each with its badge.
 */
public class SelectPicPopupWindow extends BottomListPopupWindow {

	public SelectPicPopupWindow(final Activity context, List<LJP_FuWuBean> services, int width) {
		super(context, "服务说明", new ArrayAdapter<LJP_FuWuBean>(context, 0, services) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A row view is inflated only when the list offers none to recycle. Both child
				// views are refilled on every call, so a recycled row never keeps an earlier
				// service's badge or title.
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.ljp_popopwindow_list_item, parent, false);
				}
				LJP_FuWuBean service = getItem(position);
				ImageLoader.getInstance().displayImage(service.getImgurl(), (ImageView) convertView.findViewById(R.id.popup_item_img));
				((TextView) convertView.findViewById(R.id.popup_item_title_tv)).setText(service.getTitle());
				return convertView;
			}
		}, width);
	}
}
