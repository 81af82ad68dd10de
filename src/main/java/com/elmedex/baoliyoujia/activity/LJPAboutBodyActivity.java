/*
 * Shows the about-us page from the server in a JavaScript-enabled WebView.
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elmedex.baoliyoujia.base.BaseActivity;

public class LJPAboutBodyActivity extends BaseActivity {
	private WebView web;
	private String url = "https://www.shop.example/api/index.php?act=login&op=about_body";
	@Override
	public int getLayout() {
		return R.layout.ljp_activity_about_body;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("关于我们");
		web = (WebView) findViewById(R.id.my_webview_about_body);
		web.getSettings().setJavaScriptEnabled(true); // 设置支持Javascript
		web.getSettings().setUseWideViewPort(false);
		web.loadUrl(url);
		// The client is set after the first load call; from then on every tapped link is loaded in
		// this same WebView instead of being handed to another app.
		web.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url); // 使用当前WebView处理页面跳转
				return true;
			}
		});
	}

	@Override
	public void OnViewClick(View v) {

	}

}
