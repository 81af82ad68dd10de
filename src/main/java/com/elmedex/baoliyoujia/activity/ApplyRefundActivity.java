/*
 * Shows the refund application layout under a fixed title. It sends no request, and its click
 * handler has an empty body.
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;

import com.elmedex.baoliyoujia.base.BaseActivity;

public class ApplyRefundActivity extends BaseActivity {

	@Override
	public int getLayout() {
		
		return R.layout.activity_applyrefund;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("退款申请");
	}

	@Override
	public void OnViewClick(View v) {
		
		
	}

}
