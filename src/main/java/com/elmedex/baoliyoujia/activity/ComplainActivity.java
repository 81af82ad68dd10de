/*
 * Lets the user write a complaint, with a contact phone prefilled from saved preferences, and
 * posts it with the user and shop ids. A tap on the submit button checks the network and non-blank
 * content before submit runs. Once the reply parses, its message is shown, and the screen closes
 * only on code "00".
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.MyAnimatioin;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异常投诉：写下投诉内容和联系电话，提交给客服
 */
public class ComplainActivity extends BaseActivity {
	private EditText complain_et;// 投诉内容
	private EditText client_phone;// 联系电话
	private Button complain_btn;

	@Override
	public int getLayout() {
		return R.layout.activity_complain;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("异常投诉");
		complain_et = (EditText) findViewById(R.id.complain_et);
		client_phone = (EditText) findViewById(R.id.client_phone);
		complain_btn = (Button) findViewById(R.id.complain_btn);
		client_phone.setText(mApplication.getInstance().getBaseSharePreference().readPhone());
		complain_btn.setOnClickListener(this);
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.complain_btn:
			if (!NetworkUtil.isNetworkAvailable(this)) {
				showToast("您的网络不可用！");
			} else if (complain_et.getText().toString().trim().equals("")) {
				showToast("投诉内容不能为空");
				MyAnimatioin.failAnimation(complain_et);
			} else {
				submit();
			}
			break;
		}
	}

	private void submit() {
		showProgressDialog("提交中...");
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
		// The text is sent untrimmed, and the phone is sent as typed, which may be empty.
		params.put("content", complain_et.getText().toString());
		params.put("phone", client_phone.getText().toString());
		AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_index&op=complain_add", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					showToast(obj.getString("repMsg"));
					if (obj.getString("repCode").equals("00")) {
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Closes the progress dialog after success or failure.
				disProgressDialog();
			}
		});
	}
}
