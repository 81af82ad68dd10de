/*
 * Lists the goods of one category, whose gcId comes from the intent, with sort buttons and paging.
 * Each row can add its item to the cart, find similar goods or open the item's details through the
 * adapter's onItemCart callbacks. The sort state is held in key and order. OnViewClick changes
 * them, recolours the buttons and price arrows, resets to page 1 and reloads. getData sends key,
 * order and curpage and appends the returned page to the list it shares with the adapter, so every
 * caller that starts over clears the list first.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.elmedex.adapter.Classify2_Adapter;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.CommonBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类商品列表：一个分类（gcId）下的商品，可排序、分页
 */
public class Classify2Activity extends BaseActivity implements Classify2_Adapter.onItemCart {
	private PullToRefreshListView mLv;
	/**
	 * Index 0 is composite, 1 is sales and 2 is price, matching the index chosen in OnViewClick
	 * and stored in preIndex.
	 */
	private Button[] btn = new Button[3];
	private ImageView top, bottom;
	private Classify2_Adapter adapter;
	private List<CommonBean> list = new LinkedList<CommonBean>();
	private String gcId;
	private String key = "2";		// 排序：1 销量，2 综合，3 价格
	private String order = "2";		// 1 升序，2 降序
	private int curpage = 1;
	/**
	 * Index of the highlighted sort button. It starts at 0, matching the composite button coloured
	 * in OnActCreate.
	 */
	private int preIndex;

	@Override
	public int getLayout() {
		return R.layout.activity_classify2;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		gcId = getIntent().getStringExtra("gcId");
		setTitle("分类商品");
		btn[0] = (Button) findViewById(R.id.classify2_composite);
		btn[1] = (Button) findViewById(R.id.classify2_amount);
		btn[2] = (Button) findViewById(R.id.classify2_price);
		btn[0].setTextColor(Color.parseColor("#FB7CB1"));
		top = (ImageView) findViewById(R.id.classify2_top);
		bottom = (ImageView) findViewById(R.id.classify2_bottom);
		findViewById(R.id.like_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(SearchActivity.class);
			}
		});
		mLv = (PullToRefreshListView) findViewById(R.id.classify2_lv);
		initRefresh(mLv);
		mLv.setMode(PullToRefreshBase.Mode.BOTH);
		mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				curpage = 1;
				// The list is cleared before the request because getData only ever appends.
				list.clear();
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				curpage++;
				getData();
			}
		});
		adapter = new Classify2_Adapter();
		adapter.setInter(this);
		adapter.setData(list);
		mLv.setAdapter(adapter);
		setViewClick(R.id.classify2_composite);
		setViewClick(R.id.classify2_amount);
		setViewClick(R.id.classify2_price);
		getData();
	}

	@Override
	public void OnViewClick(View v) {
		int index;
		switch (v.getId()) {
		case R.id.classify2_composite:
			index = 0;
			key = "2";
			order = "2";
			break;
		case R.id.classify2_amount:
			index = 1;
			key = "1";
			order = "2";
			break;
		case R.id.classify2_price:// 价格：再点一次换方向
			index = 2;
			// If price is already ascending ("1"), it turns descending; from any other state,
			// including coming from another sort, it starts ascending. For example, the first tap
			// gives key 3 and order 1, the second gives order 2, and the third gives order 1
			// again.
			order = key.equals("3") && order.equals("1") ? "2" : "1";
			key = "3";
			break;
		default:
			return;
		}
		// The old button is reset before the new one is coloured, so when both are the same button
		// the highlight wins.
		btn[preIndex].setTextColor(Color.parseColor("#000000"));
		btn[index].setTextColor(Color.parseColor("#FB7CB1"));
		preIndex = index;
		// An arrow is dimmed only under price sort: descending dims top and ascending dims bottom.
		// Other sorts show both arrows at full alpha.
		top.setAlpha(key.equals("3") && order.equals("2") ? 0.3f : 1f);
		bottom.setAlpha(key.equals("3") && order.equals("1") ? 0.3f : 1f);
		curpage = 1;
		list.clear();
		getData();
	}

	/**
	 * 分类商品
	 */
	private void getData() {
		// No request follows, so there is no onFinish; the pull animation is ended here instead.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("您的网络不可用！");
			mLv.onRefreshComplete();
			return;
		}
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("gc_id", gcId);
		params.put("key", key);
		params.put("order", order);
		params.put("curpage", curpage + "");
		AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=goods&op=goods_list", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("repCode").equals("00")) {
						List<CommonBean> objectsList = FastJsonUtils.getObjectsList(obj.getString("listData"), CommonBean.class);
						// An empty page beyond the first only shows a toast, because page 1 was
						// already cleared by the caller.
						if (objectsList.size() == 0 && curpage > 1) {
							showToast("没有更多数据了");
						}
						list.addAll(objectsList);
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
				// Runs after success or failure and closes both the pull animation and the
				// progress dialog opened above.
				mLv.onRefreshComplete();
				disProgressDialog();
			}
		});
	}

	/**
	 * 加入购物车
	 */
	@Override
	public void addCart(int index) {
		// A user value of "0" means not logged in. The dialog's button opens the login screen, and
		// no cart request is sent.
		if (mApplication.getInstance().getBaseSharePreference().readUser().equals("0")) {
			showAlertDialog("您尚未登录，请登录！", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(LoginActivity.class);
				}
			});
			return;
		}
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("goods_id", list.get(index).getGoods_id());
		params.put("quantity", "1");
		params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
		AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_cart&op=cart_add", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("repCode").equals("00")) {
						CommonBean cart = FastJsonUtils.parseObject(obj.getString("listData"), CommonBean.class);
						// Sends the new cart count ("Num") and total ("Money") as a "GoodsNum"
						// broadcast, which the main screen's receiver uses to relabel its cart
						// tab.
						Intent intent = new Intent("GoodsNum");
						intent.putExtra("Num", cart.getGoods_count());
						intent.putExtra("Money", cart.getPrice_number());
						sendBroadcast(intent);
						showCustomDialog("加入购物车成功!", 1000);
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
			}
		});
	}

	/**
	 * 找相似
	 */
	@Override
	public void findLike(int index) {
		Intent intent = new Intent(this, LikeActivity.class);
		// index is the row position reported by the adapter, which reads straight into list.
		intent.putExtra("goodsId", list.get(index).getGoods_id());
		startActivity(intent);
	}

	@Override
	public void viewItem(int index) {
		Intent intent = new Intent(this, GoodsDetails_me.class);
		intent.putExtra("goodsId", list.get(index).getGoods_id());
		intent.putExtra("shopId", list.get(index).getShopId());
		startActivity(intent);
	}
}
