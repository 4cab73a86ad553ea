/*
 * Robolectric test of the four arrow overlay windows, driven through one WindownManagerArrow in a
 * Host activity. It checks that show attaches each window and that the arrow type switches the
 * drawables. Positions and visibility must follow the setters and the input method state, and
 * clicks must arrive on the main thread while an arrow is held. Finally, close must remove the
 * windows until a later position call brings them back. Host.idle runs the main looper after each
 * call that posts window work.
 */
package com.lenovo.nova.widget;

import static com.lenovo.nova.widget.windowmanager.WindownManagerArrow.ARROW_ID_BOTTOM;
import static com.lenovo.nova.widget.windowmanager.WindownManagerArrow.ARROW_ID_LEFT;
import static com.lenovo.nova.widget.windowmanager.WindownManagerArrow.ARROW_ID_RIGHT;
import static com.lenovo.nova.widget.windowmanager.WindownManagerArrow.ARROW_ID_TOP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import com.lenovo.nova.util.Applications;
import com.lenovo.nova.utils.R;
import com.lenovo.nova.widget.windowmanager.WindownManagerArrow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** WindownManagerArrow: four overlay windows, type, positions, visibility, clicks and hold-to-repeat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Applications.class)
public class WindownManagerArrowTest {

    @Test
    public void showPlaceClickHoldAndClose() throws Exception {
        Host host = new Host();
        final List<Integer> clicks = new ArrayList<>();
        // The click override logs the view id only when called on the main looper and -1
        // otherwise, so the hold checks below also prove the thread.
        WindownManagerArrow arrow = new WindownManagerArrow(host.activity, "") {
            @Override
            public void onClick(View v) {
                clicks.add(Looper.myLooper() == Looper.getMainLooper() ? v.getId() : -1);
            }
        };
        arrow.show();
        Host.idle();
        for (int id : new int[] {ARROW_ID_LEFT, ARROW_ID_RIGHT, ARROW_ID_TOP, ARROW_ID_BOTTOM}) {
            assertTrue(host.window(id).isAttachedToWindow());
        }
        View top = host.window(ARROW_ID_TOP), bottom = host.window(ARROW_ID_BOTTOM);
        // Before setType, the default type shows the page arrow drawables.
        assertEquals(R.drawable.xml_arrow_page_up, Host.drawableRes(top));
        arrow.setType(WindownManagerArrow.ArrowType.widget);
        assertEquals(R.drawable.xml_arrow_widget_up, Host.drawableRes(top));
        assertEquals(R.drawable.xml_arrow_widget_down, Host.drawableRes(bottom));
        // The top y of 40.9 is expected at 40, cut to whole pixels, and the single x position
        // applies to both the top and bottom arrows.
        arrow.showArrowYPostion(40.9f, 300f);
        arrow.showArrowXPostion(120f);
        Host.idle();
        assertArrayEquals(new int[] {120, 40}, Host.onScreen(top));
        assertArrayEquals(new int[] {120, 300}, Host.onScreen(bottom));

        arrow.setTopVisiable(false);
        assertEquals(View.GONE, top.getVisibility());
        // While the listener is registered, an input method pop hides the bottom arrow as
        // INVISIBLE and closing it shows the arrow again.
        arrow.addOnInputMethodShowOrHideListener();
        Applications.get().setInputMethodPop(true);
        assertEquals(View.INVISIBLE, bottom.getVisibility());
        Applications.get().setInputMethodPop(false);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        arrow.removeOnInutMethodShowOrHideListener();

        Host.tapThenHold(bottom, clicks);
        // Every logged click must be the bottom id; a -1 from a background thread would fail this.
        assertTrue(clicks.toString(), clicks.stream().allMatch(id -> id == ARROW_ID_BOTTOM));
        clicks.clear();
        Host.holdThenCancel(bottom, clicks);

        arrow.close();
        assertNull(host.window(ARROW_ID_TOP));
        assertNull(host.window(ARROW_ID_LEFT));
        // No show call is made here: the position call alone is expected to rebuild the windows,
        // keeping the widget type set earlier.
        arrow.showArrowYPostion(50f, 300f);             // shown again after close
        Host.idle();
        assertTrue(host.window(ARROW_ID_TOP).isAttachedToWindow());
        assertEquals(R.drawable.xml_arrow_widget_up, Host.drawableRes(host.window(ARROW_ID_TOP)));
        arrow.close();
    }
}
