/*
 * Shows the user's invitation record page from the server in a JavaScript-enabled WebView, opening
 * each followed link in the same view.
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;

public class LJPMY_InviteList extends BaseActivity {
	private WebView web;
	/**
	 * Built when the activity object is created, so the user id read from shared preferences at
	 * that moment is appended as member_id.
	 */
	private String url = "https://www.shop.example/api/index.php?act=invite&op=invitation_record&member_id="+mApplication.getInstance().getBaseSharePreference().readUser();
	@Override
	public int getLayout() {
		return R.layout.ljp_my_invitelist_activity;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("我的邀请记录");
		web = (WebView) findViewById(R.id.my_webview_yaoqing_list);
		web.getSettings().setJavaScriptEnabled(true); // 设置支持Javascript
		web.getSettings().setUseWideViewPort(false);
		web.loadUrl(url);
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
