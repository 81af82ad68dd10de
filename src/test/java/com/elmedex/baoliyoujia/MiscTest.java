/*
 * Robolectric tests that drive single screens of the app against a `ShopServer` started before
 * each test. They cover push notifications, the start-up ad, the flash sale, prizes, the set meal
 * and a few screens that only show a title or a fixed list. Most tests change a server row through
 * `server.find` before opening a screen, which shapes the answer that screen gets. They then read
 * the result through the `AppDriver` helpers: `nextStarted` for the next activity start,
 * `waitUntil` for polling the looper, and `texts` for the shown strings. `tearDown` clears
 * process-wide state so that no test sees what the one before it left behind.
 */
package com.elmedex.baoliyoujia;

import static com.elmedex.baoliyoujia.AppDriver.click;
import static com.elmedex.baoliyoujia.AppDriver.lastToast;
import static com.elmedex.baoliyoujia.AppDriver.nextStarted;
import static com.elmedex.baoliyoujia.AppDriver.texts;
import static com.elmedex.baoliyoujia.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.elmedex.baoliyoujia.activity.AdActivity;
import com.elmedex.baoliyoujia.activity.ApplyRefundActivity;
import com.elmedex.baoliyoujia.activity.DealSuccessDetailsActivity;
import com.elmedex.baoliyoujia.activity.ExpenseIntegralActivity;
import com.elmedex.baoliyoujia.activity.FreshRefundWebview;
import com.elmedex.baoliyoujia.activity.GoodsDetails_me;
import com.elmedex.baoliyoujia.activity.JpushSysMessageActivity;
import com.elmedex.baoliyoujia.activity.JpushSysMsgWebView;
import com.elmedex.baoliyoujia.activity.LJPSalesActivity;
import com.elmedex.baoliyoujia.activity.LikeActivity;
import com.elmedex.baoliyoujia.activity.MainActivity;
import com.elmedex.baoliyoujia.activity.PackageActivity;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.activity.SYWCommonWebView;
import com.elmedex.baoliyoujia.activity.SYWMyPrize;
import com.elmedex.baoliyoujia.activity.SalesActivity;
import com.elmedex.baoliyoujia.activity.SalesReturnActivity;
import com.elmedex.baoliyoujia.activity.SystemMessageActivity;
import com.elmedex.baoliyoujia.activity.TimeSalesActivity;
import com.elmedex.baoliyoujia.activity.YLXCommonActivity;
import com.elmedex.baoliyoujia.activity.YLX_Applicationforsale;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.view.CustomProgress;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalTime;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MiscTest {
    /**
     * The link placed in push and ad payloads; the asserts check that it reaches the opened screen
     * unchanged.
     */
    private static final String PAGE = "http://www.shop.example/api/index.php?act=login&op=about_body";
    /**
     * Assigned anew in `setUp`; the tests edit the rows it serves in place, so a change is seen by
     * the next request a screen sends.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        // Started before every test so that each screen has a server to answer its requests.
        server = ShopServer.start();
    }

    @After
    public void tearDown() {
        // `ImageLoader` is a process-wide singleton, and destroying it lets the next test's
        // screens configure it again.
        ImageLoader.getInstance().destroy();
        // Tab state held by `AppDriver` outlives a test, so it is reset here.
        AppDriver.resetTabs();
    }

    // ---- push ----

    /** The push service shows a notification with these extras and the user opens it: the screen the app starts. */
    private Intent openPush(String extras) {
        // The title and message only fill the notification; the extras JSON is what decides the
        // screen.
        JPushInterface.openNotification(RuntimeEnvironment.getApplication(), "斑象母婴", "您有一条新消息", extras);
        // Runs the work the push handling posted, so the start is recorded before `nextStarted`
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted();
    }

    private static void assertOpens(Class<? extends Activity> screen, Intent intent) {
        // The intent must name a component; the test compares its class name with the expected
        // screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void eachPushTypeOpensItsScreen() {
        // Type 2 carries a link, so the intent is started as a screen and its web view must have
        // loaded exactly `PAGE`.
        Intent web = openPush("{\"type\":\"2\",\"link\":\"" + PAGE + "\"}");
        JpushSysMsgWebView page = AppDriver.start(JpushSysMsgWebView.class, web);
        assertEquals(PAGE, shadowOf((WebView) page.findViewById(R.id.jpush_sysMsg_webview)).getLastLoadedUrl());

        // Type 1 picks the screen by key. Key 2 opens goods with `goods_id` and `store_id` as
        // `goodsId` and `shopId`. Key 3 opens a promotion with `activity_id` as `huodong`, key 4
        // passes `message_body` as `text`, and key 5 opens an order with `order_id` as `orderId`.
        Intent goods = openPush("{\"type\":\"1\",\"key\":\"2\",\"goods_id\":\"4\",\"store_id\":\"1\"}");
        assertOpens(GoodsDetails_me.class, goods);
        assertEquals("4", goods.getStringExtra("goodsId"));
        assertEquals("1", goods.getStringExtra("shopId"));
        Intent promotion = openPush("{\"type\":\"1\",\"key\":\"3\",\"activity_id\":\"2\"}");
        assertOpens(LJPSalesActivity.class, promotion);
        assertEquals("2", promotion.getStringExtra("huodong"));
        Intent notice = openPush("{\"type\":\"1\",\"key\":\"4\",\"message_body\":\"本周末全场包邮\"}");
        assertOpens(SystemMessageActivity.class, notice);
        assertEquals("本周末全场包邮", notice.getStringExtra("text"));
        Intent order = openPush("{\"type\":\"1\",\"key\":\"5\",\"order_id\":\"3\"}");
        assertOpens(DealSuccessDetailsActivity.class, order);
        assertEquals("3", order.getStringExtra("orderId"));
    }

    // ---- start-up ad ----

    /** Starts the ad as the splash does and waits until its picture came. */
    private AdActivity showAd() {
        AdActivity ad = AppDriver.start(AdActivity.class, new Intent());
        // The picture loads asynchronously; `waitUntil` returns whether the drawable arrived
        // before it gave up.
        assertTrue(waitUntil(() -> ((ImageView) ad.findViewById(R.id.ljp_iv_ad)).getDrawable() != null));
        return ad;
    }

    /** Lets the looper run for a while and tells whether the app started any screen meanwhile. */
    private static Intent startedWithin(long millis) {
        // Deadline for the polling loop below; the loop also ends as soon as a start is seen.
        long end = System.currentTimeMillis() + millis;
        // A one-element array, because the lambda may only capture effectively final locals yet
        // has to hand the found intent back.
        final Intent[] started = new Intent[1];
        // Each poll consumes one recorded start. So the caller gets the first start within the
        // window, or null if none came before the deadline.
        waitUntil(() -> (started[0] = nextStarted()) != null || System.currentTimeMillis() > end);
        return started[0];
    }

    @Test
    public void theAdCountsDownToTheMainScreenOnce() {
        AdActivity ad = showAd();
        // the countdown's number
        assertTrue(((TextView) ad.findViewById(R.id.ad_tv)).getText().toString().matches("-?\\d+"));
        // The countdown must reach the main screen within 6 s. The following 2 s with no further
        // start show that it does so only once.
        assertOpens(MainActivity.class, startedWithin(6000));
        assertNull(startedWithin(2000));
    }

    @Test
    public void anAdThatIsOverIsSkippedStraightToTheMainScreenOnce() {
        // An end time of 1 lies in the past, so the ad counts as over.
        server.find("ads", "ad_id", "1").put("end_time", "1");
        AppDriver.start(AdActivity.class, new Intent());
        assertOpens(MainActivity.class, startedWithin(3000));
        // After the skip, a further 4.5 s with no start shows that the main screen was opened once
        // only.
        assertNull(startedWithin(4500));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTapOnTheAdOpensItsLinkByType() {
        // Each row gives `jumpType`, `model` and `jumpValue` for the ad, then the expected screen
        // and the extra that must carry `jumpValue`. For example, {"1","3","4",…} opens goods
        // details with `goodsId` "4".
        Object[][] links = {
                {"2", "0", PAGE, FreshRefundWebview.class, "freshUrl"},
                {"1", "1", "1", YLXCommonActivity.class, "EXTRA"},
                {"1", "3", "4", GoodsDetails_me.class, "goodsId"},
                {"1", "5", "3", DealSuccessDetailsActivity.class, "orderId"},
                {"1", "6", "本周末全场包邮", JpushSysMessageActivity.class, "message"},
                {"1", "7", PAGE, SYWCommonWebView.class, "link"},
        };
        JSONObject row = server.find("ads", "ad_id", "1");
        // The same ad row is rewritten each round and a fresh ad is shown, so every tap reads the
        // link just written.
        for (Object[] link : links) {
            row.put("jumpType", link[0]);
            row.put("model", link[1]);
            row.put("jumpValue", link[2]);
            click(showAd(), R.id.ljp_iv_ad);
            Intent opened = nextStarted();
            assertOpens((Class<? extends Activity>) link[3], opened);
            assertEquals(link[2], opened.getStringExtra((String) link[4]));
            // Every screen reached from the ad is told through `isFirst` that it was the first
            // screen opened.
            assertTrue(opened.getBooleanExtra("isFirst", false));
            // the web page decodes the title it is given, so it must have one
            if (link[3] == SYWCommonWebView.class) assertEquals("新品上市", opened.getStringExtra("title"));
            // For these three screens, going back after being opened from the ad leads to the main
            // screen; member 1 is logged in first.
            if (link[3] == DealSuccessDetailsActivity.class || link[3] == JpushSysMessageActivity.class || link[3] == SYWCommonWebView.class) {
                mApplication.getInstance().getBaseSharePreference().saveUser("1");
                click(AppDriver.start((Class<? extends Activity>) link[3], opened), R.id.ll_title_left_view);
                assertOpens(MainActivity.class, nextStarted());
            }
        }
        // a link type or model the app does not know, or none, opens the main screen
        for (String[] other : new String[][]{{"3", "1"}, {"1", "4"}, {null, "1"}}) {
            row.put("jumpType", other[0]);
            row.put("model", other[1]);
            click(showAd(), R.id.ljp_iv_ad);
            assertOpens(MainActivity.class, nextStarted());
        }
    }

    // ---- flash sale ----

    private static final int[] SLOT_HOURS = {0, 10, 15, 20};

    /** The slot of the seeded sale that runs now: the last one that has started. */
    private static int runningSlot() {
        // Keeps the index of the last slot whose hour is at or before the current hour. At 16:xx,
        // hours 0, 10 and 15 qualify, so the result is 2. The result depends on the wall clock,
        // and slot 0 at hour 0 always qualifies.
        int running = 0;
        for (int i = 0; i < SLOT_HOURS.length; i++) {
            if (SLOT_HOURS[i] <= LocalTime.now().getHour()) running = i;
        }
        return running;
    }

    private static ListView list(Activity screen, int id) {
        // The pull-to-refresh widget wraps a plain `ListView`, which holds the adapter and the
        // rows.
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    private TimeSalesActivity openFlashSale() {
        // Activity id "1" is the sale that the tests below read and change through
        // `server.find("flash_sales", "activityId", "1")`.
        TimeSalesActivity sale = AppDriver.start(TimeSalesActivity.class, new Intent().putExtra("activityId", "1"));
        ListView goods = list(sale, R.id.time_sales_lv);
        // The adapter is set only once the server has answered, so both the adapter and a
        // non-empty count are awaited.
        assertTrue(waitUntil(() -> goods.getAdapter() != null && AppDriver.listAdapter(goods).getCount() > 0));
        return sale;
    }

    /** Pulls the list up at its end, as a finger does to load more. */
    @Test
    public void theFlashSaleShowsTheRunningSlotAndEachSlotsGoodsPageByPage() {
        TimeSalesActivity sale = openFlashSale();
        LinearLayout slots = (LinearLayout) sale.findViewById(R.id.mLinearLayout);
        // One child per slot, four in all, and the child of the slot running now is selected.
        assertEquals(SLOT_HOURS.length, slots.getChildCount());
        assertTrue(texts(slots).contains("10:00 场"));
        assertTrue(slots.getChildAt(runningSlot()).isSelected());
        assertEquals("正在疯抢中", ((TextView) sale.findViewById(R.id.creazy_buy_state)).getText().toString());

        // the 10:00 slot has seven goods: six come first, the seventh when the list is pulled up
        PullToRefreshListView pull = (PullToRefreshListView) sale.findViewById(R.id.time_sales_lv);
        ListView goods = pull.getRefreshableView();
        // Selects the 10:00 slot unless it is already the running one, so the goods below are
        // those of slot 1.
        if (runningSlot() != 1) slots.getChildAt(1).performClick();
        assertTrue(waitUntil(() -> texts(goods).contains("婴儿配方奶粉1段 900g")));
        // The first page holds six goods; the seventh comes with the next page.
        assertEquals(6, AppDriver.listAdapter(goods).getCount());
        // a row opens its goods (position 0 is the list's pull header, as in the library)
        goods.performItemClick(null, 1, 1);
        Intent detail = nextStarted();
        assertOpens(GoodsDetails_me.class, detail);
        assertEquals("1", detail.getStringExtra("goodsId"));
        // A pull with `false` loads the next page here, as the count rising from 6 to 7 shows.
        AppDriver.pull(pull, false);
        assertTrue(waitUntil(() -> AppDriver.listAdapter(goods).getCount() == 7));
        // Scrolls to the seventh row and lets layout run, so that row exists and its text can be
        // read.
        goods.setSelection(6);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(goods).contains("布书 认知套装"));

        // another slot, and back: the paging starts again at the first page
        slots.getChildAt(0).performClick();
        // Slot 0 has two goods.
        assertTrue(waitUntil(() -> AppDriver.listAdapter(goods).getCount() == 2));
        // its first goods is sold out: the row offers similar goods instead
        AppDriver.listAdapter(goods).getView(0, null, goods).findViewById(R.id.creazy_buy_like_btn).performClick();
        Intent similar = nextStarted();
        assertOpens(LikeActivity.class, similar);
        assertEquals("5", similar.getStringExtra("goodsId"));
        // Back on slot 1 the list again shows six goods, and one more pull gives seven, so paging
        // restarted at the first page.
        slots.getChildAt(1).performClick();
        assertTrue(waitUntil(() -> AppDriver.listAdapter(goods).getCount() == 6));
        AppDriver.pull(pull, false);
        assertTrue(waitUntil(() -> AppDriver.listAdapter(goods).getCount() == 7));
        // a slot without goods shows none of the slot before
        server.find("flash_sales", "activityId", "1").getJSONArray("slots").getJSONObject(3).getJSONArray("goods").clear();
        slots.getChildAt(3).performClick();
        assertTrue(waitUntil(() -> AppDriver.listAdapter(goods).getCount() == 0));

        // a sale without slots: a pull either way has nothing to load
        PullToRefreshListView none = (PullToRefreshListView) AppDriver.start(TimeSalesActivity.class, new Intent().putExtra("activityId", "9")).findViewById(R.id.time_sales_lv);
        AppDriver.pull(none, true);
        AppDriver.pull(none, false);
        assertFalse(texts(none).contains("正在载入..."));
        // a sale none of whose slots has begun opens on its first slot
        int hour = 24;
        for (Object slot : server.find("flash_sales", "activityId", "1").getJSONArray("slots")) ((JSONObject) slot).put("startTime", String.valueOf(hour++));
        openFlashSale();
    }

    @Test
    public void aFlashSaleGoodsGoesIntoTheCartOfAMemberOnly() {
        TimeSalesActivity sale = openFlashSale();
        ListView goods = list(sale, R.id.time_sales_lv);
        // Lays out the list so that its child rows exist for `getChildAt`.
        shadowOf(Looper.getMainLooper()).idle();
        View row = null;
        // Scans the laid-out rows after the headers for the first whose add-to-cart button is
        // visible; the test relies on such a row being on screen.
        for (int i = goods.getHeaderViewsCount(); row == null; i++) {
            if (goods.getChildAt(i).findViewById(R.id.creazy_buy_add_cart).getVisibility() == View.VISIBLE) row = goods.getChildAt(i);
        }
        // a guest is asked to log in, and no spinner is left behind
        row.findViewById(R.id.creazy_buy_add_cart).performClick();
        // As a guest, the latest dialog must hold the login prompt.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您尚未登录，请登录！"));
        // None of the progress dialogs shown during the guest tap may still be showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof CustomProgress && dialog.isShowing());
        }

        // Member 1 logs in, and the same row is tapped again.
        mApplication.getInstance().getBaseSharePreference().saveUser("1");
        row.findViewById(R.id.creazy_buy_add_cart).performClick();
        // The server's cart gains exactly one line, whose goods name matches the row and whose
        // quantity is 1.
        assertTrue(waitUntil(() -> server.list("carts").size() == 1));
        JSONObject line = server.list("carts").getJSONObject(0);
        assertEquals(((TextView) row.findViewById(R.id.the_goods_content)).getText().toString(),
                server.find("goods", "goods_id", line.getString("goods_id")).getString("goods_name"));
        assertEquals("1", line.getString("goods_num"));
        assertTrue(waitUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("加入购物车成功!")));
    }

    // ---- prizes, set meal ----

    @Test
    public void myPrizesShowEachPrizeAndWhetherItWasReceived() {
        // Member 1 logs in.
        mApplication.getInstance().getBaseSharePreference().saveUser("1");
        // Without a receive status, prize 3's received marker must stay hidden.
        server.find("prizes", "prize_id", "3").remove("ppReceiveStatus");
        SYWMyPrize prizes = AppDriver.start(SYWMyPrize.class, new Intent());
        ListView list = list(prizes, R.id.my_prize_listview);
        // Three prize rows plus the list's headers.
        assertTrue(waitUntil(() -> list.getChildCount() == 3 + list.getHeaderViewsCount()));
        List<String> shown = texts(list);
        assertTrue(shown.contains("婴儿润肤乳"));
        assertTrue(shown.contains("X2"));
        assertTrue(shown.contains("中奖日期 :2016-05-01 10:20"));
        // Child 0 is the header, so children 1 to 3 are the prizes; only the first is shown as
        // received.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.my_prize_getted).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.my_prize_getted).getVisibility());
        assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.my_prize_getted).getVisibility());

        // Member "0" has no prizes, so the empty view must appear.
        mApplication.getInstance().getBaseSharePreference().saveUser("0");
        SYWMyPrize none = AppDriver.start(SYWMyPrize.class, new Intent());
        assertTrue(waitUntil(() -> none.findViewById(R.id.tv_nodata_myprize).getVisibility() == View.VISIBLE));
    }

    @Test
    public void theSetMealScreenCountsSetsAndSwitchesToItsDetails() {
        PackageActivity meal = AppDriver.start(PackageActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // Forty entries are listed after one looper idle, with no server wait.
        assertEquals(40, ((ListView) meal.findViewById(R.id.package_goods_lv)).getAdapter().getCount());
        // The count starts at 1, so decreasing it is refused with a toast. Two increases and one
        // decrease then give 1 + 1 + 1 − 1 = 2.
        click(meal, R.id.package_btn_delete);
        assertEquals("不能再减少了", lastToast());
        click(meal, R.id.package_btn_add);
        click(meal, R.id.package_btn_add);
        click(meal, R.id.package_btn_delete);
        assertEquals("2", ((TextView) meal.findViewById(R.id.package_goods_num)).getText().toString());

        // The details tab hides the goods frame, shows the details frame and moves the selection
        // to itself.
        click(meal, R.id.details);
        assertEquals(View.GONE, meal.findViewById(R.id.frame_goods).getVisibility());
        assertEquals(View.VISIBLE, meal.findViewById(R.id.frame_details).getVisibility());
        assertTrue(meal.findViewById(R.id.details).isSelected());
        assertFalse(meal.findViewById(R.id.goods).isSelected());
        assertTrue(meal.findViewById(R.id.fragment_package_details_tv).isShown());

        // turned, the screen keeps one set list and one details part
        PackageActivity turned = Robolectric.buildActivity(PackageActivity.class, new Intent()).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) turned.findViewById(R.id.frame_goods)).getChildCount());
        assertEquals(1, ((ViewGroup) turned.findViewById(R.id.frame_details)).getChildCount());
    }

    // ---- screens that only show a title or a fixed list ----

    private static String title(Activity screen) {
        // Every screen checked here shares this title bar text view.
        return ((TextView) screen.findViewById(R.id.title_name_text)).getText().toString();
    }

    @Test
    public void theTitleOnlyScreensOpenWithTheExtrasTheirCodeReads() {
        assertEquals("退款申请", title(AppDriver.start(ApplyRefundActivity.class, new Intent())));
        assertEquals("申请售后", title(AppDriver.start(YLX_Applicationforsale.class, new Intent())));
        assertEquals("积分商城", title(AppDriver.start(ExpenseIntegralActivity.class, new Intent())));
        // The sales list opens empty, and the return list has ten entries.
        assertEquals(0, AppDriver.listAdapter(list(AppDriver.start(SalesActivity.class, new Intent()), R.id.s_activity_lv)).getCount());
        SalesReturnActivity returns = AppDriver.start(SalesReturnActivity.class, new Intent());
        assertEquals("退货申请", title(returns));
        assertEquals(10, ((ListView) returns.findViewById(R.id.sales_return_listview)).getAdapter().getCount());

        // The extras that the ad path passes: the URL, the title and `isFirst`. With `isFirst`
        // set, going back opens the main screen.
        Intent fromAd = new Intent().putExtra("freshUrl", PAGE).putExtra("headTitle", "生鲜售后服务").putExtra("isFirst", true);
        FreshRefundWebview fresh = AppDriver.start(FreshRefundWebview.class, fromAd);
        assertEquals("生鲜售后服务", title(fresh));
        assertEquals(PAGE, shadowOf((WebView) fresh.findViewById(R.id.jpush_sysMsg_webview)).getLastLoadedUrl());
        click(fresh, R.id.ll_title_left_view);
        assertOpens(MainActivity.class, nextStarted());
        // The message passed as the extra must appear somewhere in the window.
        JpushSysMessageActivity message = AppDriver.start(JpushSysMessageActivity.class,
                new Intent().putExtra("message", "本周末全场包邮").putExtra("isFirst", true));
        assertTrue(texts(message.getWindow().getDecorView()).contains("本周末全场包邮"));
    }
}
