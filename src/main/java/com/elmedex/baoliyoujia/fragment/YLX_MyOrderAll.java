/*
 * Lists the user's orders in a pull-to-refresh list and carries out the per-order actions the
 * adapter reports. getData posts the user id, store id, an empty state_type and pageIndex; page 1
 * replaces the list and toggles the no-data text, while later pages append. Each successful load
 * registers this fragment as the adapter's onCangLaoShiListener, so button and row taps come back
 * as callbacks carrying a row index into list. onResume resets to page 1 and reloads, so returning
 * from any screen started here refreshes the orders. Detail screens are started with request code
 * 1, and a result code 2 carrying an "id" extra removes that order locally.
 */
package com.elmedex.baoliyoujia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmedex.adapter.YLX_MyOrderAdapter;
import com.elmedex.baoliyoujia.activity.DealSuccessDetailsActivity;
import com.elmedex.baoliyoujia.activity.GoodsEvaluationActivity;
import com.elmedex.baoliyoujia.activity.MainActivity;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.activity.SYWCancOrderActicity;
import com.elmedex.baoliyoujia.activity.YLX_CashierDesk;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseFragment;
import com.elmedex.baoliyoujia.bean.ImageBit;
import com.elmedex.baoliyoujia.bean.SYW_MyOrderBean;
import com.elmedex.baoliyoujia.bean.SYW_OrderDetailBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.SystemUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//全部订单
public class YLX_MyOrderAll extends BaseFragment implements YLX_MyOrderAdapter.onCangLaoShiListener {

	private PullToRefreshListView mListView;
	/**
	 * Orders in display order; every index the adapter callbacks pass in points into this list.
	 */
	private List<SYW_MyOrderBean> list = new LinkedList<SYW_MyOrderBean>();
	private int pageIndex = 1;
	private YLX_MyOrderAdapter adapter;
	private View view;
	private TextView tv_nodata;
	private int moreFlag = 0;
	private static YLX_MyOrderAll instance;

	/**
	 * Creates an instance only when none is cached; after that, later calls return the same
	 * object.
	 */
	public static YLX_MyOrderAll getInstance() {
		if (instance==null) {
			synchronized (YLX_MyOrderAll.class) {
				instance = new YLX_MyOrderAll();
			}
		}
		return instance;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads from the first page, which replaces the list.
		pageIndex = 1;
		getData();
	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle paramBundle) {
		view = inflater.inflate(R.layout.ylx_fragment_myorder, null);
		mListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
		return view;
	}

	@Override
	protected void initListener() {
		// Pull-down resets to page 1 and clears the list; pull-up advances pageIndex and sets
		// moreFlag 2 for the "no more" toast.
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				adapter.notifyDataSetInvalidated();
				pageIndex = 1;
				list.clear();
				moreFlag = 1;
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				moreFlag = 2;
				pageIndex ++;
				getData();
			}
		});
	}

	@Override
	protected void initData() {
		// initData sends no request itself; the first load comes from onResume.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		list.clear();
		initRefresh(mListView);
		adapter = new YLX_MyOrderAdapter(getActivity());
		mListView.setAdapter(adapter);
	}

	@Override
	public void OnViewClick(View v) {

	}

	/**
	 * Branches on state_type: "1" opens the cashier desk with amount and pay_sn, "3" confirms
	 * receipt through recGoods, "2" opens the cancel screen, and any other value re-adds the
	 * order's goods to the cart through buyAgain.
	 */
	@Override
	public void goOperate(int i) {

		if(list.get(i).getState_type().equals("1")){

			Intent intent = new Intent(getActivity(),YLX_CashierDesk.class);
			intent.putExtra("order_amount",list.get(i).getOrder_amount());
			intent.putExtra("pay_sn",list.get(i).getPay_sn());
			startActivity(intent);
		}else if (list.get(i).getState_type().equals("3")) {
			showToast("确认收货");
			recGoods(list.get(i).getOrder_id());
		}else if(list.get(i).getState_type().equals("2")){
			//取消订单
			Intent intent = new Intent(getActivity(),
					SYWCancOrderActicity.class);
			intent.putExtra("OrderId", list.get(i).getOrder_id());
			startActivity(intent);

		}else {
			//再次购买
			buyAgain(list.get(i).getOrder_id());
		}
	}

	/**
	 * For state "4" it builds one evaluation entry per goods line, with rating preset to "5" and
	 * an empty image list, so an order with 3 lines yields 3 entries. Any other state opens the
	 * cancel screen.
	 */
	@Override
	public void leftGoOperate(int i) {
		if (list.get(i).getState_type().equals("4")) {
			List<SYW_OrderDetailBean> myList = new ArrayList<SYW_OrderDetailBean>();
			for (int y = 0; y <list.get(i).getOrder_list().size();y++){
				SYW_OrderDetailBean bean = new SYW_OrderDetailBean();
				bean.setGoods_id(list.get(i).getOrder_list().get(y).getGoods_id());
				bean.setGoodsName(list.get(i).getOrder_list().get(y).getGoods_name());
				bean.setGoods_image(list.get(i).getOrder_list().get(y).getGoods_image());
				bean.setRatting_num("5");
				List<ImageBit> imgList = new ArrayList<>();
				bean.setGoodsList(imgList);
				myList.add(bean);
			}
			Intent intent = new Intent(getActivity(), GoodsEvaluationActivity.class);
			intent.putExtra("goodsList",(Serializable) myList);
			intent.putExtra("orderId",list.get(i).getOrder_id());
			startActivity(intent);
		}else {
			//取消订单
			Intent intent = new Intent(getActivity(),
					SYWCancOrderActicity.class);
			intent.putExtra("OrderId", list.get(i).getOrder_id());
			startActivity(intent);
		}
	}

	/**
	 * This and onItemDetailClick both use request code 1, which onActivityResult checks before
	 * removing an order.
	 */
	@Override
	public void goListviewDetail(int i) {
		Intent intent = new Intent(getActivity(),DealSuccessDetailsActivity.class);
		intent.putExtra("orderId",list.get(i).getOrder_id());
		startActivityForResult(intent,1);
	}

	@Override
	public void onItemDetailClick(int i) {
		Intent intent = new Intent(getActivity(),DealSuccessDetailsActivity.class);
		intent.putExtra("orderId",list.get(i).getOrder_id());
		startActivityForResult(intent,1);
	}

	private void getData() {
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id",mApplication.getInstance().getBaseSharePreference().readShopId());
		// state_type is sent empty, so this fragment applies no state filter of its own.
		params.put("state_type","");
		params.put("curpage",String.valueOf(pageIndex));
		AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_order&op=order_list", params,new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(content);
				try {
					JSONObject obj = new JSONObject(content);
					// No repCode check here; a response without listData throws JSONException,
					// which is only printed, and the list stays unchanged.
					List<SYW_MyOrderBean> objectsList = FastJsonUtils.getObjectsList(obj.getString("listData"), SYW_MyOrderBean.class);
					if (objectsList != null) {
						// Page 1 replaces the list and shows the no-data text only when the result
						// is empty; otherwise the text is hidden.
						if (pageIndex==1) {
							list.clear();
							list.addAll(objectsList);
							if (objectsList.size() == 0 && list.size() ==0) {
								tv_nodata.setVisibility(View.VISIBLE);
							}else {
								tv_nodata.setVisibility(View.GONE);
							}
						}else{
							if (pageIndex!=1) {
								list.addAll(objectsList);
								// An empty later page reached by pull-up (moreFlag 2) shows the
								// "no more orders" toast.
								if (objectsList.size() == 0 && list.size() !=0  && moreFlag == 2) {
									showToast("没有更多订单数据了！");
								}
							}
						}
						// The listener is attached again on each successful load, so adapter
						// callbacks reach this fragment.
						adapter.setOnCangLaoShiListener(YLX_MyOrderAll.this);
						adapter.setData(list);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			public void onFinish() {
				super.onFinish();
				// Runs after success or failure, so the refresh indicator always closes.
				mListView.onRefreshComplete();
			}
		});
	}
	/**
	 * On repCode "00" it shows the server message and reloads from page 1 so the order's new state
	 * appears; on any other code it shows only the message.
	 */
	private void recGoods(String orderId) {
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id",mApplication.getInstance().getBaseSharePreference().readShopId());
		params.put("order_id",orderId);

		AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_order&op=order_receive", params,new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("repCode").equals("00")){
						showToast(obj.getString("repMsg"));
						adapter.notifyDataSetChanged();
						pageIndex = 1;
						getData();

					}else {
						showToast(obj.getString("repMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			public void onFinish() {
				super.onFinish();

			}
		});
	}
