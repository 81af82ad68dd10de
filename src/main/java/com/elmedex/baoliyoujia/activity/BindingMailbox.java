/*
 * Screen that lets the signed-in user attach an email address to the account or, when started with
 * the isMailbox extra set true, replace an existing one. The user first requests a verification
 * code for the new address, then submits the code. OnViewClick validates the inputs and routes to
 * getCode, updateMailbox or bindingMailbox, each of which posts the stored user and store ids with
 * the address. The mailbox field set by the code request is shared with the confirm path, so a
 * code request must come first. Each response's repCode decides between closing the screen and
 * only showing the server message.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.widget.button.CountDownButton;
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

public class BindingMailbox extends BaseActivity {

	/**
	 * Old address; its row is shown only in change mode, and it is validated there but never sent
	 * in any request.
	 */
	private EditText the_old_mailboxnumber;
	private EditText the_new_mailboxnumber;
	private EditText the_mailbox_code;
	private Button getcode;
	/**
	 * Address captured when the get-code button is clicked; the confirm branch tests this value
	 * for emptiness, not the live field, so it stays null until a code has been requested.
	 */
	private String mailbox;
	private Button btn;
	private CountDownButton downBtn;
	private Intent intent;
	/**
	 * True selects change mode: it reveals the old-address row, retitles the screen and button,
	 * and sends the confirm to the upemail operation instead of bind_email.
	 */
	private boolean isMailbox = false;
	private LinearLayout old_mailboxnumber_linear;
	@Override
	public int getLayout() {
		return R.layout.activity_binding_mailbox;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		old_mailboxnumber_linear = (LinearLayout) findViewById(R.id.old_mailboxnumber_linear);
		the_old_mailboxnumber = (EditText) findViewById(R.id.the_old_mailboxnumber);
		the_new_mailboxnumber = (EditText) findViewById(R.id.the_new_mailboxnumber);
		the_mailbox_code = (EditText) findViewById(R.id.the_mailbox_code);
		getcode = (Button) findViewById(R.id.get_mailbox_code);
		btn = (Button) findViewById(R.id.sure_mailbox_change);
		getcode.setOnClickListener(this);
		btn.setOnClickListener(this);
		downBtn = new CountDownButton();
		// Ties downBtn to the get-code button; downBtn.start() is called only from getCode's
		// success handler.
		downBtn.init(this, getcode);
		intent = getIntent();
		// A missing extra defaults to false, which means bind mode.
		isMailbox = intent.getBooleanExtra("isMailbox", false);
		if ( isMailbox ) {
			old_mailboxnumber_linear.setVisibility(View.VISIBLE);
			setTitle("修改邮箱");
			btn.setText("确认修改");
		} else {
			setTitle("绑定邮箱");
		}
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.get_mailbox_code:
			// Read before the network check, so mailbox is updated even when the request then
			// stops.
			mailbox = the_new_mailboxnumber.getText().toString();
			if (!NetworkUtil.isNetworkAvailable(this)) {
				showToast("您的网络不可用！");
				break;
			} else {
				// Checks run in order: network, then empty, then format, and only a well-formed
				// address reaches getCode; an empty field shows the empty message without calling
				// Validation.
				if (mailbox.equals("")) {
					showToast("邮箱不能为空! ");
				} else {
					if (Validation.isEmail(the_new_mailboxnumber.getText().toString())) {
						getCode(mailbox);
					} else {
						showToast("邮箱格式错误!");
						MyAnimatioin.failAnimation(the_new_mailboxnumber);
					}
				}
			}
			break;
		case R.id.sure_mailbox_change:
			String verify = the_mailbox_code.getText().toString();
			if (!NetworkUtil.isNetworkAvailable(this)) {
				showToast("您的网络不可用！");
				break;
			} else {
				// In change mode the old address must also be well-formed; in bind mode this check
				// is skipped.
				if (isMailbox && !Validation.isEmail(the_old_mailboxnumber.getText().toString())) {
					showToast("邮箱格式错误!");
					MyAnimatioin.failAnimation(the_old_mailboxnumber);
					break;
				}
				// mailbox is null until get-code has been tapped at least once, so confirming
				// before requesting a code stops here.
				if (mailbox == null || mailbox.equals("")) {
					showToast("邮箱不能为空! ");
					break;
				}
				// The live text is re-validated because it may have been edited after the code was
				// requested, and the request sends this live text rather than mailbox.
				if (!Validation.isEmail(the_new_mailboxnumber.getText().toString())) {
					showToast("邮箱格式错误!");
					MyAnimatioin.failAnimation(the_new_mailboxnumber);
					break;
				}
				if (verify.equals("")) {
					showToast("验证码不能为空!");
					break;
				}
				if ( isMailbox ) {// 修改邮箱
					updateMailbox(verify);
				} else {// 绑定新的邮箱
					bindingMailbox(verify);
				}
			}
			break;
		}
	}

	/**
	 * Posts the change request. On repCode 00 it shows the server message and closes the screen,
	 * and on 01 it only shows the message. Any other code, or a body that fails to parse, leaves
	 * the screen open with no message.
	 */
	private void updateMailbox(String verify) {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
		params.put("email", the_new_mailboxnumber.getText().toString());
		params.put("verify", verify);
		AsyncHttpUtil.post("https://api-host.example/api/index.php?act=member_index&op=upemail", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("repCode").equals("00")) {
						showToast(obj.getString("repMsg"));
						// Dismissed here before finish() as well as in onFinish, which the handler
						// runs after onSuccess.
						disProgressDialog();
						finish();
					} else if (obj.getString("repCode").equals("01")) {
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
	 * Same parameters and response handling as updateMailbox, but posted to the bind_email
	 * operation with a labelled progress dialog.
	 */
	private void bindingMailbox(String verify) {
		showProgressDialog("请求中...");
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
		params.put("email", the_new_mailboxnumber.getText().toString());
		params.put("verify", verify);
		AsyncHttpUtil.post("https://api-host.example/api/index.php?act=member_index&op=bind_email", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("repCode").equals("00")) {
						showToast(obj.getString("repMsg"));
						disProgressDialog();
						finish();
					} else if (obj.getString("repCode").equals("01")) {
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
	 * Asks the server to send a code to email. Only repCode 00 starts downBtn's countdown, so a
	 * rejected or unparsable reply leaves it unstarted.
	 */
	private void getCode(String email) {
		showProgressDialog("发送中...");
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
		params.put("email", email);
		AsyncHttpUtil.post("https://api-host.example/api/index.php?act=member_index&op=send_bind_email", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("repCode").equals("00")) {
						showToast(obj.getString("repMsg"));
						downBtn.start();
					} else if (obj.getString("repCode").equals("01")) {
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
