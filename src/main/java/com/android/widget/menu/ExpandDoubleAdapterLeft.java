/*
 * List adapter for the left column of a two-level menu. Each row shows an entity's getFatherTitle,
 * and the row at selectPos gets the selected background and icon while every other row gets the
 * unselected ones. A click on a row's text view reads the position stored in its tag, makes that
 * row the selection and redraws the list, then reports the view and position to the
 * OnItemClickListener if one is set. setSelectedPosition sets the highlight without a click; -1
 * highlights nothing.
 */
package com.android.widget.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android_custom_widget_master.R;

import java.util.List;

/**
 * ExpandTabView左边适配器
 */
public class ExpandDoubleAdapterLeft<T extends ExpandViewEntity> extends BaseAdapter implements View.OnClickListener {

	private List<T> list;
	private Context context;
	private int selectPos = -1;
	private Drawable selectedDrawble;

	public ExpandDoubleAdapterLeft(Context c, List<T> l) {
		this.context = c;
		this.list = l;
	}

	public void setSelectedPosition(int position) {
		selectPos = position;

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entity; callers read the data from their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are recycled: a new row inflates its children once and keeps them in a ViewHolder
		// tag, and a reused row gets its holder back from that tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_left_adapter, null);
			holder.adapterText = (TextView) convertView.findViewById(R.id.adapter_item);
			holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.adapter_item_backgroud);
			holder.img = (ImageView) convertView.findViewById(R.id.adapter_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.adapterText.setText(list.get(position).getFatherTitle());

		// Both branches set the background and the icon, because a recycled row may still show the
		// look of the row it was before.
		if (position == selectPos) {
			holder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.tab_menu_select_color));
			holder.img.setImageResource(R.drawable.expand_tab_store_classify_sel);
		} else {
			holder.relativeLayout.setBackgroundColor(context.getResources()
					.getColor(R.color.tab_menu_select_no_color));
			holder.img.setImageResource(R.drawable.expand_tab_store_classify_no);
		}

		// The tag is reset on every bind so onClick reads this row's position and not an old one
		// left from recycling.
		holder.adapterText.setTag(position);
		holder.adapterText.setOnClickListener(this);
		return convertView;
	}

	public class ViewHolder {
		private TextView adapterText;
		private RelativeLayout relativeLayout;
		private ImageView img;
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
		// setSelectedPosition stores the same value again and refreshes the list, so the selection
		// is already updated when the listener is called.
		selectPos = ((Integer) v.getTag()).intValue();
		setSelectedPosition(selectPos);

		if (mOnItemClickListener != null) {
			mOnItemClickListener.onItemClick(v, selectPos);
		}
	}

}
