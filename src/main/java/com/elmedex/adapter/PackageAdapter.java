/*
 * Shows a fixed list of forty rows. Every fourth row, starting at position zero, is a header, and
 * the others are goods rows with a checkbox. Checked states live in a map keyed by position that
 * configMap fills for all forty positions. The constructor calls it with false, and a caller can
 * use it to check or clear every row at once.
 */
package com.elmedex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageAdapter extends BaseAdapter {
	private Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	private List<String> mList = new ArrayList<String>();

	public PackageAdapter() {
		super();
		configMap(false);
	}

	public void configMap(boolean isTrue) {
		for (int i = 0; i < getCount(); i++) {
			map.put(i, isTrue);
		}
	}

	@Override
	public int getCount() {
		// Fixed count, not tied to mList; configMap relies on it to know which keys to fill.
		return 40;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Each position gets its own type; getView only uses it modulo 4 to choose the layout.
		return position;
	}


	@Override
	public boolean isEnabled(int position) {
		// Position 0, the first header, cannot be clicked; the other headers stay enabled.
		return position == 0 ? false : super.isEnabled(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ViewHolder2 holder2 = null;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// convertView is ignored, and a fresh row is inflated on every call.
		if (getItemViewType(position) % 4 == 0) {
			convertView = inflater.inflate(R.layout.adapter_package2, null);
			holder2 = new ViewHolder2();
			holder2.tv = (TextView) convertView.findViewById(R.id.package2_tv);

			convertView.setTag(holder2);

		} else {
			convertView = inflater.inflate(R.layout.adapter_package_goods, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.package_adapter_iv);
			holder.tv = (TextView) convertView.findViewById(R.id.package_adapter_tv);
			holder.cb = (CheckBox) convertView.findViewById(R.id.package_adapter_cb);
			convertView.setTag(holder);
		}

		if (getItemViewType(position) % 4 == 0) {
			holder2.tv.setText("套餐产品");
		} else {
			// The listener is attached before setChecked, so if the stored state differs from the
			// box, the listener fires and stores that same value again.
			holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					map.put(position, isChecked);
				}
			});
			holder.cb.setChecked(map.get(position));
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView iv;
		public TextView tv;
		public CheckBox cb;
	}

	public class ViewHolder2 {
		public TextView tv;
	}
}
