/*
 * Drives the cart, checkout and cashier screens against a ShopServer started before each test,
 * signed in as user 1 of shop 1. Tests seed cart lines straight into the server's carts list, open
 * screens with AppDriver, act through views and dialogs, and then compare what is shown with what
 * the server holds. Screens that return a result go through the result helper, which starts the
 * requested activity, lets a callback drive it and hands its result back to the caller. tearDown
 * resets the static state that would otherwise outlive a test.
 */
package com.elmedex.baoliyoujia;

import static com.elmedex.baoliyoujia.AppDriver.click;
import static com.elmedex.baoliyoujia.AppDriver.follow;
import static com.elmedex.baoliyoujia.AppDriver.lastToast;
import static com.elmedex.baoliyoujia.AppDriver.nextStarted;
import static com.elmedex.baoliyoujia.AppDriver.type;
import static com.elmedex.baoliyoujia.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elmedex.adapter.YLX_CartAdapter;
import com.elmedex.baoliyoujia.activity.InvoiceMessage;
import com.elmedex.baoliyoujia.activity.MainActivity;
import com.elmedex.baoliyoujia.activity.MeAddressManage;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.activity.SYWMyDiscountCoupon;
import com.elmedex.baoliyoujia.activity.YLXGoodsDescriptionActivity;
import com.elmedex.baoliyoujia.activity.YLXMyOrder;
import com.elmedex.baoliyoujia.activity.YLXOrderSubmitSuccessActivity;
import com.elmedex.baoliyoujia.activity.YLX_BalanceActivity;
import com.elmedex.baoliyoujia.activity.YLX_CashierDesk;
import com.elmedex.baoliyoujia.activity.wxapi.WXPayEntryActivity;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseActivity;
import com.elmedex.baoliyoujia.fragment.CartFragment;
import com.elmedex.baoliyoujia.fragment.YLX_MyOrderAll;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private ShopServer server;

    @Before
    public void setUp() {
        server = ShopServer.start();
        // Saving user 1 and shop 1 signs the app in without the login screen; seeded carts and
        // orders belong to user 1.
        mApplication.getInstance().getBaseSharePreference().saveUser("1");
        mApplication.getInstance().getBaseSharePreference().saveShopId("1");
    }

    @After
    public void tearDown() throws Exception {
        // The fragment singletons, YLX_CartAdapter.isSuccess and the pay result WXAPIFactory
        // returns are all static, so each one is set back after every test.
        AppDriver.resetTabs();
        YLX_CartAdapter.isSuccess = false;
        WXAPIFactory.setPayResult(-2);
    }

    /** Puts a goods line into user 1's cart and returns its cart_id. */
    private String inCart(String goodsId, int num) {
        JSONObject line = new JSONObject();
        // Ids follow the list size, so while the list starts empty the first seeded line is "1"
        // and ten seeded lines get "1" to "10", which the scrolled-delete test relies on.
        line.put("cart_id", String.valueOf(server.list("carts").size() + 1));
        line.put("userid", "1");
        line.put("goods_id", goodsId);
        line.put("goods_num", String.valueOf(num));
        server.list("carts").add(line);
        return line.getString("cart_id");
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the cart tab as "buy now" does and waits for its lines. */
    private MainActivity openCart(int lines) {
        // The goods2frg flag opens MainActivity on the cart tab, as buy-now does.
        MainActivity main = AppDriver.start(MainActivity.class, new Intent().putExtra("flag", "goods2frg"));
        ListView list = (ListView) main.findViewById(R.id.listview);
        // The child count is awaited as well as the adapter count, since row() reads laid-out
        // children rather than adapter views.
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == lines && list.getChildCount() == lines));
        return main;
    }

    private View row(MainActivity main, int position) {
        // Children are indexed by visible slot, which matches the adapter position only while the
        // list is not scrolled.
        return ((ListView) main.findViewById(R.id.listview)).getChildAt(position);
    }

    /** Starts what the screen asked for and hands its answer back, as the system does for startActivityForResult. */
    private void result(Activity caller, Class<? extends Activity> expected, Consumer<Activity> drive) {
        // The requested screen must be the expected class. It is driven, must finish itself, and
        // its result code and intent are then delivered to caller as onActivityResult would
        // receive them.
        Intent request = nextStarted();
        assertEquals(expected.getName(), request.getComponent().getClassName());
        Activity screen = AppDriver.start(expected, request);
        drive.accept(screen);
        assertTrue(waitUntil(screen::isFinishing));
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static void clickItem(ListView list, int position) {
        // A fresh row view is built for the click, so that position need not be laid out.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void theCartTabListsTheLinesAndChecksOutTheSelectedOnes() {
        // Goods 1 costs 198, and the totals below put goods 5 at 99: 198 + 2×99 = 396 for 3 items.
        server.find("goods", "goods_id", "1").put("goods_price", "198");
        inCart("1", 1);
        String diapers = inCart("5", 2);
        MainActivity main = openCart(2);
        assertEquals("¥198", ((TextView) row(main, 0).findViewById(R.id.price)).getText().toString());
        // Detaching and re-attaching the cart fragment rebuilds its view; the count below then
        // checks that exactly two of its receivers are registered.
        main.getSupportFragmentManager().beginTransaction().detach(CartFragment.getInstance()).attach(CartFragment.getInstance()).commit();
        assertTrue(waitUntil(() -> ((ListView) main.findViewById(R.id.listview)).getChildCount() == 2));
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.getBroadcastReceiver().getClass().getName().matches(".*CartFragment\\$(MyRe|myBroadcastReceiver)")).count());
        assertEquals("购物清单(3件)", text(main, R.id.title_name_text));
        assertEquals("¥396.00", text(main, R.id.total_price));
        assertEquals("结算(3件)", text(main, R.id.enter));
        assertEquals("购物车(3)", text(main, R.id.main_btn3));

        // Unticking row 0 takes off 198, leaving the two diapers at 198.00 and 2 items.
        row(main, 0).findViewById(R.id.left_point_bac).performClick();
        assertEquals("¥198.00", text(main, R.id.total_price));
        assertEquals("结算(2件)", text(main, R.id.enter));
        click(main, R.id.enter);
        Intent checkout = nextStarted();
        assertEquals(YLX_BalanceActivity.class.getName(), checkout.getComponent().getClassName());
        // Only the ticked line goes to checkout, as cart id and quantity joined by a bar.
        assertEquals(diapers + "|2", checkout.getStringExtra("cartIds"));
    }

    @Test
    public void quantityChangesAndDeletesMoveTheTotals() {
        String milk = inCart("1", 1), diapers = inCart("5", 2);
        MainActivity main = openCart(2);

        // Plus raises milk to 2 on the server: 2×198 + 2×99 = 594 for 4 items.
        row(main, 0).findViewById(R.id.card_left_plus).performClick();
        assertTrue(waitUntil(() -> "¥594.00".equals(text(main, R.id.total_price))));
        assertEquals("2", server.find("carts", "cart_id", milk).getString("goods_num"));
        assertEquals("结算(4件)", text(main, R.id.enter));

        row(main, 1).findViewById(R.id.card_goodsnum).performClick();
        // 60 is over the stock, so the line stays at 2; 5 is accepted, giving 2×198 + 5×99 = 891.
        type(main, R.id.num_update_et, "60");
        click(main, R.id.num_update_tv);
        assertTrue(waitUntil(() -> "库存不足".equals(lastToast())));
        assertEquals("2", server.find("carts", "cart_id", diapers).getString("goods_num"));
        row(main, 1).findViewById(R.id.card_goodsnum).performClick();
        type(main, R.id.num_update_et, "5");
        click(main, R.id.num_update_tv);
        assertTrue(waitUntil(() -> "¥891.00".equals(text(main, R.id.total_price))));
        assertEquals("5", server.find("carts", "cart_id", diapers).getString("goods_num"));

        // Edit mode shows the delete controls. Deleting milk leaves 5×99 = 495, and the tab badge
        // counts 5.
        click(main, R.id.title_right_text);
        assertEquals("完成", text(main, R.id.title_right_text));
        assertTrue(waitUntil(() -> row(main, 0).findViewById(R.id.delete).getVisibility() == View.VISIBLE));
        row(main, 0).findViewById(R.id.delete).performClick();
        assertTrue(waitUntil(() -> "¥495.00".equals(text(main, R.id.total_price)) && ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount() == 1));
        assertNull(server.find("carts", "cart_id", milk));
        assertEquals("购物车(5)", text(main, R.id.main_btn3));

        // Minus sends 4 to the server, and the total falls to 4×99 = 396.
        row(main, 0).findViewById(R.id.card_left_minus).performClick();
        assertTrue(waitUntil(() -> "4".equals(server.find("carts", "cart_id", diapers).getString("goods_num"))));
        assertTrue(waitUntil(() -> "¥396.00".equals(text(main, R.id.total_price))));
    }

    @Test
    public void aDeleteOnAScrolledListTakesOutTheLineTapped() {
        for (int goods = 1; goods <= 10; goods++) inCart(String.valueOf(goods), 1);
        MainActivity main = AppDriver.start(MainActivity.class, new Intent().putExtra("flag", "goods2frg"));
        ListView list = (ListView) main.findViewById(R.id.listview);
        assertTrue(waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10 && list.getChildCount() > 0));
        click(main, R.id.title_right_text);
        // With position 9 selected the list is scrolled, so the last child is cart 10 even though
        // its child index is not 9; that tapped line must be the one deleted.
        list.setSelection(9);
        assertTrue(waitUntil(() -> list.getFirstVisiblePosition() > 0 && list.getLastVisiblePosition() == 9));
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.delete).performClick();
        assertTrue(waitUntil(() -> list.getAdapter().getCount() == 9));
        assertNull(server.find("carts", "cart_id", "10"));
    }

    @Test
    public void checkoutWithAddressCouponAndInvoicePlacesOneUnpaidOrder() {
        String milk = inCart("1", 1), diapers = inCart("5", 2), toy = inCart("9", 1);
        // A second, non-default address in another city is added; choosing it later drops the
        // cash-on-delivery note from the pay type.
        JSONObject other = (JSONObject) server.find("addresses", "address_id", "1").clone();
        other.put("address_id", "2");
        other.put("city_id", "110100");
        other.put("area_info", "北京市 北京市 朝阳区");
        other.put("is_default", "0");
        server.list("addresses").add(other);
        // Lines go as id|quantity pairs joined by commas; the toy line is left out and must stay
        // in the cart.
        String cartIds = milk + "|1," + diapers + "|2";
        Activity balance = AppDriver.start(YLX_BalanceActivity.class, new Intent().putExtra("cartIds", cartIds));
        // 198 + 2×99 = 396 across 3 items, shown with the default address.
        assertTrue(waitUntil(() -> "¥396.00".equals(text(balance, R.id.ylx_order_total_price))));
        assertEquals("张小斑  13800000001", text(balance, R.id.ylx_harvest_name));
        assertEquals("广东省 深圳市 南山区科技园1号", text(balance, R.id.ylx_cart_address));
        assertEquals("在线支付 (可货到付款)", text(balance, R.id.pay_type));
        assertEquals("共3件", text(balance, R.id.go_goods_list));

        click(balance, R.id.go_goods_list);
        Intent goodsIntent = nextStarted();
        assertEquals(cartIds, goodsIntent.getStringExtra("goodsIds"));
        Activity goods = AppDriver.start(YLXGoodsDescriptionActivity.class, goodsIntent);
        ListView goodsList = (ListView) goods.findViewById(R.id.ylx_goods_description_listview);
        assertTrue(waitUntil(() -> goodsList.getAdapter().getCount() == 2));

        click(balance, R.id.ylx_go_change_my_address);
        result(balance, MeAddressManage.class, screen -> {
            ListView addresses = (ListView) screen.findViewById(R.id.me_community_listview);
            assertTrue(waitUntil(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 2));
            clickItem(addresses, 1);
        });
        assertEquals("北京市 北京市 朝阳区科技园1号", text(balance, R.id.ylx_cart_address));
        assertEquals("在线支付", text(balance, R.id.pay_type));

        click(balance, R.id.ylx_discount_layout);
        result(balance, SYWMyDiscountCoupon.class, screen -> {
            ListView vouchers = (ListView) screen.findViewById(R.id.my_discount_coupon_listview);
            assertTrue(waitUntil(() -> vouchers.getAdapter() != null));
            // One voucher has a 500 threshold, above the 396 total, so only the other is offered;
            // picking it takes off 10, leaving 386.
            assertEquals("the 500 threshold is over the total", 1, vouchers.getAdapter().getCount());
            clickItem(vouchers, 0);
        });
        assertEquals("¥386.00", text(balance, R.id.ylx_order_total_price));

        click(balance, R.id.ljp_invoice_layout);
        result(balance, InvoiceMessage.class, screen -> {
            ListView contents = (ListView) screen.findViewById(R.id.invoice_lv);
            assertTrue(waitUntil(() -> contents.getAdapter() != null && contents.getAdapter().getCount() == 3));
            // The third invoice type, content item 1 and a typed title are chosen; the order
            // stores the title as inv_title.
            click(screen, R.id.invoice_btn3);
            clickItem(contents, 1);
            type(screen, R.id.edit_invoice, "示例公司");
            click(screen, R.id.invoice_submit);
        });
        assertEquals("增值税发票", text(balance, R.id.invoice_type_tv));
        assertEquals("母婴用品", text(balance, R.id.invoice_content_tv));

        // The new order is found at the index equal to the order count taken before submitting.
        int orders = server.list("orders").size();
        click(balance, R.id.enter);
        assertTrue(waitUntil(balance::isFinishing));
        Intent cashier = nextStarted();
        assertEquals(YLX_CashierDesk.class.getName(), cashier.getComponent().getClassName());
        assertEquals(orders + 1, server.list("orders").size());
        JSONObject order = server.list("orders").getJSONObject(orders);
        // The order is unpaid (state 1) at the voucher-reduced 386.00, and the cashier receives
        // the same amount and pay_sn.
        assertEquals("1", order.getString("state_type"));
        assertEquals("386.00", order.getString("order_amount"));
        assertEquals("386.00", cashier.getStringExtra("order_amount"));
        assertEquals(order.getString("pay_sn"), cashier.getStringExtra("pay_sn"));
        assertEquals("示例公司", order.getString("inv_title"));
        assertEquals("北京市 北京市 朝阳区 科技园1号", order.getString("address"));
        assertEquals(2, order.getJSONArray("goods").size());
        // Submitting removes only the ordered lines, sets the voucher's member state to 1 and
        // leaves goods 1 with 19 in stock.
        assertNull(server.find("carts", "cart_id", milk));
        assertNull(server.find("carts", "cart_id", diapers));
        assertNotNull(server.find("carts", "cart_id", toy));
        assertEquals("1", server.find("member_vouchers", "voucher_id", "1").getString("voucher_member_state"));
        assertEquals("19", server.find("goods", "goods_id", "1").getString("goods_storage"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "aaaa".equals(i.getAction())));

        // The all-orders tab must show the new order's number in its first row; listAdapter skips
        // the pull-to-refresh header.
        AppDriver.start(YLXMyOrder.class, new Intent().putExtra("index", 0));
        ListView all = ((PullToRefreshListView) YLX_MyOrderAll.getInstance().getView().findViewById(R.id.listview)).getRefreshableView();
        assertTrue(waitUntil(() -> all.getAdapter() != null && AppDriver.listAdapter(all).getCount() > 0));
        assertEquals("订单号:" + order.getString("order_sn"), ((TextView) AppDriver.listAdapter(all).getView(0, null, all).findViewById(R.id.order_number)).getText().toString());
    }

    @Test
    public void checkoutRefusesWithoutAnAddressAndTheCartStays() {
        String book = inCart("10", 1);
        server.list("addresses").clear();
        Activity balance = AppDriver.start(YLX_BalanceActivity.class, new Intent().putExtra("cartIds", book + "|1"));
        assertTrue(waitUntil(() -> "¥49.00".equals(text(balance, R.id.ylx_order_total_price))));
        assertEquals("+¥10.00", text(balance, R.id.freightAmount));
        assertEquals(View.VISIBLE, balance.findViewById(R.id.ljp_address_tv_balance).getVisibility());
        int orders = server.list("orders").size();
        click(balance, R.id.enter);
        assertEquals("请选择收货地址", lastToast());
        assertEquals(orders, server.list("orders").size());
        assertNotNull(server.find("carts", "cart_id", book));
    }

    @Test
    public void aWeChatAnswerPaysTheOrderOnlyWhenPaid() {
        // Opened with an amount and a pay_sn, the cashier offers a single pay type.
        Activity cashier = AppDriver.start(YLX_CashierDesk.class,
                new Intent().putExtra("order_amount", "198.00").putExtra("pay_sn", "P202600000001"));
        ListView payTypes = (ListView) cashier.findViewById(R.id.ljp_pay_type);
        assertTrue(waitUntil(() -> payTypes.getAdapter().getCount() == 1));
        assertEquals("¥198.00", text(cashier, R.id.ylx_this_price));
        // The first payment, before any result of 0 is set, opens WXPayEntryActivity, saves the
        // app id and pay_sn and records the payment name, yet order 1 stays at state 1.
        click(cashier, R.id.payment);
        Intent[] wechat = new Intent[1];
        assertTrue(waitUntil(() -> (wechat[0] = nextStarted()) != null));
        assertEquals(WXPayEntryActivity.class.getName(), wechat[0].getComponent().getClassName());
        assertEquals("wx00000000shop0001", mApplication.getInstance().getBaseSharePreference().readAppId());
        assertEquals("P202600000001", BaseActivity.getPaySn());
        assertEquals("微信支付", server.find("orders", "order_id", "1").getString("payment_name"));
        assertEquals("1", server.find("orders", "order_id", "1").getString("state_type"));
        // With WXAPIFactory returning 0, paying again moves order 1 to state 2. The result screen
        // then finishes, closes its dialog and opens the order list.
        WXAPIFactory.setPayResult(0);
        click(cashier, R.id.payment);
        assertTrue(waitUntil(() -> "2".equals(server.find("orders", "order_id", "1").getString("state_type"))));
        Activity payResult = follow();
        assertTrue(payResult.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(YLXMyOrder.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void cashOnDeliveryWhereTheAddressAllowsItAwaitsShipment() {
        // allow_offpay "1" adds cash on delivery as a second pay type, which is picked at position
        // 1.
        server.find("orders", "order_id", "1").put("allow_offpay", "1");
        Activity cashier = AppDriver.start(YLX_CashierDesk.class, new Intent().putExtra("orderId", "1"));
        ListView payTypes = (ListView) cashier.findViewById(R.id.ljp_pay_type);
        assertTrue(waitUntil(() -> payTypes.getAdapter().getCount() == 2));
        clickItem(payTypes, 1);
        click(cashier, R.id.payment);
        assertTrue(waitUntil(cashier::isFinishing));
        Intent done = nextStarted();
        assertEquals(YLXOrderSubmitSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("1", done.getStringExtra("ORDER_ID"));
        // Paying on delivery moves the order to state 2 with no online payment and opens the
        // success screen with ORDER_ID "1".
        assertEquals("2", server.find("orders", "order_id", "1").getString("state_type"));
        assertEquals("货到付款", server.find("orders", "order_id", "1").getString("payment_name"));
    }
}
