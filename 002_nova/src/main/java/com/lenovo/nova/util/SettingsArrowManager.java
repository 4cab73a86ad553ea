/*
 * Shows an up arrow and a down arrow as two separate windows through the WindowManager, each with
 * its own LayoutParams, and keeps a static registry of managers by ID. The constructor registers
 * the manager and builds both views through refreshViewByType. show() adds the windows,
 * showArrowXPostion and showArrowYPostion move them through update(), and close() removes them and
 * drops the registry entry. A touch on either arrow starts mSimulate, which keeps posting onClick
 * for that arrow. Once addOnInputMethodShowOrHideListener has been called, input method changes
 * hide or show the bottom arrow.
 */
package com.lenovo.nova.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.lenovo.nova.util.debug.MyOldLog;
import com.lenovo.nova.util.debug.ToastAlertUtil;
import com.lenovo.nova.util.debug.slog;
import com.lenovo.nova.utils.R;

import java.util.HashMap;

/**
 * 管理以悬浮窗形式显示的上、下箭头
 */
public class SettingsArrowManager implements View.OnClickListener, View.OnTouchListener,
        Applications.OnInputMethodShowOrHideListener {

    /**
     * Selects which pair of drawables refreshViewByType loads into the two arrows.
     */
    public static enum ArrowType {
        page, widget;
    }

    /**
     * The ID is the key under which the constructor stored this manager in mInstances.
     */
    public String getInstanceID() {
        return ID;
    }

    /**
     * Registry of managers keyed by the ID passed to the constructor. A second manager with the
     * same ID replaces the first. close() removes the entry unless removing a shown view fails.
     */
    private static HashMap<String, SettingsArrowManager> mInstances = new HashMap<String, SettingsArrowManager>();

    /**
     * 根据activity ID 获得该activity管理的arrow管理类
     * 
     * @param ID activity的ID
     */
    public static SettingsArrowManager get(String ID) {
        return mInstances.get(ID);
    }

    private Context mContext;
    private LayoutParams mTopParams = null;
    private LayoutParams mBottomParams = null;
    protected ImageView mTopView = null;
    protected ImageView mBottomView = null;
    /**
     * Fallback sizes returned by the size getters when the top view or its drawable is missing,
     * for example after close() has nulled the views.
     */
    private static final int DEFAULT_IMAGE_HEIGHT = 42;
    private static final int DEFAULT_IMAGE_WIDTH = 70;
    ArrowType mArrowType = ArrowType.page;
    /**
     * Set by show() before either addView and cleared by close() only after both removals succeed.
     * Because it is set first, a failed add still leaves it true, so close() will then try
     * removeView.
     */
    private boolean isViewAlreadShow = false;

    /**
     * Starts with page arrows because mArrowType defaults to page, and registers before the views
     * are built.
     */
    public SettingsArrowManager(Context context, String id) {

        ID = id;
        mContext = context;
        mTopParams = new LayoutParams();
        mBottomParams = new LayoutParams();

        mInstances.put(id, this);
        refreshViewByType();
    }

    /**
     * On the first call this creates both views. Later calls only swap the drawables and reset
     * both LayoutParams through doCommonSetLayoutParam, which drops any gravity or type set
     * earlier and puts the top y back to 100. Changed params reach windows that are already shown
     * only through the next update().
     */
    private void refreshViewByType() {
        switch (mArrowType) {
        case page:
            initTopImageView(mContext.getResources().getDrawable(R.drawable.xml_arrow_page_up));
            initBottomView(mContext.getResources().getDrawable(R.drawable.xml_arrow_page_down));
            break;
        case widget:
            initTopImageView(mContext.getResources().getDrawable(R.drawable.xml_arrow_widget_up));
            initBottomView(mContext.getResources().getDrawable(R.drawable.xml_arrow_widget_down));
            break;

        }

    }

    /**
     * Call setImageViewParamsGravity or setParamType after this, because the refresh resets both
     * values.
     */
    public void setType(ArrowType type) {
        mArrowType = type;
        refreshViewByType();
    }

    /**
     * Reads the top arrow only. For example, once close() has nulled the views this returns 42.
     */
    public int getTopImageViewHeight() {
        if (mTopView != null && mTopView.getDrawable() != null) {
            return mTopView.getDrawable().getIntrinsicHeight();
        } else {
            slog.d("SettingsArrowManager getTopImageViewHeight use default imageview");
            return DEFAULT_IMAGE_HEIGHT;
        }
    }

    public int getImageViewWidth() {
        if (mTopView != null && mTopView.getDrawable() != null) {
            return mTopView.getDrawable().getIntrinsicWidth();
        } else {
            slog.d("SettingsArrowManager getTopImageViewWidth use default imageview");
            return DEFAULT_IMAGE_WIDTH;
        }
    }

    /**
     * GONE only hides the view inside its window. The window stays added until close().
     */
    public void setTopVisiable(boolean visibility) {
        if (mTopView != null) {
            mTopView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        } else {
            MyOldLog.e("Error mTobView is null ", MyOldLog.RANGE_ALL);
        }
    }

    public void setBottomVisiable(boolean visibility) {
        if (mBottomView != null) {
            mBottomView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        } else {
            MyOldLog.p("mBottonview is null");
        }
    }

    /**
     * Changes only the params objects. The new gravity applies at the next show() or update().
     */
    public void setImageViewParamsGravity(int top, int bottom) {
        if (mBottomParams == null || mTopParams == null) {
            ToastAlertUtil.alertError("Error params is null " + mBottomParams + "  " + mTopView, mContext);
            return;
        }

        mTopParams.gravity = top;
        mBottomParams.gravity = bottom;
    }

    /**
     * The view is created once and wired to this class for clicks and touches. Later calls only
     * replace the drawable and reset the params.
     */
    private void initBottomView(Drawable drawable) {
        if (mBottomView == null) {
            mBottomView = new ImageView(mContext);
            mBottomView.setOnClickListener(this);
            mBottomView.setOnTouchListener(this);
        }
        mBottomView.setImageDrawable(drawable);
        doCommonSetLayoutParam(mBottomParams);
    }

    private void initTopImageView(Drawable drawable) {
        if (mTopView == null) {
            mTopView = new ImageView(mContext);
            mTopView.setOnClickListener(this);
            mTopView.setOnTouchListener(this);
        }
        mTopView.setImageDrawable(drawable);
        doCommonSetLayoutParam(mTopParams);
        // The top arrow is pushed 100 down from the top edge, while the bottom arrow keeps
        // whatever y it already had.
        mTopParams.y = 100;
    }

    /**
     * Gives both arrows the same defaults: wrap-content size, TOP|LEFT gravity, a panel window
     * type, and flags that keep the screen on and keep the window from taking key focus.
     */
    private void doCommonSetLayoutParam(LayoutParams params) {
        params.format = PixelFormat.RGBA_8888;
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        params.flags = LayoutParams.FLAG_LAYOUT_NO_LIMITS | LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | LayoutParams.FLAG_KEEP_SCREEN_ON | LayoutParams.FLAG_NOT_FOCUSABLE;
        params.type = LayoutParams.TYPE_APPLICATION_PANEL;
        params.gravity = Gravity.TOP | Gravity.LEFT;
    }

    /**
     * Applies at the next add or update. A later refreshViewByType resets the type to
     * TYPE_APPLICATION_PANEL.
     */
    public void setParamType(int type) {
        mBottomParams.type = type;
        mTopParams.type = type;
    }

    public SettingsArrowManager show() {
        try {
            // Nothing is added while the activity is not alive. Views dropped by close() are made
            // again. Adding a view that is already attached throws, and the exception is only
            // logged here.
            if (Applications.get().isActivityAlive()) {
                if (mTopView == null) {
                    refreshViewByType();
                }
                isViewAlreadShow = true;
                getWindowManager().addView(mTopView, mTopParams);
                getWindowManager().addView(mBottomView, mBottomParams);
            }
        } catch (Exception e) {
            MyOldLog.e(e);
        }

        return this;
    }

    /**
     * The constructor does not register the listener, and close() does not unregister it. Pair
     * this call with removeOnInutMethodShowOrHideListener.
     */
    public void addOnInputMethodShowOrHideListener() {
        Applications.get().addOnInputMethodShowOrHideListener(this);
    }

    /**
     * Fetched from sContext on the first getWindowManager call and reused after that.
     */
    WindowManager mManager;

    @SuppressLint("ServiceCast")
    private ViewManager getWindowManager() {
        if (mManager == null) {
            mManager = (android.view.WindowManager)sContext.get()
                    .getSystemService(Context.WINDOW_SERVICE);
        }
        return mManager;
    }

    /**
     * Pushes the current params of both windows. This fails when the views are not attached, as
     * before show() or after close(), and the exception is only logged.
     */
    public void update() {
        try {

            getWindowManager().updateViewLayout(mTopView, mTopParams);
            getWindowManager().updateViewLayout(mBottomView, mBottomParams);
        } catch (Exception e) {
            MyOldLog.e(e);
        }
    }

    public void close() {
        // Only unregisters unless show() has run and both views still exist.
        if (!isViewAlreadShow || mTopView == null || mBottomView == null) {
            mInstances.remove(ID);
            return;
        }
        try {
            getWindowManager().removeView(mTopView);
            getWindowManager().removeView(mBottomView);
            // The view fields are nulled only after both removals succeed, so the next show()
            // builds fresh views.
            mInstances.remove(ID);
            mTopView = null;
            mBottomView = null;
            isViewAlreadShow = false;
        } catch (Exception e) {
            MyOldLog.e("Error e" + e, MyOldLog.RANGE_ALL);
            e.printStackTrace();
        }
    }

    public void removeOnInutMethodShowOrHideListener() {
        Applications.get().removeInputMethodShowOrHideListener(this);

    }

    private String ID;

    @Override
    public void onClick(View view) {
        slog.d("SettingsArrowManager onClick " + view);
        int state = -1;
        if (view == mTopView) {
            state = 0;
        }
        if (view == mBottomView) {
            state = 1;
        }
    }

    /**
     * The arrow currently under a finger. mSimulate's looper reads it, and a null value makes the
     * repeat stop itself.
     */
    View mOnTochView;

    /**
     * While a finger is down, from 500 ms on, mSimulate repeatedly delivers onClick for the touched
     * arrow on its UI thread until ACTION_UP or ACTION_CANCEL. Returning false lets the normal
     * click listener still see the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        slog.d("SettingsArrowManager onTouch");
        mOnTochView = v;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mSimulate.start(500);
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mSimulate.stop();
            mOnTochView = null;
        }
        return false;
    }

    /**
     * If the top view was never shown or has been detached, this shows both views first and then
     * moves them. Coordinates are truncated by the int cast, so 12.7 becomes 12. If show() adds
     * nothing, update() fails and the failure is only logged.
     */
    public void showArrowYPostion(float topViewY, float bottomViewY) {
        if (mTopView == null || mTopView.getParent() == null) {
            show();
        }
        mTopParams.y = (int)topViewY;
        mBottomParams.y = (int)bottomViewY;
       
        update();

    }

    /**
     * Both arrows get the same x, so they stay in one column.
     */
    public void showArrowXPostion(float x) {
        if (mTopView == null || mTopView.getParent() == null) {
            show();
        }
        mTopParams.x = (int)x;
        mBottomParams.x = (int)x;
        
        update();

    }

    private SuccessionEventSimulate mSimulate = new SuccessionEventSimulate() {
        @Override
        public void looper() {
            // Copying the field into a local lets the posted Runnable keep the same view even if
            // onTouch clears the field in the meantime.
            final View v = mOnTochView;
            if (v != null) {
                v.post(new Runnable() {
                    public void run() {
                        onClick(v);
                    }
                });
            } else {
                mSimulate.stop();
            }
        }
    };

    /**
     * INVISIBLE keeps the bottom arrow's window but hides the image. The top arrow is not touched.
     */
    @Override
    public void onInputMethodChange(boolean isShow) {
        if (mBottomView != null) {
            if (isShow) {
                mBottomView.setVisibility(View.INVISIBLE);
            } else {
                mBottomView.setVisibility(View.VISIBLE);
            }
        }
    }

}
