package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;

import com.elmedex.baoliyoujia.base.BaseActivity;

// SKELETON (compiles only): issue 8 writes this screen.
public class IntegralDetailActivity extends BaseActivity {

	@Override
	public int getLayout() {
		return R.layout.activity_integral_detail;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
	}

	@Override
	public void OnViewClick(View v) {
	}
}
