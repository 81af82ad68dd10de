/*
 * Shows the user's orders that the server returns for state_type "3" in a pull-to-refresh list
 * with paging, and lets each row open its details, go to payment, confirm receipt or order again.
 * initView and initData build the list view and an empty adapter. onResume and both pull gestures
 * reset or advance pageIndex and call getData, whose handler replaces or extends the shared list
 * and passes it to the adapter. The adapter calls back into goOperate, leftGoOperate and the
 * detail methods with a row index into that same list, so the list must match what the adapter
 * shows.
 */
package com.elmedex.baoliyoujia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elmedex.adapter.YLX_MyOrderAdapter;
import com.elmedex.baoliyoujia.activity.DealSuccessDetailsActivity;
import com.elmedex.baoliyoujia.activity.MainActivity;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.activity.YLX_CashierDesk;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseFragment;
import com.elmedex.baoliyoujia.bean.SYW_MyOrderBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.SystemUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YLX_MyOrder_Daishouhuo extends BaseFragment implements YLX_MyOrderAdapter.onCangLaoShiListener {

	/**
	 * The single object handed out by getInstance, so list, pageIndex and moreFlag carry over each
	 * time it is reused.
	 */
	private static YLX_MyOrder_Daishouhuo instance;
	private View view;
	private PullToRefreshListView mListView;
	private YLX_MyOrderAdapter adapter;
	/**
	 * Sent as curpage; when it is 1 the response replaces the list, and higher values append to
	 * it.
	 */
	private int pageIndex = 1;
	/**
	 * Only the value 2 is read, in getData, to decide whether an empty page shows the no-more-data
	 * toast.
	 */
	private int moreFlag = 0;//0最开始，1下拉，2上拉
	/**
	 * Rows in adapter order; every callback index is a position in this list.
	 */
	private List<SYW_MyOrderBean> list = new LinkedList<>();
	private TextView tv_nodata;
	/**
	 * Creates the fragment on the first call and returns that same object on later calls.
	 */
	public static YLX_MyOrder_Daishouhuo getInstance() {
		if (instance == null) {
			synchronized (YLX_MyOrder_Daishouhuo.class) {
				instance = new YLX_MyOrder_Daishouhuo();

			}
		}
		return instance;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reloads page 1 each time the fragment resumes, for example after coming back from
		// payment or details, so the rows follow the server.
		pageIndex=1;
		getData();
	}
	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ylx_fragment_myorder,
				null);
		mListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		tv_nodata=(TextView)view.findViewById(R.id.tv_nodata);
		return view;
	}

	@Override
	protected void initListener() {
		// Both gestures end in getData; the refresh spinner is stopped only by onRefreshComplete
		// in that request's onFinish.
		mListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			// 下拉刷新的回调
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				adapter.notifyDataSetInvalidated();
				pageIndex=1;
				// Clearing before the request means a failed reload leaves the list empty until
				// the next success.
				list.clear();
				moreFlag=1;
				getData();
			}

			// 上拉加载更多的方法
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// After pages 1 and 2 are shown, pageIndex becomes 3 and the response is appended
				// after the current rows.
				pageIndex++;
				adapter.notifyDataSetChanged();
				moreFlag=2;
				getData();
			}
		});

	}

	@Override
	protected void initData() {
		// BOTH turns on pull-down and pull-up, the two gestures handled in initListener.
		mListView.setMode(Mode.BOTH);
		initRefresh(mListView);
		// The adapter starts empty and gets the list only when the first getData response arrives.
		adapter = new YLX_MyOrderAdapter(getActivity()
				);
		list.clear();
		mListView.setAdapter(adapter);
	}

	@Override
	public void OnViewClick(View v) {
	}

	@Override
	public void goOperate(final int i) {
		// Picks the action from the row's state_type: "2" opens the cashier screen with order_id,
		// "3" asks for confirmation before recGoods, and any other value calls buyAgain with
		// getOrderId.
		if(list.get(i).getState_type().equals("2")){
			Intent intent = new Intent(getActivity(),YLX_CashierDesk.class);
			intent.putExtra("orderId", list.get(i).getOrder_id());
			startActivity(intent);
		}else if(list.get(i).getState_type().equals("3")){
			showAlertDialog("确定要确认收收货么?",new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					recGoods(list.get(i).getOrder_id());
				}
			});
		}else{
			buyAgain(list.get(i).getOrderId());
		}
	}

	@Override
	public void goListviewDetail(int i) {
		// Request code 1 lets onActivityResult remove this order if the detail screen reports it.
		Intent intent=new Intent(getActivity(),DealSuccessDetailsActivity.class);
		intent.putExtra("orderId",list.get(i).getOrder_id());
		startActivityForResult(intent,1);
	}

	@Override
	public void onItemDetailClick(int i) {
		Intent intent=new Intent(getActivity(),DealSuccessDetailsActivity.class);
		intent.putExtra("orderId",list.get(i).getOrder_id());
		startActivityForResult(intent,1);
	}

	/**
	 * Posts user id, store id, state_type "3" and curpage to the order-list endpoint, then parses
	 * listData into order beans; a JSON error is only printed, and a null parse result leaves the
	 * list as it was.
	 */
	private void getData(){
		RequestParams params=new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
		params.put("state_type","3");
		params.put("curpage",String.valueOf(pageIndex));
		AsyncHttpUtil.post("https://www.shop-api.example/api/index.php?act=member_order&op=order_list", params,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(content);
				try{
					JSONObject obj=new JSONObject(content);
					String listJson = obj.getString("listData");
					List<SYW_MyOrderBean> objectsList = FastJsonUtils.getObjectsList(listJson, SYW_MyOrderBean.class);
					if(objectsList!=null) {
						if(pageIndex==1){
							list.clear();
							list.addAll(objectsList);
							// After addAll both sizes are equal, so the empty-state text shows
							// only when page 1 came back with no orders.
							if(objectsList.size()==0&&list.size()==0){
								tv_nodata.setVisibility(View.VISIBLE);
							}else{
								tv_nodata.setVisibility(View.INVISIBLE);
							}
						}else{
							list.addAll(list.size(),objectsList);
							if(objectsList.size()==0){
								// For example, page 3 returning nothing while rows are shown after
								// a pull-up shows the toast; pageIndex stays at 3.
								if(list.size()!=0&&moreFlag==2){
									showToast("没有更多数据了！");
								}
							}
						}
						// Set again after every response; setData gets the same list object each
						// time.
						adapter.setOnCangLaoShiListener(YLX_MyOrder_Daishouhuo.this);
						adapter.setData(list);
					}
				}catch (JSONException e){
					e.printStackTrace();
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish follows both success and failure, so the spinner stops either way.
				mListView.onRefreshComplete();
			}
		});
	}

	@Override
	public void leftGoOperate(int i) {
		// Confirms receipt at once, without the dialog that goOperate shows first.
		recGoods(list.get(i).getOrder_id());
	}
	/**
	 *确认收货
	 * @param order_id
     */
	private void recGoods(String order_id){
		// On repCode "00" shows the server message and reloads page 1 so the order can leave this
		// list; on any other code it only shows the message.
		RequestParams params=new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
		params.put("order_id",order_id);
		AsyncHttpUtil.post("https://www.shop-api.example/api/index.php?act=member_order&op=order_receive", params,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try{
					JSONObject obj=new JSONObject(content);
					if(obj.getString("repCode").equals("00")){
						showToast(obj.getString("repMsg"));
						pageIndex=1;
						getData();
					}else{
						showToast(obj.getString("repMsg"));
					}
				}catch (JSONException e){
					e.printStackTrace();
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 0 or a missing intent ends here, before the extra is read.
		if(resultCode ==0  ||  data == null){
			return;
		}
		switch (requestCode){
			case 1:
				// Only request 1 with result 2 is handled: the returned "id" is compared with each
				// row's order_id and a matching row is removed.
				if(resultCode==2){
					String id=data.getStringExtra("id");
					for (int i=0;i<list.size();i++){
						if(id.equals(list.get(i).getOrder_id())){
							list.remove(i);
							adapter.notifyDataSetChanged();
						}
					}
				}
				break;
		}
	}
	/**
	 * 再来一单
	 */
	private void buyAgain(String order_id){
		// Posts reqCode "0408", the device IMEI, device type, user, community id and the order id
		// to the order_to_cart endpoint.
		RequestParams params = new RequestParams();
		params.put("reqCode","0408");
		params.put("device", SystemUtil.getIMEI(getActivity()));
		params.put("deviceType", "android");
		params.put("user", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("community", mApplication.getInstance().getBaseSharePreference().readCommunityId());
		params.put("orderId",order_id);
		params.put("sign", "");
		AsyncHttpUtil.post("https://203.0.113.10:8080/api/index.php?act=member_order&op=order_to_cart", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try{
					JSONObject obj=new JSONObject(content);
					// On repCode "00" opens MainActivity with flag "goods2frg"; on any other code
					// it shows repMsg.
					if(obj.getString("repCode").equals("00")){
						Intent mIntent = new Intent(getActivity(), MainActivity.class);
						mIntent.putExtra("flag","goods2frg");
						startActivity(mIntent);
					}else{
						showToast(obj.getString("repMsg"));
					}
				}catch (JSONException e){
					e.printStackTrace();
				}
			}
		});
	}
}
