/*
 * Single-level list adapter that shows each entity's getFatherTitle in the right-column row layout
 * and highlights the row at selectPos. Unlike the two-column adapters, a click here does not
 * change the selection; it only passes the tapped position to OnItemClickListener. The caller must
 * call setSelectedPosition to move the highlight. The constructor loads a drawable from the given
 * resource id through the context's resources, so the id must name a drawable.
 */
package com.android.widget.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.android_custom_widget_master.R;

import java.util.List;

public class ExpandOneAdapter<T extends ExpandViewEntity> extends BaseAdapter implements View.OnClickListener {

	private List<T> list;
	private Context context;
	private int selectPos = -1;
	private Drawable selectDraw;

	public ExpandOneAdapter(Context c, List<T> l, int id) {
		this.context = c;
		this.list = l;
		// getDrawable throws Resources.NotFoundException if id is not a valid drawable resource.
		this.selectDraw = context.getResources().getDrawable(id);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	public void setSelectedPosition(int position) {
		selectPos = position;

		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_right_adapter, null);
			holder.adapterText = (TextView) convertView.findViewById(R.id.adapter_item);
			holder.adapter_item_right_linearLayout = (LinearLayout) convertView
					.findViewById(R.id.adapter_item_right_linearLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.adapterText.setText(list.get(position).getFatherTitle());

		// Both colours are set on each bind so a recycled row never keeps another row's highlight.
		if (position == selectPos) {
			holder.adapter_item_right_linearLayout.setBackgroundColor(context.getResources().getColor(
					R.color.tab_menu_select_color));
		} else {
			holder.adapter_item_right_linearLayout.setBackgroundColor(context.getResources().getColor(
					R.color.tab_menu_select_no_color));
		}

		// The position tag is refreshed on each bind and read back in onClick.
		holder.adapterText.setTag(position);
		holder.adapterText.setOnClickListener(this);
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
		public void onItemClick(int position);
	}

	@Override
	public void onClick(View v) {

		// With no listener set, the click is ignored; the highlight stays where it was either way.
		if (mOnItemClickListener != null) {
			mOnItemClickListener.onItemClick(((Integer) v.getTag()).intValue());
		}
	}

}
