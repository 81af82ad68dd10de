/*
 * Shows a goods item's average star rating and a paged list of its buyer comments, loaded by POST
 * from the comments endpoint. initView binds the views, initListener wires pull-down (reload page
 * 1) and pull-up (next page), and initData creates the adapter and starts the first load. Each
 * load goes through getData, whose callback chooses between an empty-state layout and the list and
 * merges pages into the shared comments list according to moreFlag. setGoodsData must supply the
 * goods id before initData runs, because it is sent with every request.
 */
package com.elmedex.baoliyoujia.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.elmedex.adapter.GoodsEvaluateAdapter;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseFragment;
import com.elmedex.baoliyoujia.bean.GoodsEvaluateBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GoodsEvaluateFragment extends BaseFragment {
	private RatingBar rating1;
	private PullToRefreshListView listView;
	private GoodsEvaluateAdapter adapter;
	private LinearLayout linear;
	private RelativeLayout relative;
	/**
	 * Stays at 0 only for the first load from initData; once a pull gesture sets it, it keeps that
	 * value for later loads.
	 */
	private int moreFlag=0;//更多的标识符；1：下拉刷新的标识  2：上拉加载的标识
	private GoodsEvaluateBean bean=new GoodsEvaluateBean();
	private List<GoodsEvaluateBean.Comments> comments=new ArrayList<GoodsEvaluateBean.Comments>();
	/**
	 * Server page number, starting at 1; pull-down resets it and pull-up increments it before the
	 * request is sent.
	 */
	private int pageIndex=1;
	private String gbId;

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_goods_evaluate, null);
		rating1 = (RatingBar) view.findViewById(R.id.goods_ratingbar1);
		listView = (PullToRefreshListView) view.findViewById(R.id.evaluate_listview);
		linear = (LinearLayout) view.findViewById(R.id.goods_evaluate_linear);
		relative = (RelativeLayout) view.findViewById(R.id.goods_evaluate_relative);
		return view;
	}

	@Override
	protected void initListener() {
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		initRefresh(listView);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				moreFlag = 1;
				pageIndex = 1;
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				moreFlag = 2;
				pageIndex++;
				getData();
			}
		});
	}

	@Override
	protected void initData() {
		adapter = new GoodsEvaluateAdapter(getActivity());
		// The request is asynchronous, so the adapter is set on the list before the callback uses
		// it.
		getData();
		listView.setAdapter(adapter);
	}

	@Override
	public void OnViewClick(View v) {
	}

	/**
	 * Reads gbId, pageIndex and moreFlag at call time, so callers set them before calling.
	 */
	private void getData() {
		RequestParams params=new RequestParams();
		params.put("goods_id", gbId);
		params.put("curpage", pageIndex+"");
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
		AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=buycomments&op=comments_list", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int arg0, String arg1) {
				super.onSuccess(arg0, arg1);
				try {
					JSONObject obj=new JSONObject(arg1);
					if (obj.getString("repCode").equals("00")) {
						// listData is an array when there are no evaluations, an object otherwise
						Object json=new JSONTokener(obj.getString("listData")).nextValue();
						if (json instanceof JSONArray) {
							Log.e("tag123", "集合");
							linear.setVisibility(View.GONE);
							relative.setVisibility(View.VISIBLE);
						}else if (json instanceof JSONObject) {
							Log.e("tag123", arg1);
							bean=FastJsonUtils.parseObject(obj.getString("listData"), GoodsEvaluateBean.class);
							rating1.setRating(Float.parseFloat(bean.goods_evaluate_info.getStar_average()));
							// An empty page from a pull-up shows a toast; pageIndex stays
							// advanced, e.g. page 3 returns nothing and pageIndex remains 3. An
							// empty first load swaps in the empty-state layout; an empty pull-down
							// leaves the list as it was.
							if (bean.comments.size()==0) {
								if (moreFlag==2) {
									showToast("没有更过数据了");
								}else if (moreFlag==0){
									linear.setVisibility(View.GONE);
									relative.setVisibility(View.VISIBLE);
								}
							}else {
								// Pull-down replaces the list with page 1, pull-up appends the new
								// page at the end, and the first load appends to the initially
								// empty list.
								if (moreFlag==1) {
									comments.clear();
									comments.addAll(bean.comments);
								}else if (moreFlag==2) {
									comments.addAll(comments.size(), bean.comments);
								}else if (moreFlag==0) {
									comments.addAll(bean.comments);
								}
							}
							// Runs for both empty and non-empty pages, handing the adapter the
							// same shared list instance each time.
							adapter.setData(comments);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e("tag", "异常");
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				Log.e("tag", "结束");
				// onFinish runs after success or failure, so the pull indicator is always stopped.
				listView.onRefreshComplete();
			}
			
		});
	}
	public void setGoodsData(String gbId) {
		this.gbId=gbId;
	}
}
