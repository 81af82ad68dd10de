/*
 * Robolectric tests for the two banners on the shared screen from WidgetScreenCase: the plain
 * advert and the round advert with titles. They drive the banners with WidgetExample's hold, idle
 * and settle helpers, read taps from screen.heard, and read the current page, titles and indicator
 * backgrounds after each 3000 ms step. Each banner is also rebuilt with show, and taken off and
 * put back on screen.column to check that it stops turning while off screen.
 */
package com.example.android_custom_widget_master;

import static com.example.android_custom_widget_master.WidgetExample.hold;
import static com.example.android_custom_widget_master.WidgetExample.idle;
import static com.example.android_custom_widget_master.WidgetExample.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The two banners: WidgetAdvert, and WidgetAdvertRoundness with its titles. */
public class AdvertTest extends WidgetScreenCase {
    @Test
    public void advertReportsATapAndTurnsThePageEveryThreeSecondsThereAndBack() {
        ViewPager pager = screen.advert.findViewById(R.id.advert_view_pager);
        LinearLayout lights = screen.advert.findViewById(R.id.advert_indicator_light);
        hold(screen.advert, 50);
        // One hold yields exactly one reported tap, naming the banner.
        assertEquals(Arrays.asList("advert: ffe57373"), screen.heard);
        List<Integer> pages = new ArrayList<Integer>();
        for (int turn = 0; turn < 4; turn++) {
            idle(3000);
            pages.add(pager.getCurrentItem());
        }
        // Starting on page 0, the three pages run 0→1→2 and then go back 2→1→0 instead of wrapping
        // to page 0.
        assertEquals(Arrays.asList(1, 2, 1, 0), pages);
        // Back on page 0, only the first light is on.
        assertEquals(Arrays.asList(R.drawable.advert_indicator_light_on, R.drawable.advert_indicator_light_off,
                R.drawable.advert_indicator_light_off), backgrounds(lights));

        // Showing two colours rebuilds the banner, so the lights and pages shrink to two.
        screen.advert.show(Arrays.asList(0xFF64B5F6, 0xFF81C784));
        assertEquals(2, lights.getChildCount());
        assertEquals(2, pager.getAdapter().getCount());
        pages.clear();
        for (int turn = 0; turn < 3; turn++) {
            idle(3000);
            pages.add(pager.getCurrentItem());
        }
        // With two pages, the back-and-forth run is 0→1→0→1.
        assertEquals(Arrays.asList(1, 0, 1), pages);
        // The pager ends on page 1, so the check expects page 0 once it is back on screen.
        pausesOffTheWindow(screen.advert, pager);
    }

    @Test
    public void roundAdvertShowsThePagesTitleAndIsBuiltAnewByAnotherShow() {
        TextView title = screen.advertRoundness.findViewById(R.id.advert_title);
        LinearLayout lights = screen.advertRoundness.findViewById(R.id.advert_round_indicator_light);
        assertEquals("春季新品", title.getText().toString());
        idle(3000);
        assertEquals("满百减十元", title.getText().toString());
        // After one turn, the second of the three dots is the selected one.
        assertEquals(Arrays.asList(R.drawable.advert_indicator_circle_no, R.drawable.advert_indicator_circle_sel,
                R.drawable.advert_indicator_circle_no), backgrounds(lights));

        screen.advertRoundness.show(Arrays.asList("新人礼包", "秒杀"));
        // The rebuild is let to finish before the new first title is read.
        settle();
        assertEquals("新人礼包", title.getText().toString());
        assertEquals(2, lights.getChildCount());
        hold(screen.advertRoundness, 50);
        // A tap reports the title of the page on show.
        assertEquals(Arrays.asList("round advert: 新人礼包"), screen.heard);
        idle(3000);
        assertEquals("秒杀", title.getText().toString());
        idle(3000);
        assertEquals("新人礼包", title.getText().toString());
        // It is on page 0 here, so the helper expects page 1 after the pause.
        pausesOffTheWindow(screen.advertRoundness, (ViewPager) screen.advertRoundness.findViewById(R.id.advert_round_view_pager));

        // An empty list clears the title and removes every dot.
        screen.advertRoundness.show(new ArrayList<String>());
        assertEquals("", title.getText().toString());
        assertEquals(0, lights.getChildCount());
    }

    /** Taken off the screen, the banner of two pages stands still; put back, it turns again. */
    private void pausesOffTheWindow(View banner, ViewPager pager) {
        int page = pager.getCurrentItem();
        screen.column.removeView(banner);
        idle(3000);
        assertEquals(page, pager.getCurrentItem());
        screen.column.addView(banner);
        idle(3000);
        // 1 - page flips between the two pages: 0 goes to 1 and 1 goes to 0, so this helper fits
        // two-page banners.
        assertEquals(1 - page, pager.getCurrentItem());
    }

    /**
     * Collects, in child order, the drawable resource id each indicator's background was created
     * from, read through its Robolectric shadow.
     */
    private static List<Integer> backgrounds(LinearLayout lights) {
        List<Integer> backgrounds = new ArrayList<Integer>();
        for (int i = 0; i < lights.getChildCount(); i++) {
            backgrounds.add(shadowOf(lights.getChildAt(i).getBackground()).getCreatedFromResId());
        }
        return backgrounds;
    }
}
