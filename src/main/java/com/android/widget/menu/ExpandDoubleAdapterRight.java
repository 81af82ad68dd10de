/*
 * List adapter for the right column of a two-level menu: it shows the children of one parent
 * entity, with getSonCount for the row count and getSonTitle for each row. The selection is kept
 * as a pair, parent position and child position, while fatherPos records which parent is shown
 * now; notifyDataSetChanged(int, T) swaps in another parent and redraws. A row is highlighted only
 * when both parts match, so switching parents does not carry the highlight to the same index under
 * another parent. A click selects the child under the current parent and reports it to the
 * listener.
 */
package com.android.widget.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android_custom_widget_master.R;

/**
 * ExpandTabView右边适配器
 */
public class ExpandDoubleAdapterRight<T extends ExpandViewEntity> extends BaseAdapter implements View.OnClickListener {

	private int selectPos = -1;
	private int selectPosAtFather = -1;
	private int fatherPos = -1;

	private T fatherItem;
	private Context context;

	public ExpandDoubleAdapterRight(Context c, T l) {
		this.context = c;
		fatherItem = l;
	}

	/**
	 * 第一个参数记录选中项所属的父item
	 * 
	 * @param position
	 *            父tab位置
	 * @param pos
	 *            选中的子item位置
	 */
	public void setSelectedPosition(int position, int pos) {
		selectPosAtFather = position;
		selectPos = pos;

		notifyDataSetChanged();
	}

	/**
	 * 切换父tab时更新子列表数据
	 * 
	 * @param position
	 *            父tab位置
	 * @param fatherItem
	 *            父tab位置的item
	 */
	public void notifyDataSetChanged(int position, T fatherItem) {
		this.fatherPos = position;
		this.fatherItem = fatherItem;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null parent gives an empty list, so no rows are drawn.
		return fatherItem == null ? 0 : fatherItem.getSonCount();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made on every call, but a recycled view replaces it with its tagged one,
		// so only new rows use it.
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_right_adapter, null);
			holder.adapterText = (TextView) convertView.findViewById(R.id.adapter_item);
			holder.adapter_item_right_linearLayout = (LinearLayout) convertView
					.findViewById(R.id.adapter_item_right_linearLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.adapterText.setText(fatherItem.getSonTitle(position));

		// Example: choosing child 2 under parent 1 stores (1, 2); after switching to parent 3,
		// fatherPos is 3, so child 2 there stays unhighlighted until the user goes back to parent
		// 1.
		if (position == selectPos && selectPosAtFather == fatherPos) {
			// 只有当position和fatherPos都等于当前选中的值时，才设置为选中颜色
			holder.adapter_item_right_linearLayout.setBackgroundColor(context.getResources().getColor(
					R.color.tab_menu_son_select_color));

		} else {
			holder.adapter_item_right_linearLayout.setBackgroundColor(context.getResources().getColor(
					R.color.tab_menu_select_color));
		}

		holder.adapterText.setTag(position);
		holder.adapterText.setOnClickListener(ExpandDoubleAdapterRight.this);
		return convertView;
	}

	public class ViewHolder {
		private TextView adapterText;
		private LinearLayout adapter_item_right_linearLayout;
	}

	private OnItemClickListener mOnItemClickListener;

	public void setOnItemClickListener(OnItemClickListener l) {
		this.mOnItemClickListener = l;
	}

	public interface OnItemClickListener {
		public void onItemClick(View v, int position);
	}

	@Override
	public void onClick(View v) {

		// The clicked child position is paired with the parent shown now, and the listener gets
		// only the child position, not the parent.
		setSelectedPosition(fatherPos, ((Integer) v.getTag()).intValue());

		if (mOnItemClickListener != null) {
			mOnItemClickListener.onItemClick(v, selectPos);
		}
	}
}
