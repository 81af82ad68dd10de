package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;

import com.elmedex.baoliyoujia.base.BaseActivity;

// SKELETON (compiles only): issue 6 writes this screen.
public class YLX_BalanceActivity extends BaseActivity {

	@Override
	public int getLayout() {
		return R.layout.ylx_balance_activity;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
	}

	@Override
	public void OnViewClick(View v) {
	}
}
