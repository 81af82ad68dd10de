/*
 * Shows the page named by the "link" intent extra in a JavaScript-enabled WebView and replaces the
 * placeholder title with the page's own title once it arrives.
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elmedex.baoliyoujia.base.BaseActivity;

/**
 * 网页详情（首页轮播图等的链接）：加载 "link"，标题取网页标题
 */
public class MessageWebviewActivity1 extends BaseActivity {
	private WebView webView;

	@Override
	public int getLayout() {
		return R.layout.syw_message_webview;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("详情");
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在本页内打开
		webView.setWebViewClient(new WebViewClient());
		// Each title the page reports overwrites the screen title, so "详情" stays only until the
		// first title is received.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				setTitle(title);
			}
		});
		webView.loadUrl(getIntent().getStringExtra("link"));
	}

	@Override
	public void OnViewClick(View v) {
	}
}
