/*
 * Loads the top-level goods categories for the stored shop and user, shows them in the left
 * ListView, and passes the first category to the host activity so it can show that category's
 * content. The host must implement onClassifyInter: onAttach casts the activity to it, and the
 * same reference is handed to ClassifyLeftAdapter. Loading starts from initData through getData,
 * which only shows a toast when the network is unavailable.
 */
package com.elmedex.baoliyoujia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elmedex.adapter.ClassifyLeftAdapter;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseFragment;
import com.elmedex.baoliyoujia.bean.HomePageBean;
import com.elmedex.baoliyoujia.inter.onClassifyInter;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyLeftFragment extends BaseFragment {

	private ListView mLv;
	private ClassifyLeftAdapter adapter;
	private List<HomePageBean> mList;
	private onClassifyInter inter;

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_classify_left, null);
		mLv=(ListView) view.findViewById(R.id.classify_left_lv);
		return view;
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initData() {
		getData();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement onClassifyInter.
		inter=(onClassifyInter) activity;
	}
	
	private void getData() {
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			showToast("您的网络不可用！");
		} else {
			// 创建请求参数RequestParams 并传入相应参数
			RequestParams params = new RequestParams();
			params.put("gc_id", "0");
			params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
			params.put("userid",mApplication.getInstance().getBaseSharePreference().readUser());
			// A fresh list is created before each request, so a response always fills an empty
			// list.
			mList = new ArrayList<HomePageBean>();
			AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=goods_class", params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					try {
						JSONObject obj = new JSONObject(content);
						Log.e("tag55", content);
						// A response without "listData" throws JSONException, which is caught
						// below, so no adapter is set and the host is not told anything.
						List<HomePageBean> objectsList = FastJsonUtils.getObjectsList(
								obj.getString("listData")
								, HomePageBean.class);
						mList.addAll(objectsList);
						adapter = new ClassifyLeftAdapter(inter,mList);
						// An empty category list sets an empty adapter and skips the host
						// callback.
						if (mList.size() > 0) {
							inter.onGetContent(mList.get(0));
						}
						mLv.setAdapter(adapter);
						adapter.notifyDataSetChanged();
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

	@Override
	public void OnViewClick(View v) {

	}

}
