/*
 * Posts each notification style of EveryWhereNotificationManager under its own id and checks the
 * title, text and flags the system manager holds for it. For the styles that open something, the
 * test fires the content intent, or a button of the custom layout. assertOpensHost then takes the
 * next started activity from the application and checks that it names Host. The test ends with
 * dismiss and dismissAll: four are posted, one is taken away, three remain, then none.
 */
package com.example.android_custom_widget_master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.android.notification.EveryWhereNotificationManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** EveryWhereNotificationManager: each style it posts, what a tap on it opens, and taking them away. */
public class NotificationTest extends WidgetScreenCase {
    private EveryWhereNotificationManager notifications;
    private NotificationManager manager;

    @Before
    public void find() {
        notifications = screen.notifications;
        manager = (NotificationManager) screen.activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void postsEachStyleWhoseTapOpensTheScreenAndTakesThemAway() throws Exception {
        notifications.showNormal(screen.activity, WidgetExample.Host.class, 1, "新消息", "订单已发货", "1", "您的订单已发货");
        Notification normal = shadowOf(manager).getNotification(1);
        assertEquals("订单已发货", normal.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您的订单已发货", normal.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        normal.contentIntent.send();
        assertOpensHost();

        notifications.showCustomView(screen.activity, WidgetExample.Host.class, 2);
        Notification music = shadowOf(manager).getNotification(2);
        assertTrue((music.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The custom layout is applied from the notification's RemoteViews, so its play/pause
        // button can be clicked like any view.
        music.contentView.apply(screen.activity, null).findViewById(R.id.paly_pause_music).performClick();
        assertOpensHost();

        notifications.showBigView_Inbox(screen.activity, 3, "新闻", "今日新闻", "5", "共5条");
        Notification inbox = shadowOf(manager).getNotification(3);
        assertEquals("今日新闻", inbox.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("共5条", inbox.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        assertEquals(5, inbox.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length);

        notifications.backApp(screen.activity, WidgetExample.Host.class, 4, "回到应用", "下载", "已完成");
        shadowOf(manager).getNotification(4).contentIntent.send();
        assertOpensHost();

        notifications.dismiss(1);
        assertNull(shadowOf(manager).getNotification(1));
        // Ids 1 to 4 were posted, so after removing 1 three are left.
        assertEquals(3, shadowOf(manager).size());
        notifications.dismissAll();
        assertEquals(0, shadowOf(manager).size());
    }

    private void assertOpensHost() {
        // Each call pops the next started activity, so every check sees its own start and not an
        // earlier one.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WidgetExample.Host.class.getName(), opened.getComponent().getClassName());
    }
}
