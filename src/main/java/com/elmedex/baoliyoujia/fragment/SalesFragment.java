/*
 * Shows a paged, pull-to-refresh list of promotion entries fetched from the shop API, and opens a
 * promotion's detail screen when a row is tapped. getData posts the stored user id, store id and
 * the current page (mIndex). Its callback replaces mList on page 1 or appends on later pages, then
 * hands mList to the adapter and closes the refresh indicator. Pull-down resets mIndex to 1 and
 * clears mList, pull-up increments mIndex, and moreFlag records which gesture started the load so
 * that empty-result toasts match it. Two broadcast receivers are registered in onResume and
 * unregistered in onPause: one rereads the title, the other reloads the list.
 */
package com.elmedex.baoliyoujia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;

import com.elmedex.adapter.SalesAdapter;
import com.elmedex.baoliyoujia.activity.Classify1Activity;
import com.elmedex.baoliyoujia.activity.LJPSalesActivity;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.activity.SearchActivity;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseFragment;
import com.elmedex.baoliyoujia.bean.CommonBean;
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
 * @Description 发现界面
 */
public class SalesFragment extends BaseFragment implements AdapterView.OnItemClickListener{

	/**
	 * Lazily created shared instance that getInstance returns.
	 */
	private static SalesFragment instance = null;
	private PullToRefreshListView mLv;
	private View mSearch;
	private SalesAdapter adapter;
	private int width;
	private List<CommonBean> mList = new ArrayList<CommonBean>();
	/**
	 * 1-based page number sent as curpage; page 1 means replace the list, and any higher page
	 * means append.
	 */
	private int mIndex = 1;
	private Button more;
	/**
	 * 0 before any pull, 1 after a pull-down and 2 after a pull-up; it is read only to choose the
	 * empty-result toast.
	 */
	private int moreFlag = 0;
	private String title;
	ReSales re = new ReSales();
	myBroadcastReceiver myRe = new myBroadcastReceiver();
	
	/**
	 * Double-checked locking: the inner null check stops two threads that both passed the outer
	 * check from each creating an instance.
	 */
	public static SalesFragment getInstance(){
		if (instance == null) {
			synchronized (SalesFragment.class) {
				if (instance == null) {
					instance = new SalesFragment();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Lets other code reload whatever page mIndex currently points to.
	 */
	public void setUpdate(){
		getData();  //重新获取数据
	}
	
	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,Bundle paramBundle) {
		View view = inflater.inflate(R.layout.fragment_sales, null);
		mLv = (PullToRefreshListView) view.findViewById(R.id.sales_lv);
		mSearch=view.findViewById(R.id.search_text);
		return view;
	}

	@Override
	protected void initListener() {
		setViewClick(R.id.search_classify1_btn);
		setViewClick(R.id.search_ll);
		mLv.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The adapter is told the user is dragging only during touch scroll; idle and
				// fling both set it to false.
				switch(scrollState){
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					adapter.setScroll(false);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					adapter.setScroll(true) ;
					break;
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		mSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(SearchActivity.class);
			}
		});
		mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// The list is told its current rows are no longer valid before mList is emptied
				// and page 1 is requested again.
				adapter.notifyDataSetInvalidated();
				mIndex = 1;
				mList.clear();
				moreFlag = 1;
				getData();
			}
			// For example, after pages 1 and 2 are loaded, mIndex becomes 3 and that response is
			// appended to mList.
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				mIndex++;
				moreFlag = 2;
				getData();
			}
		});
	}
	
	@Override
	protected void initData() {
		setTitle("发现");
		// Screen width in pixels, passed to the SalesAdapter constructor.
		width = getActivity().getResources().getDisplayMetrics().widthPixels;
		mLv.setMode(PullToRefreshBase.Mode.BOTH);
		adapter=new SalesAdapter(width);
		mLv.setAdapter(adapter);
		// The first load runs with moreFlag 0, so an empty first page shows no "no data" toast,
		// because that toast requires moreFlag 1.
		getData();
		mLv.setOnItemClickListener(this);
	}
	
	private void getData(){
		// With neither Wi-Fi nor mobile data available, only a toast is shown and no request is
		// sent.
		if(!NetworkUtil.isWiFiAvailable(getActivity()) && !NetworkUtil.isMobileAvailable(getActivity())){
			showToast("您的网络不可用！");return;
		}
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
		params.put("curpage", mIndex+"");
		
		AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=shop&op=faxian_list", params,new AsyncHttpResponseHandler(){
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					Log.e("tag", "发现:"+content);
					// Only repCode "00" is parsed; any other code shows a toast and leaves mList
					// unchanged.
					if (obj.getString("repCode").equals("00")) {
						List<CommonBean> objectsList = FastJsonUtils.getObjectsList(obj.getString("listData"), CommonBean.class);
						if(objectsList!=null){
							// Clearing again here covers page-1 loads that did not come from a
							// pull-down, such as setUpdate or the reload broadcast.
							if (mIndex==1) {
								mList.clear();
								mList.addAll(objectsList);
								if (objectsList.size() == 0 && mList.size() ==0 && moreFlag == 1) {
									showToast("您还没有数据！");
								}
							}else {
								// Later pages go at the end; an empty later page after a pull-up
								// (moreFlag 2) shows the "no more" toast.
								mList.addAll(mList.size(), objectsList);
								if (objectsList.size() == 0 && mList.size() !=0 && moreFlag == 2) {
									showToast("没有更多活动了！");
								}
							}
							adapter.setData(mList);
						}
					}else{
						showToast("没有活动数据");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);

			}
			// onFinish runs once the request ends, whether it succeeded or failed, so the
			// pull-to-refresh indicator closes either way.
			public void onFinish() {
				super.onFinish();
				mLv.onRefreshComplete();
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the list has a header row, so positions are shifted by one
		goSalesPromotion(mList.get(position-1).getXianshi_id());
	}
	

	@Override
	public void OnViewClick(View v) {
		switch(v.getId()){
		case R.id.search_classify1_btn:
			startActivity(Classify1Activity.class);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Receivers are registered on every resume and unregistered in onPause, so each
		// registration has a matching unregister.
		registerRe();
		myBroadRe();
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(re);
		getActivity().unregisterReceiver(myRe);
	}
	private void registerRe(){
		IntentFilter intent=new IntentFilter();
		intent.addAction("name" );
		getActivity().registerReceiver(re,intent);
	}
	public class ReSales extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the "name" action is handled: the title is reread from the stored community
			// name.
			if (intent.getAction().equals("name")) {
				title = mApplication.getInstance().getBaseSharePreference().readCommunityName();
				setTitle(title);
			}
		}
	}
	private void myBroadRe(){
		IntentFilter intent=new IntentFilter();
		intent.addAction("canglaoshi" );
		getActivity().registerReceiver(myRe,intent);
	}
	/**
	 * Any broadcast with action "canglaoshi" reloads the current page through getData.
	 */
	public class myBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			getData();
		}
	}
	public void goSalesPromotion(String activityId){
		Intent intent = new Intent(getActivity(),LJPSalesActivity.class);
		// The promotion id travels under the extra key "huodong".
		intent.putExtra("huodong",activityId);
		startActivity(intent);
	}
}
