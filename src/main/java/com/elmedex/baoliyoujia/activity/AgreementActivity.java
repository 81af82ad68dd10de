/*
 * Shows the user agreement by loading the URL passed in the "link" extra into a WebView, with
 * wide-viewport mode turned off. The screen handles no clicks.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.base.BaseActivity;

public class AgreementActivity extends BaseActivity {

	private String url;
	private WebView web;
	
	@Override
	public int getLayout() {
		return R.layout.activity_agreement;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("用户协议");
		web = (WebView)findViewById(R.id.areement_my_webview);
		Intent intent = getIntent();
		url = intent.getStringExtra("link");
		web.getSettings().setUseWideViewPort(false);
		// The URL is loaded as passed, with no check for a missing extra.
		web.loadUrl(url);
		
	}

	@Override
	public void OnViewClick(View v) {
		
	}

}
