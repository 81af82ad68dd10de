/*
 * Lets the user cancel an order with a reason. On creation it reads the OrderId extra and fetches
 * the cancel reasons, which fill a selectable list through SYWReasonListViewAdapter. Submitting
 * asks for confirmation in an alert and then posts the order id with the text typed in et as
 * state_info, along with the user id and shop id from the shared preferences. A repCode of 00
 * closes the screen.
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.adapter.SYWReasonListViewAdapter;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.SYW_CancleReasonBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.SystemUtil;
import com.elmedex.baoliyoujia.view.MyListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SYWCancOrderActicity extends BaseActivity implements
		SYWReasonListViewAdapter.OnSelectorChangeListenter {
	private ImageView left_return_btns;
	private MyListView listview;
	private EditText et;
	private TextView submit_buttons;
	/**
	 * Backing list shared with the adapter; getData clears and refills it only when a non-empty
	 * reason list arrives.
	 */
	private List<SYW_CancleReasonBean> list = new LinkedList<SYW_CancleReasonBean>();
	private SYWReasonListViewAdapter adapter;
	private String reasonId;
	/**
	 * Read once from the OrderId extra; cancelOrder sends this field as order_id rather than its
	 * id parameter.
	 */
	private String orderId;

	@Override
	public int getLayout() {
		return R.layout.syw_cancle_order;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		left_return_btns = (ImageView) findViewById(R.id.left_return_btns);
		listview = (MyListView) findViewById(R.id.reason_listview);
		et = (EditText) findViewById(R.id.reason_edittext);
		submit_buttons = (TextView) findViewById(R.id.submit_buttons);
		submit_buttons.setOnClickListener(this);
		left_return_btns.setOnClickListener(this);
		orderId = getIntent().getStringExtra("OrderId");
		getData();
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_btns:
			finish();
			break;
		case R.id.submit_buttons:
			// cancelOrder runs from the click listener handed to showAlertDialog, reading et at
			// that moment.
			showAlertDialog("确定取消订单么?", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cancelOrder(orderId, reasonId, et.getText().toString());
				}
			});
			break;
		}
	}

	/**
	 * 调用接口，取消订单
	 */
	private void cancelOrder(String id, String reasonId, String reason) {
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance()
				.getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance()
				.getBaseSharePreference().readShopId());
		params.put("order_id", orderId);
		// The free text from et is what reaches the server as state_info.
		params.put("state_info", reason);
		AsyncHttpUtil
				.post("https://www.shop.example/api/index.php?act=member_order&op=order_cancel",
						params, new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode,
									String responseBody) {
								super.onSuccess(statusCode, responseBody);
								try {
									JSONObject object = new JSONObject(
											responseBody);
									// Only repCode 00 closes the screen; any other reply leaves it
									// open with no message.
									if (object.getString("repCode").equals("00")) {
										finish();
									} 
								} catch (JSONException e) {
									e.printStackTrace();
								}
							};

							@Override
							public void onFailure(Throwable error,
									String responseBody) {
								super.onFailure(error, responseBody);
							};

						});
	}

	private void getData() {
		RequestParams params = new RequestParams();
		// This request goes to a different host and uses reqCode, device, deviceType, user and
		// sign fields instead of the userid and store_id pair used by the cancel call.
		params.put("reqCode", "0417");
		params.put("device", SystemUtil.getIMEI(this));
		params.put("deviceType", "android");
		params.put("user",
				mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("sign", "");
		AsyncHttpUtil.post("https://203.0.113.10:8080/app/order/getCancelReason.action", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String responseBody) {
						super.onSuccess(statusCode, responseBody);
						try {
							JSONObject object = new JSONObject(responseBody);
							String listData = object.getString("listData");
							List<SYW_CancleReasonBean> objectsList = FastJsonUtils
									.getObjectsList(listData,
											SYW_CancleReasonBean.class);
							// A null or empty list leaves the earlier list and adapter as they
							// were.
							if (objectsList != null && objectsList.size() != 0) {
								list.clear();
								list.addAll(objectsList);
								adapter = new SYWReasonListViewAdapter(
										SYWCancOrderActicity.this, list);
								// Marks position 0 in the adapter's map as selected before the
								// adapter is attached, so the first reason starts out chosen.
								adapter.map.put(0, true);// 设置默认选中
								listview.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								// Set after setAdapter, so this activity's select method receives
								// selection changes from the adapter.
								adapter.setOnSelectorChangeListenter(SYWCancOrderActicity.this);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	@Override
	public void select(int position) {
	}

}
