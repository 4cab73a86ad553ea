/*
 * Draws a pair of red measuring axes with pixel-labeled ticks onto a canvas and lets touches drag
 * the point where they cross. A shared singleton keeps that point in baseYStart (x of the vertical
 * axis) and baseXStart (y of the horizontal axis). onTouchEvent moves the point and invalidates
 * the view, and drawMesh then redraws both axes. The vertical axis is drawn first because its
 * label width, kept in maxMarginForY, tells the horizontal axis which labels to skip where they
 * would overlap.
 */
package com.lenovo.nova.util.graphics;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.lenovo.nova.util.DevicesUtil;

public class CanvasUtil {
    private static CanvasUtil INSTANCE = new CanvasUtil();
    private int baseYStart = 500;
    private int baseXStart = 400;
    private int maxMarginForY = 0;
    private Paint paint;
    private Context mContext;

    /**
     * Replaces the stored context on every call; axis lengths use it only when it is an Activity.
     */
    public static CanvasUtil getInstance(Context context) {
        INSTANCE.mContext = context;
        return INSTANCE;
    }

    private CanvasUtil() {
        paint = new Paint();
        paint.setTextAlign(Paint.Align.LEFT);
    }

    public void onTouchEvent(View view, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Only touches closer than 200 px move the crossing; from the starting crossing (500,
        // 400), a touch at (620, 560) is exactly 200 away, so nothing moves.
        if (valueofline(new Point(baseYStart, baseXStart), new Point(x,
                y)) < 200) {
            baseYStart = x;
            baseXStart = y;
            view.invalidate();
        }
    }

    public void drawMesh(Canvas canvas) {
        drawCoordinate_Y(canvas, 30, baseYStart);
        drawCoordinate_X(canvas, 30, baseXStart);
    }

    private void drawCoordinate_X(Canvas canvas, int devide, int startY) {
        canvas.save();
        int startX = 0;
        // Defaults to 700 px when the context is not an Activity.
        int stopX = 700;
        int stopY = startY;
        if (mContext instanceof Activity) {
            Point point = DevicesUtil.getInstance().getScreenPoint((Activity) mContext);
            stopX = point.x;
            System.out.println(point);
        }
        paint.setColor(Color.RED);
        canvas.drawLine(startX, startY, stopX, stopY, paint);
        int verSpace = 10;
        for (int k = startX; k < stopX; k += devide) {
            canvas.drawLine(k, stopY, k, stopY + verSpace, paint);
        }
        Point originalPoint = new Point();
        // Labels sit 60 px below the axis: verSpace doubles to 20, then is multiplied by 3.
        verSpace += verSpace;
        for (int k = startX; k < stopX; k += devide) {
            paint.setTextSize(devide);
            paint.setTextAlign(Paint.Align.LEFT);
            originalPoint.set(k, stopY + verSpace * 3);
            // Skips labels that fall under the vertical axis's labels, from its x to its x plus
            // the last measured label width.
            if (k < baseYStart || k > baseYStart + maxMarginForY) {
                drawVerticalText(canvas, originalPoint, k + "",
                        FontUtil.getTextHeight(paint));
            }
        }
        baseXStart = startY;
    }

    private void drawCoordinate_Y(Canvas canvas, int devide, int startX) {
        canvas.save();
        int startY = 0;
        int stopY = 700;
        int stopX = startX;
        if (mContext instanceof Activity) {
            Point point = DevicesUtil.getInstance().getScreenPoint((Activity) mContext);
            stopY = point.y;
            System.out.println(point);
        }
        paint.setColor(Color.RED);
        canvas.drawLine(startX, startY, stopX, stopY, paint);
        int horiSpace = 10;
        for (int k = startY; k < stopY; k += devide) {
            canvas.drawLine(startX, k, stopX + horiSpace, k, paint);
        }
        horiSpace += horiSpace;
        for (int k = startY; k < stopY; k += devide) {
            paint.setTextSize(devide);
            // Labels sit 20 px right of the axis with the tick's y as baseline; maxMarginForY ends
            // as the width of the last label drawn.
            canvas.drawText(k + "", startX + horiSpace, k, paint);
            maxMarginForY = FontUtil.getTextWidth(paint, k
                    + "");

        }
    }

    public void drawVerticalText(Canvas canvas, Point originalPoint,
                                 String string, int space) {
        for (int i = 0; i < string.length(); i++) {

            canvas.drawText(string.charAt(i) + "", originalPoint.x,
                    originalPoint.y + i * space, paint);
        }
    }

    /**
     * Euclidean distance, e.g. (0, 0) to (3, 4) gives 5; the squares are computed in int before
     * the root.
     */
    public static double valueofline(Point pStart, Point pEnd) {
        double result = 0;
        result = Math.sqrt((pEnd.y - pStart.y) * (pEnd.y - pStart.y) + (pEnd.x - pStart.x) * (pEnd.x - pStart.x));
        return result;
    }
}
