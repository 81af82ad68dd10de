/*
 * Shows a pull-to-refresh list of goods that match the search keyword passed in by the launching
 * Intent, and lets the user sort it by three buttons. init reads the Intent extras, wires the
 * views and runs the first search. OnViewClick and onRefresh clear the shared list and reset the
 * page before searching again, because getSearchData only appends each page to that list and
 * rebinds the adapter. The adapter calls back through addCart, findLike and onCovertviewClick with
 * positions that index that same list. Those callbacks add one unit to the cart or open the "guess
 * you like" or goods-detail pages.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.adapter.CopyOfClassify2_Adapter;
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

public class CopyOfClassify2Activity extends BaseActivity implements CopyOfClassify2_Adapter.onItemCart
{
	private PullToRefreshListView mLv;
	private Button[] btn = new Button[3];
	/**
	 * Counts clicks on the price button, starting from -1. The composite and amount buttons set it
	 * back to -1, so the next price click yields 0. Its parity then picks the order value and
	 * which arrow is lit.
	 */
	private int price = -1;
	private String orderType = "1";								//排序方式
	private String gcId;
	private String categoryType;
	private String searchKey;									//搜索关键字

	private TextView like_search;
	/**
	 * preIndex is the button highlighted before a click and index is the one the click chose;
	 * OnViewClick turns the first black and the second pink.
	 */
	private int preIndex;
	private int index;
	private CopyOfClassify2_Adapter adapter;
	private List<CommonBean> list = new LinkedList<>();
	private ImageView top ,bottom;
	private int currentIndex = 1;
	/**
	 * Sent unchanged as the key and order request parameters. key starts at "1", the value the
	 * amount button also sets, though the composite button is the one highlighted first.
	 */
	private String key = "1";
	private String order = "2";
	/**
	 * Page number sent to the server: a pull-up raises it by one, and any sort click or pull-down
	 * puts it back to 1.
	 */
	private int curpage = 1;

	@Override
	public int getLayout() {
		return R.layout.activity_classify2;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		init();
	}

	private void init(){
		Intent it = getIntent();
		// The keyword also fills the search box text, and each request sends it as the keyword
		// parameter.
		gcId = it.getStringExtra("gcId");
		categoryType = it.getStringExtra("categoryType");
		searchKey = it.getStringExtra("searchKey");
		btn[0] = (Button) findViewById(R.id.classify2_composite);
		btn[1] = (Button) findViewById(R.id.classify2_amount);
		btn[2] = (Button) findViewById(R.id.classify2_price);
		btn[0].setTextColor(Color.parseColor("#FB7CB1"));
		like_search = (TextView)findViewById(R.id.like_search);
		like_search.setText(searchKey);
		like_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CopyOfClassify2Activity.this,SearchActivity.class);
				// Tapping the search box opens SearchActivity with CLEAR_TOP, so an existing
				// SearchActivity below this one in the task is brought back instead of stacking a
				// new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		top = (ImageView) findViewById(R.id.classify2_top);
		bottom = (ImageView) findViewById(R.id.classify2_bottom);
		top.setBackgroundResource(R.drawable.classify2top);
		bottom.setBackgroundResource(R.drawable.classify2bom);

		mLv = (PullToRefreshListView) findViewById(R.id.classify2_lv);
		initRefresh(mLv);
		mLv.setMode(PullToRefreshBase.Mode.BOTH);
		mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				onRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// The page is raised before the request. getSearchData appends the new page to
				// list, so earlier pages stay visible.
				curpage ++ ;
				getSearchData(searchKey);
			}
		});
		adapter = new CopyOfClassify2_Adapter();

		setViewClick(R.id.classify2_amount);
		setViewClick(R.id.classify2_composite);
		setViewClick(R.id.classify2_price);
		getSearchData(searchKey);
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()){
		case R.id.classify2_composite:
			// Each sort click empties the list first, since getSearchData appends rather than
			// replaces.
			list.clear();
			index = 0;
			price = -1;
			key = "2";
			order = "2";
			top.setBackgroundResource(R.drawable.classify2top);
			bottom.setBackgroundResource(R.drawable.classify2bom);
			break;
		case R.id.classify2_amount:
			list.clear();
			index = 1;
			price = -1;
			key = "1";
			order = "2";
			top.setBackgroundResource(R.drawable.classify2top);
			bottom.setBackgroundResource(R.drawable.classify2bom);
			break;
		case R.id.classify2_price:
			list.clear();
			index = 2;
			key = "3";
			// The first price click takes price from -1 to 0, the next to 1, then to 2, and so on;
			// only this button changes price without resetting it.
			price ++;
			break;
		}
		btn[preIndex].setTextColor(Color.parseColor("#000000"));
		btn[index].setTextColor(Color.parseColor("#FB7CB1"));
		preIndex = index;

		// Java's % keeps the sign, so after a composite or amount click price is -1, no case
		// matches, and order stays "2" as set above. Price 0, 2, 4… lights the top arrow and sends
		// order "1", while price 1, 3… lights the bottom arrow and sends "2".
		switch (price%2){
		case 0:
			top.setBackgroundResource(R.drawable.classify2topactive);
			bottom.setBackgroundResource(R.drawable.classify2bom);
			order = "1";
			break;
		case 1:
			bottom.setBackgroundResource(R.drawable.classify2bomactive);
			top.setBackgroundResource(R.drawable.classify2top);
			order = "2";
			break;
		}
		currentIndex = 1;
		curpage = 1;
		getSearchData(searchKey);
	}

	/**
	 * 搜索商品
	 * @param searchKey
	 */
	private void getSearchData(String searchKey){
		if (!NetworkUtil.isNetworkAvailable(CopyOfClassify2Activity.this)) {
			showToast("您的网络不可用！");
		} else {
			showProgressDialog();
			RequestParams params = new RequestParams();
			// Store id and user id come from the app's shared preferences on every request.
			params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
			params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
			params.put("key",key);
			params.put("order",order);
			params.put("curpage",curpage+"");
			params.put("keyword", searchKey);
			AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=goods&op=goods_list", params, new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					try {
						JSONObject obj = new JSONObject(content);
						// repCode "00" marks success; any other code shows the server's repMsg.
						if (obj.getString("repCode").equals("00")){
							List<CommonBean> objectsList = FastJsonUtils.getObjectsList(obj.getString("listData"), CommonBean.class);
							// An empty page adds nothing, but the adapter is still rebound below.
							if (objectsList.size() != 0){
								list.addAll(objectsList);
							}
							// The adapter, its callback and the item listener are set again after
							// every successful page; the adapter receives the same list that this
							// activity appends to.
							mLv.setAdapter(adapter);
								adapter.setInter(CopyOfClassify2Activity.this);
								adapter.setData(list);
							adapter.notifyDataSetChanged();
							mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									Intent intent = new Intent(CopyOfClassify2Activity.this,GoodsDetails_me.class);
									// One is subtracted because the pull-to-refresh list reports
									// positions shifted by one from indices in list. This path
									// sends both shopId and goodsId.
									intent.putExtra("shopId",list.get(position - 1).getShopId());
									intent.putExtra("goodsId",list.get(position - 1).getGoods_id());
									startActivity(intent);
								}
							});
						}else {
							showToast(obj.getString("repMsg"));
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFinish() {
					super.onFinish();
					// onFinish runs after both success and failure, so the refresh spinner and the
					// progress dialog are always closed here.
					mLv.onRefreshComplete();
					disProgressDialog();
				}
			});
		}
	}

	/**
	 *
	 * addCart  加入购物车
	 * @param position
	 */
	@Override
	public void addCart(final int position) {
		if (!NetworkUtil.isNetworkAvailable(CopyOfClassify2Activity.this)) {
			showToast("您的网络不可用！");
		} else {
			showProgressDialog();

			RequestParams params = new RequestParams();
			params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
			// Here position is used directly as an index into list, with no header offset.
			params.put("goods_id", list.get(position).getGoods_id());
			params.put("quantity", "1");
			params.put("store_id",mApplication.getInstance().getBaseSharePreference().readShopId());

			AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_cart&op=cart_add", params, new
					AsyncHttpResponseHandler(){
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							try {
								JSONObject json = new JSONObject(content);
								String msg = json.getString("repMsg");
								if (json.getString("repCode").equals("00")) {
									showCustomDialog("加入购物车成功!",1000);
									CommonBean cart = FastJsonUtils.parseObject(json.getString("listData"), CommonBean.class);
									// After a successful add, the new cart count and amount from
									// listData are broadcast under the action "GoodsNum" for any
									// registered receiver.
									sendBroadcast(new Intent("GoodsNum").putExtra("Num", cart.getGoods_count()).putExtra("Money", cart.getPrice_number()));
								} else {
									showToast(msg);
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

	/**
	 *
	 * findLike
	 * 猜你喜欢
	 * @param position
	 */
	@Override
	public void findLike(int position) {
		Intent intent = new Intent(CopyOfClassify2Activity.this, LikeActivity.class);
		// The adapter position indexes list directly.
		intent.putExtra("goodsId", list.get(position).getGoods_id());
		startActivity(intent);
	}

	/**
	 *
	 * onRefresh
	 * 下拉刷新
	 */
	private void onRefresh(){
		if (list == null)
			return ;
		if (adapter == null)
			return ;
		if (this  == null)
			return ;
		// Pull-down restarts at page 1. The list is emptied and the adapter invalidated before the
		// new first page is fetched and appended.
		curpage = 1;
		list.clear();
		adapter.notifyDataSetInvalidated();
		getSearchData(searchKey);
	}

	/**
	 *
	 * onCovertviewClick
	 * 图片跳转页面
	 * @param position
	 */
	@Override
	public void onCovertviewClick(int position) {
		Intent intent = new Intent(CopyOfClassify2Activity.this,GoodsDetails_me.class);
		// Unlike the row click, only goodsId is passed here, not shopId.
		intent.putExtra("goodsId",list.get(position).getGoods_id());
		startActivity(intent);
	}
}
