package com.lenovo.nova.util.graphics;

import android.graphics.Paint;

public class FontUtil {

    /**
     * Height of a line of text in the paint's current size, ascent to descent, rounded up.
     */
    public static int getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    public static int getTextWidth(Paint paint, String text) {
        return (int) Math.ceil(paint.measureText(text));
    }
}
