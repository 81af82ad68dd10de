/*
 * Robolectric tests for the main screen's home tab (IndexFragment), the discover tab
 * (SalesFragment), the two category screens and the message list, run against the ShopServer
 * started in setUp. Each test edits the server's collections where it needs other data, drives the
 * screens by clicks and pulls, and polls with waitUntil until the asynchronous loads show. started
 * checks the next screen the app opened and its extras. home() opens MainActivity and waits for
 * the first tab's seven goods. The static shown helper, also used by GoodsTest, checks that a
 * recycled list row resets a view's visibility.
 */
package com.elmedex.baoliyoujia;

import static com.elmedex.baoliyoujia.AppDriver.follow;
import static com.elmedex.baoliyoujia.AppDriver.nextStarted;
import static com.elmedex.baoliyoujia.AppDriver.pull;
import static com.elmedex.baoliyoujia.AppDriver.texts;
import static com.elmedex.baoliyoujia.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elmedex.baoliyoujia.activity.Classify1Activity;
import com.elmedex.baoliyoujia.activity.Classify2Activity;
import com.elmedex.baoliyoujia.activity.GoodsDetails_me;
import com.elmedex.baoliyoujia.activity.LJPSalesActivity;
import com.elmedex.baoliyoujia.activity.LikeActivity;
import com.elmedex.baoliyoujia.activity.LoginActivity;
import com.elmedex.baoliyoujia.activity.MainActivity;
import com.elmedex.baoliyoujia.activity.MessageWebviewActivity1;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.activity.SYWCommonWebView;
import com.elmedex.baoliyoujia.activity.SYWMessageListView;
import com.elmedex.baoliyoujia.activity.SearchActivity;
import com.elmedex.baoliyoujia.activity.SystemMessageActivity;
import com.elmedex.baoliyoujia.activity.YLXCommonActivity;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseSharePreference;
import com.elmedex.baoliyoujia.bean.CommonBean;
import com.elmedex.baoliyoujia.bean.HomePageBean;
import com.elmedex.baoliyoujia.bean.Recommend;
import com.elmedex.baoliyoujia.fragment.IndexFragment;
import com.elmedex.baoliyoujia.fragment.SalesFragment;
import com.elmedex.baoliyoujia.view.CustomProgress;
import com.ertanhydro.zxing.CaptureActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ShopServer server;
    /**
     * The app's shared preferences, taken once per test so tests can switch user, shop id and shop
     * name.
     */
    private BaseSharePreference prefs;

    @Before
    public void setUp() {
        server = ShopServer.start();
        prefs = mApplication.getInstance().getBaseSharePreference();
    }

    @After
    public void tearDown() {
        AppDriver.resetTabs();
    }

    private void logIn() {
        prefs.saveUser("1");
        prefs.saveShopId("1");
        // The shop name set here is what the home title shows.
        prefs.saveShopName("斑象母婴");
    }

    /** Opens the main screen on its home tab and waits for the first tab's goods. */
    private View home() {
        AppDriver.start(MainActivity.class, new Intent());
        // IndexFragment.getInstance() gives the home tab fragment inside the started MainActivity.
        View home = IndexFragment.getInstance().getView();
        GridView grid = (GridView) home.findViewById(R.id.index_gv);
        // Seven grid items mean the first tab's first page has arrived.
        assertTrue(waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 7));
        return home;
    }

    /** Expects the app to have started a screen. */
    private static Intent started(Class<?> screen) {
        // Fails with a NullPointerException rather than an assertion failure when nothing was
        // started.
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void started(Class<?> screen, String extra, String value) {
        // Reads a string extra from the started screen's intent.
        assertEquals(value, started(screen).getStringExtra(extra));
    }

    @Test
    public void theHomeTabShowsTheStoresSlidesTabsFeaturedGoodsAndOpensWhatIsTapped() throws Exception {
        logIn();
        View home = home();
        // The title shows the shop name saved by logIn.
        assertEquals("斑象母婴", ((TextView) home.findViewById(R.id.title_name_text)).getText().toString());
        // The tab strip lists the store's three tabs in server order.
        assertEquals(Arrays.asList("推荐", "奶粉", "用品"), texts(home.findViewById(R.id.index_hScroll_01)));
        GridView featured = (GridView) home.findViewById(R.id.index_grid);
        assertTrue(waitUntil(() -> featured.getAdapter() != null && featured.getAdapter().getCount() == 5));
        View top = featured.getAdapter().getView(0, null, featured);
        assertTrue(texts(top).contains("有机婴儿奶粉1段 800g"));
        featured.performItemClick(top, 0, 0);
        // The top featured goods is 13, and tapping it opens its detail screen.
        started(GoodsDetails_me.class, "goodsId", "13");
        assertTrue(waitUntil(() -> home.findViewById(R.id.title_right_text).getVisibility() == View.VISIBLE));

        ViewPager slides = (ViewPager) ((ViewGroup) home.findViewById(R.id.index_slider)).getChildAt(0);
        // The slider's first child is the ViewPager; it builds at least two slide pages once the
        // slides arrive.
        assertTrue(waitUntil(() -> slides.getChildCount() >= 2));
        // Slide 0 links to a web page, which opens in MessageWebviewActivity1 with the exact URL.
        slides.getChildAt(0).performClick();
        Activity page = follow();
        assertTrue(page instanceof MessageWebviewActivity1);
        assertEquals("http://www.shop.example/wap/page.html?id=2&from=slide", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        slides.getChildAt(1).performClick();
        // Slide 1 opens goods 13.
        started(GoodsDetails_me.class, "goodsId", "13");
        // Moving to page 1 lets the pager build the neighbour page after it, giving a third child.
        slides.setCurrentItem(1);
        assertTrue(waitUntil(() -> slides.getChildCount() == 3));
        slides.getChildAt(2).performClick();
        // Slide 2 opens promotion 1.
        started(LJPSalesActivity.class, "huodong", "1");

        WebView h5 = (WebView) home.findViewById(R.id.index_wv);
        // The home tab's HTML block; its href values are collected in document order.
        String page5 = AppDriver.page(h5);
        List<String> links = new ArrayList<String>();
        for (Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page5); link.find(); ) links.add(link.group(1));
        WebViewClient client = shadowOf(h5).getWebViewClient();
        // A plain page URL is not taken over, so the web view loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(h5, "http://www.shop.example/wap/page.html?id=1"));
        // The three links are routed by the app's WebViewClient: goods 5, promotion 1, then a web
        // page with its own title.
        client.shouldOverrideUrlLoading(h5, links.get(0));
        started(GoodsDetails_me.class, "goodsId", "5");
        client.shouldOverrideUrlLoading(h5, links.get(1));
        started(LJPSalesActivity.class, "huodong", "1");
        client.shouldOverrideUrlLoading(h5, links.get(2));
        Activity web = follow();
        assertTrue(web instanceof SYWCommonWebView);
        assertEquals("新手妈妈育儿指南", ((TextView) web.findViewById(R.id.webview_tv_title)).getText().toString());
        assertEquals("http://www.shop.example/wap/page.html?id=1", shadowOf((WebView) web.findViewById(R.id.common_webview)).getLastLoadedUrl());
        // After the shop id changes, setUpdate reloads the HTML block for user 1 and store 2.
        prefs.saveShopId("2");
        IndexFragment.getInstance().setUpdate();
        assertTrue(shadowOf(h5).getLastLoadedUrl().endsWith("userid=1&store_id=2"));
        // setFullScreen(true) sets FLAG_FULLSCREEN on the hosting activity's window.
        IndexFragment.getInstance().setFullScreen(true);
        assertTrue((IndexFragment.getInstance().getActivity().getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real button padding and text metrics
    public void theHomeGridAddsToTheCartFindsSimilarGoodsOpensCategoriesAndTheTitleBarButtonsOpenTheirScreens() {
        logIn();
        View home = home();
        GridView grid = (GridView) home.findViewById(R.id.index_gv);
        View first = grid.getAdapter().getView(0, null, grid);
        // Grid item 0 is goods 5, with its price and sales count.
        assertTrue(texts(first).containsAll(Arrays.asList("超薄纸尿裤 NB 84片", "¥99.00", "300人已购买")));
        // Adding one unit makes the main screen's cart badge read 1 and writes a cart line with
        // count "1".
        first.findViewById(R.id.index_gv_cart).performClick();
        TextView cart = (TextView) IndexFragment.getInstance().getActivity().findViewById(R.id.main_btn3);
        assertTrue(waitUntil(() -> "购物车(1)".equals(cart.getText().toString())));
        assertEquals("1", server.find("carts", "goods_id", "5").getString("goods_num"));
        first.performClick();
        started(GoodsDetails_me.class, "goodsId", "5");
        // Item 2 is goods 3; it has no cart button, and its like button opens similar goods for
        // goods 3.
        View soldOut = grid.getAdapter().getView(2, null, grid);
        assertEquals(View.GONE, soldOut.findViewById(R.id.index_gv_cart).getVisibility());
        soldOut.findViewById(R.id.index_gv_like).performClick();
        started(LikeActivity.class, "goodsId", "3");
        // Position 5 holds the category block with six category names.
        View categories = grid.getAdapter().getView(5, null, grid);
        assertEquals(Arrays.asList("婴儿奶粉", "孕妈奶粉", "纸尿裤", "拉拉裤", "益智玩具", "洗发沐浴"), texts(categories));
        // The fourth category, "拉拉裤", opens Classify2Activity with category id 22.
        categories.findViewById(R.id.index_classify4).performClick();
        started(Classify2Activity.class, "gcId", "22");

        home.findViewById(R.id.index_title_search).performClick();
        started(SearchActivity.class);
        TextView classify = (TextView) home.findViewById(R.id.index_title_classify);
        // The classify button must have at least one line of height left inside its padding, which
        // needs the native graphics mode set above.
        assertTrue(classify.getHeight() - classify.getTotalPaddingTop() - classify.getTotalPaddingBottom() >= classify.getLineHeight());
        home.findViewById(R.id.index_title_classify).performClick();
        started(Classify1Activity.class);
        home.findViewById(R.id.index_ll_right).performClick();
        started(CaptureActivity.class);
        assertTrue(waitUntil(() -> home.findViewById(R.id.title_right_text).getVisibility() == View.VISIBLE));
        // Each pair is a popup menu item and the key extra expected on the screen it opens: ll1
        // opens the message list (0), ll2 and ll3 open YLXCommonActivity with keys 2 and 1.
        int[][] menu = {{R.id.ll1, 0}, {R.id.ll2, 2}, {R.id.ll3, 1}};
        for (int[] item : menu) {
            home.findViewById(R.id.index_title_right_img).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item[0]).performClick();
            // getIntExtra defaults to 0, so the message list entry passes while it carries no key
            // extra.
            assertEquals(item[1], started(item[1] == 0 ? SYWMessageListView.class : YLXCommonActivity.class).getIntExtra("key", 0));
        }
        // After the menu rounds, the title's right text is hidden again.
        assertEquals(View.GONE, home.findViewById(R.id.title_right_text).getVisibility());
        // A second add of goods 5 takes the badge to 2.
        first.findViewById(R.id.index_gv_cart).performClick();
        assertTrue(waitUntil(() -> "购物车(2)".equals(cart.getText().toString())));
        ((MainActivity) IndexFragment.getInstance().getActivity()).getSupportFragmentManager().beginTransaction().remove(IndexFragment.getInstance()).commit();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the added-to-cart dialog's delay ends after the tab is gone
    }

    @Test
    public void loadingMoreAppendsTheNextPageOfTheSelectedTabAndARefreshReloadsItsFirstPage() {
        View home = home();
        GridView grid = (GridView) home.findViewById(R.id.index_gv);
        ((ViewGroup) home.findViewById(R.id.index_hScroll_01)).getChildAt(1).performClick();
        // Tab 1 ("奶粉") loads its own seven goods, starting with goods 1.
        assertTrue(waitUntil(() -> grid.getAdapter().getCount() == 7 && "1".equals(((Recommend) grid.getAdapter().getItem(0)).getGoods_id())));
        PullToRefreshScrollView scroll = (PullToRefreshScrollView) home.findViewById(R.id.index_myscroll);
        // A pull up (false) appends the tab's next page, one more goods.
        pull(scroll, false);
        assertTrue(waitUntil(() -> grid.getAdapter().getCount() == 8));
        assertEquals("羊奶粉婴儿1段 800g", ((Recommend) grid.getAdapter().getItem(7)).getGoods_name());
        // A pull down (true) reloads only the first page, back to seven.
        pull(scroll, true);
        assertTrue(waitUntil(() -> grid.getAdapter().getCount() == 7));
        assertEquals("1", ((Recommend) grid.getAdapter().getItem(0)).getGoods_id());
        pull(scroll, false);
        assertTrue(waitUntil(() -> grid.getAdapter().getCount() == 8));
        // The reload button shows the seven goods that start with goods 5, the same first item the
        // home tab starts with.
        home.findViewById(R.id.wifi_btn).performClick();
        assertTrue(waitUntil(() -> grid.getAdapter().getCount() == 7 && "5".equals(((Recommend) grid.getAdapter().getItem(0)).getGoods_id())));
    }

    @Test
    public void withNoTabsOrCategoriesThePullsAndTheCategoriesScreenStandAndAPullDownLoadsTheTabsAddedSince() {
        JSONObject store = server.list("homes").getJSONObject(0);
        // put returns the old tab array, kept so it can be restored below.
        Object tabs = store.put("web_tabs", new JSONArray());
        AppDriver.start(MainActivity.class, new Intent());
        View home = IndexFragment.getInstance().getView();
        GridView featured = (GridView) home.findViewById(R.id.index_grid);
        // With no tabs, the featured goods still load.
        assertTrue(waitUntil(() -> featured.getAdapter() != null && featured.getAdapter().getCount() == 5));
        PullToRefreshScrollView scroll = (PullToRefreshScrollView) home.findViewById(R.id.index_myscroll);
        // A pull up while there are no tabs must leave the screen working.
        pull(scroll, false);
        store.put("web_tabs", tabs);
        // Once the tabs are back, a pull down loads them into the strip.
        pull(scroll, true);
        assertTrue(waitUntil(() -> texts(home.findViewById(R.id.index_hScroll_01)).equals(Arrays.asList("推荐", "奶粉", "用品"))));

        // With no categories the left list still gets an adapter, just with no items.
        server.list("categories").clear();
        Activity classify = AppDriver.start(Classify1Activity.class, new Intent());
        ListView left = (ListView) classify.findViewById(R.id.classify_left_lv);
        assertTrue(waitUntil(() -> left.getAdapter() != null));
        assertEquals(0, left.getAdapter().getCount());
    }

    @Test
    public void theDiscoverTabLoadsMoreWhereItIsAndResumesWithOneReloadReceiver() {
        // Adds six copies of the first promotion with ids 4 to 9; the list then shows six on the
        // first page and nine after one more page.
        for (int id = 4; id <= 9; id++) {
            JSONObject copy = (JSONObject) server.list("xianshi").getJSONObject(0).clone();
            copy.put("xianshi_id", String.valueOf(id));
            server.list("xianshi").add(copy);
        }
        // The controller is kept so the activity can be paused and resumed below.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        main.get().findViewById(R.id.main_btn2).performClick();
        // Runs the queued tab switch so SalesFragment has a view.
        shadowOf(Looper.getMainLooper()).idle();
        PullToRefreshListView view = (PullToRefreshListView) SalesFragment.getInstance().getView().findViewById(R.id.sales_lv);
        ListView promotions = view.getRefreshableView();
        assertTrue(waitUntil(() -> promotions.getAdapter() != null && AppDriver.listAdapter(promotions).getCount() == 6));
        pull(view, false);
        // The first visible row before the next page arrives; it must be past the top and
        // unchanged afterwards, so loading more does not jump back.
        int shown = promotions.getFirstVisiblePosition();
        assertTrue(waitUntil(() -> AppDriver.listAdapter(promotions).getCount() == 9));
        assertTrue(shown > 0 && promotions.getFirstVisiblePosition() == shown);
        // After a pause and resume, exactly one receiver of myBroadcastReceiver stays registered,
        // not one per resume.
        main.pause().resume();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.getBroadcastReceiver() instanceof SalesFragment.myBroadcastReceiver).count());
    }

    @Test
    public void aGuestsCartTapAsksToLogInAndLeavesNoSpinner() {
        View home = home();
        GridView grid = (GridView) home.findViewById(R.id.index_gv);
        // A guest's cart tap opens the login prompt dialog.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.index_gv_cart).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您尚未登录，请登录！", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        // No loading spinner (CustomProgress) stays on screen behind the prompt.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown instanceof CustomProgress && shown.isShowing());
        // The negative button goes to LoginActivity.
        dialog.findViewById(R.id.btn_neg).performClick();
        started(LoginActivity.class);
        assertTrue(server.list("carts").isEmpty());
    }

    @Test
    public void theDiscoverTabListsPromotionsAndAPromotionShowsItsGoodsToBuy() {
        logIn();
        com.alibaba.fastjson.JSONArray offers = server.list("xianshi").getJSONObject(0).getJSONArray("goods");
        // Offer 1 gets a sale price of 0.00 and offer 3 none, for the recycled-row checks below.
        offers.getJSONObject(1).put("xianshi_price", "0.00");
        offers.getJSONObject(3).put("xianshi_price", "");
        MainActivity main = AppDriver.start(MainActivity.class, new Intent());
        main.findViewById(R.id.main_btn2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView promotions = ((PullToRefreshListView) SalesFragment.getInstance().getView().findViewById(R.id.sales_lv)).getRefreshableView();
        // Four rows through the ListView's own adapter.
        assertTrue(waitUntil(() -> promotions.getAdapter() != null && promotions.getAdapter().getCount() == 4));
        View row = promotions.getAdapter().getView(1, null, promotions);
        assertEquals(Arrays.asList("奶粉节 满减特惠"), texts(row));
        // Row 1 is the "奶粉节 满减特惠" promotion, which opens LJPSalesActivity titled with its name.
        promotions.performItemClick(row, 1, 0);
        Activity sales = follow();
        assertTrue(sales instanceof LJPSalesActivity);
        ListView goods = ((PullToRefreshListView) sales.findViewById(R.id.ljp_sales_lv)).getRefreshableView();
        assertTrue(waitUntil(() -> goods.getAdapter().getCount() == 5));
        assertEquals("奶粉节 满减特惠", ((TextView) sales.findViewById(R.id.title_name_text)).getText().toString());
        View first = goods.getAdapter().getView(1, null, goods);
        // Row 1 is goods 1, with the sale price 178.00 and the old price 198.00.
        assertTrue(texts(first).containsAll(Arrays.asList("婴儿配方奶粉1段 900g", "¥ 178.00", "¥ 198.00")));
        // a recycled row shows the old price again after a sale price of 0.00, and hides it for none
        assertEquals(View.VISIBLE, shown(goods, 1, 2, R.id.sales_adapter_market_price));
        assertEquals(View.GONE, shown(goods, 4, 1, R.id.sales_adapter_market_price));
        // The row's cart button writes a cart line for goods 1.
        first.findViewById(R.id.sales_adapter_cart).performClick();
        assertTrue(waitUntil(() -> server.find("carts", "goods_id", "1") != null));
        first.performClick();
        started(GoodsDetails_me.class, "goodsId", "1");
        // Row 3's like button opens similar goods for goods 3.
        goods.getAdapter().getView(3, null, goods).findViewById(R.id.sales_adapter_like).performClick();
        started(LikeActivity.class, "goodsId", "3");
    }

    /** The visibility of a view in the row at position when the list recycles the row of position before for it. */
    static int shown(ListView list, int position, int before, int id) {
        // Builds the row for before fresh, then passes it to getView as the convertView for
        // position, so a visibility set for before must be reset for position.
        return list.getAdapter().getView(position, list.getAdapter().getView(before, null, list), list).findViewById(id).getVisibility();
    }

    private static List<String> names(Activity classify) {
        GridView right = (GridView) classify.findViewById(R.id.classify_right_gv);
        List<String> names = new ArrayList<String>();
        // Returns an empty list while the grid or its adapter is missing, so waitUntil can poll it
        // before the data arrives.
        for (int i = 0; right != null && right.getAdapter() != null && i < right.getAdapter().getCount(); i++) {
            names.add(((HomePageBean) right.getAdapter().getItem(i)).getGc_name());
        }
        return names;
    }

    @Test
    public void categoriesShowTheChildrenOfThePickedCategoryAndOpenOne() {
        Activity classify = AppDriver.start(Classify1Activity.class, new Intent());
        ListView left = (ListView) classify.findViewById(R.id.classify_left_lv);
        // Four top-level categories; the right grid first shows the children of the first one.
        assertTrue(waitUntil(() -> left.getAdapter() != null && left.getAdapter().getCount() == 4));
        assertTrue(waitUntil(() -> names(classify).equals(Arrays.asList("婴儿奶粉", "孕妈奶粉"))));
        // Picking the second category swaps the grid to its children.
        left.getAdapter().getView(1, null, left).findViewById(R.id.classify_left_title).performClick();
        assertTrue(waitUntil(() -> names(classify).equals(Arrays.asList("纸尿裤", "拉拉裤"))));
        GridView right = (GridView) classify.findViewById(R.id.classify_right_gv);
        // Child 1, "拉拉裤", opens Classify2Activity with category id 22.
        right.performItemClick(right.getAdapter().getView(1, null, right), 1, 1);
        started(Classify2Activity.class, "gcId", "22");
    }

    @Test
    public void aCategorysGoodsAreSortedByPriceAndPaged() {
        // Goods 8 gets a blank market price for the second recycled-row check.
        server.find("goods", "goods_id", "8").put("goods_marketprice", "");
        Activity goods = AppDriver.start(Classify2Activity.class, new Intent().putExtra("gcId", "1"));
        PullToRefreshListView view = (PullToRefreshListView) goods.findViewById(R.id.classify2_lv);
        ListView list = view.getRefreshableView();
        assertTrue(waitUntil(() -> AppDriver.listAdapter(list).getCount() == 6));
        // a recycled row shows the market price again after one of 0.00, and hides it for none
        assertEquals(View.VISIBLE, shown(list, 2, 1, R.id.classify2_adapter_market_price));
        assertEquals(View.GONE, shown(list, 3, 2, R.id.classify2_adapter_market_price));
        // The price tap reorders the first page, with the 400g trial pack first.
        goods.findViewById(R.id.classify2_price).performClick();
        assertTrue(waitUntil(() -> AppDriver.listAdapter(list).getCount() == 6
                && "婴儿奶粉试用装 400g".equals(((CommonBean) AppDriver.listAdapter(list).getItem(0)).getGoods_name())));
        // A pull up appends a seventh goods.
        pull(view, false);
        assertTrue(waitUntil(() -> AppDriver.listAdapter(list).getCount() == 7));
        assertEquals("有机婴儿奶粉1段 800g", ((CommonBean) AppDriver.listAdapter(list).getItem(6)).getGoods_name());
    }

    /**
     * The sender text's colour marks a message unread (first) or read (second).
     */
    private static final int UNREAD = Color.parseColor("#009acd"), READ = Color.parseColor("#cccccc");

    private static int senderColour(ListView messages, int position) {
        // The ListView's adapter has one row more than there are messages, so message n is row n +
        // 1.
        View row = messages.getAdapter().getView(position + 1, null, messages);
        return ((TextView) row.findViewById(R.id.the_commnuity_activity)).getCurrentTextColor();
    }

    private ListView messages(Activity screen, int rows) {
        ListView messages = ((PullToRefreshListView) screen.findViewById(R.id.message_listview)).getRefreshableView();
        // Waits for rows messages plus that extra row.
        assertTrue(waitUntil(() -> messages.getAdapter() != null && messages.getAdapter().getCount() == rows + 1));
        return messages;
    }

    @Test
    public void messagesComeByPagesWithUnreadMarksAndATapOpensEachByItsType() {
        logIn();
        Activity screen = AppDriver.start(SYWMessageListView.class, new Intent());
        messages(screen, 6);
        // Six messages on the first page; a pull up brings the count to eight.
        pull((PullToRefreshListView) screen.findViewById(R.id.message_listview), false);
        ListView messages = messages(screen, 8);
        // Message 0 starts unread, message 2 read.
        assertEquals(UNREAD, senderColour(messages, 0));
        assertEquals(READ, senderColour(messages, 2));
        // Message 0 is a system notice and opens SystemMessageActivity with its text.
        messages.getAdapter().getView(1, null, messages).performClick();
        Activity notice = follow();
        assertTrue(notice instanceof SystemMessageActivity);
        assertEquals("您的订单202600000003已发货，请留意查收。", ((TextView) notice.findViewById(R.id.system_message_content)).getText().toString());
        // Opening the notice marks it read in the list.
        assertTrue(waitUntil(() -> senderColour(messages, 0) == READ));
        // Messages 1 to 3 open by type: goods 13, promotion 1, then a web page with its URL.
        messages.getAdapter().getView(2, null, messages).performClick();
        started(GoodsDetails_me.class, "goodsId", "13");
        messages.getAdapter().getView(3, null, messages).performClick();
        started(LJPSalesActivity.class, "huodong", "1");
        messages.getAdapter().getView(4, null, messages).performClick();
        Activity web = follow();
        assertTrue(web instanceof SYWCommonWebView);
        assertEquals("http://www.shop.example/wap/page.html?id=1", shadowOf((WebView) web.findViewById(R.id.common_webview)).getLastLoadedUrl());
    }

    @Test
    public void aPullDownAfterAnEmptyFirstPageLoadsTheMessagesThatCameSince() {
        logIn();
        // Keeps a copy of the messages, then empties the server list so the first load finds none.
        List<Object> came = new ArrayList<Object>(server.list("messages"));
        server.list("messages").clear();
        Activity screen = AppDriver.start(SYWMessageListView.class, new Intent());
        // An empty first page shows the no-data view.
        assertTrue(waitUntil(() -> screen.findViewById(R.id.tv_nodata_msgList_me).getVisibility() == View.VISIBLE));
        server.list("messages").addAll(came);
        // After the messages return, a pull down reloads the first page and shows six.
        pull((PullToRefreshListView) screen.findViewById(R.id.message_listview), true);
        messages(screen, 6);
    }
}
