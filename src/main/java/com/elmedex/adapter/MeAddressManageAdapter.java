/*
 * Shows the user's addresses, one row each with the name and phone, the full address and a default
 * marker. Taps on the default area, edit and delete are forwarded by row position to an
 * OnMyClickListener. setList supplies the list and the listener together and refreshes the view,
 * so once it has run with both, every shown row has a listener to call. getCount treats a null
 * list as empty.
 */
package com.elmedex.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.bean.MeAddressBean;

import java.util.List;

/**
 *  地址管理的适配器
 */

public class MeAddressManageAdapter extends BaseAdapter {
	
	private List<MeAddressBean> mList;
	private OnMyClickListener click;
	
	public static boolean isCancel = false;
	
	public void setList(List<MeAddressBean> mList,OnMyClickListener click){
		this.mList = mList;
		this.click = click;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mList == null?0:mList.size();
	}
	@Override
	public MeAddressBean getItem(int position) {
		return mList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are inflated once and reuse their cached holder when recycled.
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(parent.getContext()).
					inflate(R.layout.syw_my_community_listview_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.my_name_and_phone);
			holder.address = (TextView) convertView.findViewById(R.id.my_address);
			holder.linear = (LinearLayout) convertView.findViewById(R.id.my_address_linear);
			holder.cb = (CheckBox) convertView.findViewById(R.id.my_address_check);
			holder.tv = (TextView) convertView.findViewById(R.id.is_default_tv);
			holder.editor = (TextView) convertView.findViewById(R.id.my_address_editor);
			holder.delete = (TextView) convertView.findViewById(R.id.my_address_delete);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The name and phone are separated by two spaces, while the area info and street address
		// are joined with no separator.
		holder.name.setText(mList.get(position).true_name + "  " + mList.get(position).mob_phone);
		holder.address.setText(mList.get(position).area_info + mList.get(position).address);
		// An is_default of exactly "1" checks the box and shows the default label in orange. Any
		// other value unchecks it and shows the set-default prompt in black. Each branch sets the
		// checkbox, text and color so recycled rows hold no stale state.
		if(mList.get(position).is_default.equals("1")){
			holder.cb.setChecked(true);
			holder.tv.setText("默认地址");
			holder.tv.setTextColor(parent.getContext().getResources().getColor(R.color.orange));
		}else{
			holder.cb.setChecked(false);
			holder.tv.setText("设为默认");
			holder.tv.setTextColor(parent.getContext().getResources().getColor(R.color.black));
		}
		// A tap only reports the position to the listener, and the adapter changes nothing itself.
		// The caller must update the data and call setList again for the new default to show.
		holder.linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				click.defaultAdsress(position);
			}
		});
		// Listeners are rebound on every bind, so recycled rows report their current position.
		holder.editor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				click.toNext(position);
			}
		});
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				click.delecteItem(position);
			}
		});
		return convertView;
	}

	class ViewHolder{
		TextView name,address,tv,editor,delete;
		LinearLayout linear;
		CheckBox cb;
	}
	
	/**
	 * 接口
	 */
	public interface OnMyClickListener{

		public void defaultAdsress(int position);

		public void delecteItem(int position);

		public void toNext(int position);
	}
}
