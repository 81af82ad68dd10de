/*
 * Shows a web page in a WebView as the fresh-goods after-sales screen. OnActCreate reads the
 * title, an isFirst flag and the page address from the launching Intent, then sets up the header
 * and WebView and loads the page. OnViewClick later uses isFirst to decide whether closing also
 * opens MainActivity.
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmedex.baoliyoujia.base.BaseActivity;

public class FreshRefundWebview extends BaseActivity {

	private WebView web;
	private ImageView left_back_retuan;
	private TextView tv_jpush_title;
	private RelativeLayout rl_jpush;
	private String headTitle;
	/**
	 * Read from the Intent extra of the same name, false when absent; when true, leaving through
	 * OnViewClick also starts MainActivity.
	 */
	private boolean isFirst;
	private String url;

 
	@Override
	public int getLayout() {
		return R.layout.jpush5_webview;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		isFirst = getIntent().getBooleanExtra("isFirst", false);
		headTitle = getIntent().getStringExtra("headTitle");
		setTitle(headTitle);
		left_back_retuan = (ImageView) findViewById(R.id.left_back_Jpush);
		tv_jpush_title = (TextView) findViewById(R.id.tv_jpush_title);
		rl_jpush = (RelativeLayout) findViewById(R.id.rl_jpush);
		// The header text is fixed here, whatever headTitle was passed to setTitle above.
		tv_jpush_title.setText("生鲜售后");
		rl_jpush.setVisibility(View.GONE);
		left_back_retuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
 

		web = (WebView) findViewById(R.id.jpush_sysMsg_webview);
		url = getIntent().getStringExtra("freshUrl");

		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setNeedInitialFocus(true);
		web.requestFocus();

		web.getSettings().setBuiltInZoomControls(true);
		web.getSettings().setSupportZoom(true);
		web.getSettings().setUseWideViewPort(false);
		web.loadUrl(url);

		// keep link navigation inside this WebView
		web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});



	}

	@Override
	public void OnViewClick(View v) {
		if(isFirst){
			this.finish();
			startActivity(MainActivity.class);
		}else{
			this.finish();
		}

	}

}
