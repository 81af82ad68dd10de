/*
 * Shows the details of one order and lets the user act on it. On creation it reads "orderId" and
 * "isFirst" from the intent, binds the views and calls getData, which posts the order id with the
 * stored user and shop ids. The response is parsed into a SYW_OrderDetailBean kept in parseObject.
 * From it the handler fills the address, price, time and logistics fields, chooses button labels
 * by state_type, and for unpaid orders starts a payment countdown. Click handling branches on
 * those labels, so the actions offered depend on what getData last wrote.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmedex.adapter.MyOrderDetailAdapter;
import com.elmedex.adapter.TheOrderDetailAdapter;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.ImageBit;
import com.elmedex.baoliyoujia.bean.SYW_OrderDetailBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.SystemUtil;
import com.elmedex.baoliyoujia.view.LJP_MyListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易成功的订单详情
 */
public class DealSuccessDetailsActivity extends BaseActivity {
	private ImageView left_return_btn;// 返回，
	private RelativeLayout ljpRelative;// 商品列表
	private TextView the_state;// 订单的状态
	private TextView the_order_time;// 下单时间，
	private TextView tv_dealdetails_name;// 收货人真实姓名
	private TextView tv_dealdetails_phone;// 收货人电话
	private TextView tv_dealdetails_address;// 收货人地址
	private TextView tv_commodity_price;// 商品总价，
	private TextView tv_favorable_price;// 商品优惠价格，
	private TextView tv_pay_mode;// 物流运输
	private TextView tv_pay_name;// 支付方式
	private TextView tv_net_price;// 商品实际价格
	private TextView tv_liuyan;// 买家留言
	private TextView tv_wuliu_address;// 物流中转站
	private TextView tv_wuliu_time;// 物流到达时间
	private Button delect_order_btn;// 取消订单
	private Button appeal_sale_btn;// 申请售后
	private Button buy_again_btn;// 再次购买

	private TextView shop_name;// 商户名称，
	private TextView tv_ordernumber_value;// 订单号，
	/**
	 * Shows either the collapsed MyOrderDetailAdapter or the full TheOrderDetailAdapter over the
	 * same list; tv_down switches between them.
	 */
	private LJP_MyListView listView; // 订单商品列表
	private RelativeLayout liner_show_btn;
	private TextView tvDown;
	private TheOrderDetailAdapter adapter;
	private MyOrderDetailAdapter myAdapter;
	/**
	 * Shared by both adapters; getData clears and refills it only when the response carries at
	 * least one goods item.
	 */
	private List<SYW_OrderDetailBean> list = new LinkedList<SYW_OrderDetailBean>();
	private String orderId;
	/**
	 * Number of goods rows shown while the list is collapsed; set to 3 before computing the
	 * "还有N件商品" remainder.
	 */
	private int index = 0;
	/**
	 * Null until the show_order response arrives; the logistics, 去评价 and 去付款 branches of
	 * OnViewClick read it.
	 */
	private SYW_OrderDetailBean parseObject;
	private LinearLayout linear_wuliu_url;

	private LinearLayout liner_pay_time;
	private TextView tv_pay_time;
	private long tempTime;
	/**
	 * Starts true and is set false only by the countdown's onFinish, after which 去付款 shows an
	 * error dialog instead of opening the cashier.
	 */
	private boolean isNoTime = true;
	/**
	 * Taken from the intent with default false; when true, the title back action opens
	 * MainActivity after finishing.
	 */
	private boolean isFirst;

