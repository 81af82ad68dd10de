/*
 * Drives a phone-number registration screen that also binds a phone to a third-party account when
 * started with the isBoo extra set to true. A caller first hands over a login listener and a
 * platform name through the static setters. OnActCreate copies them into instance fields and then
 * clears the static slots; the intent extras then choose binding or plain mode, the title and the
 * button text. Tapping the code button checks the number and posts an SMS request, and a
 * successful reply starts downBtn. Tapping the submit button runs a chain of field checks and then
 * posts through userRegister or thirdLogin; on success, both save the phone, user id, shop id and
 * shop name to the shared preferences and open BabyDataActivity.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.android.widget.button.CountDownButton;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.LoginBean;
import com.elmedex.baoliyoujia.login.OnLoginListener;
import com.elmedex.baoliyoujia.login.UserInfo;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.MyAnimatioin;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.elmedex.baoliyoujia.util.Validation;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
	private Button btn, btn_affirm;// 获取验证码
	private CountDownButton downBtn;
	private EditText phone_num, pwd1, pwd2, et_sms, tgm;// 手机号，密码，验证码，推广码
	private CheckBox check;
	private TextView tv;
	/**
	 * Read from the isBoo extra in OnActCreate; it picks the title and button text, the t value
	 * that sendSms sends, and whether register() posts through thirdLogin or userRegister.
	 */
	public Boolean isBinding = false;
	/**
	 * Filled from intent extras in OnActCreate; userId is only read in binding mode and goes out
	 * as open_id, while name decides loginType in thirdLogin.
	 */
	private String userId, name, registeType, loginType, imgIcon, nickName;
	private Platform platform;

	private UserInfo userInfo = new UserInfo();
	private OnLoginListener registerListener;
	/**
	 * Static hand-off slots that must be set through setOnLoginListener and setPlatform before the
	 * activity starts, because OnActCreate reads them once and resets them to null, so a later
	 * launch without new calls finds null.
	 */
	private static OnLoginListener tmpRegisterListener;// 登录监听器（用来临时保存）
	private static String tmpPlatform;

	@Override
	public int getLayout() {
		return R.layout.activity_regist;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		registerListener = tmpRegisterListener;
		platform = ShareSDK.getPlatform(tmpPlatform);
		tmpRegisterListener = null;
		tmpPlatform = null;
		btn_affirm = (Button) findViewById(R.id.regist_btn);
		Intent intent = getIntent();
		// Defaults to false when the extra is absent, which gives the plain registration mode.
		isBinding = intent.getBooleanExtra("isBoo", false);
		if (isBinding) {
			userId = intent.getStringExtra("userId");
			name = intent.getStringExtra("name");
			imgIcon = intent.getStringExtra("imgIcon");
			nickName = intent.getStringExtra("nickName");
			registeType = intent.getStringExtra("registeType");
			setTitle("绑定手机");
			btn_affirm.setText("确认绑定");
		} else {
			name = intent.getStringExtra("name");
			registeType = intent.getStringExtra("registeType");
			setTitle("免费注册");
		}
		initView();
	}

	/**
	 * 绑定回调监听获得各种数据
	 * 
	 * @param login
	 */
	public static final void setOnLoginListener(OnLoginListener login) {
		tmpRegisterListener = login;
	}

	public static final void setPlatform(String platName) {
		tmpPlatform = platName;
	}

	private void initView() {
		btn = (Button) findViewById(R.id.regist_time);
		phone_num = (EditText) findViewById(R.id.register_phonenum);
		pwd1 = (EditText) findViewById(R.id.regist_et_pwd1);
		pwd2 = (EditText) findViewById(R.id.regist_et_pwd2);
		et_sms = (EditText) findViewById(R.id.regist_sms_et);
		tgm = (EditText) findViewById(R.id.regist_et_tgm);
		check = (CheckBox) findViewById(R.id.register_agree);
		tv = (TextView) findViewById(R.id.tv_agreement);
		tv.setOnClickListener(this);
		// 获取验证码，并且倒计时
		downBtn = new CountDownButton();
		// Ties downBtn to the regist_time button; sendSms calls start on it only after a
		// successful reply.
		downBtn.init(this, btn);

		setViewClick(R.id.regist_time);
		setViewClick(R.id.regist_btn);
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.regist_time:
			// Only the phone number is checked before asking for a code; the other fields are
			// checked later in register().
			if (!Validation.isPhoneNum(phone_num.getText().toString())) {
				showToast("手机号格式错误!");
				MyAnimatioin.failAnimation(phone_num);
				return;
			}
			sendSms();
			break;
		case R.id.tv_agreement:
			Intent intent = new Intent(RegisterActivity.this,
					AgreementActivity.class);
			intent.putExtra(
					"link",
					"https://www.shop.example/api/index.php?act=login&op=register_body");
			startActivity(intent);
			break;
		case R.id.regist_btn:
			register();
			break;

		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure: network, phone format, non-empty
	 * code, password rule, matching repeat, agreement ticked, non-empty invite code, then the
	 * invite code pattern; every failure after the network check also plays the fail animation on
	 * the field at fault.
	 */
	private void register() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("您的网络不可用！");
			return;
		}
		if (!Validation.isPhoneNum(phone_num.getText().toString())) {
			showToast("手机号格式错误!");
			MyAnimatioin.failAnimation(phone_num);
			return;
		}
		if (et_sms.getText().toString().equals("")
				|| et_sms.getText().toString() == null) {
			showToast("验证码不能为空!");
			MyAnimatioin.failAnimation(et_sms);
			return;
		}
		if (!Validation.isPassword(pwd1.getText().toString())) {
			showToast("请输入6-20位数字或字母！");
			MyAnimatioin.failAnimation(pwd1);
			return;
		}
		if (!pwd1.getText().toString().equals(pwd2.getText().toString())) {
			showToast("两次密码不一致！");
			MyAnimatioin.failAnimation(pwd2);
			return;
		}
		if (!check.isChecked()) {
			showToast("您没有同意用户协议！");
			MyAnimatioin.failAnimation(check);
			return;
		}
		if (tgm.getText().toString().equals("")
				|| tgm.getText().toString() == null) {
			showToast("邀请码不能为空");
			MyAnimatioin.failAnimation(tgm);
			return;
		}
		if (!isInviteCode(tgm.getText().toString())) {
			showToast("邀请码格式不正确");
			MyAnimatioin.failAnimation(tgm);
			return;
		}
		// The dialog shown here is closed in the onFinish of whichever request follows.
		showProgressDialog("注册中...");
		if (isBinding) {
			thirdLogin();
		} else {
			userRegister();
		}
	}

	/**
	 * 判断是否为邀请码
	 * 
	 * @param code
	 * @return
	 */
	public static boolean isInviteCode(String code) {

		// The whole string must be U or S, then two zeros, then at least one letter, digit or
		// underscore; for example S00ab1 matches, while S00 alone and s00ab1 both fail.
		Pattern p = Pattern.compile("^[US]00[a-zA-Z0-9_]+$");
		Matcher m = p.matcher(code);
		return m.matches();
	}

	// 接口请求

	private void userRegister() {
		// The text typed in et_sms goes as verif and the tgm text goes as inviter_code.
		RequestParams params = new RequestParams();
		params.put("phone", phone_num.getText().toString());
		params.put("password", pwd1.getText().toString());
		params.put("password_confirm", pwd2.getText().toString());
		params.put("verif", et_sms.getText().toString());
		params.put("inviter_code", tgm.getText().toString());
		AsyncHttpUtil.post(
				"https://www.shop.example/api/index.php?act=login&op=register",
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String responseBody) {
						super.onSuccess(statusCode, responseBody);
						try {
							JSONObject obj = new JSONObject(responseBody);
							showToast(obj.getString("repMsg"));
							// Only repCode 00 counts as success, and the repMsg toast above shows
							// either way; listData is parsed into a LoginBean, and its fields are
							// saved before the screen switches to BabyDataActivity and closes.
							if (obj.getString("repCode").equals("00")) {
								LoginBean bean = FastJsonUtils.parseObject(
										obj.getString("listData"),
										LoginBean.class);
								mApplication.getInstance()
										.getBaseSharePreference()
										.savePhone(bean.getPhone());
								mApplication
										.getInstance()
										.getBaseSharePreference()
										.saveUser(
												bean.getUserid());
								mApplication
										.getInstance()
										.getBaseSharePreference()
										.saveShopId(
												bean.getStore_id());
								mApplication.getInstance()
										.getBaseSharePreference()
										.saveShopName(
												bean.getStore_name());
								startActivity(BabyDataActivity.class);
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Runs whether the post succeeds or fails, so the dialog from register()
						// is closed in both cases.
						disProgressDialog();
					};

				});
	}

	private void thirdLogin() {
		// Maps the platform name to the type number sent to the server: QQ gives 3, SinaWeibo 2
		// and Wechat 1; any other name leaves loginType at its previous value, which is null on
		// first use.
		if (name.equals("QQ")) {
			loginType = "3";
		} else if (name.equals("SinaWeibo")) {
			loginType = "2";
		} else if (name.equals("Wechat")) {
			loginType = "1";
		}
		// Sends the same fields as userRegister plus open_id and type, posted to the same register
		// address.
		RequestParams params = new RequestParams();
		params.put("phone", phone_num.getText().toString());
		params.put("password", pwd1.getText().toString());
		params.put("password_confirm", pwd2.getText().toString());
		params.put("verif", et_sms.getText().toString());
		params.put("inviter_code", tgm.getText().toString());
		params.put("open_id", userId);
		params.put("type", loginType);
		AsyncHttpUtil.post(
				"https://www.shop.example/api/index.php?act=login&op=register",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String responseBody) {
						super.onSuccess(statusCode, responseBody);
						try {
							JSONObject obj = new JSONObject(responseBody);
							showToast(obj.getString("repMsg"));
							// Success handling is the same as in userRegister: save the bean's
							// fields, open BabyDataActivity and finish.
							if (obj.getString("repCode").equals("00")) {
								LoginBean bean = FastJsonUtils.parseObject(
										obj.getString("listData"),
										LoginBean.class);
								mApplication.getInstance()
										.getBaseSharePreference()
										.savePhone(bean.getPhone());
								mApplication
										.getInstance()
										.getBaseSharePreference()
										.saveUser(
												bean.getUserid());
								mApplication
										.getInstance()
										.getBaseSharePreference()
										.saveShopId(
												bean.getStore_id());
								mApplication.getInstance()
										.getBaseSharePreference()
										.saveShopName(
												bean.getStore_name());
								startActivity(BabyDataActivity.class);
								finish();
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
	 * t 发送短信的类型，1为注册，3为绑定 mobile用户的手机号码
	 */
	private void sendSms() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("网络不可用！");
			return;
		}
		RequestParams params = new RequestParams();
		if (isBinding) {
			params.put("t", "3");
		} else {
			params.put("t", "1");
		}
		params.put("mobile", phone_num.getText().toString());
		AsyncHttpUtil.post(
				"https://www.shop.example/api/index.php?act=send&op=code", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String responseBody) {
						super.onSuccess(statusCode, responseBody);
						try {
							JSONObject obj = new JSONObject(responseBody);
							// downBtn starts only on repCode 00, but the server message is shown
							// for every reply that parses.
							if (obj.getString("repCode").equals("00")) {
								downBtn.start();
							}
							showToast(obj.getString("repMsg"));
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
