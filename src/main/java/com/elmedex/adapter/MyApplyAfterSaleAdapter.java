/*
 * Lists the goods of an order for an after-sale request and lets the user pick how many of each to
 * include, from zero up to the quantity the bean carries. setData copies each quantity into two
 * maps, one keyed by row position and one by order detail id. The plus and minus buttons change
 * both maps together, call back into the activity and redraw. Callers read the choices through
 * toMap and toNumMap, and setApply must be called before any button is pressed because the click
 * handlers use the activity.
 */
package com.elmedex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elmedex.baoliyoujia.activity.ApplyAfterSaleActivity;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.bean.SYW_AppealRefundBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplyAfterSaleAdapter extends BaseAdapter {
	private List<SYW_AppealRefundBean> list;
	/**
	 * Current chosen count per row position; it starts equal to each bean's goods number, so every
	 * row begins at its maximum.
	 */
	private Map<Integer, Integer> map = new HashMap<Integer, Integer>();
	/**
	 * Chosen count per order detail id, kept as a string; beans sharing an id share one entry, and
	 * the later bean wins.
	 */
	private Map<String, String> goodsmap = new HashMap<String, String>();

	private ApplyAfterSaleActivity apply;

	public MyApplyAfterSaleAdapter() {
		super();
		notifyDataSetChanged();
	}

	public void setData(List<SYW_AppealRefundBean> list) {
		this.list = list;
		initMap();
		notifyDataSetChanged();
	}

	public void setApply(ApplyAfterSaleActivity apply) {
		this.apply = apply;
	}

	private void initMap() {

		for (int i = 0; i < list.size(); i++) {
			map.put(i, list.get(i).getGoodsNum());
		}

		for (int i = 0; i < list.size(); i++) {
			goodsmap.put(list.get(i).getOrderDetailId(), String.valueOf(list.get(i).getGoodsNum()));
		}

	}

	/**
	 * Returns the live map, not a copy, so a holder of it sees later button changes.
	 */
	public Map toMap() {
		return goodsmap;
	}

	public Map toNumMap() {
		return map;
	}

	@Override
	public int getCount() {
		// list is null until setData runs, so the adapter must not be attached before that.
		return list.size() == 0 ? 0 : list.size();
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
	public View getView(final int position, View convertView, final ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_applyaftersale, null);
			holder = new ViewHolder();

			holder.iv = (ImageView) convertView.findViewById(R.id.apply_adapter_iv);
			holder.title = (TextView) convertView.findViewById(R.id.apply_adapter_title);
			holder.price1 = (TextView) convertView.findViewById(R.id.apply_adapter_price);
			holder.price2 = (TextView) convertView.findViewById(R.id.apply_adapter_price2);
			holder.btn_add = (Button) convertView.findViewById(R.id.apply_adapter_btn_add);
			holder.btn_cut = (Button) convertView.findViewById(R.id.apply_adapter_btn_cut);

			holder.num = (TextView) convertView.findViewById(R.id.apply_num);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Shows the chosen count, while price2 below shows the fixed quantity from the bean.
		holder.num.setText((map.get(position) == null) ? "0" : "" + String.valueOf(map.get(position)));

		holder.btn_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Example: a bean with goods number 3 starts at 3, so plus shows a toast at once;
				// after one minus the count is 2, and plus may raise it back to 3.
				if (map == null || map.get(position) >= list.get(position).getGoodsNum()) {
					Toast.makeText(parent.getContext(), "不能再多了", Toast.LENGTH_SHORT).show();
				} else {
					map.put(position, map.get(position) + 1);
					goodsmap.put(list.get(position).getOrderDetailId(), String.valueOf(map.get(position)));
					// The activity is told after both maps are updated, so it can read the new
					// count.
					apply.myadd(position);
				}

				notifyDataSetChanged();
			}
		});
		holder.btn_cut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The lower bound is zero, so a row can be left out of the request entirely.
				if (map == null || map.get(position) <= 0) {
					Toast.makeText(parent.getContext(), "不能再少了", Toast.LENGTH_SHORT).show();
				} else {
					map.put(position, map.get(position) - 1);
					goodsmap.put(list.get(position).getOrderDetailId(), String.valueOf(map.get(position)));
					apply.mycut(position);
				}

				notifyDataSetChanged();
			}
		});

		holder.title.setText(list.get(position).getGoodsName());
		holder.price1.setText("¥ " + list.get(position).getGoodsPrice());
		holder.price2.setText("X " + list.get(position).getGoodsNum());
		ImageLoader.getInstance().displayImage(list.get(position).getGoodsImg(), holder.iv, mApplication.getInstance().getOptions());
		return convertView;
	}

	public class ViewHolder {
		public ImageView iv;
		public TextView title;
		public TextView price1;
		public TextView price2;
		public Button btn_add;
		public Button btn_cut;
		public TextView num;
	}

	/**
	 * Declares the same two callbacks, myadd and mycut, that the click handlers call on the
	 * activity.
	 */
	public interface onMyItemClick {
		void myadd(int position);

		void mycut(int position);
	}
}
