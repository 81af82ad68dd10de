/*
 * Drives the account screens against a ShopServer started before each test: password login,
 * registration with an SMS code and an inviter followed by baby data, registration in bind mode
 * from a ShareSDK account, and password reset. Each test types into fields by id, clicks, follows
 * the activity the app asks for, then checks toasts, saved preferences and the server's records. A
 * code must be requested before the form that uses it, since the server's lastCode is read back as
 * that code.
 */
package com.elmedex.baoliyoujia;

import static com.elmedex.baoliyoujia.AppDriver.click;
import static com.elmedex.baoliyoujia.AppDriver.follow;
import static com.elmedex.baoliyoujia.AppDriver.lastToast;
import static com.elmedex.baoliyoujia.AppDriver.type;
import static com.elmedex.baoliyoujia.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSONObject;
import com.elmedex.baoliyoujia.activity.AgreementActivity;
import com.elmedex.baoliyoujia.activity.BabyDataActivity;
import com.elmedex.baoliyoujia.activity.ForgetSecretActivity;
import com.elmedex.baoliyoujia.activity.LoginActivity;
import com.elmedex.baoliyoujia.activity.MainActivity;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.activity.RegisterActivity;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseSharePreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * PHONE is a user the login and reset tests sign in as with abc123. NEW_PHONE is used only to
     * register a new user, who is then looked up by phone with server.find.
     */
    private static final String PHONE = "13800000001", NEW_PHONE = "13900000009";
    private ShopServer server;
    private BaseSharePreference prefs;

    @Before
    public void setUp() {
        server = ShopServer.start();
        prefs = mApplication.getInstance().getBaseSharePreference();
    }

    @After
    public void tearDown() {
        // Passing nulls clears any account a test set through ShareSDK, so it does not carry into
        // the next test in the same sandbox.
        ShareSDK.setAccount("QQ", null, null, null);
        ShareSDK.setAccount("SinaWeibo", null, null, null);
        AppDriver.resetTabs();
    }

    /**
     * Callers see the outcome by waiting on a toast or by following the next started activity.
     */
    private Activity login(String phone, String password) {
        Activity login = AppDriver.start(LoginActivity.class, new Intent());
        type(login, R.id.et_id, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.login);
        return login;
    }

    /** Asks for a code on a screen and returns the one the server "sent". */
    private String requestCode(Activity screen, int phoneField, int codeButton, String phone) {
        type(screen, phoneField, phone);
        click(screen, codeButton);
        // The request is answered asynchronously, so the looper is pumped until the server has
        // recorded a code; without the wait, lastCode could still be null.
        assertTrue(waitUntil(() -> server.lastCode() != null));
        return server.lastCode();
    }

    /**
     * Both password fields match and the agreement box is ticked, so the tests vary only phone,
     * code and inviter.
     */
    private void fillRegistration(Activity register, String phone, String code, String inviter) {
        type(register, R.id.register_phonenum, phone);
        type(register, R.id.regist_sms_et, code);
        type(register, R.id.regist_et_pwd1, "pass1234");
        type(register, R.id.regist_et_pwd2, "pass1234");
        type(register, R.id.regist_et_tgm, inviter);
        ((CheckBox) register.findViewById(R.id.register_agree)).setChecked(true);
        click(register, R.id.regist_btn);
    }

    @Test
    public void theRightPasswordLogsInAndAWrongOneStays() {
        login(PHONE, "wrong99");
        assertTrue(waitUntil(() -> "手机号或密码错误".equals(lastToast())));
        // A failed login must start nothing and leave the saved user at "0".
        assertNull(AppDriver.nextStarted());
        assertEquals("0", prefs.readUser());

        login(PHONE, "abc123");
        assertTrue(follow() instanceof MainActivity);
        // The server keeps the last request per path, and its secure flag shows the login request
        // went over TLS.
        assertTrue("the password goes over TLS, through the proxy too", server.last.get("login/index").secure);
        assertEquals("1", prefs.readUser());
        assertEquals(PHONE, prefs.readPhone());
        // A successful login also saves the store, shop 1 with its name, which the social-login
        // path must restore too.
        assertEquals("1", prefs.readShopId());
        assertEquals("斑象母婴", prefs.readShopName());
    }

    @Test
    public void registerWithACodeAndAnInviterThenSaveTheBabyData() {
        Activity login = AppDriver.start(LoginActivity.class, new Intent());
        click(login, R.id.login_zhuce);
        Activity register = follow();
        assertTrue(register instanceof RegisterActivity);
        click(register, R.id.tv_agreement);
        Activity agreement = follow();
        assertTrue(agreement instanceof AgreementActivity);
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.areement_my_webview)).getLastLoadedUrl().contains("op=register_body"));

        String code = requestCode(register, R.id.register_phonenum, R.id.regist_time, NEW_PHONE);
        // Once a code is sent, the countdown button stays disabled.
        assertTrue(waitUntil(() -> !register.findViewById(R.id.regist_time).isEnabled()));
        // The wrong code is chosen to differ from the real one: "111111" if the server sent
        // "000000", else "000000".
        fillRegistration(register, NEW_PHONE, code.equals("000000") ? "111111" : "000000", "U000001");
        assertTrue(waitUntil(() -> "验证码错误或已过期".equals(lastToast())));
        fillRegistration(register, NEW_PHONE, code, "U000001");
        Activity baby = follow();
        assertTrue(baby instanceof BabyDataActivity);
        JSONObject user = server.find("users", "phone", NEW_PHONE);
        // The inviter code U000001 is stored on the new user as inviter "1", and the new user's id
        // becomes the saved user.
        assertEquals("1", user.getString("inviter"));
        assertEquals(user.getString("userid"), prefs.readUser());

        click(baby, R.id.ll_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March and the saved birthday reads
        // "2020-3-5".
        date.updateDate(2020, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's posted callbacks reach the screen before the next row is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        click(baby, R.id.ll_relation);
        AlertDialog relation = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) relation.findViewById(R.id.set_baby_nickname)).setText("妈妈");
        relation.findViewById(R.id.set_baby_nickname_sure).performClick();
        click(baby, R.id.ll_constellation);
        // The sign at item index 2 and the sex at index 1 are saved as the values asserted below;
        // for sex, index 1 is stored as "2".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        click(baby, R.id.ll_sex);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(baby, R.id.baby_relationship_commit);
        assertTrue(lastToast(), follow() instanceof MainActivity);
        assertEquals("2020-3-5", user.getString("baby_birthday"));
        assertEquals("妈妈", user.getString("baby_parents"));
        assertEquals("双子座", user.getString("baby_star"));
        assertEquals("2", user.getString("baby_sex"));
    }

    @Test
    public void anUnboundQqAccountRegistersInBindModeAndThenLogsIn() {
        ShareSDK.setAccount("QQ", "qq-open-1", "小Q", "http://www.shop.example/img/qq.png");
        Activity login = AppDriver.start(LoginActivity.class, new Intent());
        click(login, R.id.qq);
        Activity register = follow();
        assertTrue(register instanceof RegisterActivity);
        // A registration opened from a social account labels its submit button for binding.
        assertEquals("确认绑定", ((TextView) register.findViewById(R.id.regist_btn)).getText().toString());
        String code = requestCode(register, R.id.register_phonenum, R.id.regist_time, NEW_PHONE);
        fillRegistration(register, NEW_PHONE, code, "U000001");
        Activity baby = follow();
        assertTrue(baby instanceof BabyDataActivity);
        // The title's right-hand text, which leads on to MainActivity, must differ in colour from
        // the bar so it can be seen.
        assertNotEquals(((TextView) baby.findViewById(R.id.title_right_text)).getCurrentTextColor(),
                ((android.graphics.drawable.ColorDrawable) baby.findViewById(R.id.titleview).getBackground()).getColor());
        baby.findViewById(R.id.title_right_text).performClick();
        assertTrue(follow() instanceof MainActivity);

        // Clearing the user and the shop name makes the second social login prove it signs in the
        // bound user and restores the store.
        prefs.saveUser("0");
        prefs.saveShopName("");
        click(AppDriver.start(LoginActivity.class, new Intent()), R.id.login_qq);
        assertTrue(follow() instanceof MainActivity);
        assertEquals(server.find("users", "phone", NEW_PHONE).getString("userid"), prefs.readUser());
        assertEquals("斑象母婴", prefs.readShopName());

        ShareSDK.setAccount("SinaWeibo", "wb-open-1", "小微", "http://www.shop.example/img/wb.png");
        click(AppDriver.start(LoginActivity.class, new Intent()), R.id.wb);
        // The second platform's account is bound to no user, so its button opens registration with
        // registeType "2".
        assertEquals("2", follow().getIntent().getStringExtra("registeType"));
    }

    @Test
    public void aForgottenPasswordIsReplacedByOneSentToThePhone() {
        Activity login = AppDriver.start(LoginActivity.class, new Intent());
        click(login, R.id.reset_password);
        Activity forget = follow();
        assertTrue(forget instanceof ForgetSecretActivity);
        String code = requestCode(forget, R.id.forget_phonenum, R.id.forget_time, PHONE);
        type(forget, R.id.forget_sms_et, code);
        type(forget, R.id.forget_et_pwd1, "new456");
        type(forget, R.id.forget_et_pwd2, "new456");
        click(forget, R.id.alter_btn);
        assertTrue(waitUntil(forget::isFinishing));
        // After the reset, the server's lastCode holds the password just set.
        String password = server.lastCode();
        assertEquals("new456", password);

        // The old password must now fail before the new one logs in.
        login(PHONE, "abc123");
        assertTrue(waitUntil(() -> "手机号或密码错误".equals(lastToast())));
        login(PHONE, password);
        assertTrue(follow() instanceof MainActivity);
    }
}
