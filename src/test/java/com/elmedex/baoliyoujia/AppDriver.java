package com.elmedex.baoliyoujia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app in a Robolectric sandbox as the host would: runs its looper and opens the activities it starts. */
public class AppDriver {
    /** How many 100 ms steps of the main looper a wait may take. */
    public static final int STEPS = 300;

    /** Runs the main looper, with short sleeps for the server's answers, until the condition holds (a view or adapter not there yet is "not yet"). */
    public static boolean waitUntil(BooleanSupplier condition) {
        // At most STEPS rounds: 300 × 100 ms is 30 s of looper time, plus 300 × 50 ms = 15 s of
        // real sleep.
        for (int step = 0; step < STEPS; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                // Checked after the looper runs, so work posted by the last action has already
                // been handled.
                if (condition.getAsBoolean()) return true;
            } catch (NullPointerException notYet) {
                // the screen has not built what the condition reads
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and reports the wait as failed.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        // setup() carries the activity through create, start and resume and makes it visible, as a
        // real launch would.
        return controller.setup().get();
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity, then creates it as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow() {
        // A one-slot array, because the lambda cannot assign a local variable.
        final Intent[] next = new Intent[1];
        // Null when nothing was started within the wait.
        if (!waitUntil(() -> (next[0] = nextStarted()) != null)) return null;
        try {
            // The class comes from the intent's component, so only explicit intents can be
            // followed. The same intent is passed on to keep its extras.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return start(cls, next[0]);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static String lastToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The list's own adapter, without the header row a pull-to-refresh list puts first. */
    public static android.widget.ListAdapter listAdapter(android.widget.ListView list) {
        android.widget.ListAdapter adapter = list.getAdapter();
        return adapter instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The page a web view shows: the stand-in's answer for its last loaded URL. */
    public static String page(android.webkit.WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        return new String(com.elmedex.baoliyoujia.util.HttpUtils.getHttpResult(url), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Forgets the singleton fragments of MainActivity's and the orders screen's tabs, which would live on into the next test in the sandbox. */
    public static void resetTabs() {
        for (Class<?> fragment : new Class<?>[]{com.elmedex.baoliyoujia.fragment.IndexFragment.class, com.elmedex.baoliyoujia.fragment.SalesFragment.class,
                com.elmedex.baoliyoujia.fragment.CartFragment.class, com.elmedex.baoliyoujia.fragment.MeFragment.class,
                com.elmedex.baoliyoujia.fragment.YLX_MyOrderAll.class, com.elmedex.baoliyoujia.fragment.YLX_MyOrder_Daifukuan.class,
                com.elmedex.baoliyoujia.fragment.YLX_MyOrder_Daifahuo.class, com.elmedex.baoliyoujia.fragment.YLX_MyOrder_Daishouhuo.class,
                com.elmedex.baoliyoujia.fragment.YLX_MyOrder_Success.class}) {
            for (java.lang.reflect.Field field : fragment.getDeclaredFields()) {
                // The field is set with a null target, which works only for a static field.
                if (field.getType() == fragment) {
                    field.setAccessible(true);
                    try {
                        field.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /** The texts a person sees in a view tree. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty field counts by its hint. A missing hint adds nothing.
            if (text.length() == 0) text = ((TextView) view).getHint();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Pulls a pull-to-refresh view with a finger: down at its top (refresh) or up at its end (more). */
    public static void pull(com.handmark.pulltorefresh.library.PullToRefreshBase<?> view, boolean down) {
        final View content = view.getRefreshableView();
        // Pulling down needs the content at its top (direction -1). Pulling up needs it at its end
        // (direction 1).
        final int direction = down ? -1 : 1;
        waitUntil(() -> {
            // Scrolls a full height per round, and at least one pixel, so a view not laid out yet
            // (height 0) still moves.
            if (content instanceof android.widget.AbsListView) {
                ((android.widget.AbsListView) content).scrollListBy(direction * Math.max(1, content.getHeight()));
            } else {
                content.scrollBy(0, direction * Math.max(1, content.getHeight()));
            }
            // The result of the wait is ignored; after STEPS rounds the pull goes ahead anyway.
            return !content.canScrollVertically(direction);
        });
        long time = android.os.SystemClock.uptimeMillis();
        // The finger goes down at y 300 and lifts 100 ms later at 600 for a refresh or 0 for more,
        // with no move events in between.
        view.onTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, 100, 300, 0));
        view.onTouchEvent(android.view.MotionEvent.obtain(time, time + 100, android.view.MotionEvent.ACTION_UP, 100, down ? 600 : 0, 0));
    }
}
