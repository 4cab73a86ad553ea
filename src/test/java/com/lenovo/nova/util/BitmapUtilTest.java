/*
 * Runs both BitmapUtil classes on one painted bitmap and on a nine-patch wrapping it, and expects
 * the same results from each. The opaque bounds, the opaque runs and a pixel colour are checked
 * directly. The nine-patch case shows that each class reads the bitmap behind the drawable, and a
 * ColorDrawable, which has no bitmap, gives an empty Rect.
 */
package com.lenovo.nova.util;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.NinePatchDrawable;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BitmapUtil of 001 util and 002 util.graphics on a painted bitmap and on a nine-patch. */
@RunWith(RobolectricTestRunner.class)
public class BitmapUtilTest {

    /** 100 x 60, transparent but for (255, 10, 0) columns 20..79 and 85..99 on rows 10..49. */
    private static Bitmap painted() {
        Bitmap bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        int[] red = new int[60 * 40];
        Arrays.fill(red, Color.rgb(255, 10, 0));
        // setPixels takes offset, stride, x, y, width and height. A width of 60 from x 20 fills
        // columns 20 to 79, and 40 rows from y 10 fill rows 10 to 49.
        bitmap.setPixels(red, 0, 60, 20, 10, 60, 40);
        // Stride 15 reads only the first 15 times 40 entries, and width 15 from x 85 fills columns
        // 85 to 99.
        bitmap.setPixels(red, 0, 15, 85, 10, 15, 40);
        return bitmap;
    }

    @Test
    public void findsOpaqueEdgesRunsAndColours() {
        // Right 99 and bottom 49 are the last opaque column and row themselves, not one past them.
        Rect edges = new Rect(20, 10, 99, 49);
        Bitmap bitmap = painted();
        BitmapUtil old = new BitmapUtil(bitmap);
        com.lenovo.nova.util.graphics.BitmapUtil util = new com.lenovo.nova.util.graphics.BitmapUtil(bitmap);
        assertEquals(edges, old.getNotTransluncentRect());
        assertEquals(edges, util.getNotTransluncentRect());
        // Both classes must give the same list, one entry per opaque run along a row, starting at
        // columns 20 and 85.
        assertEquals(Arrays.asList(new Point(20, 80), new Point(85, 0)), old.getBitmapNoTranslucentStartXValue());
        assertEquals(Arrays.asList(new Point(20, 80), new Point(85, 0)), util.getBitmapNoTranslucentStartXValue());
        // 255, 10, 0 in hex is ff, 0a, 00, written in lower case with no alpha.
        assertEquals("#ff0a00", old.getPixelColor(50, 30));
        assertEquals("#ff0a00", util.getPixelColor(50, 30));
    }

    @Test
    public void readsTheBitmapOfANinePatch() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Bitmap bitmap = painted();
        // The 32-byte chunk is all zeros. Only the bitmap inside the drawable matters to the
        // utils.
        NinePatchDrawable ninePatch = new NinePatchDrawable(res, bitmap, new byte[32], new Rect(), null);
        Rect edges = new Rect(20, 10, 99, 49);
        assertEquals(edges, new BitmapUtil(ninePatch).getNotTransluncentRect());
        assertEquals(edges, new com.lenovo.nova.util.graphics.BitmapUtil(ninePatch).getNotTransluncentRect());
        // A ColorDrawable has no bitmap behind it, so the opaque bounds come back as an empty
        // Rect.
        assertEquals(new Rect(), new BitmapUtil(new ColorDrawable(Color.RED)).getNotTransluncentRect());
    }
}
