/*
 * Lists vouchers from the server page by page in a pull-to-refresh list and claims one when its
 * row is tapped. getData appends each page to the shared list. flag records whether the request
 * came from the first load, a pull-down or a pull-up, so an empty page is handled to match.
 * saveItem marks the tapped voucher's state "1" once the server accepts it.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmedex.adapter.CopyOfSywMyDiscountCouponAdapter;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.SYW_MyDiscountBean;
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

public class CopyOfSYWMyDiscountCoupon extends BaseActivity {

	private Context context=this;
	private ImageView left_return_btndiscount;
	private PullToRefreshListView my_discount_coupon_listview;
	private TextView tv_nodata_discount;
	private CopyOfSywMyDiscountCouponAdapter adapter;
	private List<SYW_MyDiscountBean> list=new ArrayList<>();
	private int indexPage=1;
	/**
	 * 0 for the first load, 1 for a pull-down and 2 for a pull-up; getData reads it only when a
	 * page comes back empty.
	 */
	private int flag = 0;
	/**
	 * Set by the launching Intent. When true, the back button also opens MainActivity after
	 * finishing.
	 */
	private boolean isFirst;

	@Override
	public int getLayout() {
		return R.layout.copyofsyw_my_discount_coupon;
	}


	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		isFirst = getIntent().getBooleanExtra("isFirst",false);
		left_return_btndiscount=(ImageView) findViewById(R.id.left_return_btndiscount);
		left_return_btndiscount.setOnClickListener(this);
		tv_nodata_discount = (TextView) findViewById(R.id.tv_nodata_discount);
		my_discount_coupon_listview=(PullToRefreshListView) findViewById(R.id.my_discount_coupon_listview);
		my_discount_coupon_listview.setMode(PullToRefreshBase.Mode.BOTH);
		initRefresh(my_discount_coupon_listview);
		adapter=new CopyOfSywMyDiscountCouponAdapter(context);
		my_discount_coupon_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				flag = 1;
				list.clear();
				indexPage = 1;
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				flag = 2;
				indexPage++;
				getData();
			}
		});
		// The request is asynchronous, so the adapter is given list and attached before the
		// response handler can append to list and call notifyDataSetChanged.
		getData();
		adapter.setData(list);
		my_discount_coupon_listview.setAdapter(adapter);
		my_discount_coupon_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Minus one maps the pull-to-refresh row position to an index in list.
				saveItem(position - 1);
			}
		});
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
			case R.id.left_return_btndiscount:
				// When the activity was opened with isFirst set, it finishes and starts
				// MainActivity. Otherwise it only finishes.
				if (isFirst) {
					finish();
					startActivity(MainActivity.class);
				}else
					finish();
				break;
		}
	}

	private void getData() {
		RequestParams params =new RequestParams();
		params.put("userid",mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id",mApplication.getInstance().getBaseSharePreference().readShopId());
		// indexPage is the page requested; pull-down resets it to 1 and pull-up raises it before
		// calling here.
		params.put("curpage",indexPage+"");
		AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_index&op=pointvoucher_list", params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					String str = jsonObject.getString("listData");
					List<SYW_MyDiscountBean> page = FastJsonUtils.getObjectsList(str,SYW_MyDiscountBean.class);
					// A missing or empty page on a pull-up only shows "no more data" and keeps the
					// rows already shown. On the first load or a pull-down it hides the list and
					// shows the no-data text instead.
					if (page == null || page.size() == 0){
						if (flag == 2){
							showToast("没有更多数据了");
						} else {
							// After an empty pull-down, indexPage goes from 1 to 0, so a following
							// pull-up asks for page 1.
							if (flag == 1)
								indexPage--;
							my_discount_coupon_listview.setVisibility(View.GONE);
							tv_nodata_discount.setVisibility(View.VISIBLE);
						}
					}else {
						// A non-empty page is appended and the list is made visible again, in case
						// an earlier empty result had hidden it.
						list.addAll(page);
						my_discount_coupon_listview.setVisibility(View.VISIBLE);
						tv_nodata_discount.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Ends the refresh gesture whether the request succeeded or failed.
				my_discount_coupon_listview.onRefreshComplete();
			}
		});
	}

	private void saveItem(final int id) {
		RequestParams params = new RequestParams();
		params.put("userid",mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id",mApplication.getInstance().getBaseSharePreference().readShopId());
		// id is the index already corrected in the item click, and the voucher's voucher_t_id
		// identifies what is claimed.
		params.put("voucher_t_id",list.get(id).getVoucher_t_id());
		AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_index&op=voucherexchange_save", params, new
				AsyncHttpResponseHandler(){
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							if (obj.getString("repCode").equals("00")){
								// On success only the local item's state is set to "1" and the
								// adapter redrawn; the list is not refetched.
								list.get(id).setVoucher_member_state("1");
								adapter.setData(list);
								adapter.notifyDataSetChanged();
							}else {
								showToast(obj.getString("repMsg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
