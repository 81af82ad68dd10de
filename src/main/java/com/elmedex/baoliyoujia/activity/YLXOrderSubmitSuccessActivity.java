/*
 * Shows an order-success web page for the "ORDER_ID" extra, and finishes with a toast if the id is
 * null or empty. Each URL the page tries to load is intercepted. The text after the last "SQKX" is
 * split on commas, and the first field picks the action: 1 shares, 2 opens the order details with
 * field 2, and 3 returns to MainActivity. Returning true keeps the WebView from navigating to any
 * intercepted URL.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.util.ShareUtils;
import com.elmedex.baoliyoujia.util.SystemUtil;

/**
 * 
 * @ClassName: YLXOrderSubmitSuccessActivity
 * @Description: 订单成功界面引导
 */
public class YLXOrderSubmitSuccessActivity extends BaseActivity {

	@Override
	public int getLayout() {
		return R.layout.ylx_order_submit_success;
	}

	private WebView mWebView;
	private String orderId;

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("订单提交成功");
		orderId = getIntent().getStringExtra("ORDER_ID");
		if (orderId == null || "".equals(orderId)) {
			showToast("订单不存在");
			finish();
		} else {
			initWebView();
			getData();
		}
	}

	private void initWebView() {
		mWebView = (WebView) findViewById(R.id.ylx_webview);
		WebSettings s = mWebView.getSettings();
		// The order page relies on JavaScript.
		s.setJavaScriptEnabled(true);
		s.setUseWideViewPort(false);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 1分享红包 2跳转到订单详情页 3跳转到首页
				StringBuilder builder = new StringBuilder(url);
				// For example, a URL ending in "SQKX2,a,123" gives fields "2", "a", "123", which
				// opens details for order 123. With no "SQKX", lastIndexOf returns -1, so the text
				// starts at index 3.
				String id = builder.substring(builder.lastIndexOf("SQKX") + 4,
						builder.length());
				String[] str = id.split(",");
				if ("1".equals(str[0])) {
					ShareUtils s = new ShareUtils();
					// Sharing reads fields 2, 3 and 5, so it needs at least six comma-separated
					// fields.
					s.setShareSDK(YLXOrderSubmitSuccessActivity.this, str[3],
							str[2], "这是一个红包", str[5], str[2], "", "社区快线",
							str[2]);
				} else if ("2".equals(str[0])) {
					Intent i = new Intent(YLXOrderSubmitSuccessActivity.this,
							DealSuccessDetailsActivity.class);
					i.putExtra("orderId", str[2]);
					startActivity(i);
					finish();
				} else if ("3".equals(str[0])) {
					startActivity(MainActivity.class);
					finish();
				}
				return true;
			}

		});
		// The query carries the order id, a device string with "1" appended, the device type and
		// the stored user.
		mWebView.loadUrl("https://203.0.113.10:8080/app/order/orderSuccess.action?reqCode=0420&orderId="
				+ orderId
				+ "&device="
				+ SystemUtil.getIMEI(YLXOrderSubmitSuccessActivity.this)
				+ "1"
				+ "&deviceType=android&user="
				+ mApplication.getInstance().getBaseSharePreference()
						.readUser());
	}

	@Override
	public void OnViewClick(View v) {

	}

	private void getData() {
	}
}
