/*
 * Robolectric tests for the custom widgets: a height-capped scroll view paged by overlay arrows,
 * two dot progress views drawn from attributes or advanced by a timer, and an edit text's hover
 * state. Each test builds its views in an activity from the Host helper. Host also clicks arrows,
 * feeds hover and key events and runs the main looper, so views are measured and drawn before they
 * are checked.
 */
package com.lenovo.nova.widget;

import static com.lenovo.nova.widget.windowmanager.WindownManagerArrow.ARROW_ID_BOTTOM;
import static com.lenovo.nova.widget.windowmanager.WindownManagerArrow.ARROW_ID_TOP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.nova.util.Applications;
import com.lenovo.nova.util.BaseActivity;
import com.lenovo.nova.utils.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** CustomScrollView, CustomDotProgress (widget and widget.baseview), CustomEditText. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Applications.class)
public class WidgetsTest {

    @Test
    public void scrollViewArrowsPageAndEdgesAreReported() {
        Host host = new Host();
        CustomScrollView scroll = new CustomScrollView(host.activity);
        // Content of 1000 px under a 200 px cap leaves a scroll range of 800, which the arrow
        // steps below are measured against.
        scroll.setLimitHeight(200);
        View content = new View(host.activity);
        content.setMinimumHeight(1000);
        scroll.addView(content);
        host.show(scroll, ViewGroup.LayoutParams.WRAP_CONTENT);
        assertEquals(200, scroll.getHeight());
        // The pair reads top arrow, then bottom arrow: at scroll 0 only the bottom one is
        // expected.
        assertArrayEquals(new boolean[] {false, true}, host.shown());
        // One bottom click moves one page, which is the capped height, so 0 becomes 200 and both
        // arrows are expected.
        host.click(ARROW_ID_BOTTOM);
        assertEquals(200, scroll.getScrollY());
        assertArrayEquals(new boolean[] {true, true}, host.shown());
        // Three more pages reach 800, the end of the range, where the bottom arrow is expected to
        // hide.
        for (int i = 0; i < 3; i++) host.click(ARROW_ID_BOTTOM);
        assertEquals(800, scroll.getScrollY());
        assertArrayEquals(new boolean[] {true, false}, host.shown());
        host.click(ARROW_ID_TOP);
        assertEquals(600, scroll.getScrollY());

        final List<String> calls = new ArrayList<>();
        // Each scrollTo below is expected to report a stop first and then where it stopped: 800 is
        // the bottom edge, 300 lies inside the range and 0 is the top edge.
        scroll.setOnScrollStopListner(new CustomScrollView.OnScrollStopListner() {
            public void onScrollToTopEdge() { calls.add("top"); }
            public void onScrollToMiddle() { calls.add("middle"); }
            public void onScrollToBottomEdge() { calls.add("bottom"); }
            public void onScrollStoped() { calls.add("stop"); }
        });
        for (int y : new int[] {800, 300, 0}) scroll.scrollTo(0, y);
        assertEquals(List.of("stop", "bottom", "stop", "middle", "stop", "top"), calls);
    }

    /**
     * Lays the view out at 200 by 40 and returns Robolectric's text record of the bitmaps drawn on
     * the canvas, so dot positions can be compared as strings.
     */
    private static String drawn(TextView dots) {
        dots.layout(0, 0, 200, 40);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888));
        dots.draw(canvas);
        return shadowOf(canvas).getDescription();
    }

    @Test
    public void dotsStartAtPogressDotLeft() {
        // The widget class and the baseview class are built from the same attribute set, so one
        // expected string checks that both read pogressDotLeft.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.pogressDotLeft, "15").build();
        CustomDotProgress dots = new CustomDotProgress(RuntimeEnvironment.getApplication(), attrs);
        com.lenovo.nova.widget.baseview.CustomDotProgress old =
                new com.lenovo.nova.widget.baseview.CustomDotProgress(RuntimeEnvironment.getApplication(), attrs);
        dots.setProgress(2);
        old.setProgress(2);
        // With progress 2, the last two draw calls should be a dot at x 15 and one a 30 px step
        // further at 45; y 20 is half the 40 px height.
        String two = "Bitmap for resource:com.lenovo.nova.utils:drawable/png_dot_1 at (15,20)\n"
                + "Bitmap for resource:com.lenovo.nova.utils:drawable/png_dot_2 at (45,20)";   // 20 px dots, 10 apart
        // drawn is called twice, once for the failure message, and the view is laid out and drawn
        // again each time.
        assertTrue(drawn(dots), drawn(dots).endsWith(two));
        assertTrue(drawn(old), drawn(old).endsWith(two));
    }

    @Test
    public void autoProgressAdvancesTheDotsOnScreen() throws Exception {
        // An activity drawn without hardware acceleration: there a view redrawn off its thread throws.
        ActivityInfo info = new ActivityInfo();
        // An ActivityInfo with no flags is registered for BaseActivity before Host builds it, so
        // the activity picks up these default flags.
        info.name = BaseActivity.class.getName();
        info.packageName = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);
        Host host = new Host();
        final List<Integer> drawn = new ArrayList<>(), oldDrawn = new ArrayList<>();
        // The subclasses record the progress at each draw, so the test sees what reached the
        // screen rather than only the stored value.
        CustomDotProgress dots = new CustomDotProgress(host.activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                drawn.add(getProgress());
            }
        };
        com.lenovo.nova.widget.baseview.CustomDotProgress old = new com.lenovo.nova.widget.baseview.CustomDotProgress(host.activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                oldDrawn.add(getProgress());
            }
        };
        LinearLayout both = new LinearLayout(host.activity);
        both.addView(dots, 100, 40);
        both.addView(old, 100, 40);
        host.show(both, ViewGroup.LayoutParams.WRAP_CONTENT);
        dots.startAutoProgress(50);
        old.startAutoProgress(50);
        // Runs the looper in 20 ms steps, at most 100 of them (2 s), and stops as soon as both
        // views have drawn progress 3.
        for (int i = 0; i < 100 && !(drawn.contains(3) && oldDrawn.contains(3)); i++) Host.runFor(20);
        // Both timers are stopped before the asserts; the lists may hold values beyond 3, which
        // containsAll allows.
        dots.endProgress();
        old.endProgress();
        assertTrue(drawn.toString(), drawn.containsAll(List.of(1, 2, 3)));
        assertTrue(oldDrawn.toString(), oldDrawn.containsAll(List.of(1, 2, 3)));
    }

    @Test
    public void editTextHoverClearedWhenTouchModeEnds() {
        Host host = new Host();
        CustomEditText edit = host.show(new CustomEditText(host.activity, null), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A hover at (5,5) falls inside the view and, while in touch mode, should mark it hovered.
        host.hover(edit, 5, 5);
        assertTrue(Applications.get().isInTouchMode() && edit.isHovered());
        // A D-pad key takes the app out of touch mode, after which the hover is expected to clear.
        host.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertFalse(Applications.get().isInTouchMode());
        assertFalse(edit.isHovered());
    }
}
