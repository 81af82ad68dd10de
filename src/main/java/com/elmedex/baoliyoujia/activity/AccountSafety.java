package com.elmedex.baoliyoujia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmedex.baoliyoujia.base.BaseActivity;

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
	public void OnViewClick(View v) {
		Intent intent;
		switch (v.getId()) {
		//点击进入绑定电话界面
		case R.id.binding_phone_linear:
			startActivity(SYWBindingPhone.class);
			break;
		case R.id.binding_mailbox_linear:
			intent = new Intent(this,BindingMailbox.class);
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
