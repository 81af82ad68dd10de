/*
 * Lists the store's official messages for the saved user in a pull-to-refresh list, fetched page
 * by page from the message_list endpoint. currentIndex holds the page last asked for: pull-down
 * resets it to 1 and clears the list, pull-up increments it, and each successful non-empty page is
 * appended to list. jumping receives a tapped position, reports that message read through
 * markRead, then opens a screen chosen by the item's type. list is shared by the adapter, the tap
 * handler and both network callbacks, so positions index straight into it.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.adapter.SywMessageListViewAdapter;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.SYW_MessageListBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 官方消息列表页面
 *
 */
public class SYWMessageListView extends BaseActivity implements SywMessageListViewAdapter.onItemClickListener {

	private PullToRefreshListView listview;
	private SywMessageListViewAdapter adapter;
	private List<SYW_MessageListBean> list;
	private ImageView left_return;
	/**
	 * Page number sent as curpage; pages start at 1 and only grow until a pull-down sets it back
	 * to 1.
	 */
	private int currentIndex=1;
	private TextView tv_nodata_msgList_me;
	public SYWMessageListView(){
		list = new ArrayList<SYW_MessageListBean>();
	}
	@Override
	public int getLayout() {
		return R.layout.syw_message_listview;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		left_return = (ImageView) findViewById(R.id.left_return_btnssss);
		left_return.setOnClickListener(this);
		listview = (PullToRefreshListView) findViewById(R.id.message_listview);
		tv_nodata_msgList_me=(TextView)findViewById(R.id.tv_nodata_msgList_me);
		// BOTH enables pull-down (reload from page 1) and pull-up (next page) on the same list.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		initRefresh(listview);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				onRefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				currentIndex += 1;
				getData(mApplication.getInstance().getBaseSharePreference().readUser(),currentIndex);
			}
		});
		getData(mApplication.getInstance().getBaseSharePreference().readUser(),currentIndex);
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_btnssss:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void jumping(int position) {
		// The read report is sent for every type, including types not matched below, and runs
		// asynchronously alongside the navigation.
		markRead(list.get(position).getMessage_id(),position);
		// Type "1" opens the link in SYWCommonWebView with the sender name as its title, "2" a
		// goods page, "3" an activity page and "4" the notice text; any other value only marks the
		// message read.
		if(list.get(position).getType().equals("1")){//跳转网页
			Intent intent = new Intent(this, SYWCommonWebView.class);
			intent.putExtra("link", list.get(position).getLink());
			intent.putExtra("title", list.get(position).getFrom_member_name());
			startActivity(intent);
		}else if(list.get(position).getType().equals("2")){//跳转商品
			Intent intent = new Intent(this, GoodsDetails_me.class);
			intent.putExtra("goodsId", list.get(position).getGoods_id());
			intent.putExtra("user",	mApplication.getInstance().getBaseSharePreference().readUser());
			startActivity(intent);
		}else if(list.get(position).getType().equals("3")){//跳转活动
			Intent intent = new Intent(this,LJPSalesActivity.class);
			intent.putExtra("huodong", list.get(position).getActivity_id());
			startActivity(intent);
		}else if(list.get(position).getType().equals("4")){//跳转通知
			Intent intent = new Intent(this, SystemMessageActivity.class);
			intent.putExtra("userNoticId", list.get(position).getMessage_id());
			intent.putExtra("text", list.get(position).getMessage_body());
			startActivity(intent);
		}
	}
	private void getData(final String user1,int curpage) {
		RequestParams params = new RequestParams();
		//官方消息管理
		params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		// curpage is taken from the currentIndex field, which the refresh handlers set before each
		// call.
		params.put("curpage", currentIndex + "");
		AsyncHttpUtil.post("https://www.mall-api.example/api/index.php?act=member_index&op=message_list",params,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String response) {
				Log.e("tag", "系统消息:" + response);
				try {
					JSONObject obj = new JSONObject(response);
					// "00" marks success; any other code leaves the list and views unchanged.
					if (obj.getString("repCode").equals("00")) {
						List<SYW_MessageListBean> page = FastJsonUtils.getObjectsList(obj.getString("listData"), SYW_MessageListBean.class);
						// A non-empty page is appended and a new adapter over the whole list is
						// set, so the list view shows every page loaded so far.
						if (page!= null&&page.size() != 0) {
							list.addAll(page);
							tv_nodata_msgList_me.setVisibility(View.INVISIBLE);
							adapter = new SywMessageListViewAdapter(list, SYWMessageListView.this);
							listview.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							adapter.setOnItemClick(SYWMessageListView.this);
						}
						// The no-data text appears only when an empty page arrives and nothing is
						// loaded yet; for example, a pull-up past the last page keeps the existing
						// rows.
						if (page!= null&&page.size() == 0&&list.size()==0) {
							tv_nodata_msgList_me.setVisibility(View.VISIBLE);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after both success and failure, so the refresh indicator stops
				// either way.
				listview.onRefreshComplete();
			}
		});
	}
	private void onRefresh() {
		// Before the first page arrives the adapter is null; a pull-down then asks for the first page again.
		if (list != null && this != null) {
			currentIndex = 1;
			// Clearing and invalidating before the request empties the rows on screen while page 1
			// loads.
			list.clear();
			if (adapter != null) adapter.notifyDataSetInvalidated();
			getData(mApplication.getInstance().getBaseSharePreference().readUser(),currentIndex);
		}
	}
	/**
	 * 查看消息后提交数据
	 */
	private void markRead(String id,final int position){
		RequestParams params=new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id",mApplication.getInstance().getBaseSharePreference().readShopId());
		params.put("message_id", id);
		AsyncHttpUtil.post("https://www.mall-api.example/api/index.php?act=member_index&op=show_message", params,new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String response) {
				super.onSuccess(statusCode, response);
				try {
					JSONObject json=new JSONObject(response);
					if (json.getString("repCode").equals("00")) {
							
						// position was captured at tap time; the item is flipped from unread "0"
						// to read "1" and the list redrawn only if it was still unread.
						if (list.get(position).getMessage_open().equals("0")) {
							list.get(position).setMessage_open("1");
							adapter.notifyDataSetChanged();
						}
							
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}
}
