/*
 * Builds a shop home screen from a banner slider, an embedded H5 page, a sideways grid of featured
 * goods, and a row of category tabs whose selected tab drives a paged, pull-to-refresh goods grid.
 * initData, setUpdate or the retry button each start separate HTTP posts for banners, tabs and
 * featured goods. The tab response rebuilds the tab row and calls getData for the first tab, and
 * getData appends each page into listData, which the grid adapter and the add-to-cart, like and
 * item callbacks all index by position. The fields select and page decide what getData fetches,
 * and moreFlag separates a refresh from paging. The field top, computed from measured heights, is
 * the scroll offset at which onScroll pins the tab row and shows the back-to-top button.
 */
package com.elmedex.baoliyoujia.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elmedex.adapter.IndexGridViewAdapter;
import com.elmedex.adapter.IndexTitleAdapter;
import com.elmedex.adapter.YLXBlanceAdapter1;
import com.elmedex.baoliyoujia.activity.Classify1Activity;
import com.elmedex.baoliyoujia.activity.Classify2Activity;
import com.elmedex.baoliyoujia.activity.GoodsDetails_me;
import com.elmedex.baoliyoujia.activity.LJPSalesActivity;
import com.elmedex.baoliyoujia.activity.LikeActivity;
import com.elmedex.baoliyoujia.activity.LoginActivity;
import com.elmedex.baoliyoujia.activity.MainActivity;
import com.elmedex.baoliyoujia.activity.MessageWebviewActivity1;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.activity.SYWCommonWebView;
import com.elmedex.baoliyoujia.activity.SYWMessageListView;
import com.elmedex.baoliyoujia.activity.SearchActivity;
import com.elmedex.baoliyoujia.activity.YLXCommonActivity;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseContent;
import com.elmedex.baoliyoujia.base.BaseFragment;
import com.elmedex.baoliyoujia.bean.CommonBean;
import com.elmedex.baoliyoujia.bean.HomePageBean;
import com.elmedex.baoliyoujia.bean.Recommend;
import com.elmedex.baoliyoujia.bean.SYWCartNumberChangeBean;
import com.elmedex.baoliyoujia.bean.WebListBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.DensityUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.elmedex.baoliyoujia.util.SystemUtil;
import com.elmedex.baoliyoujia.view.MyGridView;
import com.elmedex.baoliyoujia.view.MyWebView;
import com.bumptech.glide.Glide;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.ertanhydro.zxing.CaptureActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:首页fragment
 */

