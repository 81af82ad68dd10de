/*
 * Category screen that reacts to a selection callback by loading the chosen category's sub-list
 * and then showing it in a new right-hand fragment. onGetContent stores the selected bean, opens a
 * transaction replacing the right container, and calls getData. That transaction is committed only
 * inside the network success handler, after the list is set as the fragment's arguments, so the
 * transaction and fragment fields are shared with the asynchronous response.
 */
package com.elmedex.baoliyoujia.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.HomePageBean;
import com.elmedex.baoliyoujia.fragment.ClassifyLeftFragment;
import com.elmedex.baoliyoujia.fragment.ClassifyRightFragment;
import com.elmedex.baoliyoujia.inter.onClassifyInter;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Classify1Activity extends BaseActivity implements onClassifyInter {

	private ClassifyLeftFragment classifyLeftFragment;
	/**
	 * Opened in onGetContent and committed by getData's response handler; a second selection
	 * before the response arrives replaces both this and the fragment field.
	 */
	private FragmentTransaction beginTransaction;
	private ClassifyRightFragment classifyRightFragment;
	private HomePageBean mBean;

	@Override
	public int getLayout() {
		return R.layout.activity_classify1;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		initFragment();
		setViewClick(R.id.ylx_left_finish);
		setViewClick(R.id.ylx_et);
	}

	private void initFragment() {
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.ylx_left_finish:
			finish();
			break;
		case R.id.ylx_et:
			startActivity(SearchActivity.class);
			break;
		}
	}
	/**
	 * 得待分类值回调
	 */
	@Override
	public void onGetContent(HomePageBean bean) {
		// mBean must be set before getData, which reads its gc_id.
		this.mBean = bean;
		beginTransaction = getFragmentManager().beginTransaction();
		classifyRightFragment = new ClassifyRightFragment();
		beginTransaction.replace(R.id.classify_right_ll, classifyRightFragment);
		getData();
	}

	private void getData() {
		// Without a network the pending transaction is left uncommitted and the right pane does
		// not change.
		if (!NetworkUtil.isNetworkAvailable(this)){
			showToast("您的网络不可用！");
		}else{
			showProgressDialog();
			RequestParams params = new RequestParams();
			params.put("gc_id", mBean.getGc_id());
			params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
			params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
			AsyncHttpUtil.post("https://api-host.example/api/index.php?act=goods_class", params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					try {
						JSONObject obj = new JSONObject(content);
						List<HomePageBean> objectsList = FastJsonUtils.getObjectsList(obj.getString("listData"), HomePageBean.class);
						Bundle bundle = new Bundle();
						// Arguments are set before commit because a fragment's arguments must be
						// in place before it is added; the fragment reads the list under the key
						// "list".
						bundle.putSerializable("list", (Serializable) objectsList);
						classifyRightFragment.setArguments(bundle);
						beginTransaction.commit();
					} catch (JSONException e) {
						// A parse failure skips the commit, so the right pane stays unchanged.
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
	}
	
}
