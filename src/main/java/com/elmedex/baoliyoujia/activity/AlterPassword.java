/*
 * Lets a signed-in user change their password. The submit button runs submit, which checks the
 * network first, then three local rules in order: an old password is entered, the new one passes
 * Validation.isPassword, and both new entries match. Only when all pass are the old and new
 * passwords posted with the stored user and store ids. The screen always toasts the server's
 * message and closes only on code "00".
 */
package com.elmedex.baoliyoujia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.MyAnimatioin;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.elmedex.baoliyoujia.util.Validation;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AlterPassword extends BaseActivity {

	/**
	 * Old password, new password, and the repeated new password used for the match check.
	 */
	private EditText old, newPwd, newPwd2;
	private Button btn;

	@Override
	public int getLayout() {
		return R.layout.activity_alter_password;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("修改密码");
		old = (EditText) findViewById(R.id.old_password_edit);
		newPwd = (EditText) findViewById(R.id.new_password_edit);
		newPwd2 = (EditText) findViewById(R.id.new_password_edit2);
		btn = (Button) findViewById(R.id.submit_alter_pwd);
		btn.setOnClickListener(this);
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.submit_alter_pwd:
			submit();
			break;
		default:
			break;
		}
	}

	private void submit() {
		// The network is checked before any field, so offline users get only the network message
		// even if fields are empty.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("您的网络不可用！");
		} else {
			// Each failing check shakes its own field and stops at the first failure, so only one
			// message shows per tap.
			if (old.getText().toString().equals("")||old.getText().toString()==null) {
				showToast("旧密码不能为空!");
				MyAnimatioin.failAnimation(old);
			} else if (!Validation.isPassword(newPwd.getText().toString())) {
				showToast("请输入6-20位数字或字母！");
				MyAnimatioin.failAnimation(newPwd);
				
			} else if (!newPwd.getText().toString().equals(newPwd2.getText().toString())) {
				showToast("两次密码不一致！");
				MyAnimatioin.failAnimation(newPwd2);
			}else {
				RequestParams params = new RequestParams();
				params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
				params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
				params.put("old_password", old.getText().toString());
				params.put("password",  newPwd.getText().toString());
				// Both new entries are sent even though they were already checked to be equal.
				params.put("password_confirm",  newPwd2.getText().toString());
				AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_index&op=edit_password",params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, String arg1) {
						super.onSuccess(arg0, arg1);
						try {
							JSONObject obj = new JSONObject(arg1);
							// The message is shown before the code is checked, so success and
							// failure both surface the server's text.
							showToast(obj.getString("repMsg"));
							if (obj.getString("repCode").equals("00")) {
								finish();
							} 
						} catch (JSONException e) {
							// A reply that cannot be parsed is only logged, leaving the user on
							// the form with no feedback.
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
	}
}
