/*
 * Declares an activity with layout id 0 and empty create and click hooks, so it sets up no views
 * or behaviour of its own.
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;

import com.elmedex.baoliyoujia.base.BaseActivity;

public class Jiu_prize extends BaseActivity {

	@Override
	public int getLayout() {
		return 0;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		
		
	}

	@Override
	public void OnViewClick(View v) {
		
		
	}

}
