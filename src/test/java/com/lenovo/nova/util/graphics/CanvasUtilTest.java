/*
 * Checks CanvasUtil.drawMesh through the line and text history Robolectric's legacy canvas keeps,
 * and DrawableUtil.showDrawable through the window manager's added views and the latest toast. The
 * mesh is drawn on a 700 by 700 bitmap, and its expected counts and coordinates follow from a 30
 * px tick step.
 */
package com.lenovo.nova.util.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** CanvasUtil draws its mesh; DrawableUtil.showDrawable puts a drawable on screen. */
@RunWith(RobolectricTestRunner.class)
public class CanvasUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void drawsBothAxesWithTicksAndLabels() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(700, 700, Bitmap.Config.ARGB_8888));
        CanvasUtil.getInstance(context).drawMesh(canvas);
        ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) Shadow.extract(canvas);
        // Each axis: its line and 24 ticks, 30 px apart up to 700.
        assertEquals(50, drawn.getLinePaintHistoryCount());
        ShadowCanvas.LinePaintHistoryEvent yAxis = drawn.getDrawnLine(0);
        assertEquals(500f, yAxis.startX, 0f);
        assertEquals(700f, yAxis.stopY, 0f);
        assertEquals(400f, drawn.getDrawnLine(25).startY, 0f);
        // 24 labels on the Y axis, then the X labels one character each: 1 + 3 * 2 + 20 * 3.
        assertEquals(24 + 67, drawn.getTextHistoryCount());
        // Index 23 is the last Y label, 23 times 30, written 20 px right of the axis.
        assertEquals("690", drawn.getDrawnTextEvent(23).text);
        assertEquals(520f, drawn.getDrawnTextEvent(23).x, 0f);
        ShadowCanvas.TextHistoryEvent lastX = drawn.getDrawnTextEvent(24 + 66);
        assertEquals("0", lastX.text);
        assertEquals(690f, lastX.x, 0f);
        // Index 88 is the 6 of the last X label, drawn at y 460.
        assertEquals("6", drawn.getDrawnTextEvent(24 + 64).text);
        assertEquals(460f, drawn.getDrawnTextEvent(24 + 64).y, 0f);
    }

    @Test
    public void showsADrawableInAWindowOrToastsWhenNull() {
        ColorDrawable drawable = new ColorDrawable(0xff00ff00);
        DrawableUtil.showDrawable(context, drawable);
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) Shadow.extract(
                context.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, windows.getViews().size());
        // The one added view is an ImageView holding the very drawable passed in.
        assertSame(drawable, ((ImageView) windows.getViews().get(0)).getDrawable());

        DrawableUtil.showDrawable(context, null);
        // A null drawable ends in a toast with this text.
        assertEquals("Error drawable is null", ShadowToast.getTextOfLatestToast());
    }
}
