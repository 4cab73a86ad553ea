package com.lenovo.nova.widget;

import static com.lenovo.nova.widget.windowmanager.WindownManagerArrow.ARROW_ID_BOTTOM;
import static com.lenovo.nova.widget.windowmanager.WindownManagerArrow.ARROW_ID_TOP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lenovo.nova.util.BaseActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Test helper: a BaseActivity in a window shown as on a device, input sent through it, its overlay windows. */
public class Host {
    public final BaseActivity activity;

    public Host() {
        // Robolectric marks windows GONE unless told; the arrows show only over a visible window.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        try {
            activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        } finally {
            System.clearProperty("robolectric.areWindowsMarkedVisible");
        }
    }

    /** Shows the view as the content, height px tall. Robolectric's scroll bar fade never ends, so it stays off. */
    public <V extends View> V show(V view, int height) {
        if (view.isVerticalScrollBarEnabled()) view.setScrollbarFadingEnabled(false);
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        idle();
        return view;
    }

    public ArrayAdapter<String> rows(int n) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < n; i++) rows.add("row " + i);
        return new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Moves the clock on by ms in small steps, giving background loopers (real threads) time to keep up. */
    public static void runFor(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(3);
        }
    }

    public void key(int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle();
    }

    /** A mouse hovering at (x, y) of the view, sent through the activity (which enters touch mode). */
    public void hover(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, at[0] + x, at[1] + y, 0);
        e.setSource(InputDevice.SOURCE_MOUSE);
        activity.dispatchGenericMotionEvent(e);
        idle();
    }

    /** A tap on the arrow gives one click; held, its click repeats until the finger is lifted. */
    public static void tapThenHold(View arrow, List<?> clicks) throws InterruptedException {
        arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        runFor(100);
        arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        runFor(100);
        assertEquals(1, clicks.size());
        arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        runFor(1000);                                   // repeats at 500, 700, 900 ms
        arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        runFor(100);
        int held = clicks.size();
        runFor(500);
        assertTrue(clicks.toString(), held >= 4);
        assertEquals(held, clicks.size());
    }

    /** A hold on the arrow that the system cancels: its repeated clicks stop all the same. */
    public static void holdThenCancel(View arrow, List<?> clicks) throws InterruptedException {
        arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        runFor(800);
        arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        runFor(100);
        int held = clicks.size();
        runFor(500);
        assertTrue(clicks.toString(), held >= 1);
        assertEquals(held, clicks.size());
    }

    /** The drawable resource an arrow image shows. */
    public static int drawableRes(View arrow) {
        return shadowOf(((ImageView) arrow).getDrawable()).getCreatedFromResId();
    }

    public static int[] onScreen(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at;
    }

    /** The overlay window whose view has this id, or null. */
    public View window(int id) {
        for (View v : ((ShadowWindowManagerImpl) shadowOf(activity.getWindowManager())).getViews()) {
            if (v.getId() == id) return v;
        }
        return null;
    }

    /** Which page arrows show: {top, bottom}. */
    public boolean[] shown() {
        return new boolean[] {window(ARROW_ID_TOP).getVisibility() == View.VISIBLE,
                window(ARROW_ID_BOTTOM).getVisibility() == View.VISIBLE};
    }

    public void click(int arrow) {
        window(arrow).performClick();
        idle();
    }
}
