/*
 * Posts many kinds of notification through one shared NotificationManager: plain, custom layout,
 * progress, inbox, big picture and big text, some with tap actions that reopen an Activity.
 * getInstance must run first. Its first call caches the system NotificationManager and the
 * launcher icon bitmap in static fields that every other method reads, and later calls ignore
 * their context for these. Each method builds a notification with the support Builder and posts it
 * by id, so posting again with the same id replaces the earlier one; dismiss and dismissAll remove
 * them.
 */
package com.android.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat.BigPictureStyle;
import android.support.v4.app.NotificationCompat.BigTextStyle;
import android.support.v4.app.NotificationCompat.Builder;
import android.support.v4.app.NotificationCompat.InboxStyle;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

import android.support.v4.app.NotificationCompat;
import com.example.android_custom_widget_master.R;

public class EveryWhereNotificationManager {

	/**
	 * Null until getInstance has run; every posting and dismissing method calls through it.
	 */
	private static NotificationManager manager;
	/**
	 * volatile so that the double-checked test in getInstance sees a fully built instance made on
	 * another thread.
	 */
	private volatile static EveryWhereNotificationManager INSTANCE = null;

	/**
	 * Launcher icon decoded once and reused as the large icon and as the big picture.
	 */
	private static Bitmap icon;

