/*
 * Builds activities with Robolectric and checks three pieces of list UI: a ListActivity fed by a
 * SimpleAdapter whose filter narrows the rows, SettingsApplicationUIStyle applied to a GridView,
 * and the older ShowMessageDialog shown after a delay. Each test idles the main looper before
 * reading views, so that layout, filtering and posted work have run.
 */
package com.lenovo.nova.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lenovo.nova.util.adapter.SimpleAdapter;
import com.lenovo.nova.utils.R;
import com.lenovo.nova.widget.style.SettingsApplicationUIStyle;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** ListActivity with SimpleAdapter, SettingsApplicationUIStyle, (001) ShowMessageDialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Applications.class)
public class ListActivityTest {

    /**
     * Returns the text of the view with the given id inside the visible row at the given child
     * position.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listActivityShowsRowsAndFiltersThem() {
        ListActivity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        // Keeps the default row binding and adds a letter count to the second text view plus a red
        // image; "Boston" becomes "6 letters".
        SimpleAdapter<String> adapter = new SimpleAdapter<String>(activity,
                new ArrayList<String>(Arrays.asList("New York", "Boston", "Old New Town"))) {
            @Override
            protected void initView(ImageView iv, TextView tx1, TextView tx2, String t) {
                super.initView(iv, tx1, tx2, t);
                tx2.setText(t.length() + " letters");
                iv.setImageDrawable(new ColorDrawable(Color.RED));
            }
        };
        activity.setListAdapter(adapter);
        ListView list = activity.getListView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getChildCount());
        assertEquals("Boston", text(list, 1, R.id.id_txview_scenic_util_1));
        assertEquals("6 letters", text(list, 1, R.id.id_txview_scenic_util_2));

        // The filter ignores case: "NEW" keeps "New York" and "Old New Town" and drops "Boston",
        // so row 1 is now "Old New Town".
        adapter.getFilter().filter("NEW");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        assertEquals("Old New Town", text(list, 1, R.id.id_txview_scenic_util_1));
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-mdpi")
    public void settingsStyleMakesAFiveColumnGridWithoutSelector() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        GridView grid = new GridView(activity);
        grid.setId(7);
        // On a 1280x720 dp mdpi screen, the style gives five columns 225 wide with no stretching,
        // uses the grid's own id as next focus to the right, hides the selector and turns off
        // scrollbar fading.
        new SettingsApplicationUIStyle().fixAbsListViewStyle(grid);
        activity.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, grid.getNumColumns());
        assertEquals(225, grid.getRequestedColumnWidth());
        assertEquals(GridView.NO_STRETCH, grid.getStretchMode());
        assertEquals(7, grid.getNextFocusRightId());
        assertFalse(grid.getSelector().isVisible());
        assertFalse(grid.isScrollbarFadingEnabled());
    }

    @Test
    public void oldShowMessageDialogShowsTitleAndMessageAfterItsDelay() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ShowMessageDialog dialog = ShowMessageDialog.newInstance(activity.getFragmentManager());
        dialog.setTitle("Notice");
        dialog.setMssageContent("Update finished");
        // The second argument is a delay in milliseconds: idling without advancing time leaves no
        // dialog, and after 500 ms the dialog shows the title and puts the message inside a
        // ScrollView.
        dialog.show(activity, 500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog.getDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("Notice", ((TextView) dialog.getDialog().findViewById(android.R.id.title)).getText().toString());
        assertEquals("Update finished", ((TextView) ((ScrollView) dialog.getView()).getChildAt(0)).getText().toString());
    }
}
