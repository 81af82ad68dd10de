/*
 * Shows a product's specs, one row per Specs with its name and a strip of value labels rebuilt on
 * each bind. A value whose defaults is "1" gets white text on pink; the others get black text on
 * grey. A tap only passes the ValueName to the listener set through setOnclick. The adapter never
 * changes defaults itself, so the caller updates the data and calls setData to move the mark.
 */
package com.elmedex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.bean.Specs;
import com.elmedex.baoliyoujia.bean.ValueName;

import java.util.List;

/**
 * The specs of a goods in its spec popup: a row per spec with its values; the chosen value
 * (defaults "1") is marked, and a tap on a value reports it.
 */
public class PopopStandardAdapter extends BaseAdapter {

	private Context context;
	private List<Specs> mList;
	private onPopupClickListener onclick;

	public interface onPopupClickListener {
		void onMyClick(ValueName tag);
	}

	public PopopStandardAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<Specs> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	public void setOnclick(onPopupClickListener onclick) {
		this.onclick = onclick;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Specs getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ljp_standard_popop_list_item, parent, false);
		}
		Specs spec = mList.get(position);
		((TextView) convertView.findViewById(R.id.standard_item_title_tv)).setText(spec.specname);
		LinearLayout values = (LinearLayout) convertView.findViewById(R.id.tagview);
		// The strip is cleared before rebuilding, because a recycled row still holds the labels of
		// its earlier spec.
		values.removeAllViews();
		// A spec without values shows only its name.
		if (spec.value != null) {
			for (final ValueName value : spec.value) {
				TextView tv = new TextView(context);
				tv.setText(value.getSpecvalname());
				tv.setPadding(20, 10, 20, 10);
				boolean chosen = "1".equals(value.getDefaults());
				tv.setTextColor(chosen ? Color.WHITE : Color.BLACK);
				tv.setBackgroundColor(Color.parseColor(chosen ? "#FB7CB1" : "#F2F2F2"));
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The check runs at tap time, so a tap before any listener is set does
						// nothing, and a listener set later still receives later taps.
						if (onclick != null) {
							onclick.onMyClick(value);
						}
					}
				});
				values.addView(tv);
			}
		}
		return convertView;
	}
}
