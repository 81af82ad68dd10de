/*
 * Lets a user reset a forgotten password with an SMS code. The code button checks the phone number
 * and requests a code with t="2". It starts the countdown button only when the server returns
 * "00". The confirm button checks the fields in a fixed order and stops at the first failure with
 * a toast and the failure animation on that field. Otherwise it posts the phone, code and both
 * passwords, shows the server message, and closes the screen on "00".
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.widget.button.CountDownButton;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.MyAnimatioin;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.elmedex.baoliyoujia.util.Validation;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更改密码
 *
 */
public class ForgetSecretActivity extends BaseActivity {

	private EditText phone_num, pwd1, pwd2, et_sms;
	private Button btn, alterBtn;
	private CountDownButton downBtn;
	private String etSms = "";

	@Override
	public int getLayout() {
		return R.layout.activity_forget_secret;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		initView();
	}

	public void initView() {
		btn = (Button) findViewById(R.id.forget_time);
		phone_num = (EditText) findViewById(R.id.forget_phonenum);
		alterBtn = (Button) findViewById(R.id.alter_btn);
		pwd1 = (EditText) findViewById(R.id.forget_et_pwd1);
		pwd2 = (EditText) findViewById(R.id.forget_et_pwd2);
		et_sms = (EditText) findViewById(R.id.forget_sms_et);
		alterBtn.setOnClickListener(this);
		btn.setOnClickListener(this);

		// The countdown is bound to the SMS button here, and sendSms starts it only after a
		// successful send.
		downBtn = new CountDownButton();
		downBtn.init(this, btn);
		setTitle("忘记密码");
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
			case R.id.forget_time: //验证码
				// The phone format is checked before any request, so no code is requested for a
				// malformed number.
				if (!Validation.isPhoneNum(phone_num.getText().toString())){
					showToast("手机号格式错误!");
					MyAnimatioin.failAnimation(phone_num);
				}else
					sendSms();
				break;
			case R.id.alter_btn:  //确认修改

				// All field checks happen inside resetPassword, after the network check.
				resetPassword();
				break;
		}
	}

	/**
	 * 提交找回密码请求
	 */
	private void resetPassword(){
		if (!NetworkUtil.isNetworkAvailable(ForgetSecretActivity.this)) {
			showToast("您的网络不可用！");
		} else {
			if (!Validation.isPhoneNum(phone_num.getText().toString())) {
				showToast("手机号格式错误!");
				MyAnimatioin.failAnimation(phone_num);
			} else if (et_sms.getText().toString().equals("") || et_sms.getText().toString() == null) {
				showToast("验证码不能为空!");
				MyAnimatioin.failAnimation(et_sms);
			} else if (!Validation.isPassword(pwd1.getText().toString())) {
				// Only Validation.isPassword decides whether pwd1 passes; the toast text is the
				// only rule shown here.
				showToast("请输入6-20位数字或字母！");
				MyAnimatioin.failAnimation(pwd1);
			} else if (!pwd1.getText().toString().equals(pwd2.getText().toString())) {
				showToast("两次密码不一致！");
				MyAnimatioin.failAnimation(pwd2);
			} else {
				//提交手机号、验证码和新密码
				RequestParams params = new RequestParams();
				// Both passwords are sent even though they were already checked to be equal.
				params.put("phone",phone_num.getText().toString());
				params.put("verif",et_sms.getText().toString());
				params.put("password",pwd1.getText().toString());
				params.put("password_confirm",pwd2.getText().toString());
				AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=shop&op=forget_member_password", params, new AsyncHttpResponseHandler(){
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject obj = new JSONObject(content);
							// The server's message is shown for every reply, and the screen closes
							// only when repCode is "00".
							showToast(obj.getString("repMsg"));
							if (obj.getString("repCode").equals("00"))
								finish();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable throwable, String content) {
						super.onFailure(throwable, content);
					}
					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
			}
		}
	}

	/**
	 * 获取验证码
	 */
	private void sendSms() {
		if (!NetworkUtil.isNetworkAvailable(ForgetSecretActivity.this)) {
			showToast("网络不可用！");
		} else {
			RequestParams params = new RequestParams();
			// t is sent as "2" with the phone number, and the server's repMsg is shown whatever
			// the result.
			params.put("t","2");
			params.put("mobile",phone_num.getText().toString());
			AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=send&op=code", params, new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					try {
						JSONObject obj = new JSONObject(content);
						// The countdown starts only on "00", so after a failed send the button
						// stays ready for another try.
						if (obj.getString("repCode").equals("00")){
							downBtn.start();
						}
						showToast(obj.getString("repMsg"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable throwable, String content) {
					super.onFailure(throwable, content);
				}

				@Override
				public void onFinish() {
					super.onFinish();
				}
			});
		}
	}

}