	public static EveryWhereNotificationManager getInstance(Context context) {
		if (INSTANCE == null) {
			// The lock is taken on NotificationManager.class. The second null test stops two
			// threads that both passed the first test from each creating an instance.
			synchronized (NotificationManager.class) {
				if (INSTANCE == null) {
					INSTANCE = new EveryWhereNotificationManager();
					// Only the first caller's context is used to get these shared objects.
					manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);

				}
			}
		}
		return INSTANCE;
	}

	/**
	 * Cancels the notification posted under this id; an ongoing one, such as from showCustomView,
	 * is removed by this or by dismissAll.
	 */
	public  void dismiss(int id) {
		manager.cancel(id);
	}

	public  void dismissAll() {
		manager.cancelAll();
	}

	public  NotificationManager getNotificationManager() {
		return manager;
	}

	/**
	 * 使用自定义布局
	 * 
	 * @param context
	 * @param cls
	 *            activity名字，通常为显示界面
	 * @param id
	 *            Notification ID
	 */
	public  void showCustomView(Context context, Class<? extends Activity> cls, int id) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
		Intent intent = new Intent(context, cls);
		// Request code 0 with flags 0 reuses any matching PendingIntent unchanged.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		// Only a click on the R.id.paly_pause_music view inside the layout fires the intent; no
		// content intent is set for the rest of the notification.
		views.setOnClickPendingIntent(R.id.paly_pause_music, pendingIntent);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		// setOngoing(true) keeps the notification from being swiped away.
		builder.setContent(views).setSmallIcon(R.drawable.music_icon).setLargeIcon(icon).setOngoing(true)
				.setTicker("music is playing");
		manager.notify(id, builder.build());
	}

	/**
	 * 通过第三方包支持的进度条
	 * 
	 * @param context
	 * @param id
	 *            Notification ID
	 */
	public  Builder showProgressBar(Context context,final int id) {
		final Builder builder = new Builder(context);
		builder.setLargeIcon(icon).setSmallIcon(R.drawable.ic_launcher).setTicker("showProgressBar")
				.setContentInfo("contentInfo").setOngoing(true).setContentTitle("ContentTitle")
				.setContentText("ContentText");
		// The worker thread reposts the same id once a second with progress 0, 5, ..., 95, which
		// is 20 updates over about 20 seconds. It then replaces the notification with a finished,
		// dismissable one whose bar is removed by setProgress(0, 0, false).
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < 100; i += 5) {
					builder.setProgress(100, i, false);

					manager.notify(id, builder.build());
					try {
						// An interrupt is swallowed and the loop goes on to the next step.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
				}
				builder.setContentTitle("Download complete").setContentText("finish").setProgress(0, 0, false)
						.setOngoing(false);

				manager.notify(id, builder.build());

			}
		}).start();
		// The returned builder is the same object the thread keeps changing and rebuilding, so the
		// caller and the thread share it.
		return builder;
	}

	/**
	 * 回到桌面时使用Notification
	 * 
	 * @param context
	 * @param cls
	 *            activity名字，通常为显示界面
	 * @param id
	 *            Notification ID
	 * @param tickerStr
	 *            更新消息(会滚动)
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 */
	public  void backScreen(Context context, Class<? extends Activity> cls, int id, String tickerStr, String title,
			String content) {
		// 在新任务中启动指定Activity，并清空该任务原有的Activity
		Intent notifyIntent = new Intent(context, cls);
		// The extra CURRENT_SELECT is fixed at 4 for the opened Activity to read.
		notifyIntent.putExtra("CURRENT_SELECT", 4);
		notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// FLAG_UPDATE_CURRENT with request code 0 makes an existing matching PendingIntent take
		// this intent's extras instead of keeping its old ones.
		PendingIntent notify_Intent = PendingIntent.getActivity(context, 0, notifyIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// setAutoCancel removes the notification on tap, and DEFAULT_ALL applies the default
		// sound, vibration and lights.
		Notification notification = new Builder(context).setSmallIcon(R.drawable.ic_launcher)
				.setTicker(tickerStr).setContentTitle(title).setContentText(content).setContentIntent(notify_Intent)
				.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).build();

		manager.notify(id, notification);
	}

	/**
	 * 后台Notification
	 * 
	 * @param context
	 * @param cls
	 *            activity名字，通常为显示界面
	 * @param id
	 *            Notification ID
	 * @param tickerStr
	 *            更新消息(会滚动)
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 */
	public  void backApp(Context context, Class<? extends Activity> cls, int id, String tickerStr, String title,
			String content) {

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		// Adds the parent activities declared for cls in the manifest, so pressing Back from cls
		// walks up that chain.
		stackBuilder.addParentStack(cls);
		// 点击后重新跳转回的界面
		Intent resultIntent = new Intent(context, cls);
		stackBuilder.addNextIntent(resultIntent);
		// The whole stack is wrapped in one PendingIntent; FLAG_UPDATE_CURRENT updates an existing
		// one with request code 0.
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Builder(context).setSmallIcon(R.drawable.ic_launcher)
				.setTicker(tickerStr).setContentTitle(title).setContentText(content)
				.setContentIntent(resultPendingIntent).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
				.build();

		manager.notify(id, notification);
	}

	/**
	 * 显示InBox Notification
	 * 
	 * @param context
	 * @param id
	 *            Notification ID
	 * @param tickerStr
	 *            更新消息(会滚动)
	 * @param title
	 *            标题
	 * @param info
	 *            信息(Content info)
	 */
	public  void showBigView_Inbox(Context context, int id, String tickerStr, String title, String info,
			String summaryText) {
		InboxStyle inboxStyle = new InboxStyle();
		// The big title and the five lines are fixed demo text.
		inboxStyle.setBigContentTitle("BigContentTitle").setSummaryText(summaryText);

		// Adds five fixed lines, news:0 through news:4, shown when the notification is expanded.
		for (int i = 0; i < 5; i++) {
			inboxStyle.addLine("news:" + i);
		}
		// summaryText shows under the lines and info is the content info, while the content text
		// is fixed.
		Notification notification = new Builder(context).setLargeIcon(icon)
				.setSmallIcon(R.drawable.ic_launcher).setTicker(tickerStr).setContentInfo(info).setContentTitle(title)
				.setContentText("ContentText").setStyle(inboxStyle).setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_ALL).build();

		manager.notify(id, notification);
	}

	/**
	 * 显示BigView_Pic
	 * 
	 * @param context
	 * @param id
	 *            Notification ID
	 */
	public  void showBigView_Pic(Context context, int id) {
		BigPictureStyle pictureStyle = new BigPictureStyle();
		// The cached launcher icon serves as the expanded picture as well as the large icon.
		pictureStyle.setBigContentTitle("BigContentTitle").setSummaryText("SummaryText").bigPicture(icon);
		Notification notification = new Builder(context).setLargeIcon(icon)
				.setSmallIcon(R.drawable.ic_launcher).setTicker("showBigView_Pic").setContentInfo("contentInfo")
				.setContentTitle("ContentTitle").setContentText("ContentText").setStyle(pictureStyle).setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_ALL).build();

		manager.notify(id, notification);
	}

	/**
	 * 显示BigView_Text
	 * 
	 * @param context
	 * @param id
	 *            Notification ID
	 */
	public  void showBigView_Text(Context context, int id) {
		BigTextStyle textStyle = new BigTextStyle();
		textStyle.setBigContentTitle("BigContentTitle").setSummaryText("SummaryText")
				.bigText("I am Big Text");
		Notification notification = new Builder(context).setLargeIcon(icon)
				.setSmallIcon(R.drawable.ic_launcher).setTicker("showBigView_Text").setContentInfo("contentInfo")
				.setContentTitle("ContentTitle").setContentText("ContentText").setStyle(textStyle).setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_ALL).build();

		manager.notify(id, notification);
	}

	/**
	 * 显示普通的Notification
	 * 
	 * @param context
	 * @param cls
	 *            activity名字，通常为显示界面
	 * @param id
	 *            Notification ID
	 * @param tickerStr
	 *            更新消息(会滚动)
	 * @param title
	 *            标题
	 * @param info
	 *            信息(Content info)
	 * @param content
	 *            内容文字
	 */
	public  void showNormal(Context context, Class<? extends Activity> cls, int id, String tickerStr, String title,
			String info, String content) {
		// A tap opens cls and dismisses the notification.
		Notification notification = new Builder(context).setLargeIcon(icon)
				.setSmallIcon(R.drawable.ic_launcher).setTicker(tickerStr).setContentInfo(info).setContentTitle(title)
				.setContentText(content).setNumber(0).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
				.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, cls), 0))
				.build();
		manager.notify(id, notification);

	}
}
