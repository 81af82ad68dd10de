/*
 * Shows the cart items whose ids arrive in the "goodsIds" extra. OnActCreate checks the extra,
 * attaches the adapter and calls getData, which posts the user, shop and ids to the cart display
 * endpoint. On the "00" code, the listData object is parsed and its cart list is handed to the
 * adapter.
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;

import com.elmedex.adapter.YLXGoodsDecriptionAdapter;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.YLXGoodsDescriptionBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.view.YLX_MyListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: YLXGoodsDescriptionActivity
 * @Description: 商品详情
 */
public class YLXGoodsDescriptionActivity extends BaseActivity {

	private YLX_MyListView mListView;
	private YLXGoodsDecriptionAdapter mAdapter;
	/**
	 * Passed unchanged as cart_show_ids.
	 */
	private String mGoodsIds;
	private YLXGoodsDescriptionBean bean;

	@Override
	public int getLayout() {
		return R.layout.ylx_goods_description;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("详情");
		mGoodsIds = getIntent().getStringExtra("goodsIds");
		// A null or empty extra only shows a toast and leaves the screen empty without finishing
		// it.
		if (mGoodsIds != null && !"".equals(mGoodsIds)) {
			mListView = (YLX_MyListView) findViewById(R.id.ylx_goods_description_listview);
			// The adapter is created and kept in one step, so the response handler can fill it
			// later.
			mListView.setAdapter(mAdapter = new YLXGoodsDecriptionAdapter());
			// 这里走网络得到数据
			getData();
		} else {
			showToast(getString(R.string._params_error));
		}
	}

	private void getData() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance()
				.getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance()
				.getBaseSharePreference().readShopId());
		params.put("cart_show_ids", mGoodsIds);
		AsyncHttpUtil.post(
				"https://www.store.example/"
						+ "api/index.php?act=member_cart&op=cart_show_list",
				params, new AsyncHttpResponseHandler() {

					public void onSuccess(int arg0, String arg1) {
						super.onSuccess(arg0, arg1);
						try {
							JSONObject obj = new JSONObject(arg1);
							// Other codes and JSON errors leave the list empty without a message.
							if (obj.getString("repCode").equals(
									"00")) {
								bean = FastJsonUtils.parseObject(obj
										.getString("listData"),
										YLXGoodsDescriptionBean.class);
								mAdapter.setData(bean.getCart_list());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// Dismisses the dialog after either outcome.
					public void onFinish() {
						super.onFinish();
						disProgressDialog();
					};
				});
	}

	/**
	 * No clicks are handled on this screen.
	 */
	@Override
	public void OnViewClick(View v) {
	}
}
