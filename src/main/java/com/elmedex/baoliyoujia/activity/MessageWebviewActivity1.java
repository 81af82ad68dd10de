package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;

import com.elmedex.baoliyoujia.base.BaseActivity;

// SKELETON (compiles only): issue 5 writes this screen.
public class MessageWebviewActivity1 extends BaseActivity {

	@Override
	public int getLayout() {
		return R.layout.syw_message_webview;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
	}

	@Override
	public void OnViewClick(View v) {
	}
}
