/*
 * Settings screen: it toggles JPush delivery, clears the image loader's memory and disk caches,
 * opens the about page and logs the user out. Logging out stores "0" as the user, opens
 * LoginActivity, then queues messages on mHandler that call JPushInterface.setAliasAndTags with an
 * empty alias and the empty tagSet. The two callbacks repost the same message after a minute when
 * the result code is 6002 and the network is up. QuitLogin posts a logout request, and on success
 * clears all activities through ActivityManager before opening LoginActivity.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.app.ActivityManager;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.IsLoginUtils;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.elmedex.baoliyoujia.util.SystemUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 描述: 我的设置页面
 */
public class SettingActivity extends BaseActivity {
	private static final String TAG = "JPush";
	/**
	 * These are the message codes mHandler dispatches on; the callbacks reuse them to schedule
	 * retries.
	 */
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;
	private RelativeLayout setting_relative_ceche;// 清理缓存
	private Button quit_login;// 退出登录按钮

	private CheckBox my_setting_juph;

	private RelativeLayout  relative_about_body;

	@Override
	public int getLayout() {
		return R.layout.activity_setting;
	}



	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		setTitle("设置");
		quit_login = (Button) findViewById(R.id.quit_login);
		my_setting_juph = (CheckBox) findViewById(R.id.my_setting_juph);
		relative_about_body=(RelativeLayout) findViewById(R.id.relative_about_body);
		relative_about_body.setOnClickListener(this);
		setting_relative_ceche = (RelativeLayout) findViewById(R.id.setting_relative_ceche);
		setting_relative_ceche.setOnClickListener(this);
		quit_login.setOnClickListener(this);
		
		// The listener is attached before the initial setChecked below, so if that call changes
		// the box state it also calls resumePush or stopPush, matching the state just read.
		my_setting_juph.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				// 恢复推送服务
				JPushInterface.resumePush(getApplicationContext());
			}else{
				// 停止推送服务
				JPushInterface.stopPush(getApplicationContext());
			}
		}
	});
		//获取jpush状态
		if(!JPushInterface.isPushStopped(getApplicationContext())){
			my_setting_juph.setChecked(true);
		}else{
			my_setting_juph.setChecked(false);
		}
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.setting_relative_ceche:// 清理互动缓存按钮
			showProgressDialog("清理中...");
			// The Handler is created on the UI thread, so the runnable runs there after 1500 ms.
			// The progress dialog stays up for that whole delay, and both caches are cleared
			// inside the runnable.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mApplication.getInstance().getImageLoader().clearMemoryCache();
					mApplication.getInstance().getImageLoader().clearDiskCache();
					disProgressDialog();
					showToast("缓存清除成功");
				}
			}, 1500L);
			
			break;
		case R.id.relative_about_body:
			startActivity(LJPAboutBodyActivity.class);
			 break;


		case R.id.quit_login: // 退出登录按钮
			// 退出登陆
			mApplication.getInstance().getBaseSharePreference().saveUser("0");

			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			// This runs after the user has been saved as "0", so the readUser check inside sees
			// "0" rather than an empty string. The login flag comes from IsLoginUtils, which this
			// screen does not change.
			setTagandAlias();
			finish();
			break;
		}
	}

	private void QuitLogin(){
		// Without a network it only shows a toast, and no stored state changes.
		if(!NetworkUtil.isNetworkAvailable(this)){
			showToast("您的网络不可用！");
		}else{
			RequestParams params=new RequestParams();
			params.put("reqCode", "0124");
			params.put("device",SystemUtil.getIMEI(this));
			params.put("deviceType", "android");
			params.put("user", mApplication.getInstance().getBaseSharePreference().readUser());
			params.put("sign", "");
			AsyncHttpUtil.post("https://203.0.113.10:8080/app/user/quit.action", params, new AsyncHttpResponseHandler(){
				@Override
				public void onSuccess(int arg0, String arg1) {
					super.onSuccess(arg0, arg1);
					mApplication.getInstance().getBaseSharePreference().saveUser("0");

				    // Every tracked activity is removed before LoginActivity is launched with
				    // CLEAR_TOP.
				    ActivityManager.getInstance().removeAll();
					Intent intent = new Intent();
					intent.setClass(SettingActivity.this, LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					
				}
			});
		}
	}
	/**
	 * Nothing in this class adds to the set, so setTagandAlias sends it empty.
	 */
	private Set<String> tagSet=new LinkedHashSet<String>();
	//清除设置tagandAlias---用户退出登录时
	private void setTagandAlias(){
		// The alias message needs both the login flag and a non-empty stored user; the tags
		// message needs only the login flag.
		if (IsLoginUtils.getInstance().getIsLogin()&&!TextUtils.isEmpty(mApplication.getInstance().getBaseSharePreference().readUser())) {
			mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, ""));
		}
		if (IsLoginUtils.getInstance().getIsLogin()) {
			mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
		}
	}
	/**
	 * Created on the main thread, so setAliasAndTags and the delayed retries run there. Each
	 * message carries only an alias or only tags, with null passed for the other.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {


				case MSG_SET_ALIAS:
					JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
					break;


				case MSG_SET_TAGS:

					JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
					break;

			}
		}
	};

	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
				// Only code 6002 is retried. With the network up, the same alias is reposted after
				// 60000 ms; with it down, or on any other code, nothing more happens. A retry that
				// gets 6002 again schedules another, with no limit.
				case 6002:
					// 超时后60秒重试
					if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
						mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
					}
					break;

				default:
					break;
			}

		}

	};

	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
				// Same scheme as mAliasCallback, but it reposts the tags set this callback
				// received.
				case 6002:
					// 超时后60秒重试
					if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
						mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
					}
					break;

				default:
					break;
			}

		}

	};
}
