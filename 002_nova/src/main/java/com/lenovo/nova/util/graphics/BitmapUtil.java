/*
 * Finds the non-transparent extent of a bitmap and offers pixel color readers, plus helpers that
 * render a view or text into a bitmap. The bitmap can come from a drawable, a view or a bitmap.
 * Every edge scan walks one line of pixels through findNotTransluncentPosition, which keeps run
 * state in instance fields. It reports a hit only after the same nonzero alpha has been seen
 * SAME_COUNT times in a row, then steps back by that count to the run's first pixel. Each scan
 * calls reset first so one scan's run does not carry into the next.
 */
package com.lenovo.nova.util.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import com.lenovo.nova.util.debug.ObjectUtil;
import com.lenovo.nova.util.debug.ToastAlertUtil;
import com.lenovo.nova.util.debug.slog;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class BitmapUtil {
    /**
     * Source of every pixel read; stays null when the drawable is neither a BitmapDrawable nor a
     * NinePatchDrawable, or when the reflective lookup fails.
     */
    private Bitmap mBitmap;
    /**
     * Run-tracking state for findNotTransluncentPosition: the alpha of the current run, how many
     * repeats it has had, and the position it was last seen at; reset clears all three.
     */
    private int mLastAlphaValue = 0;
    private int mSameTimes = 0;
    private int mLastPosition = 0;
    /**
     * Number of repeats of one alpha needed before a run counts as found; changed through
     * setSampleCount.
     */
    private int SAME_COUNT = 10; //采样次数
    private boolean DEBUG = false;


    public BitmapUtil(Drawable draw) {
        if (draw instanceof BitmapDrawable) {
            mBitmap = ((BitmapDrawable) draw).getBitmap();
        }
        // Nine-patch drawables expose no bitmap getter, so the bitmap is read through the private
        // fields mNinePatchState, mNinePatch and mBitmap; any failure prints the stack trace and
        // leaves mBitmap null.
        if(draw instanceof NinePatchDrawable){
            try {
                Field stateField = draw.getClass().getDeclaredField("mNinePatchState");
                Field nineField = stateField.getType().getDeclaredField("mNinePatch");
                Field bitmapField = nineField.getType().getDeclaredField("mBitmap");

                stateField.setAccessible(true);
                nineField.setAccessible(true);
                bitmapField.setAccessible(true);
                mBitmap = (Bitmap) bitmapField.get(nineField.get(stateField.get(draw)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public BitmapUtil(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public BitmapUtil(View v) {
        // Renders the view at its current size; mBitmap is null if the view has zero width or
        // height.
        mBitmap = BitmapUtil.getBitmapFromView(v);
    }

    /**
     * Returns this so the call can be chained with a scan.
     */
    public BitmapUtil setSampleCount(int count) {
        SAME_COUNT = count;
        return this;
    }


    /**
     * 读取按钮非透明区
     */
    public Rect getNotTransluncentRect() {
        // With no bitmap, the four-argument overload alerts the error and returns an empty Rect.
        if (mBitmap == null) {
            return getNotTranslucentRect(0, 0, 0, 0);
        }
        return getNotTranslucentRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
    }

    /**
     * Each edge is found only on the middle row or middle column of the given box, so a shape
     * whose widest part is off-center gets a smaller rect. Sides with no hit stay 0, and a hit at
     * position 0 also stays 0 because only values above 0 are taken.
     */
    public Rect getNotTranslucentRect(int ltrb_left, int ltrb_top, int ltrb_right, int ltrb_bottom) {
        Rect rect = new Rect();
        if (mBitmap == null) {
            ToastAlertUtil.alertError("Error: mBitmap is null", null);
            return rect;
        }
        // Clears run state so each of the four scans starts fresh.
        reset();
        // Scans leftward; findNotTransluncentPosition adds the run count back, so the result is
        // the x of the rightmost pixel in the run.
        for (int i = ltrb_right - 1; i > ltrb_left; i--) {
            int piexelY = ltrb_top + (ltrb_bottom - ltrb_top) / 2;
            int value = findNotTransluncentPosition(i, piexelY, i);
            if (value > 0) {
                rect.right = value;
                printLog("right value is " + value);
                break;
            }
        }
        reset();
        for (int i = ltrb_top; i < ltrb_bottom; i++) {
            int pixelX = ltrb_left + (ltrb_right - ltrb_left) / 2;
            int value = findNotTransluncentPosition(pixelX, i, i);
            if (value > 0) {
                rect.top = value;
                printLog("top value is " + value);
                break;
            }
        }

        reset();
        // Scans upward from the last row, giving the y of the lowest pixel in the run.
        for (int i = ltrb_bottom - 1; i >= ltrb_top; i--) {
            int pixelX = ltrb_left + (ltrb_right - ltrb_left) / 2;
            int value = findNotTransluncentPosition(pixelX, i, i);
            if (value > 0) {
                rect.bottom = value;
                printLog("bottom value is " + value);
                break;
            }
        }

        reset();
        for (int i = ltrb_left; i < ltrb_right; i++) {
            int pixelY = ltrb_top + (ltrb_bottom - ltrb_top) / 2;
            int value = findNotTransluncentPosition(i, pixelY, i);
            if (value > 0) {
                rect.left = value;
                printLog("left value is " + value);
                break;
            }
        }
        printLog("rect is " + rect);
        return rect;
    }

    private void printLog(String value) {
        if (DEBUG) {
            slog.p(value);
        }
    }


    /**
     * 获取指定像素点的RGB 值。
     */
    public int[] getPixelRGB(int x, int y) {
        int pixel = mBitmap.getPixel(x, y);
        int[] rgb = new int[3];
        // Masks off alpha: for pixel 0x80FF4020 the result is {255, 64, 32}.
        rgb[0] = (pixel & 0xff0000) >> 16;// 图片颜色是ARGB 8888 ，每种色占用8bit：
        rgb[1] = (pixel & 0xff00) >> 8;
        rgb[2] = (pixel & 0xff);
        return rgb;
    }

    /**
     * Builds a lowercase hex string such as "#ff4020" from the three channels.
     */
    public String getPixelColor(int x, int y) {
        String color = "#";
        int[] findPixelRGB = getPixelRGB(x, y);
        for (int i : findPixelRGB) {
            String hexString = String.format("%02x", i);
            color += hexString;
        }
        return color;
    }

    /*
     *获取当前图片中间一行上各个非透明区域的起止x坐标，多个区域以点的形式存在ArrayList的容器中。
     *Point.x 为起始x坐标,Point.y 为结束x坐标
     * @return ArrayList
     */
    public ArrayList<Point> getBitmapNoTranslucentStartXValue() {
        reset();
        // Each region's x is its first non-transparent column and its y is the first fully
        // transparent column after it; a region that reaches the right edge keeps y at 0.
        final ArrayList<Point> mStartXValue = new ArrayList<Point>();
        boolean isFound = false;
        for (int i = 0; i < mBitmap.getWidth(); i++) {
            if (i == 134) {
                System.err.println("d");
            }
            int positon = findNotTransluncentPosition(i, mBitmap.getHeight() / 2, i);
            if (positon > 0) {
                if (!isFound) {
                    Point point = new Point();
                    point.x = positon;
                    mStartXValue.add(point);
                    isFound = true;
                }
            } else {
                // The first transparent column after a region closes it and resets run state, so
                // the next region needs a fresh run of SAME_COUNT repeats.
                if (isFound) {
                    if (mStartXValue.size() > 0) {
                        mStartXValue.get(mStartXValue.size() - 1).y = i;
                    }
                    reset();
                }
                isFound = false;
            }
        }
        return mStartXValue;
    }


    /**
     * Returns the run's starting position once the alpha at (x, y) has repeated SAME_COUNT times,
     * otherwise -1. Example with SAME_COUNT 10 scanning rightward over alpha 255 from x 5: x 5
     * stores the run and x 6 to 15 count 1 to 10. At x 15, position 15 is above the last position
     * 14, so 15 - 10 = 5 is returned. Scanning leftward adds the count instead.
     */
    protected int findNotTransluncentPosition(int x, int y, int position) {

        int pix = mBitmap.getPixel(x, y);
        int alpha = getPixAlpha(pix);

        if(alpha==252){
            System.out.println("");
        }

        // Fully transparent pixels return -1 without touching run state.
        if (alpha != 0) {
            if (mLastAlphaValue == alpha) {
                mSameTimes++;
            } else {
                // Once the count has passed SAME_COUNT, a change of alpha no longer clears it, so
                // a found region keeps reporting through varying nonzero alpha.
                if (mSameTimes <= SAME_COUNT)
                    mSameTimes = 0;
            }

            if (mSameTimes >= SAME_COUNT) {
                // The direction of travel decides whether to step down or up to the run's first
                // pixel.
                boolean direction = (position > mLastPosition) ? true : false;
                printLog("position " + position + "  mLastPosition " + mLastPosition + " alpha " + alpha);
                if (direction) {
                    position = position - mSameTimes;
                } else {
                    position = position + mSameTimes;
                }
                return position;
            } else {
                mLastAlphaValue = alpha;
                mLastPosition = position;
            }
        }
        slog.d("debug", alpha + "  " + mSameTimes + "  ");
        return -1;
    }

    protected void reset() {
        mLastAlphaValue = 0;
        mSameTimes = 0;
        mLastPosition = 0;
    }

    /**
     * 获取像素点的Alpha 值
     */
    public static int getPixAlpha(int pix) {
        // The unsigned shift keeps the result in 0..255 even though the alpha bits hold the int's
        // sign bit.
        return (pix & 0xff000000) >>> 24;
    }

    /**
     * 将View 绘制成Bitmap
     */
    public static Bitmap getBitmapFromView(View v) {
        Bitmap b = null;
        try {
            int w = v.getWidth();
            int h = v.getHeight();

            // A zero-sized view cannot back a bitmap, so null is returned.
            if ((w != 0) && (h != 0)) {
                b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);

                // Lays the view out at the origin so it draws into the bitmap from (0, 0).
                v.layout(0, 0, w, h);
                v.draw(c);
            }
        } catch (Exception e) {
            b = null;
            e.printStackTrace();
        }

        return b;
    }

    public static Bitmap createTextBitmap(Context context, String value) {
        int width = 800;
        int height = 800;
        // ALPHA_8 stores only coverage, so the red paint color is not kept in the result.
        Bitmap textBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.RED);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(35);
        textPaint.setTextAlign(Paint.Align.LEFT);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        slog.p(ObjectUtil.showObjectField(fontMetrics));
        Canvas canvas = new Canvas(textBitmap);
        // The text is drawn with baselines at y 100 and y 35; the lines mark the 35 baseline and
        // the left edge at x 0.
        canvas.drawText(value, 0, 100, textPaint);
        canvas.drawText(value, 0, 35, textPaint);
        canvas.drawLine(0, 35, 300, 35, textPaint);
        canvas.drawLine(0, 0, 0, 300, textPaint);
        return textBitmap;
    }
}
