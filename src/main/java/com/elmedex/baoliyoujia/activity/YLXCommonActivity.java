/*
 * One screen serves three product lists, chosen by the int extra under KEY: favorites (1),
 * browsing history (2) and a promotion list (3), which also needs an activity id under EXTRA.
 * OnActCreate validates the mode, wires the views and calls getData for page 1. getData posts the
 * current page number mIndex to the endpoint for the mode and appends any returned rows to mList.
 * The load-more footer increments mIndex and calls getData again. Row clicks and the adapter
 * callbacks addCart, findLike and delectCurren all index into mList by position. Favorites edit
 * mode lives in the static YLXCommonAdapter.isCancel flag, which this activity toggles and getData
 * resets.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elmedex.adapter.YLXCommonAdapter;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.CommonBean;
import com.elmedex.baoliyoujia.bean.YLXCommonBean;
import com.elmedex.baoliyoujia.bean.YLXCommonBean.ListData;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.view.YLX_MyListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: YLXCommonActivity
 * @Description: 公共界面 用于收藏/历史记录/促销大厅
 */
public class YLXCommonActivity extends BaseActivity implements
		AbsListView.OnScrollListener, YLXCommonAdapter.onItemViewClickListener {

	/**
	 * Read from the "isFirst" extra, defaulting to false; when true, the title back button also
	 * opens MainActivity after finishing.
	 */
	private boolean isFirst;
	private YLX_MyListView mListView;
	private YLXCommonAdapter mAdapter;

	/**
	 * List mode from the KEY extra; 0 means the extra was absent, and the activity then finishes.
	 */
	private int mValue;
	public static final String EXTRA = "EXTRA";
	public static final String KEY = "key";
	public static final int VALUE_COLLECTION = 1;
	public static final int VALUE_HISTORI = 2;
	public static final int VALUE_INDEX_COME = 3;
	/**
	 * Page number sent as curpage; it starts at 1 and is only ever incremented, by the load-more
	 * click.
	 */
	private int mIndex = 1;
	/**
	 * Set only in promotion mode and sent as xianshi_id.
	 */
	private String activityID;

	private TextView title_right_text, search_text;// 右上角编辑按钮,搜索框
	private Button search_classify1_btn;// 一级菜单

	private TextView mLoadMore;// 加载更多
	private ProgressBar mproBar;// 小菊化
	/**
	 * Shown when scrolling stops with the last row visible, and hidden again when each load
	 * finishes.
	 */
	private View mView;

	/**
	 * Accumulates every loaded page in order, so adapter positions map directly onto it.
	 */
	private List<ListData> mList = new ArrayList<ListData>();

	/**
	 * The three go* helpers start a new instance of this activity in the given mode and never set
	 * isFirst.
	 */
	public void goCollection() {
		Intent intent = new Intent(this, YLXCommonActivity.class);
		intent.putExtra(KEY, VALUE_COLLECTION);
		startActivity(intent);
	}

	public void goHistory() {
		Intent intent = new Intent(this, YLXCommonActivity.class);
		intent.putExtra(KEY, VALUE_HISTORI);
		startActivity(intent);
	}

	public void goSalesPromotion(String activityId) {
		Intent intent = new Intent(this, YLXCommonActivity.class);
		intent.putExtra(KEY, VALUE_INDEX_COME);
		intent.putExtra(EXTRA, activityId);
		startActivity(intent);
	}

	@Override
	public int getLayout() {
		return R.layout.ylx_common_activity;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		isFirst = getIntent().getBooleanExtra("isFirst", false);
		mValue = getIntent().getIntExtra(KEY, 0);
		// Promotion mode is checked first, so a null or empty id finishes and returns before any
		// view is wired.
		if (mValue == VALUE_INDEX_COME) {
			activityID = getIntent().getStringExtra(EXTRA);
			if (activityID == null || "".equals(activityID)) {
				showToast("非法参数");
				finish();
				return;
			}
		}
		// getIntExtra falls back to 0 when KEY is missing; the else branch keeps setup from
		// running after finish().
		if (mValue == 0) {
			showToast("非法参数！");
			finish();
		} else {
			if (mValue == VALUE_COLLECTION) {
				// Promotion mode keeps the layout's default title.
				setTitle(getString(R.string._collection));
			}
			if (mValue == VALUE_HISTORI) {
				setTitle(getString(R.string._history));
			}
			search_text = (TextView) findViewById(R.id.search_text);
			title_right_text = (TextView) findViewById(R.id.title_right_text);
			// The clicks on these views and on the load-more footer are handled by the matching
			// cases in OnViewClick.
			title_right_text.setOnClickListener(this);
			search_text.setOnClickListener(this);
			search_classify1_btn = (Button) findViewById(R.id.search_classify1_btn);
			search_classify1_btn.setOnClickListener(this);

			mListView = (YLX_MyListView) findViewById(R.id.mListView_);

			mListView.setOnScrollListener(this);
			mAdapter = new YLXCommonAdapter();
			mAdapter.setOnItemViewClickListener(this);
			// Only the favorites list shows the edit toggle, which matches the favorites delete
			// endpoint used by delectItem.
			if (mValue == VALUE_COLLECTION) {
				title_right_text.setText("编辑");
				title_right_text.setVisibility(View.VISIBLE);
			} else {
				title_right_text.setVisibility(View.GONE);
			}
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(YLXCommonActivity.this,
							GoodsDetails_me.class);
					// Goods and shop ids come from mList at the clicked position and go to the
					// detail screen.
					intent.putExtra("goodsId", mList.get(position).getGoods_id());
					intent.putExtra("shopId", mList.get(position).getShopId());
					startActivity(intent);
				}
			});
			mAdapter.notifyDataSetChanged();
			mLoadMore = (TextView) findViewById(R.id.ylx_load_more);
			mLoadMore.setOnClickListener(this);
			mproBar = (ProgressBar) findViewById(R.id.mProgress);
			mView = findViewById(R.id.mView);
			// Hidden at start; onScrollStateChanged decides when it appears.
			mView.setVisibility(View.GONE);

			// The first request uses mIndex 1.
			getData();
		}
	}

	/**
	 * 
	 * @Title: getData
	 * @Description: * 按当前页码加载收藏/历史记录/促销商品列表
	 */
	private void getData() {
		// The dialog, hidden footer and visible spinner stay until onFinish reverses them.
		showProgressDialog();
		mLoadMore.setVisibility(View.GONE);

		mproBar.setVisibility(View.VISIBLE);
		RequestParams params = new RequestParams();
		if (mValue == VALUE_INDEX_COME) {
			params.put("xianshi_id", activityID);
		}
		// Every mode sends the stored user and shop ids with the page number.
		params.put("userid", mApplication.getInstance()
				.getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance()
				.getBaseSharePreference().readShopId());
		// Sent as text; for example, after two load-more clicks this is "3".
		params.put("curpage", mIndex + "");

		// Only the path differs per mode; it is appended to the shared base host.
		String url = null;
		if (mValue == VALUE_COLLECTION) {
			url = "api/index.php?act=member_favorites&op=favorites_list";
		} else if (mValue == VALUE_HISTORI) {
			url = "api/index.php?act=member_index&op=goodsbrowse_list";
		} else if (mValue == VALUE_INDEX_COME) {
			url = "api/index.php?act=shop&op=faxian_goods_list";
		}
		AsyncHttpUtil.post("https://www.store.example/" + url, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, String arg1) {
						super.onSuccess(arg0, arg1);
						Log.e("tag", arg1);
						try {
							JSONObject obj = new JSONObject(arg1);
							// "00" is the success code; any other code shows the server's repMsg.
							if ("00".equals(obj
									.getString("repCode"))) {
								YLXCommonBean bean = FastJsonUtils
										.parseObject(arg1, YLXCommonBean.class);
								// A non-empty page is appended after the earlier ones; an empty or
								// missing page disables the footer for good, since nothing shown
								// here enables it again.
								if (bean.getListData() != null
										&& bean.getListData().size() > 0) {
									mList.addAll(bean.getListData());
									mAdapter.setData(mList);
									mLoadMore.setText("点击加载更多");
								} else {
									mLoadMore.setEnabled(false);
									mLoadMore.setText("没有更多数据");
								}
							} else {
								mLoadMore.setEnabled(false);
								mLoadMore.setText("没有更多数据");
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
						mproBar.setVisibility(View.GONE);
						mLoadMore.setVisibility(View.VISIBLE);
						mView.setVisibility(View.GONE);
					}
				});
		// Runs right after the request is queued, not on its reply, so each page load leaves the
		// shared edit flag false.
		YLXCommonAdapter.isCancel = false;
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.ll_title_left_view:
			// From a first launch, leaving goes to MainActivity instead of just closing.
			if (isFirst) {
				finish();
				startActivity(MainActivity.class);
			} else {
				finish();
			}
			break;
		case R.id.title_right_text:

			// The label is set from the old flag value before the flip; for example, false shows
			// the cancel label and the flag becomes true. The adapter then redraws its rows in the
			// new mode.
			if (!YLXCommonAdapter.isCancel) {
				title_right_text.setText("取消");
			} else {
				title_right_text.setText("编辑");
			}
			YLXCommonAdapter.isCancel = !YLXCommonAdapter.isCancel;
			mAdapter.notifyDataSetChanged();

			break;
		case R.id.search_classify1_btn:// 分类
			goFirstClassification();
			break;
		case R.id.search_text:
			startActivity(SearchActivity.class);
			break;
		case R.id.ylx_load_more:
			// The page is advanced before the request, so the new page's rows append to mList.
			mIndex++;
			getData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Shows mView only when the last adapter position is visible; for example, with 20 rows it
		// needs last visible position 19.
		if (mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
			mView.setVisibility(View.VISIBLE);
		} else {
			mView.setVisibility(View.GONE);
		}
	}

	public void goFirstClassification() {
		startActivity(Classify1Activity.class);
	}

	@Override
	public void addCart(int position) {
		// A stored user value of "0" means nobody is logged in, and the dialog leads to
		// LoginActivity.
		if (!mApplication.getInstance().getBaseSharePreference().readUser()
				.equals("0")) {
			addCart(mList.get(position).getGoods_id(), mList.get(position)
					.getShopId(), mList.get(position).getActivityId());
		} else {
			showAlertDialog("您尚未登录,请登录!", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(LoginActivity.class);
				}
			});
		}
	}

	@Override
	public void findLike(int position) {
		// Opens LikeActivity with the goods id of the tapped row.
		Intent intent = new Intent(this, LikeActivity.class);
		intent.putExtra("goodsId", mList.get(position).getGoods_id());
		startActivity(intent);
	}

	/**
	 * 
	 * @Title: addCart
	 * @Description: * 加入购物车
	 */
	private void addCart(String goodsId, String shop, String activityId) {
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance()
				.getBaseSharePreference().readUser());
		params.put("goods_id", goodsId);
		// Each tap adds exactly one unit.
		params.put("quantity", "1");
		params.put("store_id", mApplication.getInstance()
				.getBaseSharePreference().readShopId());
		AsyncHttpUtil.post(
				"https://www.store.example/"
						+ "api/index.php?act=member_cart&op=cart_add", params,
				new AsyncHttpResponseHandler() {

					public void onSuccess(int arg0, String arg1) {
						super.onSuccess(arg0, arg1);
						try {
							JSONObject obj = new JSONObject(arg1);
							if (obj.getString("repCode").equals("00")) {
								// On success, listData is parsed for the new cart count and total,
								// which are broadcast under the action "GoodsNum" for any
								// registered receiver.
								CommonBean cart = FastJsonUtils.parseObject(obj
										.getString("listData"),
										CommonBean.class);
								showCustomDialog("加入购物车成功!", 1000);

								Intent intent = new Intent();
								intent.putExtra("Num", cart.getGoods_count());
								intent.putExtra("Money", cart.getPrice_number());
								intent.setAction("GoodsNum");
								sendBroadcast(intent);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					public void onFailure(Throwable arg0, String arg1) {
						super.onFailure(arg0, arg1);

					}

					public void onFinish() {
						super.onFinish();
						disProgressDialog();
					};
				});
	}

	@Override
	public void delectCurren(int position) {
		// Called from the adapter's delete control in edit mode; it delegates to delectItem.
		delectItem(position);
	}

	// 删除上述条目
	private void delectItem(int position) {
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference()
				.readUser());
		params.put("store_id", mApplication.getInstance().getBaseSharePreference()
				.readShopId());
		// The row's goods id is sent as fav_id.
		params.put("fav_id", mList.get(position).getGoods_id());
		// Stored in a field so the async reply knows which row to drop from mList.
		deletePosition = position;
		AsyncHttpUtil.post(
				"https://www.store.example/"
						+ "api/index.php?act=member_favorites&op=favorites_del",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, String arg1) {
						super.onSuccess(arg0, arg1);
						try {
							JSONObject obj = new JSONObject(arg1);
							if (obj.getString("repCode").equals("00")) {
								// The row is removed locally only after the server confirms, and
								// then the adapter redraws.
								mList.remove(deletePosition);
								mAdapter.notifyDataSetChanged();
								showToast("删除成功!");
								Intent intent = new Intent();
								// Broadcasts the action string shown so that other registered
								// receivers can react to the deletion.
								intent.setAction("shit");
								sendBroadcast(intent);
								// When the last favorite is gone, the toggle label returns to the
								// edit text; the adapter flag itself is left as it is.
								if (mList.size() == 0) {
									title_right_text.setText("编辑");
								}
							} else {
								showToast(obj.getString("repMsg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private int deletePosition;

}
