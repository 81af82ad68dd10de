/*
 * Robolectric tests that drive the goods detail, search results, similar goods, favourites and
 * history screens against the ShopServer started in setUp. They check what the screens show and
 * also read the server's "carts", "favorites" and "browse" collections to confirm what the app
 * sent. login writes user and shop "1" into the app's shared preferences, which is the same user
 * inCart filters on. Most screen loads are asynchronous, so checks poll with waitUntil before
 * reading views. popup and row let tests reach popup windows and list rows the way a user would.
 */
package com.elmedex.baoliyoujia;

import static com.elmedex.baoliyoujia.AppDriver.click;
import static com.elmedex.baoliyoujia.AppDriver.follow;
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
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSONObject;
import com.elmedex.baoliyoujia.activity.CopyOfClassify2Activity;
import com.elmedex.baoliyoujia.activity.GoodsDetails_me;
import com.elmedex.baoliyoujia.activity.LikeActivity;
import com.elmedex.baoliyoujia.activity.LoginActivity;
import com.elmedex.baoliyoujia.activity.MainActivity;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.activity.SearchActivity;
import com.elmedex.baoliyoujia.activity.YLXCommonActivity;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.bean.CommonBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class GoodsTest {
    /**
     * Set by setUp before each test; tests both arrange data through it (for example blanking a
     * market price) and check server records after UI actions.
     */
    private ShopServer server;

    @After
    public void tearDown() {
        // AppDriver.resetTabs is the only cleanup here; server data is left for the next
        // ShopServer.start() call in setUp.
        AppDriver.resetTabs();
    }

    @Before
    public void setUp() {
        server = ShopServer.start();
    }

    /**
     * Without this the screens treat the user as a guest, as the last test shows with its login
     * prompts.
     */
    private void login() {
        mApplication.getInstance().getBaseSharePreference().saveUser("1");
        mApplication.getInstance().getBaseSharePreference().saveShopId("1");
    }

    /**
     * Opens the detail screen for one goods in shop "1"; the id travels as a string extra.
     */
    private Activity detail(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetails_me.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("shopId", "1");
        return AppDriver.start(GoodsDetails_me.class, intent);
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Throws ClassCastException when the id is not a TextView, and NullPointerException when the
     * id is not under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The number of a goods in user 1's cart, or null when it has no line there. */
    private String inCart(String goodsId) {
        // Scans every cart record and returns the first one that matches both user "1" and the
        // goods id; after buying 15 of goods 2 this gives "15".
        for (Object o : server.list("carts")) {
            JSONObject line = (JSONObject) o;
            if (line.getString("userid").equals("1") && line.getString("goods_id").equals(goodsId)) return line.getString("goods_num");
        }
        // Null means user 1 has no cart line for this goods.
        return null;
    }

    /**
     * Unlike inCart this ignores the user and is true for a record of any user carrying the goods
     * id.
     */
    private boolean marked(String name, String goodsId) {
        for (Object o : server.list(name)) {
            if (((JSONObject) o).getString("goods_id").equals(goodsId)) return true;
        }
        return false;
    }

    private static View popup() {
        // Robolectric's application shadow remembers the last popup, which may already be
        // dismissed.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null both when no popup was ever shown and when the latest one was closed, so a caller
        // polling with waitUntil sees no content until the popup is open.
        return window == null || !window.isShowing() ? null : window.getContentView();
    }

    /** The text of one view in each of a list's rows. */
    private static List<String> rowTexts(ListView list, int textId) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < AppDriver.listAdapter(list).getCount(); i++) {
            // Each row is built fresh with a null convertView, so rows that are scrolled off
            // screen are included too.
            out.add(text(AppDriver.listAdapter(list).getView(i, null, list), textId));
        }
        return out;
    }

    /** The goods ids of a list's rows, in order. */
    private static List<String> ids(ListView list) {
        List<String> out = new ArrayList<String>();
        // Throws ClassCastException if an adapter item is not a CommonBean.
        for (int i = 0; i < AppDriver.listAdapter(list).getCount(); i++) out.add(((CommonBean) AppDriver.listAdapter(list).getItem(i)).getGoods_id());
        return out;
    }

    /** The row a list shows at a position. */
    private static View row(ListView list, int position) {
        // ListView positions count header views, so adapter position 0 with one header is list
        // position 1.
        int at = position + list.getHeaderViewsCount();
        list.setSelection(at);
        // setSelection only lays rows out later, so this polls until the child exists; the child
        // index is relative to the first visible row, so position 1 with first visible 1 is child
        // 0.
        waitUntil(() -> list.getChildAt(at - list.getFirstVisiblePosition()) != null);
        return list.getChildAt(at - list.getFirstVisiblePosition());
    }

    /** Scrolls a pull-to-refresh list to its end and pulls it up there. */
    @Test
    public void theGoodsTabShowsTheGoodsRecordsTheVisitAndKeepsTheFavourite() {
        login();
        Activity screen = detail("1");
        // The detail data arrives asynchronously, so the first field is polled and the others are
        // read once it shows.
        assertTrue(waitUntil(() -> text(screen, R.id.goods_goods_title).equals("婴儿配方奶粉1段 900g")));
        assertEquals("¥198.00", text(screen, R.id.goods_goods_price));
        assertEquals("满199减20", text(screen, R.id.goods_goods_name_tv));
        // The spec line wraps the chosen value in quotes and ends with a space.
        assertEquals("\"1段\" ", text(screen, R.id.goods_select_tv));
        assertTrue(texts(screen.findViewById(R.id.goods_fuwu_linear)).contains("正品保障"));
        // Opening the detail screen alone records a browse entry for goods 1.
        assertTrue(marked("browse", "1"));
        // the "viewed also" strip: the other goods of the category
        ViewGroup strip = (ViewGroup) screen.findViewById(R.id.mlookLinearLayout);
        // Five child views in the strip, filled by a separate request after the details.
        assertTrue(waitUntil(() -> strip.getChildCount() == 5));

        // The favourite button toggles: first tap adds the record, second tap removes it, and the
        // label follows each state.
        click(screen, R.id.goods_goods_collect);
        assertTrue(waitUntil(() -> text(screen, R.id.goods_goods_fac).equals("已收藏")));
        assertTrue(marked("favorites", "1"));
        click(screen, R.id.goods_goods_collect);
        assertTrue(waitUntil(() -> text(screen, R.id.goods_goods_fac).equals("收藏")));
        assertFalse(marked("favorites", "1"));

        click(screen, R.id.goods_goods_share);
        // OnekeyShare.lastShown holds the last share dialog; its title is the goods name.
        assertEquals("婴儿配方奶粉1段 900g", OnekeyShare.lastShown().getTitle());
        click(screen, R.id.fuwujieshao);
        assertTrue(waitUntil(() -> texts(popup()).contains("七天退换")));
        // Closes the service popup so the next popup() is the promotion one.
        popup().findViewById(R.id.btn_cancel).performClick();
        click(screen, R.id.cuxiao_goods_ll);
        assertTrue(waitUntil(() -> texts(popup()).contains("满199减20")));
    }

    @Test
    public void aSpecValueLoadsItsSkuAndBuyNowAddsTheCountWithinStockThenOpensTheCart() {
        login();
        Activity screen = detail("1");
        assertTrue(waitUntil(() -> text(screen, R.id.goods_select_tv).equals("\"1段\" ")));
        // Opens the spec popup; it shows goods 1's stock before any value is picked.
        click(screen, R.id.goods_standard_linear);
        View spec = popup();
        assertEquals("库存20件", text(spec, R.id.standard_popup_tv_repertory));
        ViewGroup values = (ViewGroup) spec.findViewById(R.id.standard_popup_list);
        assertTrue(waitUntil(() -> values.getChildCount() == 1));
        ViewGroup row = (ViewGroup) values.getChildAt(0).findViewById(R.id.tagview);
        // Child 1 of the tag row is "2段", the value that belongs to goods 2.
        assertEquals("2段", ((TextView) row.getChildAt(1)).getText().toString());
        // Picking a value reloads the screen with that SKU's goods: title, spec line and stock all
        // switch to goods 2.
        row.getChildAt(1).performClick();
        assertTrue(waitUntil(() -> text(screen, R.id.goods_goods_title).equals("婴儿配方奶粉2段 900g")));
        assertEquals("\"2段\" ", text(screen, R.id.goods_select_tv));
        assertEquals("库存15件", text(spec, R.id.standard_popup_tv_repertory));
        assertEquals("已选: \"2段\" ", text(spec, R.id.standard_popup_tv));
        // After the reload the service list holds "正品保障" exactly once, not once per load.
        assertEquals(1, java.util.Collections.frequency(texts(screen.findViewById(R.id.goods_fuwu_linear)), "正品保障"));
        click(screen, R.id.goods_goods_collect);
        assertTrue(waitUntil(() -> text(screen, R.id.goods_goods_fac).equals("已收藏")));
        // The favourite now goes to goods 2, the SKU on screen.
        assertTrue(marked("favorites", "2"));

        // Fifteen taps ask for more than the 15 in stock, so the count stops at 15 and the
        // out-of-range toast shows.
        for (int i = 0; i < 15; i++) spec.findViewById(R.id.goods_left_plus).performClick();
        assertEquals("15", text(spec, R.id.goods_goods_num));
        assertEquals("超出数量范围", lastToast());
        // Buy now puts the chosen count of the current SKU in the cart and opens MainActivity with
        // flag "goods2frg".
        spec.findViewById(R.id.guige_now_buy_btn).performClick();
        Activity main = follow();
        assertTrue(main instanceof MainActivity);
        assertEquals("goods2frg", main.getIntent().getStringExtra("flag"));
        assertEquals("15", inCart("2"));
        // Goods 1, the SKU the screen opened on, gets no cart line.
        assertNull(inCart("1"));
    }

    @Test
    public void theDetailsTabShowsTheBodyPageAndTheCommentsTabPagesTheComments() {
        // No login: details and comments load for a guest.
        Activity screen = detail("1");
        click(screen, R.id.details);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fa2).getVisibility());
        // The details tab loads the goods body page for goods 1 in the web view.
        assertTrue(shadowOf((WebView) screen.findViewById(R.id.wv_goods_detail)).getLastLoadedUrl().endsWith("act=goods&op=goods_body&goods_id=1"));

        click(screen, R.id.evaluate);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fa3).getVisibility());
        PullToRefreshBase<ListView> comments = (PullToRefreshBase<ListView>) screen.findViewById(R.id.evaluate_listview);
        // The first page holds six comments; the overall rating is 4.4.
        assertTrue(waitUntil(() -> AppDriver.listAdapter(comments.getRefreshableView()).getCount() == 6));
        assertEquals(4.4f, ((RatingBar) screen.findViewById(R.id.goods_ratingbar1)).getRating(), 0.01f);
        assertEquals(List.of("冲泡方便", "价格实惠"), rowTexts(comments.getRefreshableView(), R.id.item_evaluate_content_tv).subList(0, 2));
        // A pull up (false) asks for the next page, which adds one comment.
        AppDriver.pull(comments, false);
        assertTrue(waitUntil(() -> AppDriver.listAdapter(comments.getRefreshableView()).getCount() == 7));
        assertEquals("宝宝很爱喝", rowTexts(comments.getRefreshableView(), R.id.item_evaluate_content_tv).get(6));
        ListView rows = comments.getRefreshableView();
        // Builds row 6, then hands its view to getView as the convertView for row 1; the picture
        // grid must then have no adapter, so row 6's pictures do not show on row 1.
        View recycled = AppDriver.listAdapter(rows).getView(1, AppDriver.listAdapter(rows).getView(6, null, rows), rows);
        assertNull(((android.widget.GridView) recycled.findViewById(R.id.item_evaluate_pic_gridview)).getAdapter());
        // A further pull finds no more comments and only shows the toast, with its text exactly as
        // the screen sends it.
        AppDriver.pull(comments, false);
        assertTrue(waitUntil(() -> "没有更过数据了".equals(lastToast())));

        // Goods 4 has no comments: the empty state shows and the comment block is hidden.
        Activity none = detail("4");
        click(none, R.id.evaluate);
        assertTrue(waitUntil(() -> none.findViewById(R.id.goods_evaluate_relative).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, none.findViewById(R.id.goods_evaluate_linear).getVisibility());
    }

    @Test
    public void searchSortsAndPagesByKeywordOpensAGoodsAndAddsToTheCart() {
        login();
        // Goods 8 gets a blank market price so a row without one can be checked below.
        server.find("goods", "goods_id", "8").put("goods_marketprice", "");
        Activity search = AppDriver.start(SearchActivity.class, new Intent());
        // Searching with an empty box shows a toast and starts nothing.
        click(search, R.id.search_btn);
        assertEquals("搜索内容不能为空！", lastToast());
        type(search, R.id.edit_text, "奶粉");
        click(search, R.id.search_btn);
        Activity results = follow();
        assertTrue(results instanceof CopyOfClassify2Activity);
        assertEquals("奶粉", results.getIntent().getStringExtra("searchKey"));
        PullToRefreshBase<ListView> pull = (PullToRefreshBase<ListView>) results.findViewById(R.id.classify2_lv);
        ListView list = pull.getRefreshableView();
        // Results for "奶粉" come back as six goods in this order on the first page.
        assertTrue(waitUntil(() -> list.getAdapter() != null && ids(list).equals(List.of("1", "2", "3", "8", "4", "13"))));
        // a row recycled for a goods without a market price does not show the one before
        assertEquals(View.GONE, HomeTest.shown(list, 4, 1, R.id.classify2_adapter_market_price));

        // The first price tap sorts one way (8, 4, 3, 2, 1, 14); a pull up then appends 13 as the
        // seventh.
        click(results, R.id.classify2_price);
        assertTrue(waitUntil(() -> ids(list).equals(List.of("8", "4", "3", "2", "1", "14"))));
        AppDriver.pull(pull, false);
        assertTrue(waitUntil(() -> ids(list).size() == 7));
        assertEquals("13", ids(list).get(6));
        // A second tap reverses the order and reloads from the first page, so 13 now comes first.
        click(results, R.id.classify2_price);
        assertTrue(waitUntil(() -> ids(list).equals(List.of("13", "14", "1", "2", "3", "4"))));

        // Adds goods 13 with a count of 1.
        row(list, 0).findViewById(R.id.classify2_adapter_cart).performClick();
        assertTrue(waitUntil(() -> "1".equals(inCart("13"))));
        // Row 4 is goods 3, the goods the last test finds short of stock, and it shows no cart
        // button.
        assertEquals(View.GONE, row(list, 4).findViewById(R.id.classify2_adapter_cart).getVisibility());
        // Row 1 is goods 14 in the reversed order.
        row(list, 1).performClick();
        Intent opened = nextStarted();
        assertEquals(GoodsDetails_me.class.getName(), opened.getComponent().getClassName());
        assertEquals("14", opened.getStringExtra("goodsId"));
    }

    @Test
    public void similarGoodsAreTheCategorySortedAndPagedAndAddToTheCart() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LikeActivity.class);
        intent.putExtra("goodsId", "1");
        // LikeActivity is given goods 1 and lists the other goods of its category.
        Activity like = AppDriver.start(LikeActivity.class, intent);
        PullToRefreshBase<ListView> pull = (PullToRefreshBase<ListView>) like.findViewById(R.id.classify2_lv);
        ListView list = pull.getRefreshableView();
        // Goods 1 itself is left out; five similar goods remain.
        assertTrue(waitUntil(() -> ids(list).equals(List.of("2", "3", "8", "13", "14"))));
        // a row recycled after a market price of 0.00 shows the next one's again
        assertEquals(View.VISIBLE, HomeTest.shown(list, 1, 2, R.id.like2_adapter_tv_price_pre));
        // These rows show a like button and, for goods 3, no cart button.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.like2_adapter_like_btn).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.like2_adapter_cart).getVisibility());
        click(like, R.id.classify2_price);
        // Sorting by price gives 8, 3, 2, 14, 13.
        assertTrue(waitUntil(() -> ids(list).equals(List.of("8", "3", "2", "14", "13"))));
        AppDriver.pull(pull, false);
        // All five fit on one page, so a pull up only shows the "no more data" toast and the list
        // keeps five rows.
        assertTrue(waitUntil(() -> "没有更多数据了！".equals(lastToast())));
        assertEquals(5, ids(list).size());
        android.net.ConnectivityManager net = (android.net.ConnectivityManager) like.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = net.getActiveNetworkInfo();
        // Removing the active network makes the next pull stop at the network check and show its
        // toast.
        shadowOf(net).setActiveNetworkInfo(null);
        AppDriver.pull(pull, false);
        assertEquals("您的网络不可用！", lastToast());
        assertFalse(texts(pull).contains("正在载入...")); // the pull ends though nothing was asked
        // Restores the network so the cart add below can reach the server.
        shadowOf(net).setActiveNetworkInfo(online);

        row(list, 0).findViewById(R.id.like2_adapter_cart).performClick();
        assertTrue(waitUntil(() -> "1".equals(inCart("8"))));
        // Row 3 is goods 14 in the price order.
        row(list, 3).performClick();
        Intent opened = nextStarted();
        assertEquals(GoodsDetails_me.class.getName(), opened.getComponent().getClassName());
        assertEquals("14", opened.getStringExtra("goodsId"));
    }

    /**
     * Key 1 opens the favourites list and key 2 the browse history, as the tests below use them.
     */
    private Activity common(int key) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YLXCommonActivity.class);
        intent.putExtra("key", key);
        return AppDriver.start(YLXCommonActivity.class, intent);
    }

    @Test
    public void favouritesDeleteInEditModeAndTheHistoryLoadsMore() {
        login();
        Activity favourites = common(1);
        ((YLXCommonActivity) favourites).goHistory();
        // Each of goHistory and goCollection starts another YLXCommonActivity.
        assertEquals(YLXCommonActivity.class.getName(), nextStarted().getComponent().getClassName());
        ((YLXCommonActivity) favourites).goCollection();
        assertEquals(YLXCommonActivity.class.getName(), nextStarted().getComponent().getClassName());
        ListView list = (ListView) favourites.findViewById(R.id.mListView_);
        // User 1's single favourite is goods 5.
        assertTrue(waitUntil(() -> AppDriver.listAdapter(list).getCount() == 1));
        assertEquals("超薄纸尿裤 NB 84片", text(row(list, 0), R.id.ylx_common_activity_item_title));
        row(list, 0).findViewById(R.id.goCart).performClick();
        assertTrue(waitUntil(() -> "1".equals(inCart("5"))));
        // The title's right button enters edit mode: its label becomes "取消" and each row shows a
        // delete icon.
        click(favourites, R.id.title_right_text);
        assertEquals("取消", text(favourites, R.id.title_right_text));
        View delete = row(list, 0).findViewById(R.id.delect_curren_icon);
        assertTrue(waitUntil(() -> delete.getVisibility() == View.VISIBLE));
        delete.performClick();
        assertTrue(waitUntil(() -> "删除成功!".equals(lastToast())));
        // Deleting removes the row locally and the favourite record on the server.
        assertEquals(0, AppDriver.listAdapter(list).getCount());
        assertFalse(marked("favorites", "5"));

        // Visits seven goods in this order so the history has more than one page.
        for (String goodsId : List.of("9", "1", "2", "4", "5", "6", "7")) {
            detail(goodsId);
            assertTrue(waitUntil(() -> marked("browse", goodsId)));
        }
        Activity history = common(2);
        ListView seen = (ListView) history.findViewById(R.id.mListView_);
        // The history shows newest first, six per page: the first row is goods 7, the last
        // visited.
        assertTrue(waitUntil(() -> AppDriver.listAdapter(seen).getCount() == 6));
        assertEquals("拉拉裤 L 52片", text(row(seen, 0), R.id.ylx_common_activity_item_title));
        click(history, R.id.ylx_load_more);
        assertTrue(waitUntil(() -> AppDriver.listAdapter(seen).getCount() == 7));
        // Load more adds goods 9, the first visited, as the seventh row.
        assertEquals("益智积木 100粒", text(row(seen, 6), R.id.ylx_common_activity_item_title));
        click(history, R.id.ylx_load_more);
        // With nothing left, the load-more label changes to "没有更多数据".
        assertTrue(waitUntil(() -> "没有更多数据".equals(text(history, R.id.ylx_load_more))));
        seen.performItemClick(row(seen, 0), 0, 0);
        // Tapping the first history row opens goods 7.
        assertEquals("7", nextStarted().getStringExtra("goodsId"));
    }

    @Test
    public void eachScreenAddsToTheCartAndTheCountReachesMainsCartBadge() {
        login();
        // MainActivity is started first so its cart badge is on screen while the other screens add
        // goods.
        Activity main = AppDriver.start(MainActivity.class, new Intent());
        Activity screen = detail("1");
        assertTrue(waitUntil(() -> screen.findViewById(R.id.goods_goods_cart).getVisibility() == View.VISIBLE));
        // The count starts at 0 for a fresh cart.
        assertEquals("0", text(screen, R.id.tv_goods_goods_cartnum));
        click(screen, R.id.goods_goods_cart);
        // the screen's own answer first: a late answer of the test before can broadcast a count to the badge meanwhile
        assertTrue(waitUntil(() -> text(screen, R.id.goods_goods_price_bo).equals("¥ 198.00")));
        // Each add of one unit from any screen raises the badge by one: 1 from the detail screen,
        // 2 from the strip, 3 from search, 4 from favourites.
        assertTrue(waitUntil(() -> text(main, R.id.main_btn3).equals("购物车(1)")));
        ViewGroup strip = (ViewGroup) screen.findViewById(R.id.mlookLinearLayout);
        assertTrue(waitUntil(() -> strip.getChildCount() == 5));
        // The strip's first item is goods 2.
        strip.getChildAt(0).findViewById(R.id.look_cart).performClick();
        assertTrue(waitUntil(() -> text(main, R.id.main_btn3).equals("购物车(2)")));
        assertEquals("1", inCart("2"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CopyOfClassify2Activity.class);
        intent.putExtra("searchKey", "积木");
        ListView results = ((PullToRefreshBase<ListView>) AppDriver.start(CopyOfClassify2Activity.class, intent).findViewById(R.id.classify2_lv)).getRefreshableView();
        // A search for "积木" finds goods 9 alone.
        assertTrue(waitUntil(() -> results.getAdapter() != null && ids(results).equals(List.of("9"))));
        row(results, 0).findViewById(R.id.classify2_adapter_cart).performClick();
        assertTrue(waitUntil(() -> text(main, R.id.main_btn3).equals("购物车(3)")));

        ListView favourites = (ListView) common(1).findViewById(R.id.mListView_);
        assertTrue(waitUntil(() -> AppDriver.listAdapter(favourites).getCount() == 1));
        row(favourites, 0).findViewById(R.id.goCart).performClick();
        assertTrue(waitUntil(() -> text(main, R.id.main_btn3).equals("购物车(4)")));
        assertEquals("1", inCart("5"));
    }

    @Test
    public void aGuestCannotAddAndNeitherCanMoreThanTheStock() {
        // No login: adds from the detail screen and from search are refused.
        Activity guestDetail = detail("1");
        assertTrue(waitUntil(() -> guestDetail.findViewById(R.id.goods_goods_cart).getVisibility() == View.VISIBLE));
        click(guestDetail, R.id.goods_goods_cart);
        // The cart tap sends a guest to LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CopyOfClassify2Activity.class);
        intent.putExtra("searchKey", "积木");
        ListView results = ((PullToRefreshBase<ListView>) AppDriver.start(CopyOfClassify2Activity.class, intent).findViewById(R.id.classify2_lv)).getRefreshableView();
        assertTrue(waitUntil(() -> results.getAdapter() != null && AppDriver.listAdapter(results).getCount() == 1));
        row(results, 0).findViewById(R.id.classify2_adapter_cart).performClick();
        // Search rows answer a guest with the "请登录" toast instead.
        assertTrue(waitUntil(() -> "请登录".equals(lastToast())));
        Activity favourites = common(1);
        // A guest's favourites list loads nothing and shows the end label at once.
        assertTrue(waitUntil(() -> "没有更多数据".equals(text(favourites, R.id.ylx_load_more))));
        // None of the guest's taps wrote a cart record.
        assertTrue(server.list("carts").isEmpty());

        login();
        // Goods 3 is short of stock: its cart button is marked selected.
        Activity soldOut = detail("3");
        assertTrue(waitUntil(() -> soldOut.findViewById(R.id.goods_goods_cart).getVisibility() == View.VISIBLE));
        assertTrue(soldOut.findViewById(R.id.goods_goods_cart).isSelected());
        click(soldOut, R.id.goods_goods_pay);
        // Paying for it shows "库存不足", starts no screen and writes no cart line.
        assertTrue(waitUntil(() -> "库存不足".equals(lastToast())));
        assertNull(nextStarted());
        assertNull(inCart("3"));
    }
}
