/*
 * Sets the return-request title and attaches a SalesReturnAdapter, built with no arguments, to the
 * list view.
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elmedex.adapter.SalesReturnAdapter;
import com.elmedex.baoliyoujia.base.BaseActivity;

/**
 * 退货申请
 *
 */
public class SalesReturnActivity extends BaseActivity {

	private ListView sales_return_listview;
	private SalesReturnAdapter adapter;
	@Override
	public int getLayout() {
		return R.layout.activity_sales_return;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("退货申请");
		sales_return_listview = (ListView) findViewById(R.id.sales_return_listview);
		// This class passes the adapter no data, so its rows come from the adapter alone.
		adapter = new SalesReturnAdapter();
		sales_return_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
	}

	@Override
	public void OnViewClick(View v) {
		
	}

}
