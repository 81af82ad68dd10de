/*
 * Shows the groups of a set meal, each as a row with a title, a goods count, a pick limit and a
 * nested ListView of its goods through LJPSetMealGoodsChildAdapter. Which goods are picked is kept
 * in each goods bean's gsprIsDefault field, "1" for picked and "2" for not, so the choice outlasts
 * row recycling. The nested list's tag holds the group position it is bound to, which its tap
 * handler reads. A tap on a goods row toggles it, counts the picks in the group and undoes the tap
 * if the count goes over gspCheckNum; goods whose gsprChangeType is "1" cannot be toggled.
 */
package com.elmedex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.bean.LJP_SetMealDetailsBean.schemepriceList;

import java.util.List;

public class LJPSetMealGoodsAdapter extends BaseAdapter{
	/**
	 * Must not be null, since getCount reads its size without a check.
	 */
	public List<schemepriceList> spList;
	public LJPSetMealGoodsChildAdapter childAdapter;
	/**
	 * Used for inflating rows and for showing toasts.
	 */
	public Context context;
	
	public LJPSetMealGoodsAdapter(Context context,List<schemepriceList> spList){
		this.spList=spList;
		this.context=context;
	}
	@Override
	public int getCount() {
		return spList.size();
	}

	@Override
	public Object getItem(int position) {
		return spList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.ljp_setmealdetail_list_group_item, null);
			final ListView listView=(ListView)convertView.findViewById(R.id.lv_goods_child_scheme);
			// The child adapter is built once per inflated row; each bind below points it at the
			// goods list of the row's current position. The field keeps only the most recent one.
			childAdapter=new LJPSetMealGoodsChildAdapter(context, spList.get(position).schemeGoodsList);
			listView.setAdapter(childAdapter);
			// One handler per inflated row; it edits whichever group the tag names when the tap
			// happens.
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v, int p,
						long id) {
					// The group this row is bound to now, which a recycled row changes.
					int position=(Integer)listView.getTag();
					CheckBox cb=(CheckBox)v.findViewById(R.id.cb_child_goods_checked);
					// A required item ignores the tap, shows a toast and leaves its state as it
					// was.
					if(spList.get(position).schemeGoodsList.get(p).gsprChangeType.equals("1")){
						Toast.makeText(context, "此商品为必选", Toast.LENGTH_SHORT).show();
						return;
					}
					int sum=0;
					// Unchecking sets the item to "2" and checking sets it to "1"; the box is made
					// visible again below in both outcomes.
					if(cb.isChecked()){
						cb.setChecked(false);
						spList.get(position).schemeGoodsList.get(p).gsprIsDefault="2";
					}else{
						cb.setVisibility(View.INVISIBLE);
						cb.setChecked(true);
						spList.get(position).schemeGoodsList.get(p).gsprIsDefault="1";
					}
					
					// 统计已选中的数量, from the goods list, since rows off screen have no view
					for(int i=0;i<listView.getCount();i++){
						if(spList.get(position).schemeGoodsList.get(i).gsprIsDefault.equals("1")){
							sum++;
						}
					}
					Log.e("点击总数量", sum+"");
					// With gspCheckNum "2" and a third item picked, sum is 3, so a toast is shown
					// and that item goes back to "2" and unchecked, which leaves at most 2 items
					// picked.
					if(sum>Integer.parseInt(spList.get(position).gspCheckNum)){
						Toast.makeText(context, "最多只能选"+spList.get(position).gspCheckNum+"个商品", Toast.LENGTH_SHORT).show();
						cb.setChecked(false);
						spList.get(position).schemeGoodsList.get(p).gsprIsDefault="2";
						cb.setVisibility(View.VISIBLE);
					}else{
						cb.setVisibility(View.VISIBLE);
					}
				}
				
			});
			childAdapter.notifyDataSetChanged();
			holder.tvTitle=(TextView)convertView.findViewById(R.id.tv_group_item_gspTitle);
			holder.tvNum=(TextView)convertView.findViewById(R.id.tv_group_item_gspGoodsNum);
			holder.tvCheckNum=(TextView)convertView.findViewById(R.id.tv_group_item_gspCheckNum);
			holder.listView=listView;
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		// The goods list and the group its taps edit follow the position bound now.
		holder.listView.setTag(position);
		((LJPSetMealGoodsChildAdapter)holder.listView.getAdapter()).sgList=spList.get(position).schemeGoodsList;
		((LJPSetMealGoodsChildAdapter)holder.listView.getAdapter()).notifyDataSetChanged();
		// The title gets "选区" appended, and the count and limit are shown as text as they are.
		holder.tvTitle.setText(spList.get(position).gspTitle+"选区");
		holder.tvNum.setText(spList.get(position).gspGoodsNum);
		holder.tvCheckNum.setText(spList.get(position).gspCheckNum);
		return convertView;
	}

	class ViewHolder{
		TextView tvTitle;
		TextView tvNum;
		TextView tvCheckNum;
		ListView listView;
	}
}
