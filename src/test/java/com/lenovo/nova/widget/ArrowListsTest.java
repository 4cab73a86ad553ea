/*
 * Drives the list and grid widgets inside Host's activity and checks the page arrows they place as
 * overlay windows, paging by arrow click, D-pad selection and the hover frame. Each test builds a
 * widget, shows it 300 px tall and lets the main looper idle. It then reads arrow visibility
 * through host.shown() as {top, bottom}. The grid helper records invalidated rectangles and
 * global-layout callbacks in fields the tests read.
 */
package com.lenovo.nova.widget;

import static com.lenovo.nova.widget.windowmanager.WindownManagerArrow.ARROW_ID_BOTTOM;
import static com.lenovo.nova.widget.windowmanager.WindownManagerArrow.ARROW_ID_TOP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.nova.util.Applications;
import com.lenovo.nova.utils.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** CustomListView, CustomArrowListView, CustomGridView (with the hover frame): page arrows, keys. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Applications.class)
public class ArrowListsTest {
    private final Host host = new Host();
    /**
     * Opaque red frame used as the hover drawable and the grid selector; its bounds show where the
     * frame was drawn.
     */
    private final ColorDrawable frame = new ColorDrawable(0xffff0000);
    /**
     * Copies of the dirty rectangles passed to invalidate, cleared before the step under test.
     */
    private final List<Rect> redrawn = new ArrayList<>();
    private int globalLayouts;

    @Test
    public void listArrowsFollowThePositionAndPageDpadSelects() {
        CustomListView list = host.show(new CustomListView(host.activity), 300);
        list.setAdapter(host.rows(30));
        Host.idle();
        assertArrayEquals(new boolean[] {false, true}, host.shown());
        // The bottom arrow's window sits 25 px above the list's bottom edge in screen coordinates.
        assertEquals(Host.onScreen(list)[1] + 300 - 25, Host.onScreen(host.window(ARROW_ID_BOTTOM))[1]);

        host.click(ARROW_ID_BOTTOM);                    // a page: 7 rows of 49 px in 300 px
        assertEquals(7, list.getFirstVisiblePosition());
        assertArrayEquals(new boolean[] {true, true}, host.shown());
        // Three more pages reach the end: row 29 is the last visible row and the bottom arrow
        // hides.
        for (int i = 0; i < 3; i++) host.click(ARROW_ID_BOTTOM);
        assertEquals(29, list.getLastVisiblePosition());
        assertArrayEquals(new boolean[] {true, false}, host.shown());
        host.click(ARROW_ID_TOP);
        // At the end the first visible row is 23 (30 rows minus 7 per page); one page back gives
        // 16.
        assertEquals(23 - 7, list.getFirstVisiblePosition());

        list.requestFocus();                            // keyboard mode: its selector is the hover drawable
        for (int key : new int[] {KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP}) {
            host.key(key);
        }
        // Two downs and one up leave row 1 selected, and the selected view shows that row's text.
        assertEquals(1, list.getSelectedItemPosition());
        assertEquals("row 1", ((TextView) list.getSelectedView()).getText().toString());
    }

    @Test
    public void arrowListPagesHoversAndClosesItsArrows() {
        CustomArrowListView list = new CustomArrowListView(host.activity);
        // The hover drawable is set before the adapter and before showing, so this order must work
        // too.
        list.setHoverDrawable(frame);
        list.setAdapter(host.rows(30));
        host.show(list, 300);
        assertArrayEquals(new boolean[] {false, true}, host.shown());
        host.click(ARROW_ID_BOTTOM);
        assertEquals(7, list.getFirstVisiblePosition());
        assertArrayEquals(new boolean[] {true, true}, host.shown());
        host.click(ARROW_ID_TOP);
        assertEquals(0, list.getFirstVisiblePosition());

        View row = list.getChildAt(2);
        host.hover(list, 10, row.getTop() + 5);
        // The frame spans the hovered row's full width, from its top to its bottom.
        assertEquals(new Rect(0, row.getTop(), row.getWidth(), row.getBottom()), frame.getBounds());
        // closeArrow removes both arrow windows rather than only hiding them.
        list.closeArrow();
        assertNull(host.window(ARROW_ID_TOP));
        assertNull(host.window(ARROW_ID_BOTTOM));
    }

