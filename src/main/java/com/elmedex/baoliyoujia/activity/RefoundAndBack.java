/*
 * Activity that only sets its title when created; getLayout returns 0 and OnViewClick does
 * nothing.
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;

import com.elmedex.baoliyoujia.base.BaseActivity;

public class RefoundAndBack extends BaseActivity{

	private int pageIndex=1;
	
	@Override
	public int getLayout() {
		return 0;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("售后列表");
	}

	@Override
	public void OnViewClick(View v) {
		
	}

}
