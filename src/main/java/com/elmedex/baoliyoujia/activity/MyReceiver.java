/*
 * Handles push broadcasts identified by JPushInterface actions. Registration, custom message and
 * notification-received broadcasts do nothing visible here. A notification the user opens has its
 * extras JSON parsed into JupshExtrasBean. Its type, and for type "1" its key, choose which screen
 * to start, with the bean's ids or link passed as extras.
 */
package com.elmedex.baoliyoujia.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.elmedex.baoliyoujia.bean.JupshExtrasBean;
import com.elmedex.baoliyoujia.util.FastJsonUtils;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";
	/**
	 * Fetched on the first broadcast and kept for later calls on the same receiver instance.
	 */
	private NotificationManager nm;
	@Override
	public void onReceive(Context context, Intent intent) {
		if (nm == null) {
			nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		Bundle bundle = intent.getExtras();
		// The action string decides the branch, and actions not matched here are ignored.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			//收到推送下来的通知
			receivingNotification(context,bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			// 打开自定义的Activity
			openNotification(context,bundle);

		}
	}

	private void receivingNotification(Context context, Bundle bundle){
		bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		bundle.getString(JPushInterface.EXTRA_ALERT);
		bundle.getString(JPushInterface.EXTRA_EXTRA);
	}
	//打开通知
	private void openNotification(Context context, Bundle bundle){
		//解析extra的数据。
		if(bundle.getString(JPushInterface.EXTRA_EXTRA ) == null || bundle.getString(JPushInterface.EXTRA_EXTRA ).isEmpty()){
			// With no extras JSON there is nothing to route on, so no screen opens.
			return;
		}
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA );
		JupshExtrasBean extrasBean = FastJsonUtils.parseObject(extras, JupshExtrasBean.class);//使用fastjson解析json

		// Type "2" opens the web view with the pushed link; type "1" uses the key instead, and any
		// other type opens nothing.
		if("2".equals(extrasBean.getType())){
			//如果是网页链接则跳到当前的页面
			Intent intent = new Intent(context,JpushSysMsgWebView.class);
			// A receiver's context is not an activity, so starting one from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("link", extrasBean.getLink());
			context.startActivity(intent);

		}
		// Keys 2 to 5 open goods details, a sales activity, a system message or an order; each
		// check compares the same key, so at most one screen starts.
		if("1".equals(extrasBean.getType())){
			if("2".equals(extrasBean.getKey())){
				//加入商品详情
				Intent intent = new Intent(context,GoodsDetails_me.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("goodsId", extrasBean.getGoods_id());
				intent.putExtra("shopId",extrasBean.getStore_id());
				context.startActivity(intent);
			}
			if("3".equals(extrasBean.getKey())){
				//进入专区：活动
				Intent intent = new Intent(context,LJPSalesActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("huodong",extrasBean.getActivity_id());
				context.startActivity(intent);
			}
			if("4".equals(extrasBean.getKey())){
				//进入系统站内消息
				Intent intent = new Intent(context,SystemMessageActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("userNoticId","");
				intent.putExtra("text",extrasBean.getMessage_body());
				context.startActivity(intent);
			}
			if("5".equals(extrasBean.getKey())){
				//进入订单详情
				String orderId = extrasBean.getOrder_id();
				Intent intent = new Intent(context,DealSuccessDetailsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("orderId",orderId);
				context.startActivity(intent);
			}
		}
	}

}
