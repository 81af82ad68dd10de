/*
 * Builds the order confirmation screen for the cart items passed in "cartIds" and submits the
 * order. getData asks the buy-step endpoint for the store, goods, freight, default address and
 * cash-on-delivery hashes, which fill fields that submit later sends back. The address, coupon and
 * invoice screens are opened for results, and onActivityResult updates the same fields and redraws
 * the total through setTotal. A successful submit broadcasts "aaaa", opens YLX_CashierDesk with
 * the amount and pay_sn, and closes this screen.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.base.BaseContent;
import com.elmedex.baoliyoujia.bean.CartBalanceBean;
import com.elmedex.baoliyoujia.bean.MeAddressBean;
import com.elmedex.baoliyoujia.bean.YLXCartBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: YLX_BalanceActivity
 * @Description: 确认订单: 收货地址、商品、优惠券、发票、合计，提交后去收银台
 */
public class YLX_BalanceActivity extends BaseActivity {

	/* 地址和发票都以 resultCode 1 返回, 用请求码区分 */
	private static final int REQUEST_ADDRESS = 1;
	private static final int REQUEST_INVOICE = 2;
	/**
	 * The coupon screen answers with result code 4 rather than 1; see onActivityResult.
	 */
	private static final int REQUEST_DISCOUNT = 3;
	/* 发票类型, 下标即 inv_state */
	private static final String[] INVOICE_TYPES = { "普通发票", "电子发票", "增值税发票" };

	private String cartIds;
	/**
	 * Server values that submit sends back unchanged: freightHash comes from getData, and the
	 * offpay pair comes from getData or the address screen. A null addressId means no address is
	 * chosen, and submit is refused.
	 */
	private String addressId, freightHash, offpayHash, offpayHashBatch;
	/**
	 * These stay null until the coupon or invoice screen returns one; submit sends them as they
	 * are.
	 */
	private String voucherId, invoiceId;
	/**
	 * Plain doubles used for the amounts shown by setTotal; discount stays 0 until a coupon is
	 * chosen.
	 */
	private double goodsAmount, discount, freight;

	private TextView mAddressNone, mName, mAddress, mStoreName, mGoodsCount;
	private TextView mDiscount, mInvoiceType, mInvoiceTitle, mInvoiceContent, mPayType;
	private TextView mGoodsAmount, mDiscountAmount, mFreightAmount, mTotalPrice;
	private View mAddressLayout;
	private LinearLayout mGoodsLayout;
	private EditText mNote;

	@Override
	public int getLayout() {
		return R.layout.ylx_balance_activity;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("确认订单");
		cartIds = getIntent().getStringExtra("cartIds");
		mAddressNone = (TextView) findViewById(R.id.ljp_address_tv_balance);
		mAddressLayout = findViewById(R.id.ljp_address_linear_balance);
		mName = (TextView) findViewById(R.id.ylx_harvest_name);
		mAddress = (TextView) findViewById(R.id.ylx_cart_address);
		mStoreName = (TextView) findViewById(R.id.ylx_store_name);
		mGoodsLayout = (LinearLayout) findViewById(R.id.items_goods_layout);
		mGoodsCount = (TextView) findViewById(R.id.go_goods_list);
		mDiscount = (TextView) findViewById(R.id.ylx_discount);
		mNote = (EditText) findViewById(R.id.ljp_beizhu_edit);
		mInvoiceType = (TextView) findViewById(R.id.invoice_type_tv);
		mInvoiceTitle = (TextView) findViewById(R.id.invoice_title_tv);
		mInvoiceContent = (TextView) findViewById(R.id.invoice_content_tv);
		mPayType = (TextView) findViewById(R.id.pay_type);
		mGoodsAmount = (TextView) findViewById(R.id.goodsAmount);
		mDiscountAmount = (TextView) findViewById(R.id.discountAmount);
		mFreightAmount = (TextView) findViewById(R.id.freightAmount);
		mTotalPrice = (TextView) findViewById(R.id.ylx_order_total_price);

		setViewClick(R.id.ylx_go_change_my_address);
		setViewClick(R.id.go_goods_list);
		setViewClick(R.id.ylx_discount_layout);
		setViewClick(R.id.ljp_invoice_layout);
		setViewClick(R.id.enter);

		// Without cart ids nothing can be priced, so the screen closes right after the toast.
		if (cartIds == null || "".equals(cartIds)) {
			showToast(getString(R.string._params_error));
			finish();
		} else {
			getData();
		}
	}

