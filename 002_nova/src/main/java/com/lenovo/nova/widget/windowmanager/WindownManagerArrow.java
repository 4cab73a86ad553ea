/*
 * Shows four arrow images (top, bottom, left and right) as separate panel windows through a
 * WindowManager. init or setType builds the views and their layout params for the current
 * ArrowType. show adds the windows once, close removes them and drops the views, and the position
 * setters change params and push them with update. Every arrow sends its touches to onTouch, where
 * holding one down starts a repeater that keeps calling onClick for it until release. An
 * input-method listener hides the bottom arrow while the input method is shown.
 */
package com.lenovo.nova.widget.windowmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lenovo.nova.util.Applications;
import com.lenovo.nova.util.SuccessionEventSimulate;
import com.lenovo.nova.util.debug.MyOldLog;
import com.lenovo.nova.util.debug.ToastAlertUtil;
import com.lenovo.nova.util.debug.mylog;
import com.lenovo.nova.util.debug.slog;
import com.lenovo.nova.utils.R;

public class WindownManagerArrow implements View.OnTouchListener, View.OnClickListener,
		Applications.OnInputMethodShowOrHideListener, ArrowManagerInterface {
	private static final String TAG = WindownManagerArrow.class.getSimpleName();

	public static enum ArrowType {
		page, widget
	}

	/**
	 * Fallback sizes the size getters return when the top view or its drawable is missing.
	 */
	private static final int DEFAULT_IMAGE_HEIGHT = 42;
	private static final int DEFAULT_IMAGE_WIDTH = 70;
	/**
	 * Set by show before adding; cleared by init or by a close whose four removals succeed. Guards
	 * against adding or removing twice.
	 */
	private boolean isViewAlreadShow;
	WindowManager mManager;
	private WindowManager.LayoutParams mTopParams = null;
	private WindowManager.LayoutParams mBottomParams = null;
	private WindowManager.LayoutParams mLeftParams = null;
	private WindowManager.LayoutParams mRightParams = null;

	/**
	 * Set as the arrow views' ids, so a subclass's onClick can tell the arrows apart.
	 */
	public static final int ARROW_ID_LEFT = 0;
	public static final int ARROW_ID_RIGHT = 1;
	public static final int ARROW_ID_TOP = 2;
	public static final int ARROW_ID_BOTTOM = 3;

	protected ImageView mTopView = null;
	protected ImageView mBottomView = null;
	protected ImageView mLeftView = null;
	protected ImageView mRightView = null;
	private View mOnTochView;
	ArrowType mArrowType = ArrowType.page;
	private Context mContext;

	/**
	 * mSimulate is already assigned here, because field initializers run before the constructor
	 * body, so init can prepare it.
	 */
	public WindownManagerArrow(Context context, String sourceType) {
		init(context);
	}

	public WindownManagerArrow() {//Nothing to do
	}

	/**
	 * Params must exist before refreshViewByType fills them in; views already made are reused with
	 * new drawables and default positions.
	 */
	public void init(Context c) {
		isViewAlreadShow = false;
		mContext = c;
		mTopParams = new WindowManager.LayoutParams();
		mBottomParams = new WindowManager.LayoutParams();
		mLeftParams = new WindowManager.LayoutParams();
		mRightParams = new WindowManager.LayoutParams();
		refreshViewByType();
		mSimulate.prepare();
	}

	@Override
	public void setType(ArrowType type) {
		// Existing views get new drawables at once, but their params are reset to defaults,
		// including fixed top, left and right coordinates, which shown windows pick up on update.
		mArrowType = type;
		refreshViewByType();
	}

	public void setLeftVisiable(boolean visible) {
		setViewVisiable(mLeftView, visible);
	}

	public void setRightVisiable(boolean visible) {
		setViewVisiable(mRightView, visible);
	}

	@Override
	public void setTopVisiable(boolean visible) {
		setViewVisiable(mTopView, visible);
	}

	@Override
	public void setBottomVisiable(boolean visible) {
		setViewVisiable(mBottomView, visible);
	}

	/**
	 * Only the top and bottom params change, and refreshViewByType resets type, so call this after
	 * init or setType.
	 */
	public void setParamType(int type) {
		mBottomParams.type = type;
		mTopParams.type = type;
	}

	/**
	 * Adds the four windows at most once until close succeeds, and does nothing while no activity
	 * is alive. Views dropped by close are made again first. The flag is set before adding, so if
	 * one addView throws, the remaining views are not added.
	 */
	public WindownManagerArrow show() {
		try {
			if (Applications.get().isActivityAlive() && !this.isViewAlreadShow) {
				// Rebuilding also resets all four params to their defaults, so positions set
				// before close are lost.
				if (mTopView == null) {
					refreshViewByType();
				}
				isViewAlreadShow = true;
				getWindowManager().addView(mTopView, mTopParams);
				getWindowManager().addView(mBottomView, mBottomParams);
				getWindowManager().addView(mLeftView, mLeftParams);
				getWindowManager().addView(mRightView, mRightParams);
			}
		} catch (Exception e) {
			// Failures are only logged; show still returns this for chaining.
			MyOldLog.e(e);
		}
		return this;
	}

	/**
	 * Removes the windows and drops the image views; show, setType or init recreates them. If a
	 * removeView throws, the flag stays true and the views stay referenced.
	 */
	public void close() {
		if (isViewAlreadShow) {
			try {
				getWindowManager().removeView(mTopView);
				getWindowManager().removeView(mBottomView);
				getWindowManager().removeView(mLeftView);
				getWindowManager().removeView(mRightView);
				mTopView = null;
				mBottomView = null;
				mLeftView = null;
				mRightView = null;
				isViewAlreadShow = false;
			} catch (Exception e) {
				mylog.e(TAG, e.toString());
			}
		} else {
			mylog.e(TAG, "error isViewAlreadShow " + isViewAlreadShow + " mTopView " + mTopView
					+ " mBottomView " + mBottomView);
		}
	}

	/**
	 * Stops the repeater only; shown windows stay until close removes them.
	 */
	public void relase() {
		this.mSimulate.release();
	}

	public void update() {
		try {
			// A view that is not VISIBLE is skipped, so hidden arrows keep their old window layout
			// until they are shown and updated again.
			this.update(this.mTopView, this.mTopParams);
			this.update(this.mBottomView, this.mBottomParams);
			this.update(this.mLeftView, this.mLeftParams);
			this.update(this.mRightView, this.mRightParams);
		} catch (Exception e) {
			MyOldLog.e(e);
		}
	}

	public void setOnClickListener(View.OnClickListener l) {
		// Replaces this object as click listener on all four views, which must already exist from
		// init or show.
		mLeftView.setOnClickListener(l);
		mRightView.setOnClickListener(l);
		mTopView.setOnClickListener(l);
		mBottomView.setOnClickListener(l);
	}

	public void setWindowManager(WindowManager manager) {
		this.mManager = manager;
	}

	public void addOnInputMethodShowOrHideListener() {
		Applications.get().addOnInputMethodShowOrHideListener(this);
	}

	public void removeOnInutMethodShowOrHideListener() {
		Applications.get().removeInputMethodShowOrHideListener(this);
	}

	/**
	 * A click on an arrow view; subclasses page their content here.
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		slog.d("SettingsArrowManager onTouch");
		mOnTochView = v;
		// mOnTochView stays set while an arrow is held and is cleared on ACTION_UP or
		// ACTION_CANCEL, which the looper checks.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.mSimulate.start(500);
		}

		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			this.mSimulate.stop();
			mOnTochView = null;
		}
		// Returning false leaves the event to the view, so its normal click still fires on
		// release.
		return false;
	}

	public void showArrowYPostion(float top, float bottom) {
		// Shows the arrows first when close dropped the top view or the view is not attached;
		// update then pushes the new coordinates.
		if (mTopView == null || mTopView.getParent() == null) {
			show();
		}
		// Values are truncated to int offsets from the top edge, since gravity is TOP | LEFT; e.g.
		// 99.7 becomes 99.
		mTopParams.y = (int) top;
		mBottomParams.y = (int) bottom;
		update();
	}

	public void showArrowXPostion(float x) {
		if (mTopView == null || mTopView.getParent() == null) {
			show();
		}
		// Top and bottom share one x; e.g. 300.5 puts both at 300.
		mTopParams.x = (int) x;
		mBottomParams.x = (int) x;
		update();
	}

	@Override
	public int getTopImageViewHeight() {
		// Uses the top drawable's intrinsic height; after close the view is null and the default
		// 42 is returned.
		if (mTopView != null && mTopView.getDrawable() != null) {
			return mTopView.getDrawable().getIntrinsicHeight();
		} else {
			slog.d("SettingsArrowManager getTopImageViewHeight use default imageview");
			return DEFAULT_IMAGE_HEIGHT;
		}
	}

	@Override
	public int getImageViewWidth() {
		if (mTopView != null && mTopView.getDrawable() != null) {
			return mTopView.getDrawable().getIntrinsicWidth();
		} else {
			slog.d("SettingsArrowManager getTopImageViewWidth use default imageview");
			return DEFAULT_IMAGE_WIDTH;
		}
	}

	public void setImageViewParamsGravity(int topViewGravity,
			int bottomViewGravity) {
		// Params are null only before init, and in that case this alerts instead. New gravity
		// reaches shown windows on update, and refreshViewByType resets it to TOP | LEFT.
		if (mBottomParams == null || mTopParams == null) {
			ToastAlertUtil.alertError("Error params is null " + mBottomParams
					+ "  " + mTopView, mContext);
		} else {
			mTopParams.gravity = topViewGravity;
			mBottomParams.gravity = bottomViewGravity;
		}
	}

	@Override
	public void onInputMethodChange(boolean show) {
		// INVISIBLE keeps update from touching the bottom window; hiding the input method makes
		// the bottom view VISIBLE even if setBottomVisiable(false) hid it.
		if (mBottomView != null) {
			if (show) {
				mBottomView.setVisibility(View.INVISIBLE);
			} else {
				mBottomView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void update(View v, WindowManager.LayoutParams layoutParams) {
		if (v.getVisibility() == View.VISIBLE) {
			getWindowManager().updateViewLayout(v, layoutParams);
		}
	}

	/**
	 * GONE, not INVISIBLE, so hidden arrows take no space; a null view is only logged.
	 */
	private void setViewVisiable(View view, boolean visible) {
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		} else {
			mylog.e(TAG, "view is null");
		}
	}

	@SuppressLint("ServiceCast")
	private ViewManager getWindowManager() {
		if (mManager == null) {
			mManager = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);
		}
		return mManager;
	}

	private void refreshViewByType() {
		switch (mArrowType) {
		case widget:
			initTopImageView(mContext.getResources().getDrawable(
					R.drawable.xml_arrow_widget_up));
			initBottomView(mContext.getResources().getDrawable(
					R.drawable.xml_arrow_widget_down));
			initLeftImageView(mContext.getResources().getDrawable(
					R.drawable.xml_arrow_page_left));
			initRightImageView(mContext.getResources().getDrawable(
					R.drawable.xml_arrow_page_right));
			break;
		case page:
			initTopImageView(mContext.getResources().getDrawable(
					R.drawable.xml_arrow_page_up));
			initBottomView(mContext.getResources().getDrawable(
					R.drawable.xml_arrow_page_down));
			initLeftImageView(mContext.getResources().getDrawable(
					R.drawable.xml_arrow_page_left));
			initRightImageView(mContext.getResources().getDrawable(
					R.drawable.xml_arrow_page_right));
			break;
		default:
			break;
		}
	}

	/**
	 * The view is created once and restyled on later refreshes; its params get a fixed x 1800, y
	 * 540.
	 */
	private void initRightImageView(Drawable d) {
		if (mRightView == null) {
			mRightView = new ImageView(mContext);
			mRightView.setId(ARROW_ID_RIGHT);
		}
		doCommonSetView(mRightView, d);
		doCommonSetLayoutParam(mRightParams);
		mRightParams.x = 1800;
		mRightParams.y = 540;
	}

	private void initLeftImageView(Drawable d) {
		if (mLeftView == null) {
			mLeftView = new ImageView(mContext);
			mLeftView.setId(ARROW_ID_LEFT);
		}
		doCommonSetView(mLeftView, d);
		doCommonSetLayoutParam(mLeftParams);
		mLeftParams.x = 100;
		mLeftParams.y = 540;
	}

	/**
	 * No coordinates are set for the bottom arrow, so it keeps 0, 0 or whatever showArrowYPostion
	 * or showArrowXPostion last set.
	 */
	private void initBottomView(Drawable d) {
		if (mBottomView == null) {
			mBottomView = new ImageView(mContext);
			mBottomView.setId(ARROW_ID_BOTTOM);
		}
		doCommonSetView(mBottomView, d);
		doCommonSetLayoutParam(mBottomParams);
	}

	private void initTopImageView(Drawable d) {
		if (mTopView == null) {
			mTopView = new ImageView(mContext);
			mTopView.setId(ARROW_ID_TOP);
		}
		doCommonSetView(mTopView, d);
		doCommonSetLayoutParam(mTopParams);
		// Only y is reset for the top arrow; x keeps its last value.
		mTopParams.y = 100;
	}

	private void doCommonSetView(View view, Drawable drawable) {
		// This object handles touch and click for every arrow, so onTouch can drive the repeater.
		view.setOnTouchListener(this);
		view.setOnClickListener(this);
		((ImageView) view).setImageDrawable(drawable);
	}

	private void doCommonSetLayoutParam(WindowManager.LayoutParams params) {
		params.format = PixelFormat.RGBA_8888;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Not focusable, so the arrows never take key focus; the screen stays on while any arrow
		// is shown, and no-limits layout lets coordinates reach past the screen edges.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		params.gravity = Gravity.TOP | Gravity.LEFT;
	}

	/**
	 * From 500 ms after ACTION_DOWN, repeats the held arrow's click on its UI thread; stops once no
	 * arrow is held, that is after ACTION_UP or ACTION_CANCEL has cleared mOnTochView.
	 */
	private SuccessionEventSimulate mSimulate = new SuccessionEventSimulate() {

		@Override
		public void looper() {
			// Reads the field once; the posted Runnable keeps this view even if a release clears
			// the field later.
			final View v = mOnTochView;
			if (v == null)
				mSimulate.stop();
			else
				v.post(new Runnable() {
					public void run() {
						onClick(v);
					}
				});
		}

	};
}
