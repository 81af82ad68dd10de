/*
 * Robolectric tests of the order flow against a `ShopServer` started before each test, with member
 * 1 of shop 1 logged in. They cover how payment results are routed, the order tabs and their
 * paging, the states of an order detail, cancelling, confirming receipt, deleting, buying again,
 * evaluating and after-sale requests. A typical test edits an order row through `order(id)`, opens
 * a screen through `AppDriver`, taps it, and then checks the server's lists for the effect. The
 * payment values saved on `BaseActivity` are static and so is the pay result, so `tearDown` resets
 * them for the next test.
 */
package com.elmedex.baoliyoujia;

import static com.elmedex.baoliyoujia.AppDriver.click;
import static com.elmedex.baoliyoujia.AppDriver.lastToast;
import static com.elmedex.baoliyoujia.AppDriver.nextStarted;
import static com.elmedex.baoliyoujia.AppDriver.texts;
import static com.elmedex.baoliyoujia.AppDriver.type;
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
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elmedex.baoliyoujia.activity.Activity_RefoundAndBack;
import com.elmedex.baoliyoujia.activity.ApplyAfterSaleActivity;
import com.elmedex.baoliyoujia.activity.DealSuccessDetailsActivity;
import com.elmedex.baoliyoujia.activity.GoodsEvaluationActivity;
import com.elmedex.baoliyoujia.activity.MainActivity;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.activity.SYWCancOrderActicity;
import com.elmedex.baoliyoujia.activity.SYWCommonWebView;
import com.elmedex.baoliyoujia.activity.SalesReturnDetailsActivity;
import com.elmedex.baoliyoujia.activity.YLXMyOrder;
import com.elmedex.baoliyoujia.activity.YLXOrderSubmitSuccessActivity;
import com.elmedex.baoliyoujia.activity.YLX_CashierDesk;
import com.elmedex.baoliyoujia.activity.wxapi.WXPayEntryActivity;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.fragment.YLX_MyOrderAll;
import com.elmedex.baoliyoujia.fragment.YLX_MyOrder_Daifahuo;
import com.elmedex.baoliyoujia.fragment.YLX_MyOrder_Daifukuan;
import com.elmedex.baoliyoujia.fragment.YLX_MyOrder_Daishouhuo;
import com.elmedex.baoliyoujia.fragment.YLX_MyOrder_Success;
import com.elmedex.baoliyoujia.util.HttpUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = ShopServer.start();
        // Every screen then acts as member 1 of shop 1.
        mApplication.getInstance().getBaseSharePreference().saveUser("1");
        mApplication.getInstance().getBaseSharePreference().saveShopId("1");
    }

    @After
    public void tearDown() throws Exception {
        // Resets the result that `WXAPIFactory` reports to -2, the code the first test maps to a
        // cancelled payment.
        WXAPIFactory.setPayResult(-2);
        AppDriver.resetTabs();
        // The cashier's saved values are static on `BaseActivity` and would outlive the test;
        // `orderId` has no setter, so it is cleared by reflection.
        BaseActivity.setPaySn(null);
        BaseActivity.setOrderCode(null);
        setStatic(BaseActivity.class, "orderId", null);
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        // `setAccessible` opens a private field, and `set(null, …)` works only because the field
        // is static.
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private JSONObject order(String id) {
        return server.find("orders", "order_id", id);
    }

    private static Intent extra(String name, String value) {
        return new Intent().putExtra(name, value);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the one button of the app's own confirm dialog (BaseActivity.showAlertDialog(msg, listener)). */
    private static void confirm() {
        // The latest dialog must be the app's confirm dialog, whose only button is `btn_neg`.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_neg).performClick();
        // Runs the work the button's listener posted, such as a request or the next screen's
        // start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the app to start an activity. */
    private static Intent started() {
        Intent[] next = new Intent[1];
        // Unlike a single `nextStarted` call, this polls until a start appears and fails the test
        // if none does.
        assertTrue(waitUntil(() -> (next[0] = nextStarted()) != null));
        return next[0];
    }

    private static void assertStarts(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    /** The order list of a tab once the server's answer is in. */
    private static ListView orderList(View page, int id, int rows) {
        ListView list = ((PullToRefreshListView) page.findViewById(id)).getRefreshableView();
        // Waits until the adapter exists and has exactly `rows` entries, which also serves to wait
        // for a reload to reach a known count.
        assertTrue(waitUntil(() -> list.getAdapter() != null && AppDriver.listAdapter(list).getCount() == rows));
        return list;
    }

    private static View row(ListView list, int position) {
        // With no view to recycle, the adapter inflates a new row on each call; clicks on it reach
        // the adapter's listeners, but the row is not on screen.
        return AppDriver.listAdapter(list).getView(position, null, list);
    }

    /** How many goods pictures the row at position shows when the list recycles the row of position before for it. */
    private static int pictures(ListView list, int position, int before, int group) {
        // Passes the row built for `before` as the view to recycle. Leftover pictures from that
        // row must then be hidden: for example, row 5, whose goods were emptied, built from row 1
        // must show 0.
        android.view.ViewGroup images = (android.view.ViewGroup) AppDriver.listAdapter(list).getView(position, row(list, before), list).findViewById(group);
        int shown = 0;
        for (int i = 0; i < images.getChildCount(); i++) shown += images.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        return shown;
    }

    /** A row's state and the buttons it shows. */
    private static String stateAndButtons(View row) {
        // Joins the state label with the texts of both operate buttons, for example "待付款 取消订单
        // 去付款".
        List<String> out = new ArrayList<String>(texts(row.findViewById(R.id.order_state)));
        out.addAll(texts(row.findViewById(R.id.go_operate)));
        out.addAll(texts(row.findViewById(R.id.goto_operate)));
        return String.join(" ", out);
    }

    /** Pulls a pull-to-refresh list up at its end, as a finger does. */
    private static void pullUp(View view) {
        // A drag from y 400 up to y 100 within 10 ms, an upward move of 300 px.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 10, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    private static Activity detail(String orderId) {
        Activity detail = AppDriver.start(DealSuccessDetailsActivity.class, extra("orderId", orderId));
        // The detail has loaded once the order number text is non-empty.
        assertTrue(waitUntil(() -> text(detail, R.id.tv_ordernumber_value).length() > 0));
        return detail;
    }

    @Test
    public void theWeChatAnswerReturnsToTheCashierWithTheSavedValuesUnlessPaidThenOpensTheOrders() throws Exception {
        // what the cashier saves before it sends the payment
        BaseActivity.setPaySn("P202600000001");
        BaseActivity.setOrderCode("198.00");
        setStatic(BaseActivity.class, "orderId", "1");
        // Code -2 returns to the cashier with `orderId` and the cancelled toast; -1 returns with
        // amount and pay number and the failed toast; 0 opens the orders at index 0.
        Intent cancelled = payAnswered(-2);
        assertStarts(YLX_CashierDesk.class, cancelled);
        assertEquals("1", cancelled.getStringExtra("orderId"));
        assertEquals("支付取消", lastToast());
        Intent failed = payAnswered(-1);
        assertStarts(YLX_CashierDesk.class, failed);
        assertEquals("198.00", failed.getStringExtra("order_amount"));
        assertEquals("P202600000001", failed.getStringExtra("pay_sn"));
        assertEquals("支付失败", lastToast());
        Intent paid = payAnswered(0);
        assertStarts(YLXMyOrder.class, paid);
        assertEquals(0, paid.getIntExtra("index", -1));
    }

    /** Sends a payment to the WeChat stand-in answering errCode and opens its answer; returns what that starts. */
    private static Intent payAnswered(int errCode) {
        // Sets the result `WXAPIFactory` will report for the next request.
        WXAPIFactory.setPayResult(errCode);
        // Sending the request records a start; that intent is opened as `WXPayEntryActivity`,
        // which reads the result and starts the screen returned here.
        WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "").sendReq(new PayReq());
        AppDriver.start(WXPayEntryActivity.class, nextStarted());
        return nextStarted();
    }

    @Test
    public void eachTabListsItsOrdersWithTheButtonsOfTheirStatePagesOnAndShowsTheEmptyView() {
        // Order 2 is moved to state 3 so it lists as awaiting receipt, and order 6 loses its goods
        // so its row has no pictures.
        order("2").put("state_type", "3");
        order("6").put("goods", new JSONArray());
        Activity orders = AppDriver.start(YLXMyOrder.class, new Intent().putExtra("index", 0));
        ListView all = orderList(YLX_MyOrderAll.getInstance().getView(), R.id.listview, 6);
        // The six rows in list order: one to pay, two awaiting receipt (orders 2 and 3), one to
        // review, one completed and one cancelled.
        String[] rows = {"待付款 取消订单 去付款", "待收货 确认收货", "待收货 确认收货", "待评价 去评价 再次购买", "已完成 再次购买", "已取消 再次购买"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], stateAndButtons(row(all, i)));
        }
        // Row 5, built on row 1's recycled view, must show no goods pictures.
        assertEquals(0, pictures(all, 5, 1, R.id.the_image_group));
        assertEquals("订单号:202600000001", ((TextView) row(all, 0).findViewById(R.id.order_number)).getText().toString());
        // Confirming receipt on row 1 moves it to review, which is read back by building the row
        // again.
        row(all, 1).findViewById(R.id.goto_operate).performClick();
        assertTrue(waitUntil(() -> "待评价 去评价 再次购买".equals(stateAndButtons(row(all, 1)))));

        click(orders, R.id.tv_1);
        // The to-pay tab has one order; pulling for more gives the no-more-data toast and the
        // count stays 1.
        ListView toPay = orderList(YLX_MyOrder_Daifukuan.getInstance().getView(), R.id.listview, 1);
        pullUp(YLX_MyOrder_Daifukuan.getInstance().getView().findViewById(R.id.listview));
        assertTrue(waitUntil(() -> "没有更多数据了！".equals(lastToast())));
        assertEquals(1, AppDriver.listAdapter(toPay).getCount());

        // The to-ship tab is empty because order 2 was moved to state 3 above.
        click(orders, R.id.tv_12);
        View toShip = YLX_MyOrder_Daifahuo.getInstance().getView();
        assertTrue(waitUntil(() -> toShip.findViewById(R.id.tv_nodata_df).getVisibility() == View.VISIBLE));
    }

    @Test
    public void theDetailShowsConsigneeGoodsPricesLogisticsAndTheTimeLeftToPay() {
        // Placed 60 s ago, in epoch seconds. After 5 s more, about 28 minutes remain of the
        // 30-minute window that the late case below exceeds, hence the "2x minutes" pattern.
        order("1").put("add_time", String.valueOf(System.currentTimeMillis() / 1000 - 60));
        Activity toPay = detail("1");
        List<String> seen = texts(toPay.getWindow().getDecorView());
        // Texts are trimmed so that padding spaces do not break the matches.
        seen.replaceAll(String::trim);
        for (String s : new String[]{"待付款", "202600000001", "张小斑", "13800000001", "广东省 深圳市 南山区 科技园1号", "斑象母婴", "微信支付",
                "婴儿配方奶粉1段 900g", "¥198.00", "X 1", "-¥0.00"}) {
            assertTrue(s + " in " + seen, seen.contains(s));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(text(toPay, R.id.tv_pay_time_show), text(toPay, R.id.tv_pay_time_show).matches("2[0-9]分钟[0-9]+秒"));
        // 3688 s = 3600 s (1 h) + 60 s (1 min) + 28 s.
        assertEquals("1小时1分钟28秒", DealSuccessDetailsActivity.getStandardDate(3688));
        // On an unpaid order the second button opens the cashier with the order's amount and pay
        // number.
        click(toPay, R.id.buy_again_btn);
        Intent cashier = nextStarted();
        assertStarts(YLX_CashierDesk.class, cashier);
        assertEquals("198.00", cashier.getStringExtra("order_amount"));
        assertEquals("P202600000001", cashier.getStringExtra("pay_sn"));

        // Placed 31 minutes ago, past the window: the label reads expired and the button starts
        // nothing.
        order("1").put("add_time", String.valueOf(System.currentTimeMillis() / 1000 - 31 * 60));
        Activity late = detail("1");
        assertTrue(waitUntil(() -> "支付时间已过".equals(text(late, R.id.tv_pay_time_show))));
        click(late, R.id.buy_again_btn);
        assertNull(nextStarted());

        // Shipped order 3 shows its latest logistics trace; the linked page, fetched from the
        // server, contains the order number and that trace.
        Activity shipped = detail("3");
        assertEquals(View.VISIBLE, shipped.findViewById(R.id.linear_wuliu_url).getVisibility());
        assertEquals("快件已到达深圳南山网点", text(shipped, R.id.tv_wuliu_address));
        click(shipped, R.id.linear_wuliu_url);
        Intent logistics = nextStarted();
        assertStarts(SYWCommonWebView.class, logistics);
        String page = new String(HttpUtils.getHttpResult(logistics.getStringExtra("link")), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("202600000003") && page.contains("快件已到达深圳南山网点"));
    }

    @Test
    public void cancellingAnOrderAwaitingShipmentWithAReasonRestoresItsStock() {
        // On order 2 the first button cancels. Confirming opens the cancel screen with the id
        // under `OrderId`.
        Activity detail = detail("2");
        click(detail, R.id.delect_order_btn);
        confirm();
        Intent cancel = nextStarted();
        assertEquals("2", cancel.getStringExtra("OrderId"));
        Activity screen = AppDriver.start(SYWCancOrderActicity.class, cancel);
        assertTrue(waitUntil(() -> texts(screen.findViewById(R.id.reason_listview)).contains("商品选错了")));
        // The typed reason is sent once the second confirm dialog is accepted.
        type(screen, R.id.reason_edittext, "不想要了");
        click(screen, R.id.submit_buttons);
        confirm();
        assertTrue(waitUntil(screen::isFinishing));
        // The server marks the order state 0 with the typed reason, and raises the stock of goods
        // 5 and 11 to 52 and 81.
        assertEquals("0", order("2").getString("state_type"));
        assertEquals("不想要了", order("2").getString("state_info"));
        assertEquals("52", server.find("goods", "goods_id", "5").getString("goods_storage"));
        assertEquals("81", server.find("goods", "goods_id", "11").getString("goods_storage"));
    }

    @Test
    public void confirmingReceiptMovesAShippedOrderToReviewAndOffTheToReceiveTab() {
        // Index 3 opens the to-receive tab.
        AppDriver.start(YLXMyOrder.class, new Intent().putExtra("index", 3));
        View page = YLX_MyOrder_Daishouhuo.getInstance().getView();
        ListView list = orderList(page, R.id.listview, 1);
        row(list, 0).findViewById(R.id.goto_operate).performClick();
        confirm();
        // Once receipt is confirmed, the tab's only order leaves it and the empty view appears.
        assertTrue(waitUntil(() -> page.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE));
        assertEquals("确认收货成功", lastToast());
        assertEquals("4", order("3").getString("state_type"));
    }

    @Test
    public void aTabPagedOnShowsItsFirstPageAgainWhenTheScreenResumesOrAReceiptIsConfirmed() {
        // Adds six copies of each of orders 1 to 4, with ids like "305" for state 3 and n 5. Each
        // of those states then has seven orders: one page of six plus one.
        for (int state = 1; state <= 4; state++) {
            for (int n = 0; n < 6; n++) {
                JSONObject copy = (JSONObject) order(String.valueOf(state)).clone();
                copy.put("order_id", state + "0" + n);
                server.list("orders").add(copy);
            }
        }
        ActivityController<YLXMyOrder> screen = Robolectric.buildActivity(YLXMyOrder.class, new Intent().putExtra("index", 0)).setup();
        int[] tabs = {R.id.tv_0, R.id.tv_1, R.id.tv_12, R.id.tv_2, R.id.tv_3};
        Fragment[] pages = {YLX_MyOrderAll.getInstance(), YLX_MyOrder_Daifukuan.getInstance(), YLX_MyOrder_Daifahuo.getInstance(),
                YLX_MyOrder_Daishouhuo.getInstance(), YLX_MyOrder_Success.getInstance()};
        for (int tab = 0; tab < tabs.length; tab++) {
            click(screen.get(), tabs[tab]);
            // the last tab also lists the order received on the tab before it
            int id = tab == 2 ? R.id.listview_df : R.id.listview, paged = tab == 0 ? 12 : tab == 4 ? 8 : 7;
            PullToRefreshListView view = (PullToRefreshListView) pages[tab].getView().findViewById(id);
            ListView list = orderList(pages[tab].getView(), id, 6);
            AppDriver.pull(view, false);
            orderList(pages[tab].getView(), id, paged);
            // Pausing and resuming must reload the first page, so the count leaves the paged value
            // and settles back at 6.
            screen.pause().resume();
            assertTrue(waitUntil(() -> AppDriver.listAdapter(list).getCount() != paged));
            assertEquals("tab " + tab, 6, AppDriver.listAdapter(list).getCount());
            // On the to-receive tab, the test pages on again and then confirms the first row. The
            // list must drop back to 6, and order 3 becomes state 4, which is what gives the last
            // tab its eighth order.
            if (tabs[tab] == R.id.tv_2) {
                AppDriver.pull(view, false);
                orderList(pages[tab].getView(), id, paged);
                row(list, 0).findViewById(R.id.goto_operate).performClick();
                confirm();
                assertTrue(waitUntil(() -> AppDriver.listAdapter(list).getCount() == 6 && "4".equals(order("3").getString("state_type"))));
            }
        }
    }

    @Test
    public void deletingACancelledOrderFromItsDetailRemovesItsRow() {
        Activity orders = AppDriver.start(YLXMyOrder.class, new Intent().putExtra("index", 0));
        ListView list = orderList(YLX_MyOrderAll.getInstance().getView(), R.id.listview, 6);
        // Row 5 is cancelled order 6; tapping it opens its detail.
        row(list, 5).performClick();
        Intent open = nextStarted();
        assertEquals("6", open.getStringExtra("orderId"));
        Activity detail = AppDriver.start(DealSuccessDetailsActivity.class, open);
        assertTrue(waitUntil(() -> "删除订单".equals(text(detail, R.id.delect_order_btn))));
        click(detail, R.id.delect_order_btn);
        confirm();
        // Deleting finishes the detail with result code 2 and removes the order from the server.
        assertTrue(waitUntil(detail::isFinishing));
        assertEquals(2, shadowOf(detail).getResultCode());
        assertNull(order("6"));

        // an order the server will not delete stays, and so does its screen
        Activity done = detail("5");
        assertTrue(waitUntil(() -> "删除订单".equals(text(done, R.id.delect_order_btn))));
        // The server state changes after the detail has loaded, so the screen still offers delete
        // but the server refuses it.
        order("5").put("state_type", "3");
        click(done, R.id.delect_order_btn);
        confirm();
        assertTrue(waitUntil(() -> "该订单不能删除".equals(lastToast())));
        assertFalse(done.isFinishing());
        // Hands the first detail's result to the orders screen, which then lists 5 orders.
        shadowOf(orders).receiveResult(open, 2, shadowOf(detail).getResultIntent());
        assertEquals(5, AppDriver.listAdapter(list).getCount());
    }

    @Test
    public void buyingAgainPutsEveryLineInTheCartAndOpensIt() {
        AppDriver.start(YLXMyOrder.class, new Intent().putExtra("index", 0));
        ListView all = orderList(YLX_MyOrderAll.getInstance().getView(), R.id.listview, 6);
        // Row 3's second button buys again. Each goods line of that order, goods 2 and 12, goes
        // into the cart with quantity 1, and the main screen opens with flag `goods2frg`.
        row(all, 3).findViewById(R.id.goto_operate).performClick();
        Intent main = started();
        assertStarts(MainActivity.class, main);
        assertEquals("goods2frg", main.getStringExtra("flag"));
        for (String goods : new String[]{"2", "12"}) {
            assertEquals("1", server.find("carts", "goods_id", goods).getString("goods_num"));
        }
    }

    @Test
    public void evaluatingAReceivedOrdersGoodsAddsTheirCommentsAndCompletesIt() {
        // The count before, so that the new comments can be found at the end of the list.
        int comments = server.list("comments").size();
        AppDriver.start(YLXMyOrder.class, new Intent().putExtra("index", 4));
        ListView list = orderList(YLX_MyOrder_Success.getInstance().getView(), R.id.listview, 1);
        row(list, 0).findViewById(R.id.go_operate).performClick();
        Intent open = nextStarted();
        assertEquals("4", open.getStringExtra("orderId"));
        Activity evaluate = AppDriver.start(GoodsEvaluationActivity.class, open);
        ListView goods = (ListView) evaluate.findViewById(R.id.my_goods_evaluate_listview);
        // Order 4 has two goods; the first gets rating 4, and the second keeps the 5 read back
        // below.
        assertTrue(waitUntil(() -> goods.getChildCount() == 2));
        ((RatingBar) goods.getChildAt(0).findViewById(R.id.evaluate_ratingbar)).setRating(4);
        ((EditText) goods.getChildAt(0).findViewById(R.id.evaluate_goods_edit)).setText("奶粉很好冲");
        ((EditText) goods.getChildAt(1).findViewById(R.id.evaluate_goods_edit)).setText("润肤乳很温和");
        // Sending completes the order (state 5) and appends one comment per goods, in list order,
        // under the member's name.
        click(evaluate, R.id.activity_selectimg_send);
        assertTrue(waitUntil(evaluate::isFinishing));
        assertEquals("5", order("4").getString("state_type"));
        JSONArray all = server.list("comments");
        assertEquals(comments + 2, all.size());
        JSONObject first = all.getJSONObject(comments), second = all.getJSONObject(comments + 1);
        assertEquals("2", first.getString("goods_id"));
        assertEquals("4", first.getString("scores"));
        assertEquals("奶粉很好冲", first.getString("content"));
        assertEquals("小斑", first.getString("member_name"));
        assertEquals("12", second.getString("goods_id"));
        assertEquals("5", second.getString("scores"));

        // from the Me tab it opens with no order
        Activity empty = AppDriver.start(GoodsEvaluationActivity.class, new Intent());
        click(empty, R.id.activity_selectimg_send);
        assertEquals("暂无待评价的商品", lastToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(comments + 2, server.list("comments").size());
    }

    @Test
    public void applyingForAfterSaleFromACompletedOrderCreatesARefundAndOpensTheList() {
        Activity detail = detail("5");
        // Only a completed order offers after-sale.
        assertEquals("申请售后", text(detail, R.id.appeal_sale_btn));
        click(detail, R.id.appeal_sale_btn);
        Intent open = nextStarted();
        assertStarts(ApplyAfterSaleActivity.class, open);
        Activity apply = AppDriver.start(ApplyAfterSaleActivity.class, open);
        // The refund types have loaded once button 2 has its name; the refund amount and the shop
        // are shown as well.
        assertTrue(waitUntil(() -> "仅退款".equals(text(apply, R.id.apply_btn2))));
        assertEquals("¥ 39.00", text(apply, R.id.back_money_count));
        assertEquals("斑象母婴", text(apply, R.id.the_shop_names));
        click(apply, R.id.apply_btn2);
        type(apply, R.id.et_desc, "少发了一本");
        click(apply, R.id.apply_confirm);
        assertTrue(waitUntil(apply::isFinishing));
        assertStarts(Activity_RefoundAndBack.class, nextStarted());
        JSONObject refund = server.find("refunds", "rbId", "2");
        assertEquals("仅退款", refund.getString("bdName"));
        assertEquals("少发了一本", refund.getString("questionDesc"));
        assertEquals("39.00", refund.getString("rbRefundAmount"));
        assertEquals("1", refund.getString("rbRefundStatus"));
        assertEquals("501", refund.getJSONArray("lines").getJSONObject(0).getString("orderDetailId"));
    }

    @Test
    public void theAfterSaleListOpensTheDetailOfARefund() {
        // two more refunds, listed first: one of three goods after one of none
        JSONObject one = server.find("refunds", "rbId", "1"), three = JSONObject.parseObject(one.toJSONString()), none = JSONObject.parseObject(one.toJSONString());
        three.put("rbId", "2");
        // Refund 2 gets three lines, and refund 3 gets none.
        three.getJSONArray("lines").addAll(List.of(one.getJSONArray("lines").get(0), one.getJSONArray("lines").get(0)));
        none.put("rbId", "3");
        none.put("lines", new JSONArray());
        server.list("refunds").addAll(List.of(three, none));
        Activity list = AppDriver.start(Activity_RefoundAndBack.class, new Intent());
        ListView refunds = orderList(list.getWindow().getDecorView(), R.id.back_pLv, 3);
        // Row 0, with no lines, built on row 1's view, shows no pictures; row 2, refund 1 with one
        // line, shows one.
        assertEquals(0, pictures(refunds, 0, 1, R.id.back_the_image_group));
        assertEquals(1, pictures(refunds, 2, 1, R.id.back_the_image_group));
        View row = row(refunds, 2);
        assertTrue(texts(row).containsAll(List.of("退货单号:TH2026000000051", "¥39.00", "审核不通过", "布书 认知套装")));
        // Position 3 is row 2, because the list's header takes position 0.
        refunds.performItemClick(row, 3, 3);
        Intent open = nextStarted();
        assertEquals("1", open.getStringExtra("refundId"));
        Activity detail = AppDriver.start(SalesReturnDetailsActivity.class, open);
        assertTrue(waitUntil(() -> "TH2026000000051".equals(text(detail, R.id.tv_refundId_fundandback))));
        List<String> seen = texts(detail.getWindow().getDecorView());
        for (String s : new String[]{"审核不通过", "张小斑   13800000001", "斑象母婴", "39.00", "0.00", "2026-11-20 10:30:00"}) {
            assertTrue(s + " in " + seen, seen.contains(s));
        }
        ListView goods = (ListView) detail.findViewById(R.id.lv_details_refundandback);
        assertTrue(texts(row(goods, 0)).containsAll(List.of("布书 认知套装", "x1")));
        // with more than three goods, the first tap on the count shows them all
        JSONArray lines = server.find("refunds", "rbId", "1").getJSONArray("lines");
        // Refund 1 then has four lines. The count label reports those beyond three, and one tap
        // lists all four.
        for (int i = 0; i < 3; i++) lines.add(lines.get(0));
        Activity more = AppDriver.start(SalesReturnDetailsActivity.class, open);
        assertTrue(waitUntil(() -> "还有1件商品".equals(text(more, R.id.tv_down_me_refundandback))));
        click(more, R.id.tv_down_me_refundandback);
        assertEquals("收起", text(more, R.id.tv_down_me_refundandback));
        assertEquals(4, ((ListView) more.findViewById(R.id.lv_details_refundandback)).getAdapter().getCount());
    }

    @Test
    public void theOrderSubmittedPageLinksToTheOrderTheHomeTabAndARedPacketShare() {
        // The page receives the order under `ORDER_ID` and loads an https page containing the
        // order number.
        Activity page = AppDriver.start(YLXOrderSubmitSuccessActivity.class, extra("ORDER_ID", "1"));
        WebView web = (WebView) page.findViewById(R.id.ylx_webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://"));
        String html = AppDriver.page(web);
        assertTrue(html, html.contains("202600000001"));
        List<String> links = new ArrayList<String>();
        // Collects every `href`. There must be exactly three: share, order detail and home.
        for (Matcher m = Pattern.compile("href=\"([^\"]*)\"").matcher(html); m.find(); ) links.add(m.group(1));
        assertEquals(3, links.size());
        // Each link is fed to the web view client as a tap would be.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links.get(0));
        assertEquals("斑象母婴送您一个红包", OnekeyShare.lastShown().getTitle());
        assertTrue(OnekeyShare.lastShown().getUrl().contains("member_id=1"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links.get(1));
        Intent order = nextStarted();
        assertStarts(DealSuccessDetailsActivity.class, order);
        assertEquals("1", order.getStringExtra("orderId"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links.get(2));
        assertStarts(MainActivity.class, nextStarted());
    }

    @Test
    public void eachStateOffersOnlyItsMoves() {
        // Columns: order id, state label, first button's text, second button's text. After-sale is
        // visible for order 5 only.
        String[][] buttons = {{"6", "取消", "删除订单", "再次购买"}, {"1", "待付款", "取消订单", "去付款"}, {"2", "待发货", "取消订单", "再次购买"},
                {"3", "待收货", "确认收货", "再次购买"}, {"4", "待评价", "去评价", "再次购买"}, {"5", "已完成", "删除订单", "再次购买"}};
        for (String[] b : buttons) {
            Activity detail = detail(b[0]);
            assertEquals(b[1], text(detail, R.id.the_state));
            assertEquals(b[2], text(detail, R.id.delect_order_btn));
            assertEquals(b[3], text(detail, R.id.buy_again_btn));
            assertEquals(b[0].equals("5"), detail.findViewById(R.id.appeal_sale_btn).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void anAfterSaleCountCannotExceedWhatWasBought() {
        Activity first = AppDriver.start(ApplyAfterSaleActivity.class, extra("orderId", "5"));
        ListView goods = (ListView) first.findViewById(R.id.aftersale_lv);
        assertTrue(waitUntil(() -> goods.getAdapter() != null));
        View line = row(goods, 0);
        // Order 5 bought one of this goods, so adding keeps the count at 1.
        line.findViewById(R.id.apply_adapter_btn_add).performClick();
        assertEquals("1", ((TextView) row(goods, 0).findViewById(R.id.apply_num)).getText().toString());

        // Confirming with that count still finishes the screen.
        click(first, R.id.apply_confirm);
        assertTrue(waitUntil(first::isFinishing));
    }

    @Test
    public void anAfterSaleOffersEachOfNineTypesAndBearsAnEarlyTapAndAFailedAnswer() {
        // Adds refund types until there are nine, each with id i and a numbered name.
        for (int i = server.list("refund_types").size() + 1; i <= 9; i++) {
            JSONObject type = new JSONObject();
            type.put("bdId", String.valueOf(i));
            type.put("bdName", "类型" + i);
            server.list("refund_types").add(type);
        }
        // Only `create` has run when confirm is tapped, before the data arrives. The screen must
        // bear that tap and then finish its lifecycle normally.
        ActivityController<ApplyAfterSaleActivity> opening = Robolectric.buildActivity(ApplyAfterSaleActivity.class, extra("orderId", "5")).create();
        click(opening.get(), R.id.apply_confirm);
        Activity apply = opening.start().postCreate(null).resume().visible().get();
        assertTrue(waitUntil(() -> "类型9".equals(text(apply, R.id.apply_btn9))));
        // Buttons 7 to 9 are shown and can be selected.
        for (int id : new int[]{R.id.apply_btn7, R.id.apply_btn8, R.id.apply_btn9}) {
            assertTrue(apply.findViewById(id).isShown());
            click(apply, id);
            assertTrue(apply.findViewById(id).isSelected());
        }
        // the server fails on the call, so its answer has no refund types
        server.data.put("refund_types", "down");
        Activity failed = AppDriver.start(ApplyAfterSaleActivity.class, extra("orderId", "5"));
        assertTrue(waitUntil(() -> failed.findViewById(R.id.apply_btn7).getVisibility() == View.INVISIBLE));
    }
}
