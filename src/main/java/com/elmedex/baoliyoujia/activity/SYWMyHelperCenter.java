/*
 * Shows the help page from the fixed help_body URL in a WebView with JavaScript on, under a fixed
 * help-center title.
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elmedex.baoliyoujia.base.BaseActivity;

public class SYWMyHelperCenter extends BaseActivity {
	private WebView web;
	private String url = "https://www.mall-api.example/api/index.php?act=login&op=help_body";
	@Override
	public int getLayout() {
		return R.layout.syw_helper_center;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("帮助中心");
		web = (WebView)findViewById(R.id.my_webview);
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setUseWideViewPort(false);
		web.loadUrl(url);
		// Loading the URL here and returning true keeps followed links inside this WebView instead
		// of handing them to another app.
		web.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}});
	}

	@Override
	public void OnViewClick(View v) {

	}
}
