/*
 * Binds a list of order beans to rows of an order list, showing each order's number, up to four
 * goods images, total amount, a state label and up to two action buttons whose text depends on the
 * order state. setData swaps in the whole list and refreshes. getView reuses rows through a
 * ViewHolder kept in the row's tag, and forwards clicks on the detail image, the two buttons and
 * the row itself to the listener along with the row position. The holder and lists fields are
 * shared by all getView calls, so each call overwrites them before use, and the listener has to be
 * set before any of these views is clicked.
 */
package com.elmedex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.bean.SYW_MyOrderBean;
import com.elmedex.baoliyoujia.bean.SYW_OrderDetailBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 我的订单适配器  adapter
 *
 */
public class YLX_MyOrderAdapter extends BaseAdapter {
	private Context context; //上下文对象 定义私有变量
	private List<SYW_MyOrderBean> list = new ArrayList<SYW_MyOrderBean>();
	/**
	 * Holder of the row currently being bound; it is reassigned on every getView call, so it is
	 * only valid within that call.
	 */
	private ViewHolder holder;
	/**
	 * Scratch copy of the current order's goods, refilled on each getView call; the image and
	 * description branches read from it instead of from the bean.
	 */
	private List<SYW_OrderDetailBean> lists = new LinkedList<SYW_OrderDetailBean>();
	public YLX_MyOrderAdapter(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * Keeps the caller's list object itself rather than a copy, so it must not be null (getCount
	 * calls size on it), and later changes by the caller show up after the next refresh.
	 */
	public void setData(List<SYW_MyOrderBean> list){
		this.list = list;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Both branches give the list size, so an empty list yields zero rows.
		return list.size()==0?0:list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		
		// The position doubles as the id, so an id follows the slot, not the order, when setData
		// reorders orders.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// A fresh row is inflated and its views looked up once; a recycled row brings its holder
		// back through the tag set below.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.ylx_myorder_item,null);
			holder = new ViewHolder();
			holder.the_image_group = (LinearLayout)convertView.findViewById(R.id.the_image_group);
			holder.goods_describe = (TextView)convertView.findViewById(R.id.goods_describe);
			holder.goto_operate = (TextView)convertView.findViewById(R.id.goto_operate);
			holder.go_operate = (TextView)convertView.findViewById(R.id.go_operate);
			holder.how_much_money = (TextView)convertView.findViewById(R.id.how_much_money);
			holder.order_state = (TextView)convertView.findViewById(R.id.order_state);
			holder.order_number = (TextView)convertView.findViewById(R.id.order_number);
			holder.goods_listview_detail = (ImageView)convertView.findViewById(R.id.goods_listview_detail);
			// Assumes the row layout's image group holds at least four ImageView children in
			// display order; the first four become image0 to image3.
			holder.image0 = (ImageView)holder.the_image_group.getChildAt(0);
			holder.image1 = (ImageView)holder.the_image_group.getChildAt(1);
			holder.image2 = (ImageView)holder.the_image_group.getChildAt(2);
			holder.image3 = (ImageView)holder.the_image_group.getChildAt(3);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners are set again on every bind so each captures the current position; a recycled
		// row would otherwise report the position it was first built for.
		holder.goods_listview_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.goListviewDetail(position);
				
			}
		});
		holder.goto_operate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.goOperate(position);
				
			}
		});
		holder.go_operate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.leftGoOperate(position);
				
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemDetailClick(position);
			}
		});
		holder.order_number.setText("订单号:"+list.get(position).getOrder_sn());
		final List<SYW_OrderDetailBean> orderGoods = list.get(position).getOrder_list();
		// Cleared for every order, so one with no goods shows none of the previous row's.
		lists.clear();
		// All four images and the description are reset first because a recycled row may carry the
		// previous order's visibility and text.
		holder.image0.setVisibility(View.GONE);
		holder.image1.setVisibility(View.GONE);
		holder.image2.setVisibility(View.GONE);
		holder.image3.setVisibility(View.GONE);
		holder.goods_describe.setText("");
		if (orderGoods!=null&&orderGoods.size()!=0) {
			lists.addAll(orderGoods);
			// One good shows its image and name and hides the detail image; two or three show that
			// many images with the detail image and no name. Larger counts fall to default and are
			// handled by the block after the switch.
			switch (lists.size()) {
			case 1:
				holder.image0.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(lists.get(0).getGoods_image(), holder.image0, mApplication.getInstance().getOptions());
				holder.goods_listview_detail.setVisibility(View.GONE);
				holder.goods_describe.setVisibility(View.VISIBLE);
				holder.goods_describe.setText(lists.get(0).getGoods_name());
				Log.i("order",lists.size()+"z11z"+"1"+"::"+position);
				break;
			case 2:
				holder.goods_describe.setVisibility(View.GONE);
				holder.goods_listview_detail.setVisibility(View.VISIBLE);
				holder.image0.setVisibility(View.VISIBLE);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.GONE);
				holder.image3.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(lists.get(0).getGoods_image(), holder.image0,mApplication.getInstance().getOptions());
				ImageLoader.getInstance().displayImage(lists.get(1).getGoods_image(), holder.image1,mApplication.getInstance().getOptions());
				Log.i("order",lists.size()+"z11z"+"2"+":::"+position);
				break;
			case 3:
				holder.goods_describe.setVisibility(View.GONE);
				holder.goods_listview_detail.setVisibility(View.VISIBLE);
				holder.image0.setVisibility(View.VISIBLE);
				holder.image1.setVisibility(View.VISIBLE);
				holder.image2.setVisibility(View.VISIBLE);
				holder.image3.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(lists.get(0).getGoods_image(), holder.image0,mApplication.getInstance().getOptions());
				ImageLoader.getInstance().displayImage(lists.get(1).getGoods_image(), holder.image1,mApplication.getInstance().getOptions());
				ImageLoader.getInstance().displayImage(lists.get(2).getGoods_image(), holder.image2,mApplication.getInstance().getOptions());
				Log.i("order",lists.size()+"z11z"+"3"+":::"+position);
				break;
			default:
				break;
			}
		}
		// For four or more goods only the first four images are shown; for example, an order with
		// six goods shows goods 0 to 3 and leaves goods 4 and 5 out of the row.
		if (lists.size()>3) {
			holder.goods_describe.setVisibility(View.GONE);
			holder.goods_listview_detail.setVisibility(View.VISIBLE);
			holder.image0.setVisibility(View.VISIBLE);
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(lists.get(0).getGoods_image(), holder.image0,mApplication.getInstance().getOptions());
			ImageLoader.getInstance().displayImage(lists.get(1).getGoods_image(), holder.image1,mApplication.getInstance().getOptions());
			ImageLoader.getInstance().displayImage(lists.get(2).getGoods_image(), holder.image2,mApplication.getInstance().getOptions());
			ImageLoader.getInstance().displayImage(lists.get(3).getGoods_image(), holder.image3,mApplication.getInstance().getOptions());
		}
		
		
		//显示总价钱
		holder.how_much_money.setText("\u00a5"+list.get(position).getOrder_amount());
		//对订单状态进行判别，给出不同的类型
		//0:已取消 1:待付款 2:待发货 3:待收货 4:待评价 5:已完成
		if(list.get(position).getState_type().equals("0")){
			holder.order_state.setText("已取消");
			holder.goto_operate.setText("再次购买");
			// INVISIBLE here, unlike GONE in states 2, 3 and 5, keeps the left button's space in
			// the layout.
			holder.go_operate.setVisibility(View.INVISIBLE);
		}
		if(list.get(position).getState_type().equals("1")){
			holder.order_state.setText("待付款");
			holder.go_operate.setText("取消订单");
			holder.goto_operate.setText("去付款");
			holder.go_operate.setVisibility(View.VISIBLE);
			holder.goto_operate.setVisibility(View.VISIBLE);
		}
		if(list.get(position).getState_type().equals("2")){
			holder.order_state.setText("待发货");
			holder.goto_operate.setText("取消订单");
			holder.goto_operate.setVisibility(View.VISIBLE);
			holder.go_operate.setVisibility(View.GONE);
		}
		if(list.get(position).getState_type().equals("3")){
			holder.order_state.setText("待收货");
			holder.goto_operate.setText("确认收货");
			holder.goto_operate.setVisibility(View.VISIBLE);
			holder.go_operate.setVisibility(View.GONE);
		}
		if(list.get(position).getState_type().equals("4")){
			holder.order_state.setText("待评价");
			holder.goto_operate.setText("再次购买");
			holder.go_operate.setText("去评价");
			holder.goto_operate.setVisibility(View.VISIBLE);
			holder.go_operate.setVisibility(View.VISIBLE);
		}
		if(list.get(position).getState_type().equals("5")){
			holder.order_state.setText("已完成");
			holder.goto_operate.setText("再次购买");
			holder.go_operate.setVisibility(View.GONE);
			holder.goto_operate.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	} 
	/**
	 * Receiver for all four kinds of clicks; getView's handlers call it without a check, so it
	 * must be set before any click.
	 */
	private onCangLaoShiListener listener;

	public void setOnCangLaoShiListener(onCangLaoShiListener listener) {
		this.listener = listener;
	}

	/**
	 * Each method gets the adapter position of the clicked row, which indexes the list passed to
	 * setData.
	 */
	public interface onCangLaoShiListener {
		//跳转到下面的按钮的方法
		void goOperate(int position);
		//跳转到listview实现细节接口
		void goListviewDetail(int position);
		//跳转到上面的按钮的方法
		void leftGoOperate(int position);
		//跳转到listitem的方法
		void onItemDetailClick(int position);
	}
	/**
	 * Caches the row's child views so findViewById runs only when a row is inflated.
	 */
	class ViewHolder{
		LinearLayout the_image_group;
		TextView goods_describe,order_number;
		TextView goto_operate,go_operate;
		TextView how_much_money,order_state;
		ImageView image0,image1,image2,image3,goods_listview_detail;
	}
	
}
