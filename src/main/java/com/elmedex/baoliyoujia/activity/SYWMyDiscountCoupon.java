/*
 * Lists the vouchers usable for the cart given in the "cartIds" extra and returns the voucher the
 * user taps to the calling screen. OnActCreate binds the views and sends one request to
 * buy_voucher_list. On a successful response with vouchers, the list view is filled and given a
 * click listener; otherwise a no-data text is shown. A tap ends the screen through
 * setResultForBalance with that voucher's id and price.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elmedex.adapter.SywMyDiscountCouponAdapter;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.SYW_MyDiscountBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SYWMyDiscountCoupon extends BaseActivity {

	private SywMyDiscountCouponAdapter adapter;
	private List<SYW_MyDiscountBean> list;
	private ImageView left_return_btndiscount;
	private ListView my_discount_coupon_listview;
	private TextView tv_nodata_discount;

	public SYWMyDiscountCoupon() {
		list = new ArrayList<SYW_MyDiscountBean>();
	}

	private Context context = this;

	@Override
	public int getLayout() {
		return R.layout.syw_my_discount_coupon;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {

		Intent intent = getIntent();
		String cartIds = intent.getStringExtra("cartIds");
		String totalAmount = intent.getStringExtra("totalAmount");

		left_return_btndiscount = (ImageView) findViewById(R
				.id.left_return_btndiscount);
		tv_nodata_discount = (TextView) findViewById(R.id.tv_nodata_discount);
		left_return_btndiscount.setOnClickListener(this);
		my_discount_coupon_listview = (ListView) findViewById(R
				.id.my_discount_coupon_listview);
		getData(cartIds, totalAmount);
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_btndiscount:
			finish();
			break;
		}
	}

	private void getData(String cart_ids, String price) {
		RequestParams params = new RequestParams();
		params.put("userid",mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
		params.put("cart_id",cart_ids);
		params.put("ifcart", "1");
		AsyncHttpUtil.post("https://www.mall-api.example/api/index.php?act=member_buy&op=buy_voucher_list",params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String response) {
				super.onSuccess(response);
				try {
					JSONObject obj = new JSONObject(response);
					// listData is read before repCode is checked, so a response lacking it falls
					// to the catch and leaves both views as laid out.
					String str = obj.getString("listData");
					if (obj.getString("repCode").equals("00")) {
						List<SYW_MyDiscountBean> page = FastJsonUtils.getObjectsList(str, SYW_MyDiscountBean.class);
						// A null or empty page hides the list and shows the no-data text instead.
						if (page != null&& page.size() > 0) {
							list.addAll(page);
							my_discount_coupon_listview.setVisibility(View.VISIBLE);
							tv_nodata_discount.setVisibility(View.GONE);
							adapter = new SywMyDiscountCouponAdapter(list, context);
							my_discount_coupon_listview.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							// The listener is set only once vouchers exist. Positions map straight
							// into list, which needs no clearing because getData runs once per
							// screen.
							my_discount_coupon_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
									// Id and price come from the tapped voucher; for example,
									// position 0 returns voucher_t_id and voucher_price of
									// list.get(0).
									setResultForBalance(list.get(position).getVoucher_t_id(), list.get(position).getVoucher_price());
								}
							});
						}else {
							my_discount_coupon_listview.setVisibility(View.GONE);
							tv_nodata_discount.setVisibility(View.VISIBLE);
						}
					}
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
			}
		});
	}
	// 返回数据
	public void setResultForBalance(String id, String priceNum) {
		// The calling screen reads the chosen voucher under the keys DISCOUNT_ID and
		// DISCOUNT_PRICE.
		Intent intent = new Intent();
		intent.putExtra("DISCOUNT_ID", id);
		intent.putExtra("DISCOUNT_PRICE", priceNum);
		// Result code 4 is used rather than RESULT_OK, so the calling screen must check for 4 in
		// onActivityResult; finish then returns to it.
		setResult(4, intent);
		finish();
	}
}
