/*
 * Checks the two drop-downs. The spinner test opens the popup from its anchor, picks a row and
 * then resets it. The menu test opens the sort tab and picks a row, then reopens it to see the
 * choice marked and closes it with the back key, which Host hands to the menu first. On the area
 * tab, choosing a father row refills the son list, and choosing a son closes the popup and puts
 * its title on the tab.
 */
package com.example.android_custom_widget_master;

import static com.example.android_custom_widget_master.WidgetExample.settle;
import static com.example.android_custom_widget_master.WidgetExample.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elmedex.baoliyoujia.AppDriver;

import cn.fenrilio.android.widget.spinner.SpinnerPopupwindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The drop-downs: SpinnerPopupwindow under its anchor, and the ExpandTabView menu with its one- and two-list tabs. */
public class PopupsTest extends WidgetScreenCase {
    @Test
    public void spinnerDropsDownUnderItsAnchorAndShowsTheChoiceUntilReset() {
        screen.spinnerAnchor.performClick();
        settle();
        assertTrue(screen.spinner.isShowing());
        // The popup is expected to take its anchor's width.
        assertEquals(screen.spinnerAnchor.getWidth(), screen.spinner.getWidth());

        tapItem(screen.spinner.getContentView(), 1);
        assertFalse(screen.spinner.isShowing());
        assertEquals("6-12个月", screen.spinnerAnchor.getText().toString());
        assertEquals(1, screen.spinner.getSelection());
        // Position 1 of the adapter's three ages is 6-12个月.
        assertEquals(Arrays.asList("spinner: 1 6-12个月"), screen.heard);

        screen.spinner.backInitStatic();
        assertEquals("选择年龄段", screen.spinnerAnchor.getText().toString());
        assertEquals(SpinnerPopupwindow.NO_SELECT_POSITION, screen.spinner.getSelection());
    }

    @Test
    public void menuOpensATabsListsAndPutsTheChoiceOnTheTab() {
        CheckBox sortTab = tab(0);
        CheckBox areaTab = tab(2);
        sortTab.performClick();
        settle();
        // The menu's popup has no handle on the screen, so it is taken as the latest popup
        // Robolectric recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView sorts = screen.sort.findViewById(R.id.listView);
        sorts.getChildAt(1).findViewById(R.id.adapter_item).performClick();
        assertFalse(popup.isShowing());
        assertFalse(sortTab.isChecked());
        assertEquals("价格", sortTab.getText().toString());

        // Opened again, the list marks the choice; the back key closes it.
        sortTab.performClick();
        settle();
        // Row colors show the mark: the chosen row 1 takes the select color and row 0 the other.
        assertEquals(color(R.color.tab_menu_select_color), ((ColorDrawable) sorts.getChildAt(1).getBackground()).getColor());
        assertEquals(color(R.color.tab_menu_select_no_color), ((ColorDrawable) sorts.getChildAt(0).getBackground()).getColor());
        screen.activity.onBackPressed();
        assertFalse(popup.isShowing());
        assertFalse(sortTab.isChecked());

        areaTab.performClick();
        settle();
        ListView fathers = screen.area.findViewById(R.id.listView);
        ListView sons = screen.area.findViewById(R.id.listView2);
        // The default father is 北京, set by setDefaultSelect(0), so its sons show first. Tapping
        // father 1, 上海, swaps in its sons.
        assertEquals(Arrays.asList("朝阳", "海淀"), AppDriver.texts(sons));
        fathers.getChildAt(1).findViewById(R.id.adapter_item).performClick();
        settle();
        assertEquals(Arrays.asList("浦东", "徐汇"), AppDriver.texts(sons));
        assertEquals(R.drawable.expand_tab_store_classify_sel, image(fathers, 1));
        assertEquals(R.drawable.expand_tab_store_classify_no, image(fathers, 0));
        sons.getChildAt(1).findViewById(R.id.adapter_item).performClick();
        assertFalse(popup.isShowing());
        assertEquals("徐汇", areaTab.getText().toString());
        // Tabs are numbered by menu position, sort 0 and area 1, not by child index. The area pick
        // reads as father 1, son 1.
        assertEquals(Arrays.asList("menu: tab 0 item 1", "menu: tab 1 item 1/1"), screen.heard);
    }

    /** The tab at the index among the menu's children; the dividers sit between the tabs. */
    private CheckBox tab(int child) {
        return (CheckBox) ((ViewGroup) screen.menu.getChildAt(child)).getChildAt(0);
    }

    private int color(int id) {
        return screen.activity.getResources().getColor(id);
    }

    private static int image(ListView fathers, int row) {
        // Reads which drawable resource the image was created from, to tell the selected icon from
        // the unselected one.
        return shadowOf(((ImageView) fathers.getChildAt(row).findViewById(R.id.adapter_img)).getDrawable()).getCreatedFromResId();
    }
}
