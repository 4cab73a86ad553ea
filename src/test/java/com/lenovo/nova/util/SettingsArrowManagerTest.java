/*
 * Drives one SettingsArrowManager over an activity from the Host test helper through its whole
 * life: lookup by id, images per arrow type, placement, visibility, clicks, then close and reopen.
 * The anonymous subclass records each click as top or bottom and flags any delivered off the main
 * looper, so the hold checks catch both the wrong arrow and the wrong thread. The steps depend on
 * order, because later ones need the arrows shown and the id still registered.
 */
package com.lenovo.nova.util;

import static com.lenovo.nova.widget.Host.drawableRes;
import static com.lenovo.nova.widget.Host.onScreen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import com.lenovo.nova.utils.R;
import com.lenovo.nova.widget.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** SettingsArrowManager: top and bottom overlay arrows kept by id; type, positions, visibility, clicks, hold-to-repeat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Applications.class)
public class SettingsArrowManagerTest {

    @Test
    public void showPlaceClickHoldAndClose() throws Exception {
        Host host = new Host();
        final List<String> clicks = new ArrayList<>();
        SettingsArrowManager arrows = new SettingsArrowManager(host.activity, "settings") {
            @Override
            public void onClick(View v) {
                clicks.add((v == mTopView ? "top" : "bottom") + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off the UI thread"));
            }
        };
        assertSame(arrows, SettingsArrowManager.get("settings"));
        View top = arrows.mTopView, bottom = arrows.mBottomView;
        arrows.setType(SettingsArrowManager.ArrowType.widget);
        assertEquals(R.drawable.xml_arrow_widget_up, drawableRes(top));
        assertEquals(R.drawable.xml_arrow_widget_down, drawableRes(bottom));
        arrows.showArrowYPostion(60.5f, 320f);            // shows them first
        arrows.showArrowXPostion(90f);
        Host.idle();
        // Host.idle lets the placement run; x comes from the second call, and y 60.5 lands on 60,
        // dropping the fraction.
        assertArrayEquals(new int[] {90, 60}, onScreen(top));
        assertArrayEquals(new int[] {90, 320}, onScreen(bottom));
        arrows.setBottomVisiable(false);
        // Hiding the bottom arrow gives GONE, whereas the input-method case below expects
        // INVISIBLE.
        assertEquals(View.GONE, bottom.getVisibility());
        arrows.setBottomVisiable(true);
        arrows.addOnInputMethodShowOrHideListener();
        Applications.get().setInputMethodPop(true);
        // With the listener added, a showing input method makes the bottom arrow INVISIBLE even
        // though it was just set visible.
        assertEquals(View.INVISIBLE, bottom.getVisibility());
        Applications.get().setInputMethodPop(false);
        arrows.removeOnInutMethodShowOrHideListener();

        Host.tapThenHold(top, clicks);
        // Every recorded click must be an untagged top click; on failure, the message prints the
        // list.
        assertTrue(clicks.toString(), clicks.stream().allMatch("top"::equals));
        clicks.clear();
        Host.holdThenCancel(top, clicks);

        arrows.close();
        Host.idle();
        assertFalse(top.isAttachedToWindow());
        // Closing detaches the views and drops the id, so get returns null.
        assertNull(SettingsArrowManager.get("settings"));
        arrows.show();                                    // shown again after close
        Host.idle();
        // mTopView is read again rather than the saved top, so the check holds whichever view show
        // attached.
        assertTrue(arrows.mTopView.isAttachedToWindow());
        // Closing at the end removes the id from the registry, which get reads through the class.
        arrows.close();
    }
}
