/*
 * Shows the signed-in user's personal centre: profile name and avatar, order-status badges,
 * favourite, browse, point and coupon counts, and entry points to the account pages. initView
 * binds the views, initListener points each of them at this fragment, and initData sets the title,
 * loads data when the network is up and registers a receiver that reloads on broadcasts. getData
 * posts the stored user and shop ids, parses the reply into bean, fills the counters and starts
 * downLoad. downLoad's thread fetches the avatar and hands the bitmap to handler on the thread
 * that built it. Click handling reads bean for the share and chat entries.
 */
package com.elmedex.baoliyoujia.fragment;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.widget.image.RoundImageView;
import com.elmedex.baoliyoujia.activity.AccountSafety;
import com.elmedex.baoliyoujia.activity.Activity_RefoundAndBack;
import com.elmedex.baoliyoujia.activity.ComplainActivity;
import com.elmedex.baoliyoujia.activity.CopyOfSYWMyDiscountCoupon;
import com.elmedex.baoliyoujia.activity.GoodsEvaluationActivity;
import com.elmedex.baoliyoujia.activity.LJPMY_InviteList;
import com.elmedex.baoliyoujia.activity.MainActivity;
import com.elmedex.baoliyoujia.activity.MeAddressManage;
import com.elmedex.baoliyoujia.activity.MyIntegral;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.activity.SYWMessageListView;
import com.elmedex.baoliyoujia.activity.SYWMyHelperCenter;
import com.elmedex.baoliyoujia.activity.SYWMyPersonalData;
import com.elmedex.baoliyoujia.activity.SettingActivity;
import com.elmedex.baoliyoujia.activity.TwoDimensionActivity;
import com.elmedex.baoliyoujia.activity.YLXCommonActivity;
import com.elmedex.baoliyoujia.activity.YLXMyOrder;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseFragment;
import com.elmedex.baoliyoujia.bean.SYW_MeBean;
import com.elmedex.baoliyoujia.util.AsyncHttpUtil;
import com.elmedex.baoliyoujia.util.FastJsonUtils;
import com.elmedex.baoliyoujia.util.HttpUtils;
import com.elmedex.baoliyoujia.util.NetworkUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @effect 个人中心
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Single shared instance handed out by getInstance; it is created on first request and then
	 * reused.
	 */
	private static MeFragment meFragment = null;
	
	/** 头像相关 */
	private RoundImageView me_user_pic;
	/**
	 * Replaced on each successful load in getData; downLoad's thread posts the decoded avatar to
	 * it with what = 10.
	 */
	private Handler handler;
	private TextView me_tv_name;

	/** 二维码 */
	private RelativeLayout the_tuiguang_code;

	/** 消息 */
	private RelativeLayout me_message;

	/** 待付款、 待收货、 待评价、退款/售后 */
	private RelativeLayout wait_pay_orderform, wait_get_goods,
			have_complement_order, back_or_aftersale;

	/** 全部订单 */
	private RelativeLayout look_all_orderform;
	
	/** 消息小红点 */
	private View xiaohongdina;
	
	/** 异常投诉 */
	private RelativeLayout user_complain;
	
	/** 历史足迹 和 商品收藏 */
	private LinearLayout history_feet_trace, my_store_goods;
	
	/** 我的积分 */
	private LinearLayout my_integral;

	/** 帮助中心 、分享好友、联系客服 */
	private RelativeLayout the_helping_center, share_to_friends, my_kefu;

	/** 优惠券 、 商品评价*/
	private View my_youhui_quan, my_prize;

	/** 顶部标题 */
	private TextView me_community_title;
	
	/** 地址管理 */
	private View wo_guanzhu_community;
	
	/** 收藏数量 */
	private TextView store_number;
	
	/** 个人足迹 */
	private TextView lishi_feet;

	/** 优惠券数量 */
	private TextView myNum;// 我的优惠券的数量
	
	/** 头像、个人资料 */
	private RelativeLayout touxiang_layout;
	
	/** 绑定手机号码 */
	private View binding_phone;
	
	/** 电话 */
	private TextView my_telephone;
	
	/** 设置 */
	private LinearLayout setting;
	
	/** 邀请记录 */
	private RelativeLayout the_tuiguang_code_list;
	
	/** 我的推广码 tv */
	private TextView myTgm;
	
	/** 积分 */
	private TextView me_msg_number;

	/**
	 * Set only when the message entry is tapped, then used to clear the indicator on the hosting
	 * activity.
	 */
	private MainActivity main;
	
	/** 提示语tv */
	private TextView text_01,text_02,text_03,text_04;

	/**
	 * Starts as an empty bean so the share and chat entries have an object to read before the
	 * first load; getData replaces it on each "00" reply.
	 */
	private SYW_MeBean bean = new SYW_MeBean();

	/** 刷新广播 */
	private MyRe re = new MyRe();

	/**
	 * The null test is repeated inside the lock so that two callers racing past the first test
	 * still create only one instance.
	 */
	public static MeFragment getInstance() {
		if (meFragment == null) {
			synchronized (MeFragment.class) {
				if (meFragment == null) {
					meFragment = new MeFragment();
				}

			}
		}
		return meFragment;

	}

	/**
	 * Each cast must match the view type in fragment_me, or a ClassCastException is thrown when
	 * the view is built. The layout is inflated with no parent, so its root layout parameters are
	 * not applied.
	 */
	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_me, null);
		touxiang_layout = (RelativeLayout) view.findViewById(R.id.touxiang_layout);
		me_message = (RelativeLayout) view.findViewById(R.id.me_message);
		the_tuiguang_code = (RelativeLayout) view
				.findViewById(R.id.the_tuiguang_code);
		wait_pay_orderform = (RelativeLayout) view
				.findViewById(R.id.wait_pay_orderform);
		wait_get_goods = (RelativeLayout) view.findViewById(R.id.wait_get_goods);
		have_complement_order = (RelativeLayout) view
				.findViewById(R.id.have_complement_order);
		back_or_aftersale = (RelativeLayout) view
				.findViewById(R.id.back_or_aftersale);
		look_all_orderform = (RelativeLayout) view
				.findViewById(R.id.look_all_orderform);
		me_community_title = (TextView) view
				.findViewById(R.id.me_community_title);
		store_number = (TextView) view
				.findViewById(R.id.store_number);
		myNum = (TextView) view.findViewById(R.id.my_quan_num);
		myTgm = (TextView) view.findViewById(R.id.my_tgm_tv);
		lishi_feet = (TextView) view.findViewById(R.id.lishi_feet);
		my_telephone = (TextView) view.findViewById(R.id.my_telephone);
		me_msg_number = (TextView) view.findViewById(R.id.me_msg_number);
		text_01 = (TextView) view.findViewById(R.id.text_01);
		text_02 = (TextView) view.findViewById(R.id.text_02);
		text_03 = (TextView) view.findViewById(R.id.text_03);
		text_04 = (TextView) view.findViewById(R.id.text_04);
		xiaohongdina = view.findViewById(R.id.xiaohongdina);
		
		history_feet_trace = (LinearLayout) view
				.findViewById(R.id.history_feet_trace);
		my_store_goods = (LinearLayout) view.findViewById(R.id.my_store_goods);
		my_integral = (LinearLayout) view.findViewById(R.id.my_integral);
		the_helping_center = (RelativeLayout) view
				.findViewById(R.id.the_helping_center);
		share_to_friends = (RelativeLayout) view
				.findViewById(R.id.share_to_friends);
		me_tv_name = (TextView) view.findViewById(R.id.me_tv_name);
		my_youhui_quan = view.findViewById(R.id.my_youhui_quan);
		my_prize = view.findViewById(R.id.my_prize);
		binding_phone = view.findViewById(R.id.binding_phone);
		wo_guanzhu_community = view.findViewById(R.id.wo_guanzhu_community);
		me_user_pic = (RoundImageView) view.findViewById(R.id.me_user_pic);
		user_complain = (RelativeLayout) view.findViewById(R.id.user_complain);
		setting = (LinearLayout) view.findViewById(R.id.me_setting);
		my_kefu = (RelativeLayout) view.findViewById(R.id.my_kefu);
		the_tuiguang_code_list = (RelativeLayout) view.findViewById(R.id.the_tuiguang_code_list);
		return view;
	}

	/**
	 * Relies on initView having assigned every field; a view missing from the layout leaves its
	 * field null and fails here.
	 */
	@Override
	protected void initListener() {
		me_user_pic.setOnClickListener(this);
		share_to_friends.setOnClickListener(this);
		the_helping_center.setOnClickListener(this);
		my_youhui_quan.setOnClickListener(this);
		my_prize.setOnClickListener(this);
		wait_pay_orderform.setOnClickListener(this);
		wait_get_goods.setOnClickListener(this);
		have_complement_order.setOnClickListener(this);
		back_or_aftersale.setOnClickListener(this);
		look_all_orderform.setOnClickListener(this);
		history_feet_trace.setOnClickListener(this);
		my_store_goods.setOnClickListener(this);
		binding_phone.setOnClickListener(this);
		wo_guanzhu_community.setOnClickListener(this);
		the_tuiguang_code.setOnClickListener(this);
		touxiang_layout.setOnClickListener(this);
		me_message.setOnClickListener(this);
		user_complain.setOnClickListener(this);
		setting.setOnClickListener(this);
		my_integral.setOnClickListener(this);
		my_kefu.setOnClickListener(this);
		the_tuiguang_code_list.setOnClickListener(this);
	}

	// 刷新当前页面数据
	public void setUpdate() {
		// Public entry so other code can reload the page on demand.
		getData();
	}
	
	/**
	 * When offline, only a toast is shown and the first load is skipped, but the receivers are
	 * still registered, so a later broadcast can still load the data.
	 */
	@Override
	protected void initData() {
		me_community_title.setText("我的");
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			showToast("网络无连接");
		} else {
			getData();
		}
		IntentFilter f = new IntentFilter();
		f.addAction("reFresh");
		// One receiver takes all four actions, and onDestroyView unregisters it. It calls getData,
		// so one broadcast of any of these actions triggers a reload.
		getActivity().registerReceiver(re, f);
		
		IntentFilter intent1 = new IntentFilter();
		intent1.addAction("store");
		getActivity().registerReceiver(re, intent1);
		
		IntentFilter intent3 = new IntentFilter();
		intent3.addAction("shit");
		getActivity().registerReceiver(re, intent3);
		
		IntentFilter intent21 = new IntentFilter();
		intent21.addAction("store2");
		getActivity().registerReceiver(re, intent21);
	}
	
	/**
	 * Any broadcast it receives triggers getData; the intent's action and extras are not read.
	 */
	class MyRe extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			getData();
		}
		
	}
	
	/**
	 * Shows the red dot for true and removes it from layout (GONE) for false.
	 */
	public void setCount(boolean visible) {
		if(visible == true) {
			xiaohongdina.setVisibility(View.VISIBLE);
		} else {
			xiaohongdina.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Branches on the tapped view's id; the ids are those of the views given this listener in
	 * initListener, and any other id does nothing.
	 */
	@Override
	public void OnViewClick(View v) {
		switch (v.getId()) {
		case R.id.me_setting:// 设置
			startActivity(SettingActivity.class);
			break;
		case R.id.me_message://系统消息
			Intent intent6 = new Intent(getActivity(), SYWMessageListView.class);
			startActivity(intent6);
			// Assumes the host activity is a MainActivity; the cast throws otherwise.
			main = (MainActivity) getActivity();
			main.setCount(false);
			break;
		case R.id.touxiang_layout://个人资料
			Intent intent18 = new Intent(getActivity(), SYWMyPersonalData.class);
			startActivity(intent18);
			break;
		case R.id.me_user_pic://个人资料
			Intent intent4 = new Intent(getActivity(), SYWMyPersonalData.class);
			startActivity(intent4);
			break;
		case R.id.my_store_goods:// 我的收藏
			Intent intent8 = new Intent(getActivity(), YLXCommonActivity.class);
			// The same activity serves favourites and browse history; key 1 selects favourites and
			// key 2 below selects history.
			intent8.putExtra("key", 1);
			startActivity(intent8);
			break;
		case R.id.history_feet_trace:// 浏览足迹
			Intent intent7 = new Intent(getActivity(), YLXCommonActivity.class);
			intent7.putExtra("key", 2);
			startActivity(intent7);
			break;
		case R.id.my_integral://我的积分
			startActivity(MyIntegral.class);
			break;

		case R.id.look_all_orderform:// 全部订单
			Intent intent = new Intent(getActivity(), YLXMyOrder.class);
			intent.putExtra("index", 0);// index=0时全部
			startActivity(intent);
			break;
		case R.id.wait_pay_orderform:// 待付款
			intent = new Intent(getActivity(), YLXMyOrder.class);
			intent.putExtra("index", 1);// index=1时待付款
			startActivity(intent);
			break;
		case R.id.wait_get_goods:// 待收货
			intent = new Intent(getActivity(), YLXMyOrder.class);
			// Index 2 is not sent from this fragment.
			intent.putExtra("index", 3);// index=3时待收货
			startActivity(intent);
			break;
		case R.id.have_complement_order:// 已完成
			intent = new Intent(getActivity(), YLXMyOrder.class);
			intent.putExtra("index", 4);// index=4时已完成
			startActivity(intent);
			break;
		case R.id.back_or_aftersale://退款/售后
			startActivity(Activity_RefoundAndBack.class);
			break;
		case R.id.wo_guanzhu_community://地址管理
			Intent intent3 = new Intent(getActivity(), MeAddressManage.class);
			startActivity(intent3);
			break;
		case R.id.my_youhui_quan:// 优惠券
			
			intent = new Intent(getActivity(), CopyOfSYWMyDiscountCoupon.class);
			startActivity(intent);
			break;
		case R.id.my_prize:// 商品评价
			startActivity(GoodsEvaluationActivity.class);
			break;
		case R.id.binding_phone://绑定手机
			Intent intent2 = new Intent(getActivity(), AccountSafety.class);
			// Passes the phone number as currently shown in the view, not a value read from bean.
			intent2.putExtra("key", my_telephone.getText().toString());
			startActivity(intent2);
			break;
		case R.id.my_kefu://客服
			// This opens a QQ chat through the mqqwpa scheme. If bean has not loaded, the uin
			// becomes the text "null". If nothing handles the scheme, a toast says so.
			String url = "mqqwpa://im/chat?chat_type=wpa&uin="+bean.getStore_qq();
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				showToast("您的手机未安装QQ！");
			}
			break;
		case R.id.user_complain://异常投诉
			startActivity(ComplainActivity.class);
			break;
		case R.id.share_to_friends://分享好友
			// The SDK is initialised before each share. Every share field comes from bean, so
			// before a successful load they hold whatever the empty bean returns.
			ShareSDK.initSDK(getActivity());
			OnekeyShare oks = new OnekeyShare();
			oks.disableSSOWhenAuthorize();
			oks.setTitle(bean.getShare_title());
			oks.setTitleUrl(bean.getShare_link_url());
			oks.setText(bean.getShare_content());
			oks.setImageUrl(bean.getShare_img_url());
			oks.setUrl(bean.getShare_link_url());
			oks.setSite("示例商城");
			oks.setSiteUrl(bean.getShare_link_url());
			oks.show(getActivity());
			break;
		case R.id.the_helping_center://帮助中心
			Intent intent5 = new Intent(getActivity(), SYWMyHelperCenter.class);
			startActivity(intent5);
			break;
			
		case R.id.the_tuiguang_code://推广二维码
			Intent i = new Intent(getActivity(),TwoDimensionActivity.class);
			startActivity(i);
			break;
		case R.id.the_tuiguang_code_list://邀请记录
			Intent i2 = new Intent(getActivity(),LJPMY_InviteList.class);
			startActivity(i2);
			break;
		default:
			break;
		}

	}




	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	
	
	
	
	@Override
	public void onPause() {
		super.onPause();
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Needed once per registerReceiver call in initData; without it the activity keeps
		// references to this fragment after its view is gone.
		getActivity().unregisterReceiver(re);
	}

	/**
	 * Sends the stored user id and shop id as form fields. Only a reply whose repCode is "00"
	 * changes anything; other codes, a failed request or malformed JSON leave the fields, bean and
	 * the views as they were.
	 */
	private void getData() {
		RequestParams params = new RequestParams();
		params.put("userid", mApplication.getInstance().getBaseSharePreference().readUser());
		params.put("store_id", mApplication.getInstance().getBaseSharePreference().readShopId());
		AsyncHttpUtil.post("https://www.mall.example/api/index.php?act=member_index&op=index",params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String responseString) {
				try {
					JSONObject obj = new JSONObject(responseString);
					if ("00".equals(obj.getString("repCode"))) {
						// The payload under listData is a JSON string parsed into a new bean,
						// replacing the previous one.
						bean = FastJsonUtils.parseObject(obj.getString("listData"), SYW_MeBean.class);
						// The handler is created here, before downLoad starts its thread, so the
						// thread finds it when it reaches sendMessage.
						handler = new Handler(){
							@Override
							public void handleMessage(Message msg) {
								switch (msg.what) {
								case 10:
									Bitmap bm = (Bitmap)msg.obj;
									me_user_pic.setImageBitmap(bm);
									break;

								default:
									break;
								}
							}
						};
						downLoad(bean.getMember_avatar());
						// These three counts and the name are set with no checks, whatever the
						// server sends.
						store_number.setText(bean.getMember_fav_count());
						me_tv_name.setText(bean.getMember_truename());
						lishi_feet.setText(bean.getMember_browse_count());
						// The point count is shown only when non-null and non-empty; an empty
						// value later leaves the earlier text and visibility in place.
						if(!"".equals(bean.getPoint()) && bean.getPoint() != null) {
							me_msg_number.setText(bean.getPoint());
							me_msg_number.setVisibility(View.VISIBLE);
						}
						// Each order badge follows one rule: "3" shows a badge reading 3, while
						// "0" or null hides it.
						if(!"0".equals(bean.getOrder_nopay_count()) && bean.getOrder_nopay_count() != null) {
							text_01.setText(bean.getOrder_nopay_count());
							text_01.setVisibility(View.VISIBLE);
						} else {
							text_01.setVisibility(View.GONE);
						}
						
						if(!"0".equals(bean.getOrder_noreceipt_count()) && bean.getOrder_noreceipt_count() != null) {
							text_02.setText(bean.getOrder_noreceipt_count());
							text_02.setVisibility(View.VISIBLE);
						} else {
							text_02.setVisibility(View.GONE);
						}
						if(!"0".equals(bean.getOrder_noeval_count()) && bean.getOrder_noeval_count() != null) {
							text_03.setText(bean.getOrder_noeval_count());
							text_03.setVisibility(View.VISIBLE);
						} else {
							text_03.setVisibility(View.GONE);
						}
						if(!"0".equals(bean.getSales()) && bean.getSales() != null) {
							text_04.setText(bean.getSales());
							text_04.setVisibility(View.VISIBLE);
						} else {
							text_04.setVisibility(View.GONE);
						}
						// Unlike the badges above, only "0" hides the coupon count; any other
						// value, including null, makes it visible.
						if(!"0".equals(bean.getCouponNum())) {
							myNum.setVisibility(View.VISIBLE);
							myNum.setText(bean.getCouponNum());
						} else {
							myNum.setVisibility(View.GONE);
						}
					}
				} catch (JSONException e) {
					// Parse errors are only printed; the page keeps its previous contents.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String responseString) {
				// No user-facing message is given on failure.
				super.onFailure(error, responseString);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}
	/**
	 * Runs the fetch on a new thread because blocking network calls are not allowed on the main
	 * thread; the result reaches the view only through handler.
	 */
	public void downLoad(final String avatarUrl){
		new Thread(){
			public void run() {
				// With no connection the thread ends without fetching anything and the avatar
				// stays as it was.
				if(HttpUtils.isNetWorkConn(getActivity())){
					byte[] buff = HttpUtils.getHttpResult(avatarUrl);
					// A null or empty body sends no message.
					if(buff!=null&&buff.length!=0){
						// decodeByteArray returns null for bytes it cannot decode, and that null
						// is still sent to the handler.
						Bitmap bm = BitmapFactory.decodeByteArray(buff, 0, buff.length);
						Message msg = Message.obtain();
						msg.what = 10;
						msg.obj = bm;
						// Uses the current value of the field, so if another load has replaced the
						// handler by now, the newer handler receives the bitmap.
						handler.sendMessage(msg);
					}
				}
			};
		}.start();
		
	}
	

}