public class IndexFragment extends BaseFragment implements BaseSliderView.OnSliderClickListener,
		PullToRefreshScrollView.OnPullScrollListener, IndexGridViewAdapter.onItemClickListener,
		IndexGridViewAdapter.onItemClickListener2 {

	/**
	 * Single shared instance handed out by getInstance, created on first request under a class
	 * lock.
	 */
	private static IndexFragment indexFragment = null;

	private View view;
	private Button wifiBtn;
	
	// 轮播图
	private List<CommonBean> mSlider_list = new ArrayList<CommonBean>();
	private SliderLayout slider;

	/**
	 * Values stored in moreFlag: REFRESH after a pull-down, MORE after a pull-up; only MORE makes
	 * an empty page show the no-more-data toast.
	 */
	private static final int REFRESH = 1;
	private static final int MORE = 2;
	private MainActivity main;
	private CartFragment.ReCart cart;
	/**
	 * Scroll offset in pixels at which the tab row is pinned; recomputed whenever the web view
	 * reports a new height.
	 */
	public int top = 0;
	public LinearLayout hScroll01;
	private LinearLayout linear01;
	private LinearLayout linear02;
	private ImageView down_icon;
	private String community = null;
	private HorizontalScrollView myHorizontalScrollView;
	private List<CommonBean> objectsList3 = new LinkedList<CommonBean>();
	private PullToRefreshScrollView my_scroll;
	private ImageView top_button;
	/**
	 * 1-based page number sent as curpage; reset to 1 whenever the tab changes or the list is
	 * refreshed.
	 */
	private int page = 1;
	private String communityName;
	private int moreFlag = 0;// 是否更多
	private TextView spinner;
	/**
	 * Index into tabList of the current tab, used by pull-down and pull-up to pick the web_id to
	 * reload.
	 */
	private int select;
	private String link;
	private ArrayList<String> sList;
	private TextView tv_line;
	/**
	 * Tabs from the web_list endpoint; getTitle replaces its contents only when the response is
	 * non-empty.
	 */
	private List<WebListBean> tabList = new LinkedList<WebListBean>();
	private List<WebListBean> selectionList = new LinkedList<WebListBean>();
	/**
	 * Tab height in pixels, 70dp scaled by screen density, e.g. 210 at density 3.0.
	 */
	private int height;
	private View index_re;
	private MyWebView webview;
	private ImageView iv_right;
	private PopupWindow pw;
	private LinearLayout ll_msg;
	private LinearLayout ll_zuji;
	private LinearLayout ll_collect;
	private View popView;
	private IndexTitleAdapter hAdapter;
	private MyGridView grid;
	private MyGridView gv;
	/**
	 * Goods shown in the paged grid, in adapter position order; may also hold marker items with
	 * token TOKEN that carry the category list.
	 */
	private List<Recommend> listData = new LinkedList<Recommend>();
	private IndexGridViewAdapter adapter;
	/**
	 * Last scroll Y reported to onScroll, compared with top when a tab is tapped.
	 */
	private int scroll;
	/**
	 * Screen width in pixels, set in initListener; one third of it is the featured-grid column
	 * width and two thirds the height of the featured block.
	 */
	private int width;
	private List<CommonBean> objectsList2;
	private TextView title_right_text;
	public LinearLayout index_gride_ll;
	private LinearLayout is_network;
	private int index;

	/**
	 * Double-checked creation so concurrent first calls share one instance; later calls return the
	 * stored fragment.
	 */
	public static IndexFragment getInstance() {
		if (indexFragment == null) {
			synchronized (IndexFragment.class) {
				if (indexFragment == null) {
					indexFragment = new IndexFragment();
				}
			}
		}
		return indexFragment;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * 更新首页数据
	 */
	public void setUpdate() {
		// Reloads every section for the currently stored shop: title from preferences, banners,
		// the H5 page, the tab row (which in turn loads the first tab's goods) and the featured
		// grid.
		setTitle(mApplication.getInstance().getBaseSharePreference().readShopName());
		setLunBo();	//设置头部的轮播图
		webview.loadUrl("https://www.shop.example/" + BaseContent.H5());	//加载那个H5页面
		getTitle();	//首页的分页导航栏
		getSelection();	//首页的精选栏
		height = (int) (70 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only looks up views; listeners are attached in initListener and content is requested in
		// initData.
		view = inflater.inflate(R.layout.fragment_index, null);
		is_network = (LinearLayout) view.findViewById(R.id.is_network);
		wifiBtn = (Button) view.findViewById(R.id.wifi_btn);
		myHorizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.myHorizontalScrollView);
		linear01 = (LinearLayout) view.findViewById(R.id.index_linear01);
		linear02 = (LinearLayout) view.findViewById(R.id.index_linear02);
		down_icon = (ImageView) view.findViewById(R.id.ylx_tokenss);
		top_button = (ImageView) view.findViewById(R.id.top_button);
		index_re = view.findViewById(R.id.index_re);
		tv_line = (TextView) view.findViewById(R.id.index_re_tv);
		slider = (SliderLayout) view.findViewById(R.id.index_slider);
		hScroll01 = (LinearLayout) view.findViewById(R.id.index_hScroll_01);
		webview = (MyWebView) view.findViewById(R.id.index_wv);
		spinner = (TextView) view.findViewById(R.id.title_sp);
		my_scroll = (PullToRefreshScrollView) view.findViewById(R.id.index_myscroll);
		iv_right = (ImageView) view.findViewById(R.id.index_title_right_img);

		gv = (MyGridView) view.findViewById(R.id.index_gv);
		grid = (MyGridView) view.findViewById(R.id.index_grid);
		title_right_text = (TextView) view.findViewById(R.id.title_right_text);
		index_gride_ll = (LinearLayout) view.findViewById(R.id.index_gride_ll);
		return view;
	}

	@Override
	protected void initListener() {
		wifiBtn.setOnClickListener(this);
		is_network.setOnClickListener(this);
		my_scroll.setOnScrollListener(this);
		setViewClick(R.id.index_title_classify);
		setViewClick(R.id.index_title_search);
		setViewClick(R.id.index_ll_right);
		setViewClick(R.id.index_title_right_img);
		// Read here because both the size callback below and the featured-grid sizing divide it.
		width = getActivity().getResources().getDisplayMetrics().widthPixels;
		webview.setOnSizeChange(new MyWebView.OnSizeChange() {
			@Override
			public void onSizeChange(int height) {
				// top is the header height plus the web view height plus 120dp plus two thirds of
				// the screen width (the featured block's height set in initData); e.g. 300 + 900 +
				// 360 + 720 = 2280 px on a 1080-wide, density-3 screen.
				top = index_re.getHeight() + height + DensityUtil.dip2px(getActivity(), 120) + width / 3 * 2;
			}
		});
		// 上拉下拉
		my_scroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// A pull-down restarts from page 1 with an empty list so the response replaces
				// rather than appends.
				listData.clear();
				moreFlag = REFRESH;
				page = 1;
				// Without tabs there is no web_id to load, so the spinner is stopped at once and
				// the tabs are requested again, which loads the first tab on success.
				if (tabList.isEmpty()) {// 分页导航栏未加载时重新获取
					my_scroll.onRefreshComplete();
					getTitle();
					return;
				}
				getData(tabList.get(select).getWeb_id());
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				if (tabList.isEmpty()) {
					my_scroll.onRefreshComplete();
					return;
				}
				// Next page of the same tab; the response is appended to listData.
				page++;
				moreFlag = MORE;
				getData(tabList.get(select).getWeb_id());
			}
		});
		webview.setWebViewClient(new MyWebViewClient());
		// 网页里的链接点击
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				StringBuilder ss = new StringBuilder(url);
				String type = ss.substring(ss.lastIndexOf("BXMY") + 4, ss.length());
				String[] str = type.split(",");
				if (ss.lastIndexOf("BXMY") < 0 || str.length < 3) {// 普通链接
					return false;
				}
				Log.e("tag", url + "-type-" + type + "--str[2]--" + str[2]);
				// A first field of 1 means a native screen: a second field of 1 opens goods
				// details and 2 a promotion, with the third field as the id, e.g. BXMY1,1,88 opens
				// goods 88. Any other first field opens a web view titled by field two with field
				// three as the link. Other second-field values consume the click without
				// navigating.
				if ("1".equals(str[0])) {
					switch (Integer.parseInt(str[1])) {
					case 1:// 详情
						Intent intent = new Intent(getActivity(), GoodsDetails_me.class);
						intent.putExtra("goodsId", str[2]);
						startActivity(intent);
						break;
					case 2:// 活动
						Intent intent3 = new Intent(getActivity(), LJPSalesActivity.class);
						intent3.putExtra("huodong", str[2]);
						startActivity(intent3);
						break;
					default:
						break;
					}
				} else {
					Intent intent8 = new Intent(getActivity(), SYWCommonWebView.class);
					intent8.putExtra("link", str[2]);
					intent8.putExtra("title", str[1]);
					startActivity(intent8);
				}
				return true;
			}
		});
		top_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Posting defers the scroll until after the click has been handled.
				new Handler().post(new Runnable() {
					public void run() {
						my_scroll.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
					}
				});
			}
		});
	}

	@Override
	protected void initData() {
		setLunBo();
		adapter = new IndexGridViewAdapter();
		spinner.setVisibility(View.VISIBLE);
		// BOTH enables pull-down refresh and pull-up paging on the same scroll view.
		my_scroll.setMode(PullToRefreshBase.Mode.BOTH);
		initRefresh(my_scroll);
		Log.e("---lijipei---", "https://www.shop.example/" + BaseContent.H5());
		webview.loadUrl("https://www.shop.example/" + BaseContent.H5());
		webview.getSettings().setJavaScriptEnabled(true);
		setTitle(mApplication.getInstance().getBaseSharePreference().readShopName());
		getTitle();
		getSelection();
		// height must be set before the web_list response builds tab views, since each tab takes
		// its height from it.
		height = (int) (70 * getResources().getDisplayMetrics().density);
		// Fixes the featured block's height to two thirds of the screen width, the same term added
		// into top.
		FrameLayout.LayoutParams linear = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, width / 3 * 2);
		index_gride_ll.setLayoutParams(linear);
	}

	/**
	 * 首页的精选栏
	 */
	private void getSelection() {
		// Loads the featured goods into a grid with two rows, sized so it scrolls sideways.
		RequestParams params = new RequestParams();
		params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=shop&op=booth_goods_list", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String responseString) {
				super.onSuccess(statusCode, responseString);
				try {
					JSONObject obj = new JSONObject(responseString);
					selectionList = FastJsonUtils.getObjectsList(obj.getString("listData"), WebListBean.class);
					hAdapter = new IndexTitleAdapter();
					// 设置 grid
					int index;
					// Items fill two rows, so the column count is half the item count rounded up,
					// e.g. 5 items give 3 columns.
					if (selectionList.size() % 2 == 0) {
						index = selectionList.size() / 2;
					} else {
						index = selectionList.size() / 2 + 1;
					}
					// listview里的item点击（精选）
					grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent intent = new Intent(getActivity(), GoodsDetails_me.class);
							// The featured item's gc_id is passed as the goods id for the detail
							// screen.
							intent.putExtra("goodsId", selectionList.get(position).getGc_id());
							startActivity(intent);
						}
					});
					// gridview 单位长度
					int gridviewWidth = (index * (width / 3));
					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) grid.getLayoutParams(); // 取控件grid当前的布局参数
					linearParams.width = gridviewWidth;// 控件的宽设成列数乘以列宽
					grid.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件grid
					grid.setNumColumns(index);// 设置列数量
					grid.setColumnWidth(width / 3);
					hAdapter.setHeight(width / 3);
					grid.setAdapter(hAdapter);
					hAdapter.setData(selectionList);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Shows the title-bar count view when bo is true, otherwise removes it from the layout.
	 */
	public void setCount(boolean bo) {
		if (bo) {
			title_right_text.setVisibility(View.VISIBLE);
		} else {
			title_right_text.setVisibility(View.GONE);
		}
	}

	/**
	 * 首页的分页导航栏
	 */
	private void getTitle() {
		// When offline, the content is swapped for the no-network panel, whose retry button
		// reloads every section.
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			showToast("您的网络不可用！");
			is_network.setVisibility(View.VISIBLE);
			my_scroll.setVisibility(View.GONE);
		} else {
			is_network.setVisibility(View.GONE);
			my_scroll.setVisibility(View.VISIBLE);
			RequestParams params = new RequestParams();
			params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
			params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
			AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=shop&op=web_list", params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, String responseString) {
					super.onSuccess(statusCode, responseString);
					try {
						JSONObject obj = new JSONObject(responseString);
						List<WebListBean> webList = FastJsonUtils.getObjectsList(obj.getString("listData"),
								WebListBean.class);
						// An empty tab list leaves the current tabs, selection and goods
						// untouched.
						if (webList.size() != 0) {
							tabList.clear();
							tabList.addAll(webList);
							// Old tab views are removed before rebuilding so repeated loads do not
							// duplicate tabs; each view gets its index so a click maps back to
							// tabList.
							hScroll01.removeAllViews();
							for (int i = 0; i < tabList.size(); i++) {
								initView(tabList.get(i).getTitle(), tabList.get(i).getImgurl(), i);
							}
							// Every successful tab load resets to the first tab, page 1 and an
							// empty goods list.
							select = 0;
							listData.clear();
							page = 1;
							getData(tabList.get(0).getWeb_id());
							move(select);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
				}

				@Override
				public void onFinish() {
					super.onFinish();
				}
			});
		}
	}

	/**
	 * Each tab is one fifth of the screen wide, so scrolling to (index - 2) tab widths puts the
	 * selected tab in the middle of five visible slots; e.g. index 4 on a 1080-px screen scrolls
	 * to 432. For index 0 and 1 the offset is negative.
	 */
	private void move(int index) {
		myHorizontalScrollView.smoothScrollTo((index - 2) * getResources().getDisplayMetrics().widthPixels / 5, 0);// 移动选中标签
		hScroll01.getChildAt(index).setSelected(true);
	}

	/**
	 * Builds one tab view with its click handler and appends it to the tab row; position must
	 * match the tab's index in tabList.
	 */
	private void initView(final String name, String pic, final int position) {
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_index_index, null);
		// 首页顶部导航
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears every tab's selected state first so only the tapped tab stays
				// highlighted.
				for (int i = 0; i < hScroll01.getChildCount(); i++) {
					hScroll01.getChildAt(i).setSelected(false);
				}
				select = index = position;
				listData.clear();
				page = 1;
				getData(tabList.get(position).getWeb_id());
				// If the page is scrolled past the pin point, it jumps back to top so the new
				// tab's goods start just under the pinned tab row.
				if (scroll > top) {
					new Handler().post(new Runnable() {
						public void run() {
							my_scroll.getRefreshableView().scrollTo(0, top);
						}
					});
				}
				hScroll01.getChildAt(index).setSelected(true);
				move(index);
			}
		});
		hScroll01.addView(v);
		// Layout params exist only once the view is added, so sizing follows addView: width one
		// fifth of the screen, height from the height field.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
		params.height = height;
		params.width = getResources().getDisplayMetrics().widthPixels / 5;
		v.setLayoutParams(params);
		ImageView iv = (ImageView) v.findViewById(R.id.index_title_iv);
		TextView tv = (TextView) v.findViewById(R.id.index_title_tv);
		// A null or empty image URL falls back to the default picture; otherwise Glide loads it
		// centre-cropped with that picture as placeholder.
		if (null == pic || pic.equals("")) {
			iv.setBackgroundResource(R.drawable.default_pic);
		} else {
			Glide.with(this).load(pic).centerCrop().placeholder(R.drawable.default_pic).crossFade().into(iv);
		}
		tv.setText(name);
	}

	/**
	 * 网络请求首页数据
	 */
	private void getData(String webId) {
		// The request goes out when either network check passes.
		if (!NetworkUtil.isNetworkAvailable(getActivity()) && !NetworkUtil.isMobileAvailable(getActivity())) {
			showToast("您的网络不可用！");
		} else {
			showProgressDialog();
			RequestParams params = new RequestParams();
			params.put("web_id", webId);
			params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
			params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
			// curpage carries the page field, so callers set page first: 1 for a new tab or a
			// refresh, incremented for paging.
			params.put("curpage", page + "");
			AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=shop&op=web_detail", params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, String responseString) {
					super.onSuccess(statusCode, responseString);
					try {
						JSONObject obj = new JSONObject(responseString);
						// repCode "00" marks success; any other code shows repMsg and leaves the
						// list as it is.
						if (obj.getString("repCode").equals("00")) {
							HomePageBean home = FastJsonUtils.parseObject(obj.getString("listData"), HomePageBean.class);
							List<Recommend> objectsListGoods = home.getRecommend_list();
							List<HomePageBean.Category> categoryList = home.getCategory_list();
							// An empty page adds nothing; only a pull-up reports it as the end of
							// the data.
							if (null == objectsListGoods || objectsListGoods.size() == 0) {
								if (moreFlag == MORE) {
									showToast("没有更多数据了");
								}
							} else {
								listData.addAll(objectsListGoods);
								// When categories come with the page, a marker item with token
								// TOKEN holding them is inserted before the last goods item, e.g.
								// 4 goods become g0, g1, g2, marker, g3; each page with categories
								// adds its own marker.
								if (null != categoryList && categoryList.size() > 0) {
									Recommend bean = new Recommend();
									bean.setToken("TOKEN");
									bean.setCategory(categoryList);
									listData.add(listData.size() - 1, bean);
								}
							}
							// The adapter is rebound to the whole of listData on each response,
							// with this fragment handling its add-to-cart and category clicks.
							adapter.setData(listData);
							adapter.setOnclick(IndexFragment.this);
							adapter.setOnclick2(IndexFragment.this);
							gv.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						} else {
							showToast(obj.getString("repMsg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Log.e("tag", "异常");
					}
				}

				@Override
				public void onFinish() {
					// Runs after success or failure, so the progress dialog and the
					// pull-to-refresh spinner are cleared either way.
					super.onFinish();
					disProgressDialog();
					my_scroll.onRefreshComplete();
				}
			});
		}
	}

	/**
	 * Opens the common screen in mode 3 with the promotion id as EXTRA.
	 */
	public void goSalesPromotion(String activityId) {
		Intent intent = new Intent(getActivity(), YLXCommonActivity.class);
		intent.putExtra("key", 3);
		intent.putExtra("EXTRA", activityId);
		startActivity(intent);
	}

	// 轮播图
	private void setLunBo() {
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			showToast("您的网络不可用！");
		} else {
			RequestParams params = new RequestParams();
			params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
			params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
			AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=shop&op=showslide", params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, String responseString) {
					super.onSuccess(statusCode, responseString);
					try {
						// The banner list is cleared and refilled from listData, then the slider
						// is rebuilt from it.
						mSlider_list.clear();
						JSONObject ob = new JSONObject(responseString);
						List<CommonBean> objectsList = FastJsonUtils.getObjectsList(ob.getString("listData"), CommonBean.class);
						mSlider_list.addAll(objectsList);
						setSlider();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
				}

				@Override
				public void onFinish() {
					super.onFinish();
				}
			});
		}
	}

	private void setSlider() {
		// An empty or missing banner list leaves the slider's current slides in place.
		if (null != mSlider_list && mSlider_list.size() > 0) {
			slider.removeAllSliders();
			for (int i = 0; i < mSlider_list.size(); i++) {
				DefaultSliderView defaultSliderView = new DefaultSliderView(getActivity());
				defaultSliderView.image(mSlider_list.get(i).getImg_url()).setOnSliderClickListener(this);
				// The index is stored in each slide's bundle so onSliderClick can find the
				// matching banner.
				defaultSliderView.getBundle().putInt("position", i);
				slider.addSlider(defaultSliderView);
			}
			slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
		}
	}

	@Override
	public void onSliderClick(BaseSliderView slider) {
		int position = slider.getBundle().getInt("position");
		CommonBean bean = mSlider_list.get(position);
		String type = bean.getType();
		// The banner's type string picks the target: 1 a web page, 2 goods details with goods and
		// shop id, 3 a promotion; other numbers do nothing.
		switch (Integer.parseInt(type)) {
		case 1:
			try {
				// The URL is percent-decoded and escaped ampersands restored, e.g.
				// a%3D1%26amp%3Bb=2 becomes a=1&b=2.
				link = URLDecoder.decode(bean.getUrl(), "utf-8");
				link = link.replaceAll("&amp;", "&");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(getActivity(), MessageWebviewActivity1.class);
			intent.putExtra("link", link);
			startActivity(intent);
			break;
		case 2:
			Intent intent2 = new Intent(getActivity(), GoodsDetails_me.class);
			intent2.putExtra("goodsId", bean.getGoods_id());
			intent2.putExtra("shopId", bean.getShopId());
			startActivity(intent2);
			break;
		case 3:
			Intent intent3 = new Intent(getActivity(), LJPSalesActivity.class);
			intent3.putExtra("huodong", bean.getActivity_id());
			startActivity(intent3);
			break;
		default:
			break;
		}
	}

	/**
	 * 滚动监听,scrollview滚动到一定位置时，悬浮显示标签栏并显示回到顶部按钮
	 */
	@Override
	public void onScroll(int scrollY) {
		// Stores the offset for tab clicks, then compares it with top to decide whether the tab
		// row sits inline or in the pinned container.
		scroll = scrollY;
		if (scrollY >= top) {
			top_button.setVisibility(View.VISIBLE);
			// The parent checks stop the row being moved on every scroll event; a view has one
			// parent at a time, so it is removed from one container before being added to the
			// other.
			if (myHorizontalScrollView.getParent() != linear02) {
				linear01.removeView(myHorizontalScrollView);
				linear02.addView(myHorizontalScrollView);
			}
		} else {
			top_button.setVisibility(View.GONE);
			if (myHorizontalScrollView.getParent() != linear01) {
				linear02.removeView(myHorizontalScrollView);
				linear01.addView(myHorizontalScrollView);
			}
		}
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		// Retry from the no-network panel repeats the full reload that setUpdate does.
		case R.id.wifi_btn:// 无网络时点击的刷新界面
			setTitle(mApplication.getInstance().getBaseSharePreference().readShopName());
			setLunBo();
			webview.loadUrl("https://www.shop.example/" + BaseContent.H5());
			getTitle();
			getSelection();
			int margin = (int) (75 * getResources().getDisplayMetrics().density + 0.5f);
			break;
		case R.id.index_title_right_img:// 右边的 popwindow
			// A new popup is built on each tap, 100dp wide and focusable; a background drawable is
			// set so touches outside can dismiss it.
			popView = getActivity().getLayoutInflater().inflate(R.layout.popwindow, null);
			int px = DensityUtil.dip2px(getActivity(), 45);
			int height = DensityUtil.dip2px(getActivity(), 20);
			int offset = px - height;
			pw = new PopupWindow(popView, DensityUtil.dip2px(getActivity(), 100), ViewGroup.LayoutParams.WRAP_CONTENT, true);
			pw.setTouchable(true);
			pw.setOutsideTouchable(true);
			pw.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
			pw.showAsDropDown(v, 0, 0);
			ll_msg = (LinearLayout) popView.findViewById(R.id.ll1);
			ll_zuji = (LinearLayout) popView.findViewById(R.id.ll2);
			ll_collect = (LinearLayout) popView.findViewById(R.id.ll3);
			// Each entry opens its screen and then dismisses the popup: messages, then the common
			// screen in mode 2 and in mode 1.
			ll_msg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(SYWMessageListView.class);
					pw.dismiss();
				}
			});
			ll_zuji.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), YLXCommonActivity.class);
					intent.putExtra("key", 2);
					startActivity(intent);
					pw.dismiss();
				}
			});
			ll_collect.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), YLXCommonActivity.class);
					intent.putExtra("key", 1);
					startActivity(intent);
					pw.dismiss();
				}
			});
			main = (MainActivity) getActivity();
			// Opening the menu also hides the count in MainActivity.
			main.setCount(false);
			break;
		case R.id.index_title_classify:// 分类
			startActivity(Classify1Activity.class);
			break;
		case R.id.index_title_search:// 搜索
			startActivity(SearchActivity.class);
			break;
		case R.id.index_ll_right:// 二维码
			// Opens the scanner screen.
			Intent intent = new Intent(getActivity(), CaptureActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	/**
	 * description:首页精选gridview里的加入购物车
	 */
	@Override
	public void onClick(int position) {
		// Add-to-cart from the goods grid needs a network and a logged-in user; a stored user of
		// "0" counts as not logged in. position indexes listData.
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			showToast("您的网络不可用！");
		} else if (mApplication.getInstance().getBaseSharePreference().readUser().equals("0")) {
			showAlertDialog("您尚未登录，请登录！", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(LoginActivity.class);
				}
			});
		} else {
			showProgressDialog();
			AddCart(position);
		}
	}

	@Override
	public void onClick(String id) {
		// A category click from a grid marker item opens the second-level category list for that
		// id.
		Intent intent = new Intent(getActivity(), Classify2Activity.class);
		intent.putExtra("gcId", id);
		startActivity(intent);
	}

	/**
	 * Sends the user's new community to the server; the response is not read.
	 */
	private void changeCommunity(String string) {
		RequestParams params = new RequestParams();
		params.put("reqCode", "0123");
		params.put("device", SystemUtil.getIMEI(getActivity()));
		params.put("deviceType", "android");
		params.put("user", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("sign", "");
		params.put("community", string);
		AsyncHttpUtil.post("https://203.0.113.10:8080/app/user/changeUserCommunity.action", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String responseString) {
				super.onSuccess(statusCode, responseString);
			}
		});
	}

	/**
	 * Shows a half-width dropdown list. Picking a row stores the chosen community, sends the name
	 * and canglaoshi broadcasts, clears the goods and reloads the tabs; with list1 null the stored
	 * community id is kept.
	 */
	private void showPop(View v, final List<String> list, final List<CommonBean> list1) {
		ListView mListView = (ListView) getActivity().getLayoutInflater().inflate(R.layout.ylx_pop_listview, null);
		final PopupWindow pw = new PopupWindow(mListView, getActivity().getResources().getDisplayMetrics().widthPixels / 2, ViewGroup.LayoutParams.WRAP_CONTENT,
				true);
		YLXBlanceAdapter1 adapter = new YLXBlanceAdapter1();
		adapter.setData(list);
		pw.setTouchable(true);
		pw.setOutsideTouchable(false);
		pw.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		pw.showAsDropDown(v, getActivity().getResources().getDisplayMetrics().widthPixels / 4, 5);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (null == list1) {
					community = mApplication.getInstance().getBaseSharePreference().readCommunityId();
					spinner.setText(communityName);
					checkViewLocation();
				} else {
					community = list1.get(position).getBcmId();
					spinner.setText(list.get(position));
					checkViewLocation();
				}
				changeCommunity(community);
				mApplication.getInstance().getBaseSharePreference().saveCommunityId(community);
				// These saves read sList at the same position as the tapped row.
				mApplication.getInstance().getBaseSharePreference().saveLocation(sList.get(position));
				mApplication.getInstance().getBaseSharePreference().saveCommunityName(sList.get(position));
				Intent intent = new Intent();
				intent.setAction("name");
				getActivity().sendBroadcast(intent);
				Intent intent2 = new Intent();
				intent2.setAction("canglaoshi");
				getActivity().sendBroadcast(intent2);
				listData.clear();
				getTitle();
				pw.dismiss();
			}
		});
	}

	private void checkViewLocation() {
		RelativeLayout.LayoutParams para;
		para = (RelativeLayout.LayoutParams) down_icon.getLayoutParams();
		// Places the arrow right of the centred title: half the text width measured with a default
		// Paint, plus half the screen width, plus 105 px; e.g. 60-px text on a 1080-px screen
		// gives 30 + 540 + 105 = 675.
		para.leftMargin = (int) new Paint().measureText(spinner.getText().toString().trim()) / 2
				+ getActivity().getResources().getDisplayMetrics().widthPixels / 2 + 105;
		down_icon.setLayoutParams(para);
		down_icon.setVisibility(View.VISIBLE);

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onLike(int position) {
		// Opens LikeActivity with the goods id of the item at position in listData.
		Intent intent = new Intent(getActivity(), LikeActivity.class);
		intent.putExtra("goodsId", listData.get(position).getGoods_id());
		startActivity(intent);
	}

	/**
	 * Adds one unit of the goods at position in listData to the cart for the stored shop; the
	 * progress dialog shown by the caller is closed in onFinish.
	 */
	public void AddCart(int position) {
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("goods_id", listData.get(position).getGoods_id());
		params.put("quantity", "1");
		params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
		AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_cart&op=cart_add", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String responseString) {
				super.onSuccess(statusCode, responseString);
				try {
					JSONObject obj = new JSONObject(responseString);
					// On success the new cart count and amount are broadcast with action GoodsNum,
					// and a confirmation shows for 1000 ms.
					if (obj.getString("repCode").equals("00")) {
						SYWCartNumberChangeBean cartNum = FastJsonUtils.parseObject(obj.getString("listData"), SYWCartNumberChangeBean.class);
						Intent intent = new Intent();
						intent.putExtra("Num", cartNum.getGoods_count());
						intent.putExtra("Money", cartNum.getPrice_number());
						intent.setAction("GoodsNum");
						getActivity().sendBroadcast(intent);
						showCustomDialog("加入购物车成功!", 1000);
					} else {
						showToast(obj.getString("repMsg"));
					}
					// Code 3 means not logged in: besides the repMsg toast above, a dialog offers
					// login and finishes the host activity.
					if (obj.getString("repCode").equals("3")) {
						showAlertDialog("您尚未登录，请登录！", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								startActivity(LoginActivity.class);
								getActivity().finish();
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				disProgressDialog();
			}
		});
	}

	@Override
	public void onMyItem(int position) {
		// Opens goods details for the tapped grid item.
		Intent intent = new Intent(getActivity(), GoodsDetails_me.class);
		intent.putExtra("goodsId", listData.get(position).getGoods_id());
		startActivity(intent);
	}
}
