/*
 * Runs the launch advertisement screen: it requests the ad, shows a three-second countdown, then
 * fades the image out and opens the main screen. A Timer thread posts message 1 each second to the
 * main-thread Handler, which updates the label and, once the count drops below one, starts the
 * fade whose end opens MainActivity. The ad reply fills ab and model, which decide where a tap on
 * the image leads; tapping the surrounding layout goes straight to MainActivity. Every exit
 * cancels the timer so the countdown does not open the main screen a second time.
 */
package com.elmedex.baoliyoujia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.bean.AdBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.elmedex.baoliyoujia.util.SystemUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动广告页面，倒计时结束后进入主页
 */
public class AdActivity extends BaseActivity {
	/**
	 * Fades from full to one tenth opacity; it is shared by the countdown end and both click
	 * paths, which cancel it before leaving.
	 */
	AlphaAnimation animation = new AlphaAnimation(1, 0.1f);
	private TextView tv;
	private ImageView ad;
	private LinearLayout adLinear;
	private Timer timer;
	private AdBean ab;
	private int countdown = 3, model = 0;
	private Intent intent;

	/**
	 * Created on the main thread along with the activity, so messages sent from the timer thread
	 * are handled on the main thread, where the views may be changed.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The label shows the value before decrementing: ticks at one, two and three
				// seconds show 3, 2 and 1, and the third leaves countdown at 0, which stops the
				// timer and starts the 500 ms fade.
				tv.setText(countdown + "");
				countdown--;
				if (countdown < 1) {
					timer.cancel();
					animation.setDuration(500);
					// Keeps the image at its faded opacity after the animation instead of snapping
					// back before the next screen opens.
					animation.setFillAfter(true);
					ad.startAnimation(animation);
					animation.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							finish();
							startActivity(MainActivity.class);
						}
					});
				}
				break;
			}
		}
	};

	TimerTask task = new TimerTask() {
		public void run() {
			countdown--;
			tv.setText(countdown);
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	};

	@Override
	public int getLayout() {
		return R.layout.activity_ad;
	}

	@Override
	public void OnActCreate(Bundle savedInstanceState) {
		// 请求广告
		reqAd();
		adLinear = (LinearLayout) findViewById(R.id.ad_linear);
		tv = (TextView) findViewById(R.id.ad_tv);
		ad = (ImageView) findViewById(R.id.ljp_iv_ad);
		ad.setOnClickListener(this);
		adLinear.setOnClickListener(this);
		tv.setText(countdown + "");
		timer = new Timer();
		task = new TimerTask() {
			public void run() {
				handler.sendEmptyMessage(1);
			}
		};
		// First tick after one second, then one every second, which gives the countdown traced in
		// the handler.
		timer.schedule(task, 1000, 1000);
	}

	private void reqAd() {
		// Only warns when neither connection is available; the request is still sent.
		if (!NetworkUtil.isNetworkAvailable(this)
				&& !NetworkUtil.isMobileAvailable(this)) {
			showToast("您的网络不可用！");
		}
		RequestParams params = new RequestParams();
		params.put("reqCode", "0505");
		params.put("device", SystemUtil.getIMEI(this));
		params.put("deviceType", "android");
		params.put("community", mApplication.getInstance()
				.getBaseSharePreference().readCommunityId());
		params.put("user", mApplication.getInstance().getBaseSharePreference()
				.readUser());
		params.put("sign", "");
		AsyncHttpUtil.post("https://203.0.113.10:8080/app/activity/homeAdvert.action", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String arg0) {
						super.onSuccess(arg0);
						Gson gson = new Gson();
						// A reply that fails to parse or lacks fields is caught here and only
						// logged, so the countdown still leads to the main screen.
						try {
							ab = gson.fromJson(arg0, AdBean.class);
							Log.e("sadfasgs", ab.getRepCode());
							if (ab.getRepCode().equals("00")) {
								// show为2时直接跳转到主页
								if (ab.getShow().equals("2")) {
									// The timer is cancelled first so the countdown cannot also
									// open MainActivity after this redirect.
									timer.cancel();
									startActivity(MainActivity.class);
									finish();
								}
								mApplication
										.getInstance()
										.getImageLoader()
										.displayImage(
												ab.getImgLink(),
												ad,
												mApplication.getInstance()
														.getOptions());
								// A model that is not a number throws into the catch and leaves
								// model at 0, which the tap handler routes to MainActivity.
								model = Integer.parseInt(ab.getModel());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable arg0, String arg1) {
						super.onFailure(arg0, arg1);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		// 点击图片，跳转详情页
		case R.id.ljp_iv_ad:
			animation.cancel();
			timer.cancel();
			finish();
			// Without a network or a parsed ad, a tap just opens the main screen.
			if (!NetworkUtil.isNetworkAvailable(this) || ab == null) {
				startActivity(MainActivity.class);
			} else {
				// Constant-first equals keeps a missing jumpType from throwing; jumpType "2" opens
				// a web view and "1" picks a native screen by model.
				if ("2".equals(ab.getJumpType())) { // h5
					intent = new Intent(this, FreshRefundWebview.class);
					intent.putExtra("freshUrl", ab.getJumpValue());
					intent.putExtra("headTitle", ab.getHeadTitle());
					intent.putExtra("isFirst", true);
					startActivity(intent);
				} else if ("1".equals(ab.getJumpType())) { // 原生
					Log.e("活动ID", model + "");
					// Each native target gets the jump value under its own extra key plus isFirst
					// set to true; models other than 1, 3, 5, 6 and 7, including 0 when no model
					// was parsed, fall back to MainActivity.
					switch (model) {
					case 1:
						intent = new Intent(this, YLXCommonActivity.class);
						intent.putExtra("key", 3);
						intent.putExtra("shouye", "shouye");
						intent.putExtra("EXTRA", ab.getJumpValue());
						intent.putExtra("isFirst", true);
						startActivity(intent);
						break;
					case 3: // 商品详情
						intent = new Intent(this, GoodsDetails_me.class);
						intent.putExtra("goodsId", ab.getJumpValue());
						intent.putExtra("shopId", ab.getShopId());
						intent.putExtra("isFirst", true);
						startActivity(intent);
						break;
					case 5: // 订单详情
						intent = new Intent(this,
								DealSuccessDetailsActivity.class);
						intent.putExtra("orderId", ab.getJumpValue());
						intent.putExtra("isFirst", true);
						startActivity(intent);
						break;
					case 6:
						intent = new Intent(this, JpushSysMessageActivity.class);
						intent.putExtra("message", ab.getJumpValue());
						intent.putExtra("isFirst", true);
						startActivity(intent);
						break;
					case 7: // 网页
						intent = new Intent(this, SYWCommonWebView.class);
						intent.putExtra("isFirst", true);
						intent.putExtra("link",ab.getJumpValue());
						intent.putExtra("title", ab.getHeadTitle());
						startActivity(intent);
						break;
					default:
						startActivity(MainActivity.class);
						break;
					}
				} else {
					startActivity(MainActivity.class);
				}
			}
			break;
		case R.id.ad_linear:
			animation.cancel();
			timer.cancel();
			finish();
			startActivity(MainActivity.class);
			break;
		}
	}
}
