/*
 * End-to-end tests of the app's account screens, run under Robolectric against a ShopServer whose
 * tables the tests read and edit directly. setUp logs in user 1 of shop 1 through the app's shared
 * preferences and keeps that user's server row, so each test can check what the server stored.
 * Every test starts screens with AppDriver, clicks and types into them, then polls with waitUntil
 * until an asynchronous answer shows in a view or in the server data. nextStarted and follow pick
 * up the activities a click launched. tearDown clears the tab state AppDriver keeps between tests.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSONObject;
import com.elmedex.baoliyoujia.activity.AccountSafety;
import com.elmedex.baoliyoujia.activity.AddAddressActivity;
import com.elmedex.baoliyoujia.activity.AlterPassword;
import com.elmedex.baoliyoujia.activity.BindingMailbox;
import com.elmedex.baoliyoujia.activity.ComplainActivity;
import com.elmedex.baoliyoujia.activity.CopyOfSYWMyDiscountCoupon;
import com.elmedex.baoliyoujia.activity.GainIntegralActivity;
import com.elmedex.baoliyoujia.activity.IntegralDetailActivity;
import com.elmedex.baoliyoujia.activity.LJPAboutBodyActivity;
import com.elmedex.baoliyoujia.activity.LJPMY_InviteList;
import com.elmedex.baoliyoujia.activity.LoginActivity;
import com.elmedex.baoliyoujia.activity.MainActivity;
import com.elmedex.baoliyoujia.activity.MeAddressManage;
import com.elmedex.baoliyoujia.activity.MyIntegral;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.activity.SYWBindingPhone;
import com.elmedex.baoliyoujia.activity.SYWMyHelperCenter;
import com.elmedex.baoliyoujia.activity.SYWMyPersonalData;
import com.elmedex.baoliyoujia.activity.SelectCityActivity;
import com.elmedex.baoliyoujia.activity.SettingActivity;
import com.elmedex.baoliyoujia.activity.TwoDimensionActivity;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseSharePreference;
import com.elmedex.baoliyoujia.bean.SYW_MyDiscountBean;
import com.elmedex.baoliyoujia.fragment.MeFragment;
import com.elmedex.baoliyoujia.util.HttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MeTest {
    private ShopServer server;
    private BaseSharePreference prefs;
    /**
     * The server's own row for user 1, read after each action to see what the app sent, such as
     * points, phone, email, password and avatar.
     */
    private JSONObject user;

    @Before
    public void setUp() {
        server = ShopServer.start();
        prefs = mApplication.getInstance().getBaseSharePreference();
        // The stored user id marks the session as logged in; after logging out it reads "0".
        prefs.saveUser("1");
        prefs.saveShopId("1");
        prefs.savePhone("13800000001");
        user = server.find("users", "userid", "1");
    }

    @After
    public void tearDown() {
        AppDriver.resetTabs();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A count badge can hold stale text while hidden, so both visibility and exact text are
     * required.
     */
    private static boolean shows(Activity activity, int id, String text) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE && text.equals(text(activity, id));
    }

    /** The main screen on its me tab, once the dashboard has loaded. */
    private Activity meTab() {
        // Clicking main_btn4 switches to the me tab. The wait covers both the fragment's views
        // being inflated and the point badge showing the server's value, which means the dashboard
        // request has returned.
        Activity main = AppDriver.start(MainActivity.class, new Intent());
        click(main, R.id.main_btn4);
        assertTrue(waitUntil(() -> main.findViewById(R.id.me_tv_name) != null && shows(main, R.id.me_msg_number, user.getString("point"))));
        return main;
    }

    private static ListAdapter adapter(Activity activity, int listId) {
        View list = activity.findViewById(listId);
        // Some screens use a plain ListView and others a PullToRefreshListView, whose adapter sits
        // on the inner refreshable ListView.
        return AppDriver.listAdapter(list instanceof ListView ? (ListView) list
                : ((com.handmark.pulltorefresh.library.PullToRefreshListView) list).getRefreshableView());
    }

    /** The page the server answers for a web view's last loaded URL. */
    private static String page(Activity activity, int webViewId) {
        return AppDriver.page((WebView) activity.findViewById(webViewId));
    }

    /** Hands the result a finished screen set back to the screen that started it for a result. */
    private static void returnResult(Activity caller, Intent request, Activity finished) {
        // The result is only final once the screen has called finish, so this fails rather than
        // delivering a half-set result.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    @Test
    public void theMeTabCountsTheUsersOwnDataAndEachEntryOpensItsScreen() {
        // Moving order 6 to state 1 before the tab loads changes the per-state order counts
        // checked below.
        server.find("orders", "order_id", "6").put("state_type", "1");
        Activity main = meTab();
        ImageView avatar = (ImageView) main.findViewById(R.id.me_user_pic);
        assertEquals("张小斑", text(main, R.id.me_tv_name));
        assertTrue(shows(main, R.id.text_01, "2"));
        assertTrue(shows(main, R.id.text_02, "1"));
        assertTrue(shows(main, R.id.text_03, "1"));
        // A zero count hides its badge instead of showing "0".
        assertEquals(View.GONE, main.findViewById(R.id.text_04).getVisibility());
        assertTrue(shows(main, R.id.my_quan_num, "2"));
        assertEquals("1", text(main, R.id.store_number));
        assertEquals("0", text(main, R.id.lishi_feet));
        assertTrue(waitUntil(() -> main.findViewById(R.id.xiaohongdina).getVisibility() == View.VISIBLE));
        // The avatar starts as the headphoto resource and only changes once the image loader has
        // fetched the user's picture.
        assertTrue(waitUntil(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.headphoto));

        // Each entry is a view id, the expected activity's short class name without dots, and the
        // int extra that must be passed, or -1 when no extra is checked.
        Object[][] entries = {{R.id.me_setting, "SettingActivity", -1}, {R.id.touxiang_layout, "SYWMyPersonalData", -1},
                {R.id.my_store_goods, "YLXCommonActivity", 1}, {R.id.history_feet_trace, "YLXCommonActivity", 2},
                {R.id.my_integral, "MyIntegral", -1}, {R.id.look_all_orderform, "YLXMyOrder", 0},
                {R.id.wait_pay_orderform, "YLXMyOrder", 1}, {R.id.wait_get_goods, "YLXMyOrder", 3},
                {R.id.have_complement_order, "YLXMyOrder", 4}, {R.id.back_or_aftersale, "Activity_RefoundAndBack", -1},
                {R.id.wo_guanzhu_community, "MeAddressManage", -1}, {R.id.my_youhui_quan, "CopyOfSYWMyDiscountCoupon", -1},
                {R.id.my_prize, "GoodsEvaluationActivity", -1}, {R.id.binding_phone, "AccountSafety", -1},
                {R.id.user_complain, "ComplainActivity", -1}, {R.id.the_helping_center, "SYWMyHelperCenter", -1},
                {R.id.the_tuiguang_code, "TwoDimensionActivity", -1}, {R.id.the_tuiguang_code_list, "LJPMY_InviteList", -1},
                {R.id.me_message, "SYWMessageListView", -1}};
        for (Object[] entry : entries) {
            click(main, (Integer) entry[0]);
            Intent started = nextStarted();
            // getShortClassName keeps a leading dot for classes in the app package, and removing
            // dots lets it match the bare class name.
            assertEquals(entry[1], started.getComponent().getShortClassName().replace(".", ""));
            if ((Integer) entry[2] >= 0) {
                // YLXMyOrder reads its tab from the "index" extra; YLXCommonActivity reads its tab
                // from "key".
                String key = entry[1].equals("YLXMyOrder") ? "index" : "key";
                assertEquals(entry[1] + " " + key, entry[2], started.getIntExtra(key, -1));
            }
        }

        click(main, R.id.my_kefu);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001", nextStarted().getDataString());
        click(main, R.id.share_to_friends);
        assertEquals("http://www.invite-host.example/api/index.php?act=invite&op=my_invitation&member_id=1", OnekeyShare.lastShown().getUrl());
        // From here on, starting an intent that no installed activity resolves fails, so the
        // second QQ tap takes the app's not-installed path and shows its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(main, R.id.my_kefu);
        assertEquals("您的手机未安装QQ！", lastToast());
    }

    @Test
    public void theNicknameSexAndAvatarChangeAndTheMeTabReloads() throws Exception {
        Activity main = meTab();
        // Detaching and reattaching re-runs the fragment's view lifecycle; idle() runs the posted
        // commit before the receivers are counted.
        Fragment me = MeFragment.getInstance();
        ((FragmentActivity) main).getSupportFragmentManager().beginTransaction().detach(me).attach(me).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // This pins the number of MeFragment$MyRe receivers registered after the reattach at four.
        assertEquals(4, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.getBroadcastReceiver().getClass().getName().endsWith("MeFragment$MyRe")).count());
        click(main, R.id.touxiang_layout);
        Activity personal = follow();
        assertTrue(personal instanceof SYWMyPersonalData);
        assertTrue(waitUntil(() -> "张小斑".equals(text(personal, R.id.the_user_nickname))));

        click(personal, R.id.wode_nicheng);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.set_nickname)).setText("斑斑妈妈");
        dialog.findViewById(R.id.set_nickname_sure).performClick();
        // The name changing on the main screen, not just on the personal screen, shows the me tab
        // reloaded after the edit.
        assertTrue(waitUntil(() -> "斑斑妈妈".equals(text(main, R.id.me_tv_name))));
        assertEquals("斑斑妈妈", user.getString("member_truename"));

        click(personal, R.id.wode_xingbie);
        // Choosing relative02 is sent as member_sex "2" and shown as 女.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.relative02).performClick();
        assertTrue(waitUntil(() -> "女".equals(text(personal, R.id.the_user_sex))));
        assertEquals("2", user.getString("member_sex"));

        // person_reference opens the photo source chooser; local_photo in it starts an ACTION_PICK
        // request.
        click(personal, R.id.person_reference);
        click(personal, R.id.local_photo);
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = File.createTempFile("avatar", ".png");
        // Real image bytes are taken from the server's goods picture so the app can decode and
        // upload a valid file.
        byte[] bytes = HttpUtils.getHttpResult("http://www.shop.example/data/upload/goods/1_1.png");
        Files.write(picture.toPath(), bytes);
        // The picked file comes back as a file URI, as a gallery would return it. The upload is
        // done once the server stores an avatar path for user 1.
        shadowOf(personal).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(waitUntil(() -> user.getString("member_avatar").contains("/data/upload/avatar/1_")));
    }

    @Test
    public void settingsSwitchPushClearTheCacheShowAboutAndLogOutClearsTheUser() throws Exception {
        Activity setting = AppDriver.start(SettingActivity.class, new Intent());
        CheckBox push = (CheckBox) setting.findViewById(R.id.my_setting_juph);
        assertTrue(push.isChecked());
        // Each tap toggles JPush: unchecking stops push and checking again resumes it.
        push.performClick();
        assertTrue(JPushInterface.isPushStopped(setting));
        push.performClick();
        assertFalse(JPushInterface.isPushStopped(setting));

        ImageLoader loader = mApplication.getInstance().getImageLoader();
        String picture = "http://www.shop.example/data/upload/cached.jpg";
        // The URL is put into both the memory and the disk cache, so clearing must empty both
        // layers.
        loader.getMemoryCache().put(picture, Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565));
        loader.getDiskCache().save(picture, new ByteArrayInputStream(new byte[] {1, 2, 3}), null);
        assertTrue(loader.getDiskCache().get(picture).exists());
        click(setting, R.id.setting_relative_ceche);
        assertTrue(waitUntil(() -> "缓存清除成功".equals(lastToast())));
        assertEquals(null, loader.getMemoryCache().get(picture));
        assertFalse(loader.getDiskCache().get(picture).exists());

        click(setting, R.id.relative_about_body);
        Activity about = follow();
        assertTrue(about instanceof LJPAboutBodyActivity);
        // page returns the HTML the server answered for the web view's last URL, so this checks
        // which page was loaded.
        assertTrue(page(about, R.id.my_webview_about_body).contains("关于斑象母婴"));

        click(setting, R.id.quit_login);
        // Logging out writes "0" as the user id, opens the login screen and finishes settings.
        assertEquals("0", prefs.readUser());
        assertTrue(follow() instanceof LoginActivity);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void aNewPhoneIsBoundOnlyWithTheCodeSentToIt() {
        Activity safety = AppDriver.start(AccountSafety.class, new Intent());
        click(safety, R.id.binding_phone_linear);
        Activity binding = follow();
        assertTrue(binding instanceof SYWBindingPhone);
        type(binding, R.id.the_new_phonenumber, "13900000009");
        click(binding, R.id.get_code);
        assertTrue(waitUntil(() -> server.lastCode() != null));
        String code = server.lastCode();

        // Whatever six digits the server sent, this picks a different code: "111111" if the real
        // one is "000000", otherwise "000000".
        type(binding, R.id.the_code, code.equals("000000") ? "111111" : "000000");
        click(binding, R.id.sure_change);
        assertTrue(waitUntil(() -> "验证码错误或已过期".equals(lastToast())));
        // A rejected code leaves the stored phone unchanged.
        assertEquals("13800000001", user.getString("phone"));

        type(binding, R.id.the_code, code);
        click(binding, R.id.sure_change);
        assertTrue(waitUntil(() -> "13900000009".equals(user.getString("phone"))));
    }

    @Test
    public void anEmailIsBoundWithItsCodeAndThenChanged() {
        Activity safety = AppDriver.start(AccountSafety.class, new Intent());
        click(safety, R.id.binding_mailbox_linear);
        Activity bind = follow();
        assertTrue(bind instanceof BindingMailbox);
        // With no email bound yet, the old-email row is hidden; once one is bound, the row shows
        // and the old address must be typed.
        assertEquals(View.GONE, bind.findViewById(R.id.old_mailboxnumber_linear).getVisibility());
        type(bind, R.id.the_new_mailboxnumber, "mama@example.com");
        click(bind, R.id.get_mailbox_code);
        assertTrue(waitUntil(() -> server.lastCode() != null));
        type(bind, R.id.the_mailbox_code, server.lastCode());
        click(bind, R.id.sure_mailbox_change);
        assertTrue(waitUntil(bind::isFinishing));
        assertEquals("mama@example.com", user.getString("email"));

        Activity again = AppDriver.start(AccountSafety.class, new Intent());
        assertTrue(waitUntil(() -> "mama@example.com".equals(text(again, R.id.me_mailbox_number))));
        click(again, R.id.binding_mailbox_linear);
        Activity change = follow();
        assertEquals(View.VISIBLE, change.findViewById(R.id.old_mailboxnumber_linear).getVisibility());
        type(change, R.id.the_old_mailboxnumber, "mama@example.com");
        type(change, R.id.the_new_mailboxnumber, "baba@example.com");
        click(change, R.id.get_mailbox_code);
        // server.lastCode() is still non-null from the first binding, so the wait is on the code
        // button turning disabled instead.
        assertTrue(waitUntil(() -> !change.findViewById(R.id.get_mailbox_code).isEnabled()));
        type(change, R.id.the_mailbox_code, server.lastCode());
        click(change, R.id.sure_mailbox_change);
        assertTrue(waitUntil(change::isFinishing));
        assertEquals("baba@example.com", user.getString("email"));
    }

    @Test
    public void thePasswordChangesOnlyWithTheOldOne() {
        Activity alter = AppDriver.start(AlterPassword.class, new Intent());
        // The old password is wrong here; the new one is typed twice and matches. The stored
        // password stays "abc123".
        type(alter, R.id.old_password_edit, "wrong99");
        type(alter, R.id.new_password_edit, "newpass8");
        type(alter, R.id.new_password_edit2, "newpass8");
        click(alter, R.id.submit_alter_pwd);
        assertTrue(waitUntil(() -> "原密码错误".equals(lastToast())));
        assertEquals("abc123", user.getString("password"));

        // Only the old-password field is corrected; both new-password fields keep "newpass8".
        type(alter, R.id.old_password_edit, "abc123");
        click(alter, R.id.submit_alter_pwd);
        assertTrue(waitUntil(alter::isFinishing));
        assertEquals("newpass8", user.getString("password"));
    }

    /** Taps the row of a list whose text is the given one. */
    private static void tapRow(Activity activity, int listId, String text) {
        // The list fills asynchronously, so the wait comes first. Each tap replaces the rows with
        // the next level, which is why the position is looked up again.
        assertTrue(waitUntil(() -> rowOf(activity, listId, text) >= 0));
        ListView list = (ListView) activity.findViewById(listId);
        int position = rowOf(activity, listId, text);
        // A fresh row view from the adapter is passed as the clicked view, and the position
        // doubles as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static int rowOf(Activity activity, int listId, String text) {
        ListAdapter adapter = adapter(activity, listId);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items are compared as strings, so this only matches adapters whose items are plain
            // names such as the region list.
            if (text.equals(adapter.getItem(i))) return i;
        }
        return -1;
    }

    /** Clicks a view in the row of the address list. */
    private static void clickInRow(Activity manage, int position, int id) {
        ListView list = (ListView) manage.findViewById(R.id.me_community_listview);
        // The row is built anew from the adapter, and a click on one of its children only reaches
        // a listener that getView set on that child.
        list.getAdapter().getView(position, null, list).findViewById(id).performClick();
    }

    @Test
    public void anAddressIsAddedWithARegionEditedMadeTheOnlyDefaultAndDeleted() {
        Activity manage = AppDriver.start(MeAddressManage.class, new Intent());
        // User 1 starts with a single address.
        assertTrue(waitUntil(() -> adapter(manage, R.id.me_community_listview).getCount() == 1));
        click(manage, R.id.add_address);
        // The request is kept so the add screen's result can be handed back to the manage screen
        // later.
        Intent addRequest = nextStarted();
        Activity add = AppDriver.start(AddAddressActivity.class, addRequest);
        type(add, R.id.my_care_myname, "李四");
        type(add, R.id.my_care_phonenumber, "13700000002");
        type(add, R.id.my_care_address, "华强北路2号");
        click(add, R.id.select_address_linear);
        Intent pick = nextStarted();
        Activity select = AppDriver.start(SelectCityActivity.class, pick);
        // The region is picked one level at a time: province, then city, then district.
        tapRow(select, R.id.lv_city, "广东省");
        tapRow(select, R.id.lv_city, "深圳市");
        tapRow(select, R.id.lv_city, "福田区");
        returnResult(add, pick, select);
        assertEquals("广东省 深圳市 福田区", text(add, R.id.my_care_address_info));
        click(add, R.id.sure_add_getposition);
        assertTrue(waitUntil(add::isFinishing));
        JSONObject added = server.find("addresses", "true_name", "李四");
        // The address is stored with the chosen district's area id and is not made the default.
        assertEquals("440304", added.getString("area_id"));
        assertEquals("0", added.getString("is_default"));

        returnResult(manage, addRequest, add);
        assertTrue(waitUntil(() -> adapter(manage, R.id.me_community_listview).getCount() == 2));
        ListView rows = (ListView) manage.findViewById(R.id.me_community_listview);
        View box = rows.getAdapter().getView(1, null, rows).findViewById(R.id.my_address_check);
        // The checkbox itself takes no clicks; its parent row, my_address_linear, is the touch
        // target.
        assertTrue(!box.isClickable() && ((View) box.getParent()).getId() == R.id.my_address_linear);
        clickInRow(manage, 1, R.id.my_address_linear);
        assertTrue(waitUntil(() -> "1".equals(added.getString("is_default"))));
        // Making one address the default clears the flag on address 1, so only one default
        // remains.
        assertEquals("0", server.find("addresses", "address_id", "1").getString("is_default"));

        // The wait is for the reloaded list to put the new default, 李四, first.
        assertTrue(waitUntil(() -> "李四".equals(((com.elmedex.baoliyoujia.bean.MeAddressBean) adapter(manage, R.id.me_community_listview).getItem(0)).true_name)));
        clickInRow(manage, 0, R.id.my_address_editor);
        Activity edit = AppDriver.start(AddAddressActivity.class, nextStarted());
        type(edit, R.id.my_care_myname, "李四四");
        click(edit, R.id.sure_add_getposition);
        assertTrue(waitUntil(edit::isFinishing));
        assertEquals("李四四", added.getString("true_name"));
        // Editing only the name keeps the region chosen earlier.
        assertEquals("广东省 深圳市 福田区", added.getString("area_info"));

        clickInRow(manage, 0, R.id.my_address_delete);
        // Here the dialog's negative button is the one that confirms the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(waitUntil(() -> adapter(manage, R.id.me_community_listview).getCount() == 1));
        assertEquals(1, server.list("addresses").size());
        // With the default deleted, the one remaining address is default again.
        assertEquals("1", server.find("addresses", "address_id", "1").getString("is_default"));
    }

    @Test
    public void pointsShowTheBalanceTheLogTheWaysToEarnAndTheDetail() {
        Activity points = AppDriver.start(MyIntegral.class, new Intent());
        assertTrue(waitUntil(() -> "200".equals(text(points, R.id.my_integral_num_tv))));
        // The balance is 200 and the log holds three entries.
        assertEquals(3, adapter(points, R.id.integral_list).getCount());

        click(points, R.id.gain_integral_tv);
        Activity gain = follow();
        assertTrue(gain instanceof GainIntegralActivity);
        // The rules list gets its adapter only once the server answers, so the wait is for it to
        // exist.
        assertTrue(waitUntil(() -> adapter(gain, R.id.gain_integral_list) != null));
        ListView rules = (ListView) gain.findViewById(R.id.gain_integral_list);
        View first = rules.getAdapter().getView(0, null, rules);
        assertEquals("注册成为会员", ((TextView) first.findViewById(R.id.gain_integral_info)).getText().toString());
        assertEquals("+100", ((TextView) first.findViewById(R.id.gain_integral_num)).getText().toString());

        click(points, R.id.integral_detail_relative);
        Activity detail = follow();
        assertTrue(detail instanceof IntegralDetailActivity);
        assertTrue(waitUntil(() -> adapter(detail, R.id.integral_detail_list).getCount() == 3));
    }

    @Test
    public void redeemingACouponSpendsPointsAndAShortfallIsRefused() {
        Activity main = meTab();
        // Voucher template 1 loses its description, so its row falls back to showing an end date.
        server.find("vouchers", "voucher_t_id", "1").remove("voucher_t_desc");
        Activity coupons = AppDriver.start(CopyOfSYWMyDiscountCoupon.class, new Intent());
        assertTrue(waitUntil(() -> adapter(coupons, R.id.my_discount_coupon_listview).getCount() == 6));
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) coupons.findViewById(R.id.my_discount_coupon_listview)).getRefreshableView();
        // a coupon without a description, on the row of one ending earlier, shows its own end date (that of coupon 2)
        android.widget.ListAdapter rows = AppDriver.listAdapter(list);
        // Row 0 is drawn into row 3's recycled view, so stale text left in the reused view would
        // make it differ from row 1.
        assertEquals(((TextView) rows.getView(1, null, list).findViewById(R.id.discount_coupon_count_time)).getText().toString(),
                ((TextView) rows.getView(0, rows.getView(3, null, list), list).findViewById(R.id.discount_coupon_count_time)).getText().toString());
        SYW_MyDiscountBean first = (SYW_MyDiscountBean) AppDriver.listAdapter(list).getItem(0);
        // Item 0 starts in state "0" and becomes "1" once redeemed; item 3 is in state "2".
        assertEquals("0", first.getVoucher_member_state());
        assertEquals("2", ((SYW_MyDiscountBean) AppDriver.listAdapter(list).getItem(3)).getVoucher_member_state());

        // the list's header row comes first, as in the pull-to-refresh library
        list.performItemClick(null, 1, 1);
        assertTrue(waitUntil(() -> "1".equals(first.getVoucher_member_state())));
        // Redeeming costs 50 points: 200 before, 150 after.
        assertEquals("150", user.getString("point"));
        // The member_vouchers table held two rows before, so the new voucher is appended at index
        // 2.
        int heldBefore = 2;
        JSONObject held = server.list("member_vouchers").getJSONObject(heldBefore);
        assertEquals("1", held.getString("userid"));
        assertEquals("1", held.getString("voucher_t_id"));

        // Position 3 is adapter item 2 after the header. The server refuses it for lack of points,
        // and neither the balance nor the voucher table changes.
        list.performItemClick(null, 3, 3);
        assertTrue(waitUntil(() -> "积分不足".equals(lastToast())));
        assertEquals("150", user.getString("point"));
        assertEquals(heldBefore + 1, server.list("member_vouchers").size());
        // Resuming the main screen makes the me tab fetch the dashboard again, so the point badge
        // drops to 150.
        new android.app.Instrumentation().callActivityOnResume(main);
        assertTrue(waitUntil(() -> shows(main, R.id.me_msg_number, "150")));
    }

    @Test
    public void helpInviteCodeAndInviteListPagesAndTheInviteLinkCopiesTheCode() {
        assertTrue(page(AppDriver.start(SYWMyHelperCenter.class, new Intent()), R.id.my_webview).contains("帮助中心"));
        // A user whose inviter is "1" must appear in user 1's invite list.
        server.list("users").add(JSONObject.parseObject("{\"userid\":\"9\",\"member_name\":\"13700000009\",\"inviter\":\"1\"}"));
        assertTrue(page(AppDriver.start(LJPMY_InviteList.class, new Intent()), R.id.my_webview_yaoqing_list).contains("<li>13700000009</li>"));

        Activity invite = AppDriver.start(TwoDimensionActivity.class, new Intent());
        String html = page(invite, R.id.my_webview_yaoqing);
        // The first link whose href contains BXMY is the invite-code link on the page.
        Matcher link = Pattern.compile("href=\"([^\"]*BXMY[^\"]*)\"").matcher(html);
        assertTrue(html, link.find());
        WebView web = (WebView) invite.findViewById(R.id.my_webview_yaoqing);
        // The web view client returns true, meaning the app handles the link itself. It copies the
        // invite code U000001 to the clipboard instead of loading the URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("U000001", clipboard.getText().toString());
        assertEquals("复制成功", lastToast());
    }

    @Test
    public void aComplaintReachesTheShopAndAnEmptyOneIsNotSent() {
        Activity complain = AppDriver.start(ComplainActivity.class, new Intent());
        // The contact phone is filled in from the stored login phone.
        assertEquals("13800000001", text(complain, R.id.client_phone));
        click(complain, R.id.complain_btn);
        // An empty complaint is refused before any request is sent, so the toast is already there
        // without waiting.
        assertEquals("投诉内容不能为空", lastToast());

        type(complain, R.id.complain_et, "快递三天没有更新");
        click(complain, R.id.complain_btn);
        assertTrue(waitUntil(complain::isFinishing));
        List<Object> complaints = server.list("complaints");
        assertEquals(1, complaints.size());
        JSONObject complaint = (JSONObject) complaints.get(0);
        assertEquals("快递三天没有更新", complaint.getString("content"));
        assertEquals("13800000001", complaint.getString("phone"));
        // The server stamps add_time itself; the app sends only the content and phone.
        assertNotNull(complaint.getString("add_time"));
    }
}
