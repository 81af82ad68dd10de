/*
 * Shows after-sale goods rows and lets the user pick, per row, how many units to return, between
 * zero and the quantity the server reported. setData stores the list and seeds two maps from it.
 * The add and cut buttons change both maps and redraw the list. The calling screen reads the
 * choice back through toMap or toNumMap. setData must be called before the list is displayed,
 * since getCount reads the list directly.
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

public class ApplyAfterSaleAdapter extends BaseAdapter {
	private List<SYW_AppealRefundBean> list;
	private Map<Integer, Integer> map = new HashMap<Integer, Integer>();// 记录每个点击后的商品数量
	private Map<String, String> goodsmap = new HashMap<String, String>();// 商品id与商品num的MAP
	private ApplyAfterSaleActivity apply;

	public ApplyAfterSaleAdapter() {
		super();
		notifyDataSetChanged();
	}

	public void setData(List<SYW_AppealRefundBean> list) {
		this.list = list;
		initMap();// 刚开始集合长度要为list的长度，因为数量默认为服务器拿的数量，不能是0
		notifyDataSetChanged();
	}

	public void setApply(ApplyAfterSaleActivity apply) {
		this.apply = apply;
	}

	/**
	 * Seeds every position with the server quantity, so each row starts at its maximum. Entries
	 * are only put, never removed, so keys from an earlier list stay in both maps.
	 */
	private void initMap() {
		for (int i = 0; i < list.size(); i++) {
			map.put(i, list.get(i).getGoodsNum());
		}
		
		for (int i = 0; i < list.size(); i++) {
			goodsmap.put(list.get(i).getOrderDetailId(), String.valueOf(list.get(i).getGoodsNum()));
		}
	}

	/**
	 * Returns the live map, keyed by order detail id, with counts as decimal strings; later clicks
	 * keep changing it.
	 */
	public Map toMap() {
		return goodsmap;
	}
	
	
	/**
	 * Returns the live position-to-count map that the rows display.
	 */
	public Map toNumMap() {
		return map;
	}

	@Override
	public int getCount() {
		return list.size() == 0?0:list.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	public interface onItemClick {
		void add(int index);

		void cut(int index);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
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
		}
		holder = (ViewHolder) convertView.getTag();
		// A position with no entry shows "0".
		holder.num.setText(map.get(position) == null ? "0" : ""+String.valueOf(map.get(position)));
		
		holder.btn_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Increments only while the count is below the server quantity. With quantity 3
				// the count starts at 3, so add is refused and a toast is shown until cut lowers
				// it.
				if(map != null && map.get(position) < list.get(position).getGoodsNum()) {
					map.put(position, map.get(position) + 1);
					goodsmap.put(list.get(position).getOrderDetailId(), String.valueOf(map.get(position)));
					
				} else {
					Toast.makeText(parent.getContext(), "\u4e0d\u80fd\u518d\u591a\u4e86", Toast.LENGTH_SHORT).show();
				}
				// Redraws the list so the changed count appears.
				notifyDataSetChanged();
			}
		});
		
		holder.btn_cut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Floors the count at zero; from 1, one cut gives 0 and the order detail entry
				// becomes "0".
				if(map != null && map.get(position) > 0) {
					map.put(position, map.get(position) - 1);
					goodsmap.put(list.get(position).getOrderDetailId(), String.valueOf(map.get(position)));
				} else {
					Toast.makeText(parent.getContext(), "\u4e0d\u80fd\u518d\u5c11\u4e86", Toast.LENGTH_SHORT).show();
				}
				
				if (map.get(position) > 0) {
					
				} else {
				}
				notifyDataSetChanged();
			}
		});
		
		holder.title.setText(list.get(position).getGoodsName());
		holder.price1.setText("\u00a5 " + list.get(position).getGoodsPrice());
		// Shows the server quantity, not the count the user chose.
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

}
