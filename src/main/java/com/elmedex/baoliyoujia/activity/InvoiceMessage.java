/*
 * Lets the user fill in invoice details and returns the saved invoice to the calling screen. On
 * creation, init wires three type buttons, loads the selectable invoice content strings from the
 * server into the list and preselects the first one. Button clicks track the chosen type in index,
 * list clicks move the single checked entry and invoiceContent, and submit posts type, title and
 * content. A successful save is passed back in a result Intent with code 1 and the screen closes.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.elmedex.adapter.InvoiceAdapter;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.ArrayListBean;
import com.elmedex.baoliyoujia.bean.LJPListData;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceMessage extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * The three type buttons; a button's array position is the value sent as inv_state.
	 */
	private Button[] btn = new Button[3];
	private ListView mLv;
	private EditText edit_invoice;
	/**
	 * index is the selected type (0 to 2); preIndex is the previously highlighted one, which
	 * starts at 0, so the first restyle in init touches the same button twice.
	 */
	private int index, preIndex;

	private ArrayListBean bean, savedInvoice;
	private List<LJPListData> listData = new ArrayList<LJPListData>();
	private InvoiceAdapter adapter;
	/**
	 * Content sent with the invoice; set to the first list entry once the list loads and to the
	 * tapped entry afterwards, and stays empty if the list never loads.
	 */
	private String invoiceContent = "";
	private Button invoice_submit;

	@Override
	public int getLayout() {
		return R.layout.activity_invoice;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		init();

		// The content-list request started by init uses adapter in its callback, so adapter must
		// be created here before any response is handled.
		adapter = new InvoiceAdapter();
		mLv.setOnItemClickListener(this);
		// 隐藏虚拟键盘
		hideInputMethod();

		setTitle("发票信息");
		setRightText("发票详情", "#FB7CB1");
		setRightViewListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showAlertDialog("点击了发票信息");
			}
		});
	}

	// 提交
	private void submit() {
		if (!NetworkUtil.isNetworkAvailable(InvoiceMessage.this)) {
			showToast("您的网络不可用！");
		} else {
			// The title is the only field checked; an empty text field stops the request with a
			// toast.
			if (edit_invoice.getText().toString().equals("")) {
				showToast("抬头不能为空");
			} else {
				showProgressDialog();
				RequestParams params = new RequestParams();
				params.put("userid", mApplication.getInstance()
						.getBaseSharePreference().readUser());
				params.put("store_id", mApplication.getInstance()
						.getBaseSharePreference().readShopId());
				// Type index converted to text, e.g. the second button sends "1".
				params.put("inv_state", index + "");
				params.put("inv_title", edit_invoice.getText().toString());
				params.put("inv_content", invoiceContent);

				AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_invoice&op=invoice_add", params,
						new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode, String content) {
								super.onSuccess(statusCode, content);
								try {
									JSONObject object = new JSONObject(content);
									String repCode = object.getString("repCode");
									// Only repCode "00" counts as saved; any other code shows the
									// server's repMsg and keeps the screen open.
									if (repCode.equals("00")) {
										// 获取返回的数据
										savedInvoice = FastJsonUtils
												.parseObject(
														object.getString("listData"),
														ArrayListBean.class);

										Intent intent = new Intent();
										intent.putExtra("inv_id",
												savedInvoice.getInv_id());
										intent.putExtra("inv_state",
												savedInvoice.getInv_state());
										intent.putExtra("inv_title",
												savedInvoice.getInv_title());
										intent.putExtra("inv_content",
												savedInvoice.getInv_content());

										// The caller receives result code 1 with inv_id,
										// inv_state, inv_title and inv_content extras, and finish
										// follows so that result is delivered.
										setResult(1, intent);
										finish();
									} else {
										String repMsg = object
												.getString("repMsg");
										showToast(repMsg);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onFinish() {
								super.onFinish();
								// onFinish runs after success or failure, so the progress dialog
								// is dismissed either way.
								disProgressDialog();
							}

						});
			}
		}
	}

	private void init() {
		btn[0] = (Button) findViewById(R.id.invoice_btn1);
		btn[1] = (Button) findViewById(R.id.invoice_btn2);
		btn[2] = (Button) findViewById(R.id.invoice_btn3);
		mLv = (ListView) findViewById(R.id.invoice_lv);
		edit_invoice = (EditText) findViewById(R.id.edit_invoice);

		setViewClick(R.id.invoice_btn1);
		setViewClick(R.id.invoice_btn2);
		setViewClick(R.id.invoice_btn3);

		// Highlights the first type on entry: with index and preIndex both 0, the grey color is
		// immediately replaced by orange on the same button.
		index = 0;
		btn[index].setSelected(true);
		btn[preIndex].setTextColor(Color.parseColor("#A5A5A5"));
		btn[index].setTextColor(Color.parseColor("#FF7302"));
		preIndex = index;

		invoice_submit = (Button) findViewById(R.id.invoice_submit);
		invoice_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});
		// 显示发票内容
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance()
				.getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance()
				.getBaseSharePreference().readShopId());

		AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_invoice&op=invoice_content_list", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							String repCode = obj.getString("repCode");
							// Unlike submit, the whole response is parsed into ArrayListBean here;
							// a non-"00" code leaves the list empty with no message.
							if (repCode.equals("00")) {
								// 获取返回的数据
								bean = FastJsonUtils.parseObject(content,
										ArrayListBean.class);
								for (int i = 0; i < bean.getListData().size(); i++) {
									LJPListData item = new LJPListData();
									item.setStr(bean.getListData().get(i));

									// Only the first entry starts checked and becomes the default
									// invoiceContent; e.g. a list of three strings yields flags
									// true, false, false.
									if (i == 0) {
										item.setTrue(true);
										invoiceContent = item.getStr();
									} else {
										item.setTrue(false);
									}
									listData.add(item);
								}
								// listData is appended to, not cleared, so each successful load
								// adds its entries after any existing ones.
								adapter.setData(listData);
								mLv.setAdapter(adapter);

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

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.invoice_btn1:
			index = 0;
			break;
		case R.id.invoice_btn2:
			index = 1;
			break;
		case R.id.invoice_btn3:
			index = 2;
			break;
		default:
			break;
		}
		// Unchecks the old button before checking the new one; tapping the selected button again
		// deselects and reselects it, leaving it highlighted.
		btn[preIndex].setSelected(false);
		btn[index].setSelected(true);

		btn[preIndex].setTextColor(Color.parseColor("#A5A5A5"));
		btn[index].setTextColor(Color.parseColor("#FF7302"));
		preIndex = index;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows are handled only when their tag is the adapter's ViewHolder.
		if (view.getTag() instanceof InvoiceAdapter.ViewHolder) {
			InvoiceAdapter.ViewHolder holder = (InvoiceAdapter.ViewHolder) view
					.getTag();

			// Clears every checked flag and sets the tapped row, so one entry ends up checked;
			// e.g. tapping position 2 of three rows unchecks row 0 and copies row 2's string into
			// invoiceContent.
			for (int i = 0; i < listData.size(); i++) {
				if (listData.get(i).isTrue()) {
					listData.get(i).setTrue(false);
				}
				if (i == position) {
					listData.get(position).setTrue(true);
					invoiceContent = listData.get(i).getStr();
				}
			}
			// Resetting the adapter makes the list redraw with the new checked flags.
			adapter.setData(listData);
			mLv.setAdapter(adapter);
		}
	}
}
