/*
 * Shows the user's refund and return requests in a pull-to-refresh list that loads from the server
 * page by page, and opens a request's detail screen when its row is tapped. OnActCreate wires the
 * list, adapter and refresh listeners, then loads page 1. Each pull sets pageIndex and moreFlag
 * before getData posts the request. The success handler edits the list it shares with the adapter
 * in place and then notifies the adapter. onFinish ends the refresh animation whether the request
 * succeeded or failed.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elmedex.adapter.RefoundandbackAdapter;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.base.BaseContent;
import com.elmedex.baoliyoujia.bean.RefundlistBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.SystemUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 售后列表：我的退款/退货申请，点击进入退款详情
 */
public class Activity_RefoundAndBack extends BaseActivity {

	private PullToRefreshListView mListView;
	private TextView tv_nodata;
	private RefoundandbackAdapter adapter;
	/**
	 * The adapter is handed this same list object, so it must be changed in place and never
	 * reassigned.
	 */
	private List<RefundlistBean> list = new ArrayList<RefundlistBean>();
	private int pageIndex = 1;
	/**
	 * It is 0 before any pull, 1 after a pull-down and 2 after a pull-up; only 2 lets an empty
	 * later page step pageIndex back.
	 */
	private int moreFlag = 0;

	@Override
	public int getLayout() {
		return R.layout.activity_refoundandback;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("售后列表");
		mListView = (PullToRefreshListView) findViewById(R.id.back_pLv);
		tv_nodata = (TextView) findViewById(R.id.tv_nodata_refund);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		initRefresh(mListView);
		adapter = new RefoundandbackAdapter(this);
		adapter.setData(list);
		mListView.setAdapter(adapter);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				pageIndex = 1;
				moreFlag = 1;
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				pageIndex++;
				moreFlag = 2;
				getData();
			}
		});
		// 点击进入退款详情
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Activity_RefoundAndBack.this, SalesReturnDetailsActivity.class);
				// The list reports positions one higher than the backing list, so tapping the
				// first request gives position 1 and reads index 0.
				intent.putExtra("refundId", list.get(position - 1).getRbId());
				startActivity(intent);
			}
		});
		getData();
	}

	@Override
	public void OnViewClick(View v) {

	}

	private void getData() {
		RequestParams params = new RequestParams();
		params.put("reqCode", "0414");
		params.put("device", SystemUtil.getIMEI(this));
		params.put("deviceType", "android");
		params.put("user", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("community", mApplication.getInstance().getBaseSharePreference().readCommunityId());
		params.put("pageNo", String.valueOf(pageIndex));
		params.put("sign", "");
		AsyncHttpUtil.post(BaseContent.baseUrl + BaseContent.produceBackList, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					List<RefundlistBean> objectsList = FastJsonUtils.getObjectsList(obj.getString("listData"), RefundlistBean.class);
					// A null parse result leaves both the list and the page number unchanged.
					if (objectsList == null) {
						return;
					}
					// On page 1 the old rows are cleared before the new ones are added, so a
					// pull-down replaces the list instead of duplicating it; the empty notice is
					// decided only here.
					if (pageIndex == 1) {
						list.clear();
						tv_nodata.setVisibility(objectsList.size() == 0 ? View.VISIBLE : View.GONE);
					} else if (objectsList.size() == 0 && moreFlag == 2) {
						pageIndex--;
						showToast("没有更多数据了！");
					}
					list.addAll(objectsList);
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success or failure, so the pull animation never stays open.
				mListView.onRefreshComplete();
			}
		});
	}
}
