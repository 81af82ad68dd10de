/*
 * Sets up a pull-to-refresh list of activities, pullable at both ends, backed by a BuyAdapter over
 * a list created in initView. Tapping a row shows a toast naming the clicked position.
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elmedex.adapter.BuyAdapter;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动页面
 *
 */
public class SalesActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private PullToRefreshListView mLv;
	private List mList;
	@Override
	public int getLayout() {
		return R.layout.activity_sales;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		initView();
	}

	@Override
	public void OnViewClick(View v) {
	}

	private void initView(){
		mLv = (PullToRefreshListView) findViewById(R.id.s_activity_lv);
		// BOTH lets the list be pulled from the top and the bottom; this class attaches no refresh
		// listener.
		mLv.setMode(PullToRefreshBase.Mode.BOTH);
		mLv.setOnItemClickListener(this);
		mList = new ArrayList();
		BuyAdapter adapter = new BuyAdapter();
		adapter.setList(mList);
		mLv.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			showToast("点击第"+position+"个");
	}
}
