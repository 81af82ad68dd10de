/*
 * Lists goods for the promotion whose id arrives in the "huodong" extra, with pull-down refresh
 * and pull-up paging. getData posts the promotion id, user, store and curpage, sets the title from
 * the reply and either replaces or extends mList depending on mFlag before handing it to the
 * adapter. Row callbacks from the adapter use positions into mList to add one unit to the cart,
 * open similar goods or open goods details; a cart add broadcasts the new count and amount.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elmedex.adapter.LJPSales_Adapter;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.CommonBean;
import com.elmedex.baoliyoujia.bean.YLXCommonBean;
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

public class LJPSalesActivity extends BaseActivity implements LJPSales_Adapter.onItemCartLJP {

	private LJPSales_Adapter adapter;
	private PullToRefreshListView mLv;
	/**
	 * Page number sent to the server; pull-down resets it to 1 and pull-up increments it before
	 * the request.
	 */
	private int curpage = 1;

	private List<YLXCommonBean.ListData> mList = new ArrayList<YLXCommonBean.ListData>();
	private TextView like_search;
	private String activityID;
	/**
	 * Load mode: 0 for the first load, 1 for pull-down refresh (replace the list), 2 for pull-up
	 * (append).
	 */
	private int mFlag = 0;

	@Override
	public int getLayout() {
		return R.layout.activity_ljp_sales;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		init();
	}

	private void init() {
		activityID = getIntent().getStringExtra("huodong");// 跳转选择到对应活动id
		like_search = (TextView) findViewById(R.id.search_text);
		like_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(LJPSalesActivity.this,
						SearchActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Passes the search label's current CharSequence as searchKey;
				// FLAG_ACTIVITY_CLEAR_TOP reuses a SearchActivity already in the task by closing
				// the activities above it.
				i.putExtra("searchKey", like_search.getText());
				startActivity(i);

			}
		});
		mLv = (PullToRefreshListView) findViewById(R.id.ljp_sales_lv);
		// BOTH enables pull-down and pull-up, which drive the two refresh callbacks below.
		mLv.setMode(PullToRefreshBase.Mode.BOTH);
		initRefresh(mLv);
		adapter = new LJPSales_Adapter();
		adapter.setInter(LJPSalesActivity.this);
		mLv.setAdapter(adapter);
		setViewClick(R.id.classify2_amount);
		setViewClick(R.id.classify2_composite);
		setViewClick(R.id.classify2_price);
		mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mFlag = 1;
				curpage = 1;
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mFlag = 2;
				curpage++;
				getData();
			}
		});

		// The first load runs with mFlag 0 and curpage 1, so rows are appended to the empty list.
		getData();
	}

	@Override
	public void OnViewClick(View v) {
		// Only search_classify1_btn opens a screen; any other clicked id does nothing here.
		switch (v.getId()) {
		case R.id.search_classify1_btn:
			startActivity(Classify1Activity.class);
			break;
		default:
			break;
		}
	}

	private void getData() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("xianshi_id", activityID);
		params.put("userid", mApplication.getInstance()
				.getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance()
				.getBaseSharePreference().readShopId());
		params.put("curpage", curpage + "");
		AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=shop&op=faxian_goods_list", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						Log.e("tag", content);
						try {
							JSONObject obj = new JSONObject(content);
							String repCode = obj.getString("repCode");
							if ("00".equals(repCode)) {
								YLXCommonBean bean = FastJsonUtils.parseObject(
										obj.getString("listData"),
										YLXCommonBean.class);
								// The title comes from each page's reply, so it is rewritten on
								// every load.
								setTitle(bean.getXianshi_title());
								if (bean.getXianshi_list() != null
										&& bean.getXianshi_list().size() > 0) {
									// E.g. after a pull-up from page 1 (curpage 2, mFlag 2) page-2
									// rows are appended after page-1 rows; a pull-down (mFlag 1)
									// clears them and keeps only page 1.
									if (mFlag == 1) {
										mList.clear();
										mList.addAll(bean.getXianshi_list());
									} else {
										mList.addAll(bean.getXianshi_list());
									}

									adapter.setData(mList);
								} else {
									showToast("没有更多数据了");
								}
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
						disProgressDialog();
						// onFinish ends the pull-to-refresh animation as well as the dialog, after
						// success or failure alike.
						mLv.onRefreshComplete();
					}

				});
	}

	@Override
	public void addCart(int position) {
		// The dialog is shown before the network check, so the offline branch has to dismiss it
		// itself.
		showProgressDialog();
		if (!NetworkUtil.isNetworkAvailable(LJPSalesActivity.this)) {
			disProgressDialog();
			showToast("您的网络不可用！");
		} else {
			RequestParams params = new RequestParams();
			params.put("userid", mApplication.getInstance()
					.getBaseSharePreference().readUser());
			// position indexes mList, the same list given to the adapter, so adapter positions map
			// directly onto it.
			params.put("goods_id", mList.get(position).getGoods_id());
			params.put("quantity", "1");
			params.put("store_id", mApplication.getInstance()
					.getBaseSharePreference().readShopId());
			AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_cart&op=cart_add", params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							try {
								JSONObject obj = new JSONObject(content);
								String repCode = obj.getString("repCode");
								if (repCode.equals("00")) {

									// Only repCode "00" is handled; any other reply ends with just
									// the dialog being dismissed.
									showCustomDialog("加入购物车成功!", 1000);
									CommonBean cart = FastJsonUtils.parseObject(
											obj.getString("listData"),
											CommonBean.class);
									Intent intent = new Intent();
									intent.putExtra("Num", cart.getGoods_count());
									intent.putExtra("Money",
											cart.getPrice_number());
									// A broadcast with action "GoodsNum" carries the cart's new
									// goods count (Num) and amount (Money) to any registered
									// receiver.
									intent.setAction("GoodsNum");
									sendBroadcast(intent);

								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFinish() {
							super.onFinish();
							disProgressDialog();
						}
					});
		}
	}

	@Override
	public void findLike(int position) {
		// Opens similar goods for the tapped row's goods id.
		Intent mIntent = new Intent(this, LikeActivity.class);
		mIntent.putExtra("goodsId", mList.get(position).getGoods_id());
		startActivity(mIntent);
	}

	@Override
	public void viewItem(int position) {
		Intent mIntent = new Intent(this, GoodsDetails_me.class);
		mIntent.putExtra("goodsId", mList.get(position).getGoods_id());
		startActivity(mIntent);
	}
}
