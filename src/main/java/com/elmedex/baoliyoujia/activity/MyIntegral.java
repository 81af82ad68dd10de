/*
 * Shows the member's points total and points history. setData runs once at creation and posts the
 * user id, shop id and page number 1. A JSON reply with repCode "00" is parsed into one
 * IntegralDetailBean: member_points fills the total and points_list feeds a new
 * IntegralDetailAdapter. Clicks open GainIntegralActivity or IntegralDetailActivity, or show a
 * toast for spending points.
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmedex.adapter.IntegralDetailAdapter;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.IntegralDetailBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.elmedex.baoliyoujia.view.MyListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyIntegral extends BaseActivity{
	private LinearLayout gain_integral_tv;
	private LinearLayout expense_integral_tv;
	private TextView integral_help_tv;
	private RelativeLayout integral_detail_relative;
	private MyListView list;
	private TextView my_integral_num_tv;
	private IntegralDetailBean bean;
	/**
	 * Created empty at startup; the loaded entries go straight to the adapter through bean
	 * instead.
	 */
	private List<IntegralDetailBean> beanList;
	private IntegralDetailAdapter adapter;

	
	@Override
	public int getLayout() {
		return R.layout.activity_my_integral;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("我的积分");
		gain_integral_tv = (LinearLayout) findViewById(R.id.gain_integral_tv);
		expense_integral_tv = (LinearLayout) findViewById(R.id.expense_integral_tv);
		integral_help_tv = (TextView) findViewById(R.id.integral_help_tv);
		integral_detail_relative = (RelativeLayout) findViewById(R.id.integral_detail_relative);
		list = (MyListView) findViewById(R.id.integral_list);
		my_integral_num_tv = (TextView) findViewById(R.id.my_integral_num_tv);
		gain_integral_tv.setOnClickListener(this);
		expense_integral_tv.setOnClickListener(this);
		integral_help_tv.setOnClickListener(this);
		integral_detail_relative.setOnClickListener(this);
		beanList = new ArrayList<IntegralDetailBean>();
		// Points are loaded only here, so returning from a page opened by a click does not refresh
		// them.
		setData();
	}

	@Override
	public void OnViewClick(View v) {
		// integral_help_tv registers this listener but has no case here, so a tap on it does
		// nothing.
		switch(v.getId()){
		case R.id.gain_integral_tv:
			startActivity(GainIntegralActivity.class);
			break;
		case R.id.expense_integral_tv:
			showToast("敬请期待!");
			break;
		case R.id.integral_detail_relative:
			startActivity(IntegralDetailActivity.class);
			break;
		}
	}
	
	private void getData(){
		
	}
	
	private void setData(){
		if(!NetworkUtil.isNetworkAvailable(this)){
			showToast("您的网络不可用！");
		}else{
			RequestParams params = new RequestParams();
			params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
			params.put("store_id",mApplication.getInstance().getBaseSharePreference().readShopId());
			// Only the first page of the log is requested, and no later page is asked for.
			params.put("curpage", "1");
			AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_index&op=points_log", params, new AsyncHttpResponseHandler(){
				public void onSuccess(int status,String content){
					super.onSuccess(status, content);
					try {
						JSONObject obj = new JSONObject(content);
						// For any other repCode, or a reply that is not valid JSON, the total and
						// list keep their layout defaults and no toast appears.
						if(obj.getString("repCode").equals("00")){
							bean = FastJsonUtils.parseObject(obj.getString("listData"), IntegralDetailBean.class);
							my_integral_num_tv.setText(bean.getMember_points());
							// A new adapter is built from each response instead of refilling
							// beanList.
							adapter = new IntegralDetailAdapter(bean.getPoints_list());
							list.setAdapter(adapter);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			});
		}
	}
}