	@Override
	public int getLayout() {

		return R.layout.ljp_dealsuccess_details;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		isFirst	= getIntent().getBooleanExtra("isFirst", false);
		orderId = getIntent().getStringExtra("orderId");

		listView = (LJP_MyListView) this.findViewById(R.id.lv_details);
		tvDown = (TextView) this.findViewById(R.id.tv_down);
		left_return_btn = (ImageView) this.findViewById(R.id.left_return_btn);
		left_return_btn.setOnClickListener(this);
		ljpRelative = (RelativeLayout) this.findViewById(R.id.ljp_relative);
		tv_ordernumber_value = (TextView) this
				.findViewById(R.id.tv_ordernumber_value);
		the_state = (TextView) this.findViewById(R.id.the_state);
		tv_favorable_price = (TextView) this
				.findViewById(R.id.tv_favorable_price);
		shop_name = (TextView) this.findViewById(R.id.shop_name);
		tv_net_price = (TextView) this.findViewById(R.id.tv_net_price);
		the_order_time = (TextView) this.findViewById(R.id.the_order_time);
		tv_dealdetails_name = (TextView) this
				.findViewById(R.id.tv_dealdetails_name);
		tv_pay_name = (TextView) this.findViewById(R.id.tv_pay_name);
		tv_dealdetails_phone = (TextView) this
				.findViewById(R.id.tv_dealdetails_phone);
		tv_dealdetails_address = (TextView) this
				.findViewById(R.id.tv_dealdetails_address);
		tv_commodity_price = (TextView) this
				.findViewById(R.id.tv_commodity_price);
		tv_pay_mode = (TextView) this.findViewById(R.id.tv_pay_mode);
		buy_again_btn = (Button) this.findViewById(R.id.buy_again_btn);
		appeal_sale_btn = (Button) this.findViewById(R.id.appeal_sale_btn);
		delect_order_btn = (Button) this.findViewById(R.id.delect_order_btn);
		liner_show_btn = (RelativeLayout) this
				.findViewById(R.id.liner_show_btn);
		liner_pay_time = (LinearLayout) this.findViewById(R.id.liner_pay_time);
		tv_pay_time = (TextView) this.findViewById(R.id.tv_pay_time_show);
		delect_order_btn.setOnClickListener(this);
		appeal_sale_btn.setOnClickListener(this);
		buy_again_btn.setOnClickListener(this);
		tvDown.setOnClickListener(this);
		// The action buttons stay hidden until getData's onSuccess makes them visible, so they are
		// not tapped before parseObject is set.
		liner_show_btn.setVisibility(View.INVISIBLE);
		// 物流信息
		tv_liuyan = (TextView) this.findViewById(R.id.tv_liuyan);
		tv_wuliu_address = (TextView) this.findViewById(R.id.tv_wuliu_address);
		tv_wuliu_time = (TextView) this.findViewById(R.id.tv_wuliu_time);
		linear_wuliu_url = (LinearLayout) this
				.findViewById(R.id.linear_wuliu_url);
		linear_wuliu_url.setOnClickListener(this);

		// Starts the only request that loads the order; every label and list on this screen is
		// filled from its response.
		getData(orderId);

	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_btn:
			finish();
			break;
		// TheOrderDetailAdapter.isExpand is a static flag, so its value is shared by every
		// instance of this screen. When it is true, this click shows the full adapter and offers
		// "收起". Otherwise it goes back to the collapsed adapter. With 5 goods the collapsed label
		// reads "还有2件商品", because 5 - 3 = 2.
		case R.id.tv_down:
			if (TheOrderDetailAdapter.isExpand) {
				ljpRelative.setVisibility(View.VISIBLE);
				tvDown.setSelected(true);
				tvDown.setText("收起");
				adapter = new TheOrderDetailAdapter(DealSuccessDetailsActivity.this, list);

				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				ljpRelative.setVisibility(View.VISIBLE);
				tvDown.setSelected(false);
				index = 3;
				tvDown.setText("还有" + (list.size() - index) + "件商品");
				myAdapter = new MyOrderDetailAdapter(DealSuccessDetailsActivity.this, list);

				listView.setAdapter(myAdapter);
				myAdapter.notifyDataSetChanged();
			}
			// Flips the shared flag after the branch has run, so the next tap takes the other
			// branch.
			TheOrderDetailAdapter.isExpand = !TheOrderDetailAdapter.isExpand ? true
					: false;

			break;
		case R.id.linear_wuliu_url:
			Intent intent = new Intent(this, SYWCommonWebView.class);
			// The web view loads the logistics link from the loaded bean, under the title "物流详情".
			intent.putExtra("link", parseObject.getLogistics_url());
			intent.putExtra("title", "物流详情");
			startActivity(intent);

			break;
		case R.id.delect_order_btn:
			// The same button deletes, cancels, confirms receipt or opens evaluation, depending on
			// the label getData set from state_type. The first three ask for confirmation in a
			// dialog before sending anything.
			if (delect_order_btn.getText().toString().equals("删除订单")) {
				showAlertDialog("确定删除么?", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteOrder(orderId);
					}
				});
			} else if (delect_order_btn.getText().toString().equals("取消订单")) {

				showAlertDialog("确定取消么?", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						cancelOrder();

					}
				});

			} else if (delect_order_btn.getText().toString().equals("确认收货")) {
				showAlertDialog("确定要确认收收货么?",new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						recGoods();
						
					}
				});
				

			} else if (delect_order_btn.getText().toString().equals("去评价")) {
				// Builds one evaluation bean per goods item, copying the id, name and image,
				// preset to 5 stars and given an empty image list. The list and the order id go to
				// GoodsEvaluationActivity.
				List<SYW_OrderDetailBean> myList = new ArrayList<SYW_OrderDetailBean>();
				for (int i = 0; i < parseObject.getGoods_list().size(); i++) {
					SYW_OrderDetailBean bean = new SYW_OrderDetailBean();
					bean.setGoods_id(parseObject.getGoods_list().get(i).getGoods_id());
					bean.setGoodsName(parseObject.getGoods_list().get(i).getGoods_name());
					bean.setGoods_image(parseObject.getGoods_list().get(i).getGoods_img());
					bean.setRatting_num("5");//全部给5分星


					List<ImageBit> imgList = new ArrayList<ImageBit>();
					bean.setGoodsList(imgList);
					myList.add(bean);
				}
				Intent intentr = new Intent(this, GoodsEvaluationActivity.class);
				intentr.putExtra("goodsList", (Serializable) myList);
				intentr.putExtra("orderId", parseObject.getOrder_id());
				startActivity(intentr);
			}
			break;
		case R.id.appeal_sale_btn:
			Intent intent1 = new Intent(this, ApplyAfterSaleActivity.class);
			intent1.putExtra("orderId", orderId);
			startActivity(intent1);
			// This screen closes once the after-sale form is opened.
			finish();
			break;
		case R.id.buy_again_btn:
			if (buy_again_btn.getText().equals("再次购买")) {
				buyAgain(orderId);
			} else if (buy_again_btn.getText().equals("去付款")) {
				// Payment opens the cashier with the actual price and pay_sn only while the
				// countdown has not finished.
				if(isNoTime){
					Intent intent2 = new Intent(this,YLX_CashierDesk.class);
					intent2.putExtra("order_amount", parseObject.getActual_price());
					intent2.putExtra("pay_sn", parseObject.getPay_sn()); // 支付编号
					startActivity(intent2);
					finish();
				}else{
					showAlertDialog("去付款失败", "付款时间已过，不能进行付款");
				}
				
			}

			break;
		case R.id.ll_title_left_view:
			// When the screen was opened with isFirst, it finishes and starts MainActivity;
			// otherwise it just finishes.
			if(isFirst){
				finish();
				startActivity(MainActivity.class);
			}else{		
				finish();
			}
			
			
			break;
		}
	}

	// 去付款
	private void letsgoPay() {
		// Posts reqCode "0410" with the device IMEI, the device type, the stored user and the
		// order id. The success handler only calls the superclass and reads nothing from the
		// response.
		RequestParams params = new RequestParams();
		params.put("reqCode", "0410");
		params.put("device", SystemUtil.getIMEI(this));
		params.put("deviceType", "android");
		params.put("user", mApplication.getInstance().getBaseSharePreference()
				.readUser());
		params.put("orderId", orderId);
		params.put("sign", "");

		AsyncHttpUtil.post("https://203.0.113.10:8080/app/order/goPay.action", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String responseString) {
						super.onSuccess(statusCode, responseString);
					}
				});

	}

	// 再次购买
	private void buyAgain(String orderId) {
		// Posts the order to order_to_cart. On repCode "00" it opens MainActivity with flag
		// "goods2frg" and finishes. Any other code shows repMsg in a toast. A malformed body is
		// only printed.
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference()
				.readUser());
		params.put("store_id", mApplication.getInstance()
				.getBaseSharePreference().readShopId());
		params.put("order_id", orderId);
		AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_order&op=order_to_cart",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String responseString) {
						super.onSuccess(statusCode, responseString);
						try {
							JSONObject obj = new JSONObject(responseString);
							if (obj.getString("repCode").equals("00")) {
								Intent intent = new Intent(
										DealSuccessDetailsActivity.this,
										MainActivity.class);
								intent.putExtra("flag", "goods2frg");
								startActivity(intent);
								finish();
							} else {
								showToast(obj.getString("repMsg"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	}

	// 请求服务器的数据
	private void getData(String orderId) {
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference()
				.readUser());
		params.put("store_id", mApplication.getInstance()
				.getBaseSharePreference().readShopId());
		params.put("order_id", orderId);
		AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_order&op=show_order",
				params, new AsyncHttpResponseHandler() {
					// 剩余支付时间
					private long time;

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(int statusCode, String responseString) {
						super.onSuccess(statusCode, responseString);
						try {
							JSONObject obj = new JSONObject(responseString);
							liner_show_btn.setVisibility(View.VISIBLE);
							
							// Everything below reads fields of the "listData" object parsed here.
							parseObject = FastJsonUtils.parseObject(
									obj.getString("listData"),
									SYW_OrderDetailBean.class);

							tv_dealdetails_address.setText(parseObject
									.getAddress() + "  ");
							tv_dealdetails_name.setText(parseObject
									.getTrue_name());
							tv_dealdetails_phone.setText(parseObject
									.getMob_phone());
							shop_name.setText(parseObject.getStore_name());
							tv_pay_name.setText(parseObject.getPayment_name());
							tv_pay_mode.setText(parseObject
									.getDistribution_info());
							tv_commodity_price.setText("¥"
									+ parseObject.getOrder_price());
							tv_favorable_price.setText("-¥"
									+ parseObject.getPreferential_price());
							tv_net_price.setText("¥"
									+ parseObject.getActual_price());
							// add_time is in seconds; appending "000" turns it into milliseconds
							// for SimpleDateFormat, so for example "120" becomes 120000.
							the_order_time
									.setText(new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss")
											.format(Long.parseLong(parseObject
													.getAdd_time().toString()
													+ "000")));
							// 物流信息
							tv_liuyan.setText(parseObject.getOrder_note());// 买家留言
							// The logistics row is hidden when the last logistics message is empty
							// and shown otherwise.
							if (parseObject.getLogistics_last_message().equals("")) {
								linear_wuliu_url.setVisibility(View.GONE);
							}else {
								linear_wuliu_url.setVisibility(View.VISIBLE);
							}
							 tv_wuliu_address.setText(parseObject.getLogistics_last_message());// 物流中转站
							// Converted the same way as add_time: seconds plus "000" gives
							// milliseconds.
							tv_wuliu_time
									.setText(new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss")
											.format(Long.parseLong(parseObject
													.getLogistics_last_time()
													.toString()
													+ "000")));// 物流到达时间

							tv_ordernumber_value.setText(parseObject
									.getOrder_sn());
							// Each state_type value from "0" to "5" sets its own status text and
							// button labels; these labels are what OnViewClick compares against.
							if (parseObject.getState_type().equals("0")) {
								the_state.setText("取消");
								buy_again_btn.setText("再次购买");
								appeal_sale_btn.setVisibility(View.GONE);
								delect_order_btn.setText("删除订单");
							}
							if (parseObject.getState_type().equals("1")) {
								// Only unpaid orders show the payment-time row and start a
								// countdown.
								liner_pay_time.setVisibility(View.VISIBLE);
								the_state.setText("待付款");
								buy_again_btn.setText("去付款");
								appeal_sale_btn.setVisibility(View.GONE);
								delect_order_btn.setText("取消订单");
								//  根据服务器返回的时间来判断是否是已经超过订单支付时间
										String strTime = parseObject.getOrder_end_time();
										time = Long.parseLong(strTime);
										Log.e("tag", strTime + ":" + time);

										new CountDownTimer(time * 1000, 1000) {
											@Override
											public void onTick(long millisUntilFinished) {

												--time;
												tv_pay_time.setText(getStandardDate(time));
											}

											@Override
											public void onFinish() {
												tv_pay_time.setText("支付时间已过");
												// After this, tapping 去付款 shows "付款时间已过" instead of
												// opening the cashier.
												isNoTime = false;
											}
										}.start();

							}
							if (parseObject.getState_type().equals("2")) {
								the_state.setText("待发货");
								buy_again_btn.setText("再次购买");
								buy_again_btn.setVisibility(View.VISIBLE);
								delect_order_btn.setText("取消订单");
								appeal_sale_btn.setVisibility(View.GONE);
								delect_order_btn.setVisibility(View.VISIBLE);
							}
							if (parseObject.getState_type().equals("3")) {
								the_state.setText("待收货");
								buy_again_btn.setText("再次购买");
								appeal_sale_btn.setVisibility(View.GONE);
								delect_order_btn.setText("确认收货");

							}
							if (parseObject.getState_type().equals("4")) {
								the_state.setText("待评价");
								buy_again_btn.setText("再次购买");
								appeal_sale_btn.setVisibility(View.GONE);
								delect_order_btn.setText("去评价");

							}
							if (parseObject.getState_type().equals("5")) {
								the_state.setText("已完成");
								buy_again_btn.setText("再次购买");
								appeal_sale_btn.setText("申请售后");
								delect_order_btn.setText("删除订单");

							}
							

							// With no goods, the method returns here, before the list or adapters
							// are touched.
							if (parseObject.getGoods_list() == null
									|| parseObject.getGoods_list().size() == 0) {
								return;
							}
							list.clear();
							list.addAll(parseObject.getGoods_list());

							// More than 3 goods uses the collapsed adapter and shows the toggle
							// row; for example, 5 goods give "还有2件商品". Up to 3 goods use the full
							// adapter and hide the toggle.
							if (list.size() > 3) {
								index = 3;
								tvDown.setText("还有" + (list.size() - index)
										+ "件商品");
								myAdapter = new MyOrderDetailAdapter(DealSuccessDetailsActivity.this, list);

								listView.setAdapter(myAdapter);
								ljpRelative.setVisibility(View.VISIBLE);
								myAdapter.notifyDataSetChanged();
							} else if (list.size() < 4) {
								adapter = new TheOrderDetailAdapter(DealSuccessDetailsActivity.this, list);

								listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								ljpRelative.setVisibility(View.GONE);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});

	}

	/**
	 * Posts order_delete for the given id. On repCode "00" it sets result code 2 with an "id"
	 * extra holding the field orderId, then finishes; any other code shows repMsg in a toast.
	 */
	private void deleteOrder(final String id) {
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference()
				.readUser());
		params.put("store_id", mApplication.getInstance()
				.getBaseSharePreference().readShopId());
		params.put("order_id", id);
		AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_order&op=order_delete",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String responseString) {
						super.onSuccess(statusCode, responseString);
						try {
							JSONObject obj = new JSONObject(responseString);
							if (obj.getString("repCode").equals("00")) {
								Intent intent = new Intent();
								intent.putExtra("id", orderId);
								setResult(2, intent);
								finish();
							} else {
								showToast(obj.getString("repMsg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	}

	/**
	 * Posts order_receive for this order. repMsg is shown in a toast in both cases, and the screen
	 * closes only on repCode "00".
	 */
	private void recGoods() {
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference()
				.readUser());
		params.put("store_id", mApplication.getInstance()
				.getBaseSharePreference().readShopId());
		params.put("order_id", orderId);
		AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_order&op=order_receive", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, String responseString) {
				super.onSuccess(statusCode, responseString);
				try {
					JSONObject obj = new JSONObject(responseString);
					if(obj.getString("repCode").equals("00")){
						showToast(obj.getString("repMsg"));
						finish();
						
					}else{
						showToast(obj.getString("repMsg"));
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
	/**
	 * Cancellation happens on SYWCancOrderActicity, which receives the id under the key "OrderId";
	 * this screen finishes.
	 */
	private void cancelOrder(){
		Intent intent= new Intent(this,SYWCancOrderActicity.class);
		intent.putExtra("OrderId", orderId);
		startActivity(intent);
		finish();
	}

	/**
	 * Splits a count of seconds into hours, minutes and seconds. Hours and minutes are omitted
	 * when zero, and the seconds part is appended for any non-negative remainder. For example,
	 * 3725 gives "1小时2分钟5秒" and 3600 gives "1小时0秒".
	 */
	public static String getStandardDate(long totalSeconds) {

		StringBuffer sb = new StringBuffer();

		long second = (long) Math.ceil(totalSeconds % 60);
		long minute = (long) Math.ceil((totalSeconds / 60) % 60);
		// The hour part is not reduced modulo 24, so 90000 seconds gives 25 hours.
		long hour = (long) Math.ceil((totalSeconds / 60) / 60);

		if (hour > 0) {
			sb.append(hour + "小时");
		}
		if (minute > 0) {
			sb.append(minute + "分钟");
		}
		if (second - 1 >= 0 || second == 0) {
			sb.append(second + "秒");
		}

		return sb.toString();
	}
}
