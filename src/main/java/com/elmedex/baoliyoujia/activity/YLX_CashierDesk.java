/*
 * Pays an order identified by a payment serial number. If the intent has no "pay_sn", callPaySn
 * first asks the server for one using "orderId" and then calls getData; otherwise getData runs at
 * once and loads the amount and payment methods into the adapter. The pay button sends the chosen
 * method to the save endpoint through pay: "offline" goes to the order-success screen, and any
 * other code is handed to weixinPay as a WeChat payment. paySn is the shared state that every
 * later request depends on.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elmedex.adapter.YLXPayTypeAdapter;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.base.BaseContent;
import com.elmedex.baoliyoujia.bean.YLXPayTypeBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: YLX_CashierDesk
 * @Description: 收银台: 应付金额和支付方式 (微信支付; 地址支持时货到付款)
 */
public class YLX_CashierDesk extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private TextView mPrice;
	private ListView mPayList;
	private YLXPayTypeAdapter adapter;
	/**
	 * Set from the intent or by callPaySn; getData and pay both send it, so neither should run
	 * before it is known.
	 */
	private String paySn;

	@Override
	public int getLayout() {
		return R.layout.ylx_cashierdesk;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("收银台");
		mPrice = (TextView) findViewById(R.id.ylx_this_price);
		mPayList = (ListView) findViewById(R.id.ljp_pay_type);
		mPayList.setAdapter(adapter = new YLXPayTypeAdapter());
		mPayList.setOnItemClickListener(this);
		setViewClick(R.id.payment);

		paySn = getIntent().getStringExtra("pay_sn");
		// An empty pay_sn counts as missing and falls back to the order id.
		if (paySn != null && !"".equals(paySn)) {
			getData();
		} else {
			// 只有订单号时先取支付单号
			callPaySn(getIntent().getStringExtra("orderId"));
		}
	}

	/**
	 * Base parameters for every request here, filled with the stored user id and shop id.
	 */
	private RequestParams userParams() {
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance()
				.getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance()
				.getBaseSharePreference().readShopId());
		return params;
	}

	private void callPaySn(String orderId) {
		RequestParams params = userParams();
		params.put("order_id", orderId);
		AsyncHttpUtil.post("https://www.shop.example/" + BaseContent.callPaySn,
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							if ("00".equals(obj.getString("repCode"))) {
								paySn = obj.getJSONObject("listData")
										.getString("pay_sn");
								// getData is chained inside the success branch, so a failed lookup
								// leaves the screen empty, with only the server's message shown.
								getData();
							} else {
								showToast(obj.getString("repMsg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 应付金额和可用的支付方式
	 */
	private void getData() {
		showProgressDialog();
		RequestParams params = userParams();
		params.put("pay_sn", paySn);
		AsyncHttpUtil.post("https://www.shop.example/" + BaseContent.checkStand,
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							if ("00".equals(obj.getString("repCode"))) {
								JSONObject data = obj.getJSONObject("listData");
								// 微信支付结果页(WXPayEntryActivity)读回这些值:
								// 支付失败时以 getOrderCode() 作为 order_amount 回到收银台
								setPaySn(paySn);
								setOrderCode(data.getString("order_amount"));
								setOrderId(data.getString("order_id"));
								mPrice.setText(getString(R.string.money)
										+ data.getString("order_amount"));
								// payment_list is parsed into YLXPayTypeBean rows, and the user
								// picks one by tapping it.
								adapter.setData(FastJsonUtils.getObjectsList(
										data.getString("payment_list"),
										YLXPayTypeBean.class));
							} else {
								showToast(obj.getString("repMsg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						disProgressDialog();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The selection lives in the adapter; the pay button reads it back with getSelected.
		adapter.setSelect(position);
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.payment:
			// With no row tapped yet, no method is chosen and nothing is sent.
			if (adapter.getSelected() == null) {
				showToast("请选择支付方式");
			} else {
				pay(adapter.getSelected().getPayment_code());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 保存支付方式: 货到付款直接下单成功, 微信支付拿到预支付单后调起微信
	 */
	private void pay(final String paymentCode) {
		showProgressDialog();
		RequestParams params = userParams();
		params.put("pay_sn", paySn);
		params.put("payment_code", paymentCode);
		AsyncHttpUtil.post("https://www.shop.example/" + BaseContent.opSave,
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							if (!"00".equals(obj.getString("repCode"))) {
								showToast(obj.getString("repMsg"));
							} else if ("offline".equals(paymentCode)) {
								showToast(obj.getString("repMsg"));
								Intent intent = new Intent(YLX_CashierDesk.this,
										YLXOrderSubmitSuccessActivity.class);
								intent.putExtra("ORDER_ID", obj.getJSONObject(
										"listData").getString("order_id"));
								startActivity(intent);
								finish();
							} else {
								// Every other successful code is treated as a WeChat payment, and
								// listData must hold the signed request fields.
								weixinPay(obj.getJSONObject("listData"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						disProgressDialog();
					}
				});
	}

	private void weixinPay(JSONObject data) throws JSONException {
		String appId = data.getString("appid");
		mApplication.getInstance().getBaseSharePreference().saveAppId(appId);
		IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
		// The app id is registered with the WeChat API before the request is sent.
		api.registerApp(appId);
		PayReq req = new PayReq();
		// Every request field is copied verbatim from the server response, including the
		// signature, so nothing is signed on the device.
		req.appId = appId;
		req.partnerId = data.getString("partnerid");
		req.prepayId = data.getString("prepayid");
		req.nonceStr = data.getString("noncestr");
		req.timeStamp = data.getString("timestamp");
		req.packageValue = data.getString("package");
		req.sign = data.getString("sign");
		// The payment outcome is not returned in this method, and this screen stays open after the
		// request is sent.
		api.sendReq(req);
	}
}
