package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;

import com.elmedex.baoliyoujia.base.BaseActivity;

// SKELETON (compiles only): issue 6 writes this screen.
public class YLX_CashierDesk extends BaseActivity {

	@Override
	public int getLayout() {
		return R.layout.ylx_cashierdesk;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
	}

	@Override
	public void OnViewClick(View v) {
	}
}
