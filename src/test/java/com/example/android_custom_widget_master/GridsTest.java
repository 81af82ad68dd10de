/*
 * Checks the two grid widgets. The first test uses the screen's album, whose add cell is set to
 * show, and compares its cells and listener calls. The second builds an album with no add cell and
 * a grid sized to its item count, then checks item order and measured width. The third taps a cell
 * of the nine-cell grid.
 */
package com.example.android_custom_widget_master;

import static com.example.android_custom_widget_master.WidgetExample.idle;
import static com.example.android_custom_widget_master.WidgetExample.settle;
import static com.example.android_custom_widget_master.WidgetExample.tapItem;
import static com.example.android_custom_widget_master.WidgetExample.touchAt;
import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.AppDriver;

import cn.fenrilio.android.widget.album.Album;

import org.junit.Test;

import java.util.Arrays;

/** The two grids: Album, with its add cell, and NineHouse. */
public class GridsTest extends WidgetScreenCase {
    @Test
    public void albumKeepsTheAddCellFirstAndReportsTapsAndLongPresses() {
        GridView grid = screen.album.findViewById(R.id.photograph_grid_view);
        screen.album.createItem("c");
        screen.album.deleteItem("a");
        settle();
        // After adding c and removing a from a, b, the expected order puts the add cell first and
        // the newest item right after it.
        assertEquals(Arrays.asList("+", "c", "b"), AppDriver.texts(grid));

        tapItem(grid, 0);
        tapItem(grid, 2);
        // Child 1 holds c; a touch held inside it for a second is expected to count as a long
        // press.
        View cell = grid.getChildAt(1);
        touchAt(grid, MotionEvent.ACTION_DOWN, cell.getX() + 1, cell.getY() + 1);
        idle(1000);
        touchAt(grid, MotionEvent.ACTION_UP, cell.getX() + 1, cell.getY() + 1);
        settle();
        assertEquals(Arrays.asList("album: add", "album: open b", "album: hold c"), screen.heard);
    }

    @Test
    public void albumWithoutAnAddCellPutsANewItemFirst() {
        Album<String> plain = new Album<String>(screen.activity, null) {
            protected boolean configureOrientation() { return true; }
            protected boolean isFunctionView() { return false; }
            protected View configureFunctionView() { return null; }
            protected View configureItemView(int position, View convertView, ViewGroup parent, String t) { return new TextView(getContext()); }
            protected void configureGridView(GridView gridView, Adapter adapter) {
                gridView.setNumColumns(adapter.getCount());
                // The grid gets 100 px per item, so two items ask for 200. Measuring the album at
                // an exact 150 is expected still to leave the grid at 200.
                gridView.getLayoutParams().width = 100 * adapter.getCount();
            }
        };
        plain.createItem("a");
        plain.createItem("b");
        Adapter items = ((GridView) plain.findViewById(R.id.photograph_grid_view)).getAdapter();
        assertEquals(Arrays.asList("b", "a"), Arrays.asList(items.getItem(0), items.getItem(1)));
        plain.measure(View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(200, plain.findViewById(R.id.photograph_grid_view).getMeasuredWidth());
    }

    @Test
    public void nineHouseReportsTheTappedCategory() {
        GridView grid = screen.nineHouse.findViewById(R.id.nine_house_grid_view);
        assertEquals(9, grid.getChildCount());
        // Child 4 of nine in three columns is the middle cell, the fifth category added, 童装.
        grid.getChildAt(4).performClick();
        assertEquals(Arrays.asList("nine house: 童装"), screen.heard);
    }
}
