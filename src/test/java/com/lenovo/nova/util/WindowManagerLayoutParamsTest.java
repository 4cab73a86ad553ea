/*
 * Checks that setDefaultValue prepares a fresh WindowManagerLayoutParams as a small overlay:
 * RGBA_8888 pixels, wrap-content size, top-left gravity and a fixed set of four window flags.
 */
package com.lenovo.nova.util;

import static org.junit.Assert.assertEquals;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager.LayoutParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** WindowManagerLayoutParams.setDefaultValue. */
@RunWith(RobolectricTestRunner.class)
public class WindowManagerLayoutParamsTest {

    @Test
    public void setsAWrapContentOverlayAtTheTopLeft() {
        WindowManagerLayoutParams params = new WindowManagerLayoutParams();
        params.setDefaultValue();
        assertEquals(PixelFormat.RGBA_8888, params.format);
        assertEquals(LayoutParams.WRAP_CONTENT, params.width);
        assertEquals(LayoutParams.WRAP_CONTENT, params.height);
        // The whole mask is compared, so adding an extra flag fails the test as surely as dropping
        // one.
        assertEquals(LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_KEEP_SCREEN_ON
                | LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_LAYOUT_NO_LIMITS, params.flags);
        assertEquals(Gravity.LEFT | Gravity.TOP, params.gravity);
    }
}
