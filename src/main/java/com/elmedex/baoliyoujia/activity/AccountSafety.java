/*
 * Shows the account security screen with rows for binding a phone, binding an email and changing
 * the password, each opening its own screen. On every resume it posts the user and store ids to
 * the member endpoint and, on a reply whose repCode is "00", shows the bound email. The mailbox
 * row then tells the next screen whether an email is already shown.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountSafety extends BaseActivity {

	private LinearLayout phone ,mailbox,password;
	private TextView me_mailbox_number;
	@Override
	public int getLayout() {
		return R.layout.activity_account_safety;
	}
	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("账号安全");
		phone = (LinearLayout) findViewById(R.id.binding_phone_linear);
		mailbox = (LinearLayout) findViewById(R.id.binding_mailbox_linear);
		password = (LinearLayout) findViewById(R.id.binding_password_linear);
		me_mailbox_number = (TextView) findViewById(R.id.me_mailbox_number);
		phone.setOnClickListener(this);
		mailbox.setOnClickListener(this);
		password.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetched in onResume rather than at creation so that an email bound on a screen opened
		// from here shows once the user comes back.
		getMailbox();
	}

	/** 已绑定的邮箱，有邮箱时进入修改邮箱 */
	private void getMailbox() {
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
		AsyncHttpUtil.post("https://www.shop.example/api/index.php?act=member_index&op=member", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("repCode").equals("00")) {
						me_mailbox_number.setText(obj.getJSONObject("listData").getString("email"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	@Override
	public void OnViewClick(View v) {
		Intent intent;
		switch (v.getId()) {
		//点击进入绑定电话界面
		case R.id.binding_phone_linear:
			startActivity(SYWBindingPhone.class);
			break;
		case R.id.binding_mailbox_linear:
			intent = new Intent(this,BindingMailbox.class);
			// The isMailbox extra is added only when the email text is non-empty, which needs the
			// member reply to have filled it in; a click before that reply opens the screen
			// without the flag.
			if(!me_mailbox_number.getText().equals("")&&me_mailbox_number!=null){
				intent.putExtra("isMailbox", true);
			}
			startActivity(intent);
			break;
		case R.id.binding_password_linear:
			startActivity(AlterPassword.class);
			break;
		}
	}

}
