/*
 * Shows the points-mall screen with a pull-to-refresh list set up for both directions. Both
 * refresh callbacks and the click handler are empty, so no data is requested.
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;

import com.elmedex.baoliyoujia.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ExpenseIntegralActivity extends BaseActivity
{
	private PullToRefreshListView list;

	@Override
	public int getLayout() {
		return R.layout.activity_expense_integral;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("积分商城");
		list = (PullToRefreshListView) findViewById(R.id.integral_expense_lv);
		list.setMode(PullToRefreshBase.Mode.BOTH);
		initRefresh(list);
		// Neither callback does any work, so pulling in either direction loads nothing.
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {

			}
		});

	}

	@Override
	public void OnViewClick(View v) {

	}
}