    private CustomGridView grid(int items) {
        CustomGridView grid = new CustomGridView(host.activity) {
            @Override
            protected Drawable onGetCustomSelectDrable() {
                return frame;
            }

            @Override
            public void invalidate(Rect dirty) {
                // A copy keeps the recorded rectangle independent of the caller's object.
                redrawn.add(new Rect(dirty));
                super.invalidate(dirty);
            }

            @Override
            public void onGlobalLayout() {
                // Counts each onGlobalLayout call; reattachedGridHearsEachLayoutOnce expects
                // exactly one per layout pass.
                globalLayouts++;
                super.onGlobalLayout();
            }
        };
        grid.setNumColumns(3);
        grid.setAdapter(host.rows(items));
        return host.show(grid, 300);
    }

    @Test
    public void gridSelectorScrollBarWrapAndArrows() {
        CustomGridView grid = grid(60);
        assertSame(frame, grid.getSelector());
        // The scroll bar thumb and track come from the library's own drawables.
        assertEquals(R.drawable.png_scrollbar_thumb_vertical,
                shadowOf(grid.getVerticalScrollbarThumbDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.png_scrollbar_track_vertical,
                shadowOf(grid.getVerticalScrollbarTrackDrawable()).getCreatedFromResId());
        assertArrayEquals(new boolean[] {false, true}, host.shown());

        grid.requestFocus();
        grid.setSelection(2);                           // the end of the first row
        Host.idle();
        host.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // Pressing right on the last column of row 0 moves to item 3, the first of row 1, and left
        // goes back.
        assertEquals(3, grid.getSelectedItemPosition());
        host.key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(2, grid.getSelectedItemPosition());

        grid.setAdapter(host.rows(9));                  // three rows fit: nothing to page to
        Host.idle();
        assertArrayEquals(new boolean[] {false, false}, host.shown());
    }

    /**
     * The view's rectangle in its parent's coordinates, compared directly with the frame's bounds.
     */
    private static Rect bounds(View v) {
        return new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    @Test
    public void hoverFrameSitsOverTheHoveredGridItemInTouchMode() {
        CustomGridView grid = grid(30);
        host.activity.inputModeChangeTouchMode();       // a scroll before any hover shows no frame
        grid.scrollListBy(60);
        Host.idle();
        // The bounds are printed on failure; empty means the scroll set no frame position.
        assertTrue(frame.getBounds().toString(), frame.getBounds().isEmpty());
        grid.scrollListBy(-60);
        Host.idle();

        View item = grid.getChildAt(4);                 // row 1, column 1
        host.hover(grid, item.getLeft() + 5, item.getTop() + 5);
        assertEquals(bounds(item), frame.getBounds());
        redrawn.clear();
        View first = grid.getChildAt(0);                // on to item 0: the old frame's area is redrawn
        host.hover(grid, first.getLeft() + 5, first.getTop() + 5);
        // Leaving item 4 must redraw the area the frame covered there.
        assertTrue(redrawn.toString(), redrawn.contains(bounds(item)));

        // With 10 px spacing the frame must still match the item exactly, without the gaps.
        grid.setHorizontalSpacing(10);
        grid.setVerticalSpacing(10);
        Host.idle();
        item = grid.getChildAt(8);                      // row 2, column 2
        host.hover(grid, item.getLeft() + 5, item.getTop() + 5);
        assertEquals(bounds(item), frame.getBounds());
    }

    @Test
    public void reattachedGridHearsEachLayoutOnce() {
        CustomGridView grid = grid(30);
        ViewGroup parent = (ViewGroup) grid.getParent();
        // Removing and re-adding attaches the grid a second time; one requestLayout must then give
        // exactly one callback, not one per attach.
        parent.removeView(grid);
        parent.addView(grid);
        Host.idle();
        globalLayouts = 0;
        grid.requestLayout();
        Host.idle();
        assertEquals(1, globalLayouts);
    }

    @Test
    public void bKeyOnListsWithoutRows() {
        KeyEvent b = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B);
        // Passes if neither empty list throws on the B key.
        new CustomListView(host.activity).onKeyDown(KeyEvent.KEYCODE_B, b);
        new CustomArrowListView(host.activity).onKeyDown(KeyEvent.KEYCODE_B, b);
    }
}
