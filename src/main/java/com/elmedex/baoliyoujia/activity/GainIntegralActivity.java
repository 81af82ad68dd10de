/*
 * Lists a member's point-earning records. OnActCreate finds the ListView and calls getData.
 * getData posts the stored user and store ids to the points endpoint and, on a successful reply,
 * fills the list through a new GainIntegralAdapter. No clicks are handled on this screen.
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elmedex.adapter.GainIntegralAdapter;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.IntegralDetailBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//赚取积分
public class GainIntegralActivity extends BaseActivity {
	private ListView lv;
	List<IntegralDetailBean> list = new ArrayList<IntegralDetailBean>();
	private GainIntegralAdapter adapter;
	@Override
	public int getLayout() {
		return R.layout.activity_gain_integral;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("赚取积分");
		lv = (ListView) findViewById(R.id.gain_integral_list);
		getData();
	}

	@Override
	public void OnViewClick(View v) {

	}

	private void getData() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("您的网络不可用！");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("userid",  mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
		// Only the first page is requested; no later call asks for another curpage value.
		params.put("curpage", "1");

		AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_index&op=point_desc", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, String arg1) {
						super.onSuccess(arg0, arg1);
						try {
							JSONObject obj = new JSONObject(arg1);
							// A repCode of "00" means success; any other code shows the server's
							// repMsg instead. A missing key makes getString throw JSONException,
							// which is only printed, and the list is left as it was.
							if (obj.getString("repCode").equals("00")) {
							 // The parsed list replaces the field and a fresh adapter is set, so
							 // each reply rebuilds the rows rather than appending to them.
							 list = FastJsonUtils.getObjectsList(
										obj.getString("listData"),
										IntegralDetailBean.class);
								adapter = new GainIntegralAdapter(
										list);
								lv.setAdapter(adapter);

							} else {
								showToast(obj.getString("repMsg"));

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

}
