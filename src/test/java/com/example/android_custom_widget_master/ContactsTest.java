/*
 * Checks how the contact list groups names and how it answers taps, long presses and the letter
 * side bar. Each test fills the list through show(), which waits for an adapter and settles the
 * layout. The test then either reads the groups back with groups() or touches the side bar at a
 * fraction of its height. Listener calls land in screen.heard in order.
 */
package com.example.android_custom_widget_master;

import static com.example.android_custom_widget_master.WidgetExample.LETTERS;
import static com.example.android_custom_widget_master.WidgetExample.settle;
import static com.example.android_custom_widget_master.WidgetExample.idle;
import static com.example.android_custom_widget_master.WidgetExample.touch;
import static com.example.android_custom_widget_master.WidgetExample.touchAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elmedex.baoliyoujia.AppDriver;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The contact list: groups by pinyin initial, the side bar of letters, a tap on a contact. */
public class ContactsTest extends WidgetScreenCase {
    private ExpandableListView list;

    @Before
    public void find() {
        list = screen.contacts.findViewById(R.id.contacts_list_view);
    }

    @Test
    public void groupsByInitialInLetterOrderAndSendsUnknownInitialsToHash() {
        show("张三", "李四", "Alice", "王五", "123", "李雷");
        // Groups follow the order of LETTERS, with # last. 123 has no letter initial and goes
        // under #, and within L the names keep the order they were given.
        assertEquals(Arrays.asList("A: Alice", "L: 李四 李雷", "W: 王五", "Z: 张三", "#: 123"), groups());

        // This is the flat position of group 1, child 1, which is 李雷 under L; a plain item click
        // reports it.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 0);
        // This is 李四's row. Subtracting the first visible position turns its flat position into an
        // index among the list's children, and holding a touch inside it for a second reads as a
        // long press.
        View row = list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)) - list.getFirstVisiblePosition());
        touchAt(list, MotionEvent.ACTION_DOWN, row.getX() + 1, row.getY() + 1);
        idle(1000);
        touchAt(list, MotionEvent.ACTION_UP, row.getX() + 1, row.getY() + 1);
        settle();
        assertEquals(Arrays.asList("contacts: 李雷", "contacts: hold 李四"), screen.heard);

        // 300 copies, then a short list: the second showItem is expected to replace the groups,
        // not add to them.
        screen.contacts.showItem(Collections.nCopies(300, "王五"));
        show("李雷", "Alice");
        assertEquals(Arrays.asList("A: Alice", "L: 李雷"), groups());
    }

    @Test
    public void sideBarReportsTheLetterUnderTheTouchAndTheListJumpsToItsGroup() {
        show("张三", "李四", "Alice", "王五", "123", "李雷");
        for (int group = 0; group < list.getExpandableListAdapter().getGroupCount(); group++) assertTrue(list.isGroupExpanded(group));
        View sideBar = screen.contacts.findViewById(R.id.contacts_side_bar);
        TextView shown = screen.contacts.findViewById(R.id.contacts_text);

        // 22.5 of the 27 slots down is the middle of slot 22, W. W is group 2 here, so the list
        // should start at that group.
        touch(sideBar, MotionEvent.ACTION_DOWN, 22.5f / LETTERS.length);
        settle();
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("W", shown.getText().toString());
        assertEquals(list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(2)), list.getFirstVisiblePosition());

        // 26.5 is the middle of the last slot, #.
        touch(sideBar, MotionEvent.ACTION_MOVE, 26.5f / LETTERS.length);
        assertEquals("#", shown.getText().toString());
        touch(sideBar, MotionEvent.ACTION_UP, 26.5f / LETTERS.length);
        assertEquals(View.GONE, shown.getVisibility());
    }

    private void show(String... names) {
        screen.contacts.showItem(Arrays.asList(names));
        // The groups are read from the adapter, so the helper waits until the list has one, then
        // settles so the rows are laid out.
        assertTrue(AppDriver.waitUntil(() -> list.getExpandableListAdapter() != null));
        settle();
    }

    /** Each group as it shows: its letter, then its contacts. */
    private List<String> groups() {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> groups = new ArrayList<String>();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            // Views are asked of the adapter with nothing to reuse, so every group is read, not
            // only the rows on screen.
            StringBuilder line = new StringBuilder(text(adapter.getGroupView(group, true, null, list)) + ":");
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                line.append(" ").append(text(adapter.getChildView(group, child, false, null, list)));
            }
            groups.add(line.toString());
        }
        return groups;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
