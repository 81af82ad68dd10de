/*
 * Shows a flash-sale screen with a horizontal strip of time-slot tabs above a pull-to-refresh
 * goods list. On creation it posts reqCode 0502 to get the slots. The reply fills timeSlots,
 * inflates one tab per slot into mLinearLayout, takes the slot flagged isOnProgress "1" as select,
 * and loads page 1 of that slot's goods with reqCode 0503. Tab taps, pull-down and pull-up all go
 * through getListData, using the slot at currentIndex and the shared page counter, and they either
 * replace goodsList or append to it. Adapter callbacks add a row's goods to the cart or open
 * similar goods, both by goodsList position.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmedex.adapter.SYWCreazyBuyAdapter;
import com.elmedex.adapter.TimeSalesHorizontalListViewAdapter;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.SYW_CrazyBuyBean;
import com.elmedex.baoliyoujia.bean.SYW_GoodsBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.elmedex.baoliyoujia.util.SystemUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//今日疯抢
public class TimeSalesActivity extends BaseActivity implements SYWCreazyBuyAdapter.OnMyClickListener,GestureDetector.OnGestureListener{

	private PullToRefreshListView mLv;	
	private Button search_classify1_btn;
	private TextView search_text;
	private HorizontalScrollView mHorizontalScrollView;// 列表的滚动视图
	private View left_tag_background;
	private LinearLayout mLinearLayout;// 列表里面的布局
	/**
	 * Pixel height of each tab, converted from 60dp in initView.
	 */
	private int height;
	private TimeSalesHorizontalListViewAdapter.MyViewHolder holder;
	/**
	 * Index of the in-progress slot; tab clicks compare against it to choose the status text.
	 */
	private int select;
	private TextView creazy_buy_state;
	/**
	 * Slot whose start time pull-down and pull-up requests use.
	 */
	private int currentIndex;

	private SYWCreazyBuyAdapter goodsAdapter;
	private TimeSalesHorizontalListViewAdapter timeAdapter;
	private String activityId;
	private String timeListJson;
	private SYW_CrazyBuyBean bean;
	/**
	 * Page to request; set back to 1 on refresh or tab change and raised before each pull-up
	 * request.
	 */
	private int page = 1;//页码
	/**
	 * Start time of the in-progress slot; getListData passes it through Integer.parseInt, so it
	 * must hold digits only.
	 */
	private String startTime;
	
	public int top=0;
	
	/**
	 * Accumulates loaded pages; onAddCart, findLike and item clicks index into it by row position.
	 */
	private List<SYW_GoodsBean> goodsList = new LinkedList<>();
	/**
	 * Replaced with each slot response; tab index i maps to timeSlots.get(i).
	 */
	private List<SYW_CrazyBuyBean> timeSlots = new LinkedList<>();

	@Override
	public int getLayout() {
		return R.layout.activity_time_sales;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		// Sent as activityId with every request this screen makes.
		activityId = getIntent().getStringExtra("activityId");
		setTitle("今日疯抢");
		initView();
		
		// BOTH enables pull-down refresh and pull-up load-more on the same list.
		mLv.setMode(PullToRefreshBase.Mode.BOTH);
		initRefresh(mLv);
		
		// 请求联网数据
		getTimeData(activityId, 1);
		mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			// 下拉刷新
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				onRefresh();
			}
			// 上拉加载
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Before any slots arrive there is no time code to query, so the spinner is simply
				// dismissed.
				if (timeSlots.isEmpty()) {
					mLv.onRefreshComplete();
					return;
				}
				// Raised before the request, so after page 1 the first pull-up asks for pageNo 2.
				page++;
				getListData(activityId, page, timeSlots.get(currentIndex).getStartTime());
			}
		});
	}

	// 初始化
	private void initView() {
		search_classify1_btn = (Button) findViewById(R.id.search_classify1_btn);
		search_text = (TextView) findViewById(R.id.search_text);
		search_text.setOnClickListener(this);
		search_classify1_btn.setOnClickListener(this);
		mLv = (PullToRefreshListView) findViewById(R.id.time_sales_lv);
		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.mHorizontalScrollView);
		left_tag_background = findViewById(R.id.left_tag_background);

		mLinearLayout = (LinearLayout) findViewById(R.id.mLinearLayout);
		// Converts 60dp to pixels with rounding; at density 2.0 this gives (int) 120.5 = 120.
		height = (int) (60 * getResources().getDisplayMetrics().density + 0.5f);
		creazy_buy_state = (TextView) findViewById(R.id.creazy_buy_state);

		// The list gets this adapter only after the first goods page arrives, in getListData.
		goodsAdapter = new SYWCreazyBuyAdapter();

	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.search_classify1_btn:// 分类
			startActivity(Classify1Activity.class);
			break;
		case R.id.search_text:// 搜索
			startActivity(SearchActivity.class);
			break;
		default:
			break;
		}
	}

	// 请求时间数据
	private void getTimeData(String acticityId, int page) {
		// 检查网络
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("您的网络不可用！");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("reqCode", "0502");
		params.put("device", SystemUtil.getIMEI(this));
		params.put("deviceType", "android");
		params.put("sign", "");
		params.put("shop", "");
		params.put("userTel", "");
		params.put("activityId", acticityId);
		params.put("pageNo", page + "");
		params.put("community", mApplication.getInstance().getBaseSharePreference().readCommunityId());
		// The reply must carry a "timeList" string; on JSONException timeListJson keeps its
		// previous value, which is null on the first call.
		AsyncHttpUtil.post("https://203.0.113.10:8080/app/product/getGoodsListByActivityId.action", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, String arg1) {
				super.onSuccess(arg0, arg1);
				try {
					JSONObject object = new JSONObject(arg1);
					timeListJson = object.getString("timeList");

				} catch (JSONException e) {
					e.printStackTrace();	
				}
				// 解析数据
				List<SYW_CrazyBuyBean> timeList = FastJsonUtils.getObjectsList(timeListJson, SYW_CrazyBuyBean.class);
				// An empty or unparsed slot list leaves the tabs and goods as they were.
				if (timeList == null || timeList.size() == 0) {
					return;
				}
				timeSlots.clear();
				timeSlots.addAll(timeList);
				for (int i = 0; i < timeSlots.size(); i++) {
					// 初始化视图
					initView(timeSlots.get(i).getStartTime(), timeSlots.get(i).getTimeDesc(), i);
					// If several slots are flagged "1", the last one wins; if none is, select
					// keeps its earlier value, which is 0 on first load.
					if (timeSlots.get(i).getIsOnProgress().equals("1")) {
						select = i;
						startTime = timeSlots.get(select).getStartTime();
					}
				}
				// 没有正在进行的场次时，用默认选中的场次
				startTime = timeSlots.get(select).getStartTime();
				// 刷新和加载更多使用当前正在进行的场次
				currentIndex = select;
				getListData(activityId, 1, timeSlots.get(select).getStartTime());
				creazy_buy_state.setText("正在疯抢中");
				creazy_buy_state.setTextColor(Color.parseColor("#009ACD"));
				// Scrolls the strip so the chosen tab is centred.
				move(select);
				// 设置选中的时间
				for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
					mLinearLayout.getChildAt(i).setSelected(false);
					mLinearLayout.getChildAt(select).setSelected(true);
				}

			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	// 移动列表
	private void move(int i) {
		// 相当于Scrollview滚动的时候 X移动的距离
		mHorizontalScrollView.smoothScrollTo(((i - 1) * getResources().getDisplayMetrics().widthPixels) / 3, 0);// 切换
		// 为当前需要显示的时间加背景
		mLinearLayout.getChildAt(i).setSelected(true);
	}

	// 动态的设置当前视图的显示样式
	private void initView(String time, String type, final int index) {
		// Inflated without a parent; the layout params read below come from addView, which is why
		// they can be cast to LinearLayout.LayoutParams.
		View v = LayoutInflater.from(this).inflate(R.layout.adapter_hlistview, null);

		// 给动态加载到mLinearLayout 增加点击时间
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Compares the tapped slot with the in-progress one: equal means running now, a
				// later index means upcoming, an earlier index means a past slot.
				if (select == index) {
					creazy_buy_state.setText("正在疯抢中");
					creazy_buy_state.setTextColor(Color.parseColor("#009ACD"));
				} else if (select < index) {
					creazy_buy_state.setText("疯抢即将开始");
					creazy_buy_state.setTextColor(Color.parseColor("#3db33b"));
				} else {
					creazy_buy_state.setText("限时限量疯抢");
					creazy_buy_state.setTextColor(Color.parseColor("#cd2626"));
				}
				for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
					mLinearLayout.getChildAt(i).setSelected(false);
				}
				// Going back to page 1 makes getListData clear goodsList, so the new slot's goods
				// replace the old ones.
				page = 1;
				getListData(activityId, page, timeSlots.get(index).getStartTime());
				currentIndex = index;
				mLinearLayout.getChildAt(index).setSelected(true);
				move(index);
			}
		});
		// Tabs are appended in slot order, so the child index equals the timeSlots index that move
		// and the click handler rely on.
		mLinearLayout.addView(v);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
		params.height = height;
		params.width=getResources().getDisplayMetrics().widthPixels/3;
		v.setLayoutParams(params);
		TextView time_duan = (TextView) v.findViewById(R.id.time);
		TextView active_duan = (TextView) v.findViewById(R.id.active);
		// A null or empty description shows as blank text.
		if (type != null && !type.equals("")) {
			active_duan.setText(type);
		}else{
			active_duan.setText("");
		}
		// For example, a start time of "10" shows as "10:00 场".
		time_duan.setText(time + ":00 场");
	}

	private void onRefresh() {
		// Without slots there is no time code to reload, so the pull is just ended.
		if (goodsList == null || goodsAdapter == null || this == null || timeSlots.isEmpty()) {
			mLv.onRefreshComplete();
		} else {
			page = 1;
			// Clears the rows immediately so stale goods vanish while page 1 reloads.
			goodsList.clear();
			goodsAdapter.notifyDataSetInvalidated();
			getListData(activityId, page, timeSlots.get(currentIndex).getStartTime());
		}

	}

	/**
	 * Fetches one page of goods for the slot whose start time is timeCode, using reqCode 0503.
	 * Page 1 replaces goodsList; later pages append to it.
	 */
	private void getListData(String acticityId, int page, String timeCode) {
		RequestParams params = new RequestParams();
		params.put("reqCode", "0503");
		params.put("device", SystemUtil.getIMEI(this));
		params.put("deviceType", "android");
		params.put("sign", "");
		params.put("shop", "");
		params.put("timeCode", timeCode);
		params.put("activityId", acticityId);
		params.put("pageNo", page + "");
		params.put("user", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("community", mApplication.getInstance().getBaseSharePreference().readCommunityId());
		AsyncHttpUtil.post("https://203.0.113.10:8080/app/product/getGoodsListByTime.action", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, String arg1) {
				super.onSuccess(arg0, arg1);
				try {

					JSONObject object = new JSONObject(arg1);
					String Stime=object.getString("startTime");
					
					// Writes into a static field on the adapter class, so the value is shared by
					// every adapter instance.
					SYWCreazyBuyAdapter.timeSlot.setStartTime(Stime);
					
					String list = object.getString("listData");
					List<SYW_GoodsBean> objectsList = FastJsonUtils.getObjectsList(list, SYW_GoodsBean.class);
					// Tests the parameter, not the field: only a first-page reply replaces the
					// existing rows.
					if (page == 1) {
						goodsList.clear();
					}
					// An empty page keeps the rows already shown and shows a toast; onFinish still
					// ends the refresh.
					if (objectsList == null || objectsList.size() == 0) {
						goodsAdapter.notifyDataSetChanged();
						showToast("暂无更多数据...");
						return;
					}
					goodsList.addAll(objectsList);
					// 加载列表
					goodsAdapter.setList(goodsList);
					goodsAdapter.setCreazy(Integer.parseInt(startTime));
					mLv.setAdapter(goodsAdapter);
					goodsAdapter.notifyDataSetChanged();
					goodsAdapter.setOnMyClickListener(TimeSalesActivity.this);
					mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							Intent intent =new Intent(TimeSalesActivity.this, GoodsDetails_me.class);
							// Subtracts one because the pull-to-refresh list counts its header row
							// as position 0.
							intent.putExtra("goodsId", goodsList.get(arg2-1).getGbId());
							intent.putExtra("shopId", goodsList.get(arg2-1).getShopId());
							startActivity(intent);
						}
					});
					mLv.onRefreshComplete();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
			
				super.onFinish();
				// Runs after success, failure or a JSON error alike, so the refresh indicator
				// always stops.
				mLv.onRefreshComplete();
			}
		});
	}

	@Override
	public void onAddCart(int i) {
		// 检查网络
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("您的网络不可用！");
			return;
		}
		// 检查是否登录
		String user = mApplication.getInstance().getBaseSharePreference().readUser();
		// A stored user of "0" means nobody is logged in; confirming the dialog opens the login
		// screen.
		if (user.equals("0")) {
			showAlertDialog("您尚未登录，请登录！", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(LoginActivity.class);
					return;
				}
			});
			return;
		}
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("reqCode", "0301");
		params.put("device", SystemUtil.getIMEI(this));
		params.put("deviceType", "android");
		params.put("sign", "");
		params.put("community", mApplication.getInstance().getBaseSharePreference().readCommunityId());
		params.put("shop", goodsList.get(i).getShopId());
		params.put("goodsId", goodsList.get(i).getGbId());
		params.put("goodsNum", "");
		params.put("extInfo", "");
		params.put("activityId", goodsList.get(i).getActivityId());
		params.put("user", mApplication.getInstance().getBaseSharePreference().readUser());
		
		AsyncHttpUtil.post("https://203.0.113.10:8080"+"/api/index.php?act=member_cart&op=cart_add", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, String arg1) {
				super.onSuccess(arg0, arg1);

				try {
					JSONObject obj = new JSONObject(arg1);
					// On "00" the reply's cart count and total are broadcast with action
					// "GoodsNum", so listeners can update their cart badge.
					if (obj.getString("repCode").equals("00")) {
						
						/**
						 * 发广播
						 */
						Intent intent=new Intent();
						intent.putExtra("Num", obj.getString("cartNum"));
						intent.putExtra("Money", obj.getString("totalAmount"));
						intent.setAction("GoodsNum");
						sendBroadcast(intent); 
						
						showCustomDialog("加入购物车成功!",1000);
					}else{
						showToast(obj.getString("repMsg"));
					}
					// A "3" reply first shows repMsg through the else branch above, then a login
					// prompt; confirming opens login and closes this screen.
					if (obj.getString("repCode").equals("3")) {
						showAlertDialog("您尚未登录，请登录！", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								startActivity(LoginActivity.class);
								finish();
								return;
							}
						});
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
			}
			@Override
			public void onFinish() {
				super.onFinish();
				disProgressDialog();
			}
		});
	}

	@Override
	public void findLike(int i) {
		Intent intent = new Intent(this, LikeActivity.class);
		intent.putExtra("shopId", goodsList.get(i).getShopId());
		intent.putExtra("goodsId", goodsList.get(i).getGbId());
		intent.putExtra("orderType", "1");
		intent.putExtra("pageNo", "1");
		startActivity(intent);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

}
