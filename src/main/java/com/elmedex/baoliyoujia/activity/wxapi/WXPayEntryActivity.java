/*
 * Receives the result that the payment SDK returns through the launching intent, and sends the
 * user on from there. OnActCreate builds the API with the app id read from shared preferences,
 * shows a progress dialog and hands the intent to handleIntent, which calls back onResp;
 * onNewIntent repeats this for a reused instance. onResp acts only on pay-type responses: code 0
 * opens the order list with index 0, -1 reopens the cashier desk with the shared pay_sn and order
 * code, and any other code reopens it with the shared order id. Each branch finishes this
 * activity.
 */
package com.elmedex.baoliyoujia.activity.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.activity.YLXMyOrder;
import com.elmedex.baoliyoujia.activity.YLX_CashierDesk;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private IWXAPI api;

	@Override
	public int getLayout() {
		return R.layout.pay_result;
	}

	@Override
	public void OnViewClick(View v) {

	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		api = WXAPIFactory.createWXAPI(this, mApplication.getInstance().getBaseSharePreference().readAppId());
		showProgressDialog();
		// handleIntent parses the SDK result carried by the intent and, for a response, calls
		// onResp on this activity.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this new intent rather than the one that
		// created the instance.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
				if(String.valueOf(resp.errCode).equals("0")){
					Intent intent = new Intent(WXPayEntryActivity.this, YLXMyOrder.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index", 0);
					startActivity(intent);
					finish();
			}else {
				if(String.valueOf(resp.errCode).equals("-1")){
					showToast("支付失败");
					Intent i =new Intent(WXPayEntryActivity.this, YLX_CashierDesk.class);
					i.putExtra("order_amount",getOrderCode());
					i.putExtra("pay_sn",getPaySn());
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				}else{
					showToast("支付取消");
					Intent i =new Intent(WXPayEntryActivity.this, YLX_CashierDesk.class);
					i.putExtra("orderId",getOrderId());
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				}

			}
			disProgressDialog();
		}
	}
}
