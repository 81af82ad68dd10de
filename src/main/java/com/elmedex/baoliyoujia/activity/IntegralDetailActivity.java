/*
 * Shows the points history page by page in a pull-to-refresh list. A pull-down resets indexPage to
 * 1, a pull-up increments it, and getData posts that page. On page 1 the reply's points_list
 * replaces the shared list; later pages are appended. An empty later page steps indexPage back, so
 * the next pull-up asks for the same page number again.
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;

import com.elmedex.adapter.IntegralDetailAdapter;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.IntegralDetailBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分明细：积分的每一笔收入和支出，分页加载
 */
public class IntegralDetailActivity extends BaseActivity {
	private PullToRefreshListView list;
	private List<IntegralDetailBean> beanList = new ArrayList<IntegralDetailBean>();
	private IntegralDetailAdapter adapter;
	private int indexPage = 1;

	@Override
	public int getLayout() {
		return R.layout.activity_integral_detail;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("积分明细");
		list = (PullToRefreshListView) findViewById(R.id.integral_detail_list);
		list.setMode(PullToRefreshBase.Mode.BOTH);
		initRefresh(list);
		// The adapter holds beanList itself, so the handler changes it in place and then notifies
		// the adapter.
		adapter = new IntegralDetailAdapter(beanList);
		list.setAdapter(adapter);
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				indexPage = 1;
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				indexPage++;
				getData();
			}
		});
		getData();
	}

	@Override
	public void OnViewClick(View v) {

	}

	private void getData() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("您的网络不可用！");
			// No request is made, so there is no onFinish, and the refresh animation is ended
			// here.
			list.onRefreshComplete();
			return;
		}
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
		params.put("curpage", indexPage + "");
		AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_index&op=points_log", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("repCode").equals("00")) {
						List<IntegralDetailBean> page = FastJsonUtils.parseObject(obj.getString("listData"), IntegralDetailBean.class).getPoints_list();
						// Clearing first on page 1 makes a pull-down replace the old rows instead
						// of repeating them.
						if (indexPage == 1) {
							beanList.clear();
						} else if (page.size() == 0) {
							// 没有下一页，停在最后一页
							indexPage--;
							showToast("没有更多数据了");
						}
						beanList.addAll(page);
						adapter.notifyDataSetChanged();
					} else {
						showToast(obj.getString("repMsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success or failure.
				list.onRefreshComplete();
			}
		});
	}
}
