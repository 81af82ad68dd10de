/*
 * Shows the after-sales application screen from its layout with a title; it reads no extras and
 * handles no clicks.
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;

import com.elmedex.baoliyoujia.base.BaseActivity;

public class YLX_Applicationforsale extends BaseActivity{

	@Override
	public int getLayout() {
		
		return R.layout.ylx_applicationforsale;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("申请售后");
		
	}

	@Override
	public void OnViewClick(View v) {
		
		
	}

	
}
