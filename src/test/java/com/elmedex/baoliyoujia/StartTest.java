/*
 * Robolectric tests of where the app lands after launch. Each test writes preferences or changes
 * the local ShopServer's data map or the emulated network, starts SplashActivity through startApp,
 * and checks which activity it reaches by following the started intents with follow(). The
 * activity reached depends on the welcome flag, the saved user id, server failures and
 * connectivity. setUp starts the server and takes the application's preference store before each
 * test, and tearDown resets AppDriver's tabs afterwards.
 */
package com.elmedex.baoliyoujia;

import static com.elmedex.baoliyoujia.AppDriver.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;

import com.elmedex.baoliyoujia.activity.AdActivity;
import com.elmedex.baoliyoujia.activity.LoginActivity;
import com.elmedex.baoliyoujia.activity.MainActivity;
import com.elmedex.baoliyoujia.activity.R;
import com.elmedex.baoliyoujia.activity.SplashActivity;
import com.elmedex.baoliyoujia.activity.WelcomeActivity;
import com.elmedex.baoliyoujia.app.mApplication;
import com.elmedex.baoliyoujia.base.BaseSharePreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Preference store of the running application; tests write to it before launch and read it
     * back in asserts.
     */
    private BaseSharePreference prefs;

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so the next test begins from AppDriver's reset tab
        // state.
        AppDriver.resetTabs();
    }

    @Before
    public void setUp() {
        ShopServer.start();
        prefs = mApplication.getInstance().getBaseSharePreference();
    }

    /**
     * Launches the splash with an empty intent and returns the activity it went on to start, as
     * resolved by follow().
     */
    private Activity startApp() {
        AppDriver.start(SplashActivity.class, new Intent());
        return follow();
    }

    @Test
    public void firstRunShowsTheWelcomePagesThenTheLogin() {
        Activity welcome = startApp();
        assertTrue(welcome instanceof WelcomeActivity);
        ViewPager pages = (ViewPager) welcome.findViewById(R.id.welcome_vp);
        assertEquals(3, pages.getAdapter().getCount());
        // Index 2 is the last of the three pages (0 to 2), where the finishing button is tapped.
        pages.setCurrentItem(2);
        welcome.findViewById(R.id.welcome_btn).performClick();
        assertTrue(follow() instanceof LoginActivity);
        // Finishing the welcome pages stores "0", the same value other tests preset to skip them.
        assertEquals("0", prefs.readIsShowWelcome());
    }

    @Test
    public void aKnownSavedUserSeesTheAdThenTheMainScreen() {
        // With the welcome flag at "0" and a saved user id, the splash tries an automatic login
        // instead of the welcome pages.
        prefs.saveIsShowWelcome("0");
        prefs.saveUser("1");
        assertTrue(startApp() instanceof AdActivity);
        assertTrue(follow() instanceof MainActivity);
        assertEquals("1", prefs.readShopId());
    }

    @Test
    public void aFailedVersionCheckOrAutoLoginOrNoNetworkLeavesTheSplashAllTheSame() {
        prefs.saveIsShowWelcome("0");
        prefs.saveUser("1");
        ShopServer server = ShopServer.start();
        // the server fails on the auto-login; then the phone is offline; then the server fails on the version check,
        // then answers it without an upgrade
        Object users = server.data.put("users", "down");
        assertTrue(startApp() instanceof LoginActivity);
        // Putting back the value the earlier put returned restores the server's users entry for
        // the next launch.
        server.data.put("users", users);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the phone can be put back online after the offline launch.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        assertTrue(startApp() instanceof LoginActivity);
        shadowOf(network).setActiveNetworkInfo(online);
        server.data.put("app", "down");
        // A failing version check still leads to the ad, so that failure does not block the
        // automatic login.
        assertTrue(startApp() instanceof AdActivity);
        server.data.remove("app");
        assertTrue(startApp() instanceof AdActivity);
    }

    @Test
    public void anUnknownSavedUserIsSentToTheLogin() {
        prefs.saveIsShowWelcome("0");
        // An id the server does not know fails the automatic login.
        prefs.saveUser("999");
        assertTrue(startApp() instanceof LoginActivity);
    }
}