//取消
private void CancleOrder(int position) {
	// Posts a cancel request with reqCode "0407", the device IMEI, the user, the order id, the
	// community id and an empty sign; the raw response body is shown as a toast.
	RequestParams params = new RequestParams();
	params.put("reqCode", "0407");
	params.put("device", SystemUtil.getIMEI(getActivity()));
	params.put("deviceType", "android");
	params.put("user",  mApplication.getInstance().getBaseSharePreference().readUser());
	params.put("orderId", list.get(position).getOrderId());
	params.put("community", mApplication.getInstance().getBaseSharePreference().readCommunityId());
	params.put("sign", "");

	AsyncHttpUtil.post("https://203.0.113.10:8080/app/order/cancelOrder.action", params,new AsyncHttpResponseHandler() {
		public void onSuccess(int statusCode, String content) {
			super.onSuccess(statusCode, content);
			showToast(content);
		}
	});
}
	//删除
	private void DelectOrder(int position) {
		// Sends the same parameter set as CancleOrder, but to the delete endpoint, and toasts the
		// raw response.
		RequestParams params = new RequestParams();
		params.put("reqCode", "0407");
		params.put("device", SystemUtil.getIMEI(getActivity()));
		params.put("deviceType", "android");
		params.put("user",  mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("orderId", list.get(position).getOrderId());
		params.put("community", mApplication.getInstance().getBaseSharePreference().readCommunityId());
		params.put("sign", "");

		AsyncHttpUtil.post("https://203.0.113.10:8080/app/order/delOrder.action", params,new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				showToast(content);
			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on request code 1 with result code 2 and non-null data, and removes rows whose
		// order id matches the returned "id".
		if (resultCode!=0){
			if (data!=null){
				if (requestCode==1&&resultCode==2){
					String id = data.getStringExtra("id");
					for (int i =0;i<list.size();i++){
						if (id.equals(list.get(i).getOrder_id())){
							list.remove(i);
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
	}

	private void buyAgain(String orderId) {
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id",mApplication.getInstance().getBaseSharePreference().readShopId());
		params.put("order_id",orderId);
		// On repCode "00" it returns to MainActivity with extra flag "goods2frg"; otherwise it
		// shows the server message.
		AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_order&op=order_to_cart", params,new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("repCode").equals("00")){
						Intent intent = new Intent(getActivity(),MainActivity.class);
						// FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
						// MainActivity in the task and brings that instance forward.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("flag","goods2frg");
						startActivity(intent);
					}else {
						showToast(obj.getString("repMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
