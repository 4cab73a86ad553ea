/*
 * Checks two ToastAlertUtil classes, one in this package and one in util.debug, through the toasts
 * Robolectric records. Each alertToast call takes a caller-supplied time, so the tests control
 * repeats without waiting. Debug mode is switched on at the start of each test. Error toasts are
 * checked by the latest toast text, and the image toast by the bitmap in its ImageView.
 */
package com.lenovo.nova.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** ToastAlertUtil of 001 util and 002 util.debug: repeats held back, errors, image toast. */
@RunWith(RobolectricTestRunner.class)
public class ToastAlertUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Handler on the main looper, passed to every alertToast call.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Test
    public void oldPartHoldsBackRepeatsAndShowsErrors() {
        Applications.isInDebugMode = true;
        long now = System.currentTimeMillis();
        ToastAlertUtil.alertToast(context, handler, now, "saved");
        // The same text 1500 ms later is held back, so the count stays at 1.
        ToastAlertUtil.alertToast(context, handler, now + 1500, "saved");
        assertEquals(1, ShadowToast.shownToastCount());
        // At 2500 ms the same text shows again, so the cut-off lies between 1500 and 2500 ms.
        ToastAlertUtil.alertToast(context, handler, now + 2500, "saved");
        assertEquals(2, ShadowToast.shownToastCount());
        ToastAlertUtil.alertError("disk full", context);
        assertEquals("disk full", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void newPartHoldsBackRepeatsAndShowsImages() {
        Applications.isInDebugMode = true;
        long now = System.currentTimeMillis();
        com.lenovo.nova.util.debug.ToastAlertUtil.alertToast(context, handler, now, "loaded");
        com.lenovo.nova.util.debug.ToastAlertUtil.alertToast(context, handler, now + 1500, "loaded");
        // A different text at the first time still shows, so the hold-back does not block other
        // texts: two toasts in all.
        com.lenovo.nova.util.debug.ToastAlertUtil.alertToast(context, handler, now, "other");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("other", ShadowToast.getTextOfLatestToast());
        com.lenovo.nova.util.debug.ToastAlertUtil.alertError("no network", context);
        assertEquals("no network", ShadowToast.getTextOfLatestToast());

        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        com.lenovo.nova.util.debug.ToastAlertUtil.showImageInfo(context, bitmap);
        // The image toast's view is an ImageView carrying the very bitmap passed in.
        ImageView image = (ImageView) ShadowToast.getLatestToast().getView();
        assertSame(bitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }
}