	/**
	 * 结算信息: 默认地址、商品、运费
	 */
	private void getData() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance()
				.getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance()
				.getBaseSharePreference().readShopId());
		params.put("cart_id", cartIds);
		params.put("ifcart", "1");
		AsyncHttpUtil.post("https://www.shop.example/" + BaseContent.buyStep,
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							if ("00".equals(obj.getString("repCode"))) {
								// listData is read both as text, for the bean parsers, and as a
								// JSONObject, for single fields.
								String listData = obj.getString("listData");
								JSONObject data = obj.getJSONObject("listData");
								setGoods(FastJsonUtils.parseObject(listData,
										YLXCartBean.class));
								mStoreName.setText(data.getString("store_name"));
								freightHash = data.getString("freight_hash");
								freight = Double.parseDouble(data
										.getString("freight"));
								// A null or missing address shows the "no address" prompt and
								// leaves addressId null, so submit refuses until one is chosen.
								if (data.isNull("address")) {
									setAddress(null, null, null);
								} else {
									MeAddressBean address = FastJsonUtils
											.parseObject(
													data.getString("address"),
													MeAddressBean.class);
									// The name and phone are joined with two spaces, and the
									// region text is put directly in front of the street address.
									setAddress(address.address_id,
											address.true_name + "  "
													+ address.mob_phone,
											address.area_info
													+ address.address);
								}
								CartBalanceBean offpay = FastJsonUtils
										.parseObject(listData,
												CartBalanceBean.class);
								// The offpay hashes come from the same listData through
								// CartBalanceBean; an allow_offpay of "1" adds the
								// cash-on-delivery hint.
								setOffpay(offpay.getOffpay_hash(),
										offpay.getOffpay_hash_batch(),
										offpay.getAllow_offpay());
								// Runs last, once goodsAmount (set in setGoods) and freight are
								// both known.
								setTotal();
							} else {
								showToast(obj.getString("repMsg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						disProgressDialog();
					}
				});
	}

	/**
	 * 商品缩略图和件数
	 */
	private void setGoods(YLXCartBean bean) {
		// goodsAmount is the server's sum, not a total over the thumbnails, because at most four
		// thumbnails are drawn.
		goodsAmount = Double.parseDouble(bean.getSum());
		mGoodsLayout.removeAllViews();
		// Only the first four items get a thumbnail, while mGoodsCount still shows the full count.
		for (int i = 0; i < bean.getCart_list().size() && i < 4; i++) {
			ImageView pic = new ImageView(this);
			// 60 dp converted to pixels; e.g. at density 2.0 each thumbnail is 120 px wide with a
			// 20 px right margin.
			int size = (int) (60 * getResources().getDisplayMetrics().density);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size,
					size);
			lp.rightMargin = size / 6;
			mGoodsLayout.addView(pic, lp);
			mApplication.getInstance().getImageLoader().displayImage(
					bean.getCart_list().get(i).getGoods_image_url(), pic,
					mApplication.getInstance().getOptions());
		}
		mGoodsCount.setText("共" + bean.getCount() + "件");
	}

	private void setAddress(String id, String name, String address) {
		addressId = id;
		// id decides which of the two address views is shown; name and address are not used when
		// it is null.
		if (id == null) {
			mAddressNone.setVisibility(View.VISIBLE);
			mAddressLayout.setVisibility(View.GONE);
		} else {
			mAddressNone.setVisibility(View.GONE);
			mAddressLayout.setVisibility(View.VISIBLE);
			mName.setText(name);
			mAddress.setText(address);
		}
	}

	/**
	 * 地址是否支持货到付款
	 */
	private void setOffpay(String hash, String hashBatch, String allowOffpay) {
		offpayHash = hash;
		offpayHashBatch = hashBatch;
		mPayType.setText("1".equals(allowOffpay) ? "在线支付 (可货到付款)" : "在线支付");
	}

	/**
	 * 商品金额 - 优惠 + 运费
	 */
	private void setTotal() {
		// Example: goods 100, coupon 10 and freight 8 give a total of 98.00; two decimals are
		// always shown.
		DecimalFormat df = new DecimalFormat("0.00");
		mGoodsAmount.setText(getString(R.string.money) + df.format(goodsAmount));
		mDiscountAmount.setText("-" + getString(R.string.money)
				+ df.format(discount));
		mFreightAmount.setText("+" + getString(R.string.money)
				+ df.format(freight));
		mTotalPrice.setText(getString(R.string.money)
				+ df.format(goodsAmount - discount + freight));
	}

	@Override
	public void OnViewClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ylx_go_change_my_address:
			intent = new Intent(this, MeAddressManage.class);
			intent.putExtra("isAddress", true);
			// The address result also carries new offpay values, which onActivityResult reads.
			intent.putExtra("freight_hash", freightHash);
			startActivityForResult(intent, REQUEST_ADDRESS);
			break;
		case R.id.go_goods_list:
			intent = new Intent(this, YLXGoodsDescriptionActivity.class);
			intent.putExtra("goodsIds", cartIds);
			startActivity(intent);
			break;
		case R.id.ylx_discount_layout:
			intent = new Intent(this, SYWMyDiscountCoupon.class);
			intent.putExtra("cartIds", cartIds);
			// The coupon screen gets the goods amount before any discount, as a string such as
			// "100.0".
			intent.putExtra("totalAmount", String.valueOf(goodsAmount));
			startActivityForResult(intent, REQUEST_DISCOUNT);
			break;
		case R.id.ljp_invoice_layout:
			startActivityForResult(new Intent(this, InvoiceMessage.class),
					REQUEST_INVOICE);
			break;
		case R.id.enter:
			submit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code and the result code must both match, so a screen closed without a
		// choice leaves the current values in place.
		if (requestCode == REQUEST_ADDRESS && resultCode == 1) {
			setAddress(data.getStringExtra("addressId"),
					data.getStringExtra("name"),
					data.getStringExtra("address"));
			setOffpay(data.getStringExtra("offpay_hash"),
					data.getStringExtra("offpay_hash_batch"),
					data.getStringExtra("allow_offpay"));
		} else if (requestCode == REQUEST_INVOICE && resultCode == 1) {
			invoiceId = data.getStringExtra("inv_id");
			// inv_state is an index into INVOICE_TYPES, so "1" shows the electronic invoice label.
			mInvoiceType.setText(INVOICE_TYPES[Integer.parseInt(data
					.getStringExtra("inv_state"))]);
			mInvoiceTitle.setText(data.getStringExtra("inv_title"));
			mInvoiceContent.setText(data.getStringExtra("inv_content"));
		} else if (requestCode == REQUEST_DISCOUNT && resultCode == 4) {
			voucherId = data.getStringExtra("DISCOUNT_ID");
			// The discount feeds the recalculated total, and the label shows the price text as the
			// coupon screen sent it.
			discount = Double.parseDouble(data.getStringExtra("DISCOUNT_PRICE"));
			mDiscount.setText("-" + getString(R.string.money)
					+ data.getStringExtra("DISCOUNT_PRICE"));
			setTotal();
		}
	}

	/**
	 * 提交订单, 成功后刷新购物车并去收银台
	 */
	private void submit() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("您的网络不可用！");
			return;
		}
		// An address is the only required choice; the voucher and invoice may stay null.
		if (addressId == null) {
			showToast("请选择收货地址");
			return;
		}
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance()
				.getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance()
				.getBaseSharePreference().readShopId());
		params.put("cart_id", cartIds);
		params.put("ifcart", "1");
		params.put("address_id", addressId);
		params.put("freight_hash", freightHash);
		params.put("offpay_hash", offpayHash);
		params.put("offpay_hash_batch", offpayHashBatch);
		// The payment method is fixed to online here; the actual method is chosen later at the
		// cashier.
		params.put("pay_name", "online");
		params.put("voucher", voucherId);
		params.put("invoice_id", invoiceId);
		// The buyer's note is sent as typed, and is empty if left blank.
		params.put("pay_message", mNote.getText().toString());
		AsyncHttpUtil.post("https://www.shop.example/" + BaseContent.buyStep2,
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							if ("00".equals(obj.getString("repCode"))) {
								JSONObject data = obj.getJSONObject("listData");
								// 购物车重新加载
								sendBroadcast(new Intent("aaaa"));
								Intent intent = new Intent(
										YLX_BalanceActivity.this,
										YLX_CashierDesk.class);
								// The cashier uses pay_sn to fetch the amount and payment methods,
								// so it can skip the order-id lookup.
								intent.putExtra("order_amount",
										data.getString("order_amount"));
								intent.putExtra("pay_sn",
										data.getString("pay_sn"));
								startActivity(intent);
								finish();
							} else {
								showToast(obj.getString("repMsg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						disProgressDialog();
					}
				});
	}
}
