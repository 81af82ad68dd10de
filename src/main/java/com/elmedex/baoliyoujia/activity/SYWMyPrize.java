/*
 * Shows the user's prizes in a pull-to-refresh list, loaded page by page from the getUserPrize
 * endpoint. pageIndex is the page sent. list collects every loaded page and is handed whole to the
 * adapter after each response. flag records what started the request, so the response handler can
 * choose between a toast and the empty view. Pull-down clears list and restarts at page 1; pull-up
 * asks for the next page.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.adapter.SywMyPrizeAdapter;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.SYW_MyPrizeBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.SystemUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SYWMyPrize extends BaseActivity{

	private List<SYW_MyPrizeBean> list;
	private Context context=this;
	private SywMyPrizeAdapter adapter;
	private PullToRefreshListView lv;
	private int pageIndex=1;
	/**
	 * 0 for the first load from OnActCreate, 1 after a pull-down, 2 after a pull-up; nothing sets
	 * it back to 0.
	 */
	private int flag=0;
	private ImageView left_return_btnprize;
	private TextView tv_nodata_myprize;
	
	public SYWMyPrize(){
		list=new ArrayList<SYW_MyPrizeBean>();
	}
	@Override
	public int getLayout() {
		return R.layout.syw_my_prize;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		lv=(PullToRefreshListView)findViewById(R.id.my_prize_listview);
		tv_nodata_myprize=(TextView)findViewById(R.id.tv_nodata_myprize);
		left_return_btnprize=(ImageView)findViewById(R.id.left_return_btnprize);
		lv.setMode(PullToRefreshBase.Mode.BOTH);
		initRefresh(lv);
		// The adapter is created before the listener and the first request so that both refresh
		// callbacks and the response handler can use it.
		adapter=new SywMyPrizeAdapter(context);
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2(){
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Invalidating and clearing first empties the display while page 1 reloads.
				adapter.notifyDataSetInvalidated();
				pageIndex=1;
				list.clear();
				flag=1;
				getData();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				flag=2;
				pageIndex++;
				getData();
			}
		});
		getData();
		// Setting the adapter after starting getData works because the response is handled later,
		// after this method returns.
		lv.setAdapter(adapter);
		left_return_btnprize.setOnClickListener(this);
	}
	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_btnprize:
			finish();
			break;
		}
		
	}
	private void getData(){
		
		RequestParams params=new RequestParams();
		params.put("reqCode", "0118");
		params.put("device", SystemUtil.getIMEI(this));
		params.put("deviceType", "android");
		params.put("page", pageIndex+"");
		params.put("user", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("community",mApplication.getInstance().getBaseSharePreference().readCommunityId());
		params.put("sign", "");
		
		AsyncHttpUtil.post("https://203.0.113.10:8080/app/luckdraw/getUserPrize.action", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String response) {
				super.onSuccess(response);
				try {
					JSONObject json=new JSONObject(response);
					String str=json.getString("listData");
					List<SYW_MyPrizeBean> page=FastJsonUtils.getObjectsList(str, SYW_MyPrizeBean.class);
					// After any pull, an empty page only shows a toast and the list stays visible;
					// for example, a pull-up past the last page keeps the earlier rows. On the
					// first load, an empty page shows the no-data text instead.
					if(flag!=0){
						if (page!=null&&page.size()>0) {
							list.addAll(page);
						}else {
							showToast("没有更多数据了!");
						}
						tv_nodata_myprize.setVisibility(View.GONE);
						lv.setVisibility(View.VISIBLE);
					}else{
						if (page==null||page.size()<=0) {
							tv_nodata_myprize.setVisibility(View.VISIBLE);
							lv.setVisibility(View.GONE);
						}else {
							list.addAll(page);
							tv_nodata_myprize.setVisibility(View.GONE);
							lv.setVisibility(View.VISIBLE);
						}
					}
					// The adapter is given the whole accumulated list each time, not just the new
					// page.
					adapter.setData(list);
					adapter.notifyDataSetChanged();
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
				lv.onRefreshComplete();
			}
		});
	}
}
