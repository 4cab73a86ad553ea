/*
 * Draws a row of dot bitmaps on top of the text view, one dot per unit of progress, starting at
 * mDotProgressLeft. The dot drawables and the styleable are looked up by name through
 * MResourceUtil. setProgress stores the count and triggers a redraw, and onDraw picks the bitmap
 * for each dot. startAutoProgress drives setProgress from mSimulate so the count keeps cycling,
 * until endProgress is called or the view is detached.
 */
package com.lenovo.nova.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.lenovo.nova.util.MResourceUtil;
import com.lenovo.nova.util.SuccessionEventSimulate;
import com.lenovo.nova.widget.baseview.CustomTextView;

public class CustomDotProgress extends CustomTextView {
    public static final int MSG_REFRESH_VOLUME = 0;
    private int progress;
    /**
     * Resource ids of the dots by position. onDraw reads these directly, and initBitmapArray
     * decodes them into DOT_DRAWABLE.
     */
    private int[] DOT_DRAWABLE_RES;
    private Bitmap[] DOT_DRAWABLE;

    private Paint paint = new Paint();
    public static final int DEFALUT_PROGRESS = 3;
    /**
     * The number of steps auto progress cycles through. It is fixed at 3 because nothing here
     * changes it.
     */
    private int mMax = DEFALUT_PROGRESS;

    /**
     * The x where the first dot is drawn. It comes from the pogressDotLeft attribute or
     * setDotProgressLeft and defaults to 0.
     */
    private int mDotProgressLeft;

    public CustomDotProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    /**
     * With mMax 3, the index runs 0, 1, 2, 3→0 and so on, giving progress 1, 2, 3, 1, 2, 3. The
     * index lives in this instance, so a restart continues where the cycle stopped.
     */
    private SuccessionEventSimulate mSimulate = new SuccessionEventSimulate() {
        int index = 0;

        @Override
        public void looper() {

            index = index % mMax;
            setProgress(1 + index++);
        }
    };

    public void startAutoProgress(int delay) {
        mSimulate.start(100);
        mSimulate.setDelay(delay);
    }

    /**
     * No redraw is requested, so the new left edge shows at the next draw.
     */
    public void setDotProgressLeft(int left) {
        mDotProgressLeft = left;
    }

    public void endProgress() {
        mSimulate.stop();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Redraws only when the value actually changes; the redraw is posted to the UI thread, as the
     * auto progress calls this from its background thread.
     */
    public void setProgress(int progress) {
        if (progress != this.progress) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public CustomDotProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
        // The styleable is resolved by name at runtime. The loop visits only attributes actually
        // set in XML and reads just pogressDotLeft, as an integer with default 0.
        int[] mStyleable = MResourceUtil.getIdsByName(context, "styleable", "CustomDotProgressTextView");
        TypedArray mTypeArray = context.obtainStyledAttributes(attrs, mStyleable);
        final int N = mTypeArray.getIndexCount();
        int leftId = MResourceUtil.getValue(context, "R.styleable.CustomDotProgressTextView_pogressDotLeft");
        for (int i = 0; i < N; i++) {
            int attr = mTypeArray.getIndex(i);
            if (attr == leftId) {
                mDotProgressLeft = mTypeArray.getInteger(attr, 0);
            }
        }
        // The TypedArray has to be recycled once reading is done.
        mTypeArray.recycle();

    }

    public CustomDotProgress(Context context) {
        super(context);
        initLayout();
    }

    private void initLayout() {
        // The default dots are three drawables looked up by name.
        DOT_DRAWABLE_RES = new int[]{MResourceUtil.getDrawableId(getContext(), "png_dot_1"),MResourceUtil.getDrawableId(getContext(), "png_dot_2"),MResourceUtil.getDrawableId(getContext(), "png_dot_3")};

        initBitmapArray();

    }

    /**
     * Decodes one bitmap per id, so the array length follows DOT_DRAWABLE_RES.
     */
    private void initBitmapArray() {
        DOT_DRAWABLE = new Bitmap[DOT_DRAWABLE_RES.length];
        for (int i = 0; i < DOT_DRAWABLE.length; i++) {
            DOT_DRAWABLE[i] = BitmapFactory.decodeResource(getResources(), DOT_DRAWABLE_RES[i]);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the auto progress so it no longer drives a view that has left the window.
        mSimulate.stop();
    }



    /**
     * No redraw is requested. onDraw reads the new ids at the next draw.
     */
    public void setResource(int[] res) {
        DOT_DRAWABLE_RES = res;
        initBitmapArray();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int dotPadding = 10;

        System.out.println("==========================    onDraw");

        int width = 0;
        for (int i = 0; i < mMax; i++) {
            int index = i;
            if(i>=DOT_DRAWABLE.length)
                index = DOT_DRAWABLE.length-1;
            width = width + DOT_DRAWABLE[index].getWidth() + dotPadding;
        }
//        画点
        int drawX =  mDotProgressLeft;
        if (mDotProgressLeft == 0)
        {
        }


        // Dot i uses the i-th id, and dots beyond the array reuse the last id. For example, with
        // three ids and progress 5 the dots use ids 1, 2, 3, 3, 3. Each dot's top edge sits at
        // half the view height, and x moves right by the bitmap width plus 10.
        for (int i = 0; i < progress; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    DOT_DRAWABLE_RES[DOT_DRAWABLE_RES.length-1]);
            if (i < DOT_DRAWABLE_RES.length)
                bitmap = BitmapFactory.decodeResource(getResources(), DOT_DRAWABLE_RES[i]);
            canvas.drawBitmap(bitmap, drawX, getHeight() / 2, paint);
            drawX += bitmap.getWidth() + 10;
        }

    }
}
