package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;

import com.elmedex.baoliyoujia.base.BaseActivity;

// SKELETON (compiles only): issue 7 writes this screen.
public class Activity_RefoundAndBack extends BaseActivity {

	@Override
	public int getLayout() {
		return R.layout.activity_refoundandback;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
	}

	@Override
	public void OnViewClick(View v) {
	}
}
