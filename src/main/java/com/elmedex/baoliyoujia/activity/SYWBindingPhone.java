/*
 * Changes the phone number bound to the signed-in user in two steps: request a code for the new
 * number, then submit that code. OnViewClick reads the new number into new_number on every tap.
 * getCode and changePhone both send the user id and shop id saved in the shared preferences. A
 * successful code request starts downBtn, and a successful change shows an alert instead of a
 * toast.
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.widget.button.CountDownButton;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.SYW_ChangePhoneBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.MyAnimatioin;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.elmedex.baoliyoujia.util.Validation;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SYWBindingPhone extends BaseActivity {
	private TextView the_old_phonenumber;
	private EditText the_new_phonenumber, the_code;// 新手机号 验证码
	private Button get_code, sure_change;
	private CountDownButton downBtn;// 倒计时器
	private SYW_ChangePhoneBean bean;
	/**
	 * Overwritten at the start of every click, so changePhone sends whatever the field holds at
	 * the moment of the submit tap.
	 */
	private String new_number;

	@Override
	public int getLayout() {
		return R.layout.syw_binding_phone;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("更换绑定手机");
		the_code = (EditText) findViewById(R.id.the_code);
		the_new_phonenumber = (EditText) findViewById(R.id.the_new_phonenumber);
		get_code = (Button) findViewById(R.id.get_code);
		sure_change = (Button) findViewById(R.id.sure_change);
		get_code.setOnClickListener(this);
		sure_change.setOnClickListener(this);
		downBtn = new CountDownButton();
		downBtn.init(this, get_code);

	}

	@Override
	public void OnViewClick(View v) {
		new_number = the_new_phonenumber.getText().toString();
		switch (v.getId()) {
		case R.id.get_code:
			// The network and empty checks return early; a bad format only shows a toast and the
			// fail animation and then breaks without sending.
			if (!NetworkUtil.isNetworkAvailable(this)) {
				showToast("您的网络不可用！");
				return;
			}
			if (new_number.equals("")) {
				showToast("手机号不能为空! ");
				return;
			} else if (!Validation.isPhoneNum(the_new_phonenumber.getText()
					.toString())) {
				showToast("手机号格式错误!");
				MyAnimatioin.failAnimation(the_new_phonenumber);
			} else {
				getCode(new_number);
			}
			break;
		case R.id.sure_change:
			String code = the_code.getText().toString();
			// Validation.isCaptcha alone decides whether the code is accepted before changePhone
			// posts it.
			if (!Validation.isCaptcha(the_code.getText().toString())) {
				showToast("验证码格式错误!");
				MyAnimatioin.failAnimation(the_code);
			} else {
				changePhone(code);
			}
			break;
		}
	}

	/**
	 * userid 用户ID store_id 店铺ID tel 手机号码
	 */
	private void getCode(String number) {
		// This dialog is closed in onFinish whether the post succeeds or fails.
		showProgressDialog("发送中...");
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance()
				.getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance()
				.getBaseSharePreference().readShopId());
		params.put("tel", number);
		AsyncHttpUtil
				.post("https://www.shop.example/api/index.php?act=member_index&op=send_bind_mobile",
						params, new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode,
									String responseBody) {
								super.onSuccess(statusCode, responseBody);
								try {
									JSONObject obj = new JSONObject(
											responseBody);
									showToast(obj.getString("repMsg"));
									// downBtn starts only when repCode is 00; the repMsg toast
									// shows for every reply that parses.
									if (obj.getString("repCode").equals("00")) {
										downBtn.start();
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
	 * userid 用户ID store_id 店铺ID tel 手机号码 verify 验证码
	 */
	private void changePhone(String code) {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id",mApplication.getInstance().getBaseSharePreference().readShopId());
		params.put("tel", new_number);
		params.put("verify", code);
		AsyncHttpUtil.post(
				"https://www.shop.example/api/index.php?act=member_index&op=upmobile",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String responseBody) {
						super.onSuccess(statusCode, responseBody);
						try {
							JSONObject obj = new JSONObject(responseBody);
							// On repCode 00 an alert confirms the submission; otherwise the
							// server's repMsg is shown as a toast.
							if (obj.getString("repCode").equals("00")) {
								showAlertDialog("手机号修改已成功提交！");
							}else{
								showToast(obj.getString("repMsg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					};

					@Override
					public void onFailure(Throwable error, String responseBody) {
						super.onFailure(error, responseBody);
					};

					@Override
					public void onFinish() {
						super.onFinish();
						// Closes the dialog opened at the top of changePhone, whatever the
						// outcome.
						disProgressDialog();
					};

				});
	}

}
