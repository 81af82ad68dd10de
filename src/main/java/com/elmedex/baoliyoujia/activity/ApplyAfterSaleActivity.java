/*
 * Runs the after-sale refund form for one order. On create it posts the order id to the
 * applyRefund endpoint, then fills the shop name, address and refund total, the product list
 * adapter and up to nine refund-type buttons from the reply. The adapter calls back into mycut and
 * myadd as quantities change, which moves totalMoney by one unit price at a time. Type-button
 * clicks move the highlight through index and preIndex. Confirm turns goodsDetailmap into a
 * "detailId,count|" string and posts it with the highlighted type to produceRefund; on code "00"
 * it opens Activity_RefoundAndBack and closes.
 */
package com.elmedex.baoliyoujia.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elmedex.adapter.ApplyAfterSaleAdapter;
import com.elmedex.adapter.MyApplyAfterSaleAdapter;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.RefundTypeBean;
import com.elmedex.baoliyoujia.bean.SYW_AppealRefundBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.SystemUtil;
import com.elmedex.baoliyoujia.view.MyListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed to the product adapter through setApply, so quantity changes in the list reach mycut and
 * myadd here.
 */
public class ApplyAfterSaleActivity extends BaseActivity implements
		MyApplyAfterSaleAdapter.onMyItemClick {
	private MyListView mLview;
	private MyApplyAfterSaleAdapter myAdapter;
	private ScrollView refund_scroll;
	private ApplyAfterSaleAdapter adapter;
	private List<Button> btn = new ArrayList<Button>();
	private int index = 0;// 索引表示当前选择的退款方式
	/**
	 * preIndex is the button highlighted last, so the next click can clear it; commitData reads
	 * the refund type from this button.
	 */
	private int preIndex = 0;// 点击时，记录当前的索引
	private List<SYW_AppealRefundBean> list = new ArrayList<SYW_AppealRefundBean>();
	private List<SYW_AppealRefundBean> list2 = new ArrayList<SYW_AppealRefundBean>();
	private int myindex = 3;
	private boolean isShowAll = false;
	private RelativeLayout ljpRelative;
	/**
	 * Running refund total. It starts from the server's refundTotal only when that parses above
	 * zero, then moves by one item price per mycut or myadd, and it may drop below zero while the
	 * label shows 0.00.
	 */
	private Double totalMoney = 0.0;
	/**
	 * Recomputed from zero on each confirm press as the sum of all counts in goodsDetailmap.
	 */
	private int totalNum = 0;
	private TextView tvDown;
	private SYW_AppealRefundBean parseObject;
	private List<RefundTypeBean> typeList;
	private String orderId;
	private TextView back_money_count;
	private EditText et_desc;
	private TextView the_shop_names;
	private TextView get_goods_address;
	/**
	 * Read on confirm as order-detail id to count, both as strings. It is replaced by the
	 * adapter's toMap once products load.
	 */
	private Map goodsDetailmap;
	private Map<Integer, Integer> adpterMap;

	@Override
	public int getLayout() {
		return R.layout.activity_applyaftersale;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("申请售后");

		init();
		orderId = getIntent().getStringExtra("orderId");
		getData(orderId);
		refund_scroll.scrollTo(0, 0);
	}

	private void init() {
		mLview = (MyListView) findViewById(R.id.aftersale_lv);
		the_shop_names = (TextView) findViewById(R.id.the_shop_names);
		back_money_count = (TextView) findViewById(R.id.back_money_count);
		get_goods_address = (TextView) findViewById(R.id.get_goods_address);
		tvDown = (TextView) findViewById(R.id.tv_down_me);
		et_desc = (EditText) findViewById(R.id.et_desc);
		refund_scroll = (ScrollView) findViewById(R.id.refund_scroll);
		tvDown.setOnClickListener(this);
		// Both maps start empty, so a confirm press before the products load sums to zero and
		// shows the zero-quantity toast instead of failing on null.
		adpterMap = new HashMap<Integer, Integer>();
		goodsDetailmap = new HashMap();

		// Confirm is wired at once, while the type buttons are wired only after the first reply,
		// inside setRefundType.
		setViewClick(R.id.apply_confirm);
	}

	/**
	 * Posts request code 0412 with the device IMEI, the stored user and community, and the order
	 * id; all screen data comes from this one reply.
	 */
	private void getData(String orderId) {
		RequestParams params = new RequestParams();
		params.put("reqCode", "0412");
		params.put("device", SystemUtil.getIMEI(this));
		params.put("deviceType", "android");
		params.put("user", mApplication.getInstance().getBaseSharePreference()
				.readUser());
		params.put("orderId", orderId);
		params.put("community", mApplication.getInstance()
				.getBaseSharePreference().readCommunityId());
		params.put("sign", "");

		AsyncHttpUtil.post("https://203.0.113.10:8080/app/refund/applyRefund.action", params,
				new AsyncHttpResponseHandler() {
					// Stays null when the reply does not parse, so the branch below leaves the
					// current list and adapter untouched.
					private List<SYW_AppealRefundBean> objectsList;

					@Override
					public void onSuccess(int arg0, String arg1) {
						super.onSuccess(arg1);
						parseObject = FastJsonUtils.parseObject(arg1,
								SYW_AppealRefundBean.class);
						if (parseObject != null) {
							get_goods_address.setText(parseObject
									.getUserAddress());
							the_shop_names.setText(parseObject.getShopName());
							// Only a total above zero replaces totalMoney, so "0" or a negative
							// value keeps it at 0.0. A non-numeric string makes Double.parseDouble
							// throw NumberFormatException.
							if (parseObject.getRefundTotal() != null) {
								if (Double.parseDouble(parseObject
										.getRefundTotal()) > 0) {
									totalMoney = Double.parseDouble(parseObject
											.getRefundTotal());
								}
							}
							// Shows the server string as sent, for example "¥ 12.5". mycut and
							// myadd later rewrite this label as "￥:" with two decimals.
							back_money_count.setText("¥ "
									+ parseObject.getRefundTotal());
							// The product list and the refund types arrive as nested JSON strings
							// inside the reply, and each is parsed again into its own bean list.
							String productList = parseObject.getProductList();
							objectsList = FastJsonUtils.getObjectsList(productList,
									SYW_AppealRefundBean.class);
							String refundTypeList = parseObject
									.getRefundTypeList();
							typeList = FastJsonUtils.getObjectsList(
									refundTypeList, RefundTypeBean.class);
						}
						// This runs even if parseObject is null, so typeList may not be set when
						// setRefundType reads it.
						setRefundType();
						if (objectsList == null || objectsList.size() == 0) {

						} else {
							// list is what myadd and mycut index into, so position i from the
							// adapter maps straight to list.get(i) for the item price.
							list.clear();
							list.addAll(objectsList);
							myAdapter = new MyApplyAfterSaleAdapter();
							myAdapter.setApply(ApplyAfterSaleActivity.this);
							myAdapter.setData(list);
							mLview.setAdapter(myAdapter);
							// The maps are taken from the adapter right after setData, so confirm
							// reads the adapter's own detail-id and count pairs.
							goodsDetailmap = myAdapter.toMap();
							adpterMap = myAdapter.toNumMap();
							myAdapter.notifyDataSetChanged();
						}

						// Code "06" adds a notice over the loaded form. The product list and type
						// buttons above are still filled either way.
						if (parseObject != null && parseObject.getRepCode().equals("06")) {
							showAlertDialog(
									"售后申请提示",
									"您要申请的商品含生鲜请拨打客服电话",
									new android.view.View.OnClickListener() {
										@Override
										public void onClick(View v) {
										} // 确定按钮对话框回调函数
									});
						}
					}
				});
	}

	@Override
	public void OnViewClick(View v) {
		// Button k sets index k-1. This matches the order in which setRefundType appends the
		// buttons, so refund type i from typeList sits on btn position i.
		switch (v.getId()) {
		case R.id.apply_btn1:
			index = 0;
			break;
		case R.id.apply_btn2:
			index = 1;
			break;
		case R.id.apply_btn3:
			index = 2;
			break;
		case R.id.apply_btn4:
			index = 3;
			break;
		case R.id.apply_btn5:
			index = 4;
			break;
		case R.id.apply_btn6:
			index = 5;
			break;
		case R.id.apply_btn7:
			index = 6;
			break;
		case R.id.apply_btn8:
			index = 7;
			break;
		case R.id.apply_btn9:
			index = 8;
			break;
		// Every entry is appended, zero counts included, in the map's iteration order. For
		// example, {"11":"2","12":"0"} gives "11,2|12,0|" and totalNum 2. A non-numeric count
		// makes Integer.parseInt throw.
		case R.id.apply_confirm:
			totalNum = 0;
			if (goodsDetailmap != null) {
				StringBuilder sb = new StringBuilder();
				Set<Map.Entry<String, String>> entrySet = goodsDetailmap.entrySet();
				for (Map.Entry<String, String> key : entrySet) {
					String orderDetailId = key.getKey();
					String goodsNum = key.getValue();
					sb.append(orderDetailId).append(",").append(goodsNum)
							.append("|");
					int goodsNo = Integer.parseInt(goodsNum);
					totalNum += goodsNo;
				}
				// Only the sum is checked, so a mix of zero and non-zero counts is still sent with
				// the zero entries in it.
				if (totalNum == 0) {
					showToast("申请时，商品数量不能为零");
				} else {
					commitData(sb);
				}
			}

			break;
		default:
			break;
		}
		// Runs for every click, including confirm, which leaves index unchanged; the last picked
		// type stays highlighted. btn is empty until setRefundType has run, so nothing is highlighted before.
		if (btn.isEmpty()) {
			return;
		}
		// The old button is cleared before the new one is set. When index equals preIndex, the
		// same button therefore ends up selected and orange.
		btn.get(preIndex).setSelected(false);
		btn.get(preIndex).setTextColor(Color.parseColor("#A5A5A5"));
		btn.get(index).setSelected(true);
		btn.get(index).setTextColor(Color.parseColor("#FF7302"));
		preIndex = index;
	}

	/**
	 * Posts request code 0413. bdId carries the label of the highlighted button, which
	 * setRefundType took from getBdName. btn must already hold the buttons, because get(preIndex)
	 * on an empty list throws.
	 */
	private void commitData(StringBuilder sb) {
		RequestParams params = new RequestParams();
		params.put("reqCode", "0413");
		params.put("device", SystemUtil.getIMEI(this));
		params.put("deviceType", "android");
		params.put("user", mApplication.getInstance().getBaseSharePreference()
				.readUser());
		params.put("orderId", orderId);
		params.put("community", mApplication.getInstance()
				.getBaseSharePreference().readCommunityId());
		params.put("sign", "");
		params.put("bdId", btn.get(preIndex).getText().toString());
		params.put("questionDesc", et_desc.getText().toString());
		params.put("productInfo", sb.toString());

		AsyncHttpUtil.post("https://203.0.113.10:8080/app/refund/produceRefund.action", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(content);
						SYW_AppealRefundBean parseObject = FastJsonUtils
								.parseObject(content,
										SYW_AppealRefundBean.class);
						try {
							// Only "00" leaves the screen. Any other code just shows repMsg, and a
							// missing key ends in the catch with nothing shown to the user.
							JSONObject object = new JSONObject(content);
							if (object.getString("repCode").equals("00")) {
								showToast(object.getString("repMsg"));
								startActivity(Activity_RefoundAndBack.class);
								finish();
							} else {
								showToast(object.getString("repMsg"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});

	}

	/**
	 * Binds up to nine type buttons to typeList. Buttons 1 to 6 always get clicks; 7 to 9 show and
	 * get one when the list has that many types.
	 */
	private void setRefundType() {
		// The buttons are appended without clearing btn, so positions 0 to 8 map to apply_btn1 to
		// apply_btn9 only on the first call.
		btn.add((Button) findViewById(R.id.apply_btn1));
		btn.add((Button) findViewById(R.id.apply_btn2));
		btn.add((Button) findViewById(R.id.apply_btn3));
		btn.add((Button) findViewById(R.id.apply_btn4));
		btn.add((Button) findViewById(R.id.apply_btn5));
		btn.add((Button) findViewById(R.id.apply_btn6));
		btn.add((Button) findViewById(R.id.apply_btn7));
		btn.add((Button) findViewById(R.id.apply_btn8));
		btn.add((Button) findViewById(R.id.apply_btn9));

		// index and preIndex both start at 0, so the first type counts as chosen before any click;
		// only its selected state is set here, not its text color.
		btn.get(0).setSelected(true);
		setViewClick(R.id.apply_btn1);
		setViewClick(R.id.apply_btn2);
		setViewClick(R.id.apply_btn3);
		setViewClick(R.id.apply_btn4);
		setViewClick(R.id.apply_btn5);
		setViewClick(R.id.apply_btn6);
		// Buttons 8 and 9 start hidden, while button 7 keeps the visibility set in the layout
		// unless the default branch hides it.
		findViewById(R.id.apply_btn8).setVisibility(View.INVISIBLE);
		findViewById(R.id.apply_btn9).setVisibility(View.INVISIBLE);
		// 7, 8 or 9 types enable buttons 7 up to that count; any other count, including under 7,
		// hides buttons 7 to 9.
		switch (typeList == null ? 0 : typeList.size()) {
		case 7:
			setViewClick(R.id.apply_btn7);
			break;
		case 8:
			btn.get(7).setVisibility(View.VISIBLE);
			setViewClick(R.id.apply_btn7);
			setViewClick(R.id.apply_btn8);
			break;
		case 9:
			btn.get(7).setVisibility(View.VISIBLE);
			btn.get(8).setVisibility(View.VISIBLE);
			setViewClick(R.id.apply_btn7);
			setViewClick(R.id.apply_btn8);
			setViewClick(R.id.apply_btn9);

			break;

		default:

			btn.get(6).setVisibility(View.INVISIBLE);
			btn.get(7).setVisibility(View.INVISIBLE);
			btn.get(8).setVisibility(View.INVISIBLE);
			break;
		}
		// Type i is written on button i. More than nine types would make btn.get(9) throw, and
		// with fewer than six types the remaining clickable buttons keep their layout text.
		if (typeList == null || typeList.size() == 0) {
			return;
		} else {
			for (int i = 0; i < typeList.size(); i++) {
				btn.get(i).setText(typeList.get(i).getBdName());
			}
		}
	}

	// 为了达到实时改变申请退款的数量,在这里实现页面上显示的刷新
	@Override
	public void mycut(int i) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Each call removes one unit price, for example 30.00 - 12.50 = 17.50. The label clamps at
		// 0.00, but totalMoney keeps any negative value, so later adds start from it.
		totalMoney = totalMoney - Double.parseDouble(list.get(i).getGoodsPrice());
		if (totalMoney <= 0) {
			back_money_count.setText("￥:" + "0.00");
		} else {
			back_money_count.setText("￥:" + df.format(totalMoney));
		}
	}

	@Override
	public void myadd(int i) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Each call adds one unit price, for example 17.50 + 12.50 = 30.00. DecimalFormat "0.00"
		// rounds the label to two decimals.
		totalMoney = totalMoney + Double.parseDouble(list.get(i).getGoodsPrice());
		if (totalMoney <= 0) {
			back_money_count.setText("￥:" + "0.00");
		} else {
			back_money_count.setText("￥:" + df.format(totalMoney));
		}
	}

}
