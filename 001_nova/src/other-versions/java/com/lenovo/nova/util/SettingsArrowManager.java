/*
 * Manages a pair of top and bottom arrow image views, added directly to the window manager as
 * floating panels, with one instance per id kept in a static map. Views are created lazily with
 * layout params that share format, flags, type and a starting x. show adds the views and close
 * removes them. Touching either view starts a repeater that keeps calling onClick while the finger
 * is down, and once registered as a listener, the bottom view hides while the input method is
 * shown.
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
import android.widget.ImageView;

import java.util.HashMap;

public class SettingsArrowManager implements View.OnClickListener, View.OnTouchListener,
		Applications.OnInputMethodShowOrHideListener {
	
	
	private String ID;
	public String getInstanceID(){
		return ID;
	}
	/**
	 * Instances register here in their constructor and leave in close, so get returns null for an
	 * unknown or closed id.
	 */
	private static HashMap<String, SettingsArrowManager> mInstances = new HashMap<String, SettingsArrowManager>();

	public static SettingsArrowManager get(String id) {
		SettingsArrowManager instance = mInstances.get(id);
		return instance;
	}

	/**
	 * Reads the process-wide context at construction, so sContext must be set first; a second
	 * instance with the same id replaces the first in the map.
	 */
	public SettingsArrowManager(String id) {
		ID = id;
		mContext = sContext.get();

		mTopParams = new WindowManager.LayoutParams();
		mBottomParams = new WindowManager.LayoutParams();
		 mInstances.put(id, this);
		 // X is final and set only here; it is the starting x copied into both layout params.
		 X=600;
	    refreshViewByType();
	}
	private void refreshViewByType(){
		switch(mArrowType){
		case page:
			break;
		}
	}
	public void setType(ArrowType type){
		mArrowType = type;
		refreshViewByType();
	}
	public static  enum ArrowType{
		page,widget
	}
	ArrowType mArrowType = ArrowType.page;
	protected ImageView  mTopView = null, mBottomView = null;
	WindowManager mManager;
	private WindowManager.LayoutParams mTopParams = null, mBottomParams = null;
	private final int X;
	/**
	 * Measures the drawable's own size, not the laid-out view, and falls back to 42 when there is
	 * no view or image yet.
	 */
	public int getTopImageViewHeight() {
		if(mTopView != null && mTopView .getDrawable() != null)
			return mTopView .getDrawable().getIntrinsicHeight();
		else{
			slog.d("SettingsArrowManager getTopImageViewHeight use default imageview");
			return DEFAULT_IMAGE_HEIGHT;
		}
			
	}

	public int getImageViewWidth() {
		// Reads the top view for the width of both arrows and falls back to 70.
		if(mTopView != null && mTopView .getDrawable() != null)
			return mTopView .getDrawable().getIntrinsicWidth();
		else{
			slog.d("SettingsArrowManager getTopImageViewWidth use default imageview");
			return DEFAULT_IMAGE_WIDTH;
		}
	}

	public void setTopVisiable(boolean visibility) {
	}

	public void setBottomVisiable(boolean visibility) {
	}

	public void setImageViewParamsGravity(int topGravity, int bottomGravity) {

		if (mBottomParams == null || mTopParams == null) {
			ToastAlertUtil.alertError("Error params is null " + mBottomParams + "  "
					+ mTopView, null);
		} else {
			mTopParams.gravity = topGravity;
			mBottomParams.gravity = bottomGravity;
		}
	}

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
		// Set after the common setup, which does not touch y, so the top arrow starts 100 down.
		mTopParams.y = 100;
	}

	private void doCommonSetLayoutParam(WindowManager.LayoutParams params) {
		params.format = PixelFormat.RGBA_8888;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Both arrows start at the same x; showArrowXPostion can move them later.
		params.x = X;
		params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		 params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		params.gravity = Gravity.LEFT | Gravity.TOP;
	}

	public void setParamType(int type) {
		mBottomParams.type = type;
		mTopParams.type = type;
	}

	private Context mContext;

	/**
	 * Views are added only while the activity is alive, and made first if there are none yet.
	 * Failures from addView are logged and shown as a toast in debug mode instead of being thrown.
	 */
	public SettingsArrowManager show() {
		try {
			// If the activity is not alive nothing is added, but the manager is still returned.
			if (Applications.get().isActivityAlive()) {
				// Views are created with no drawable, so the size getters return their defaults.
				if (mTopView == null)
					initTopImageView(null);
				if (mBottomView == null)
					initBottomView(null);
				// Calling show again while the views are attached makes addView throw, and the
				// catch below logs it.
				getWindowManager().addView(mTopView, mTopParams);
				getWindowManager().addView(mBottomView, mBottomParams);
			}
		} catch (Exception e) {
			MyLog.e(e, MyLog.RANGE_ALL);
			ToastAlertUtil.alertErrorOrDebugMsg(mContext, "Errro " + e);

		}
		return this;
	}
	public void addOnInputMethodShowOrHideListener(){
		Applications.get().addOnInputMethodShowOrHideListener(this);
	}
	@SuppressLint("ServiceCast")
	private ViewManager getWindowManager() {
		// Uses the context from sContext at the first call, not mContext, and keeps the manager
		// for later calls.
		if (mManager == null)
			mManager = (WindowManager) sContext.get().getSystemService(
					Context.WINDOW_SERVICE);
		return mManager;
	}

	public void update() {
	}

	/**
	 * Only unregisters the id unless both views exist. Then the id is unregistered and the views
	 * are cleared only if both removals succeed.
	 */
	public void close() {
		// With one view missing, nothing is removed from the window and only the id leaves the
		// map.
		if(mTopView == null||mBottomView == null){
			mInstances.remove(ID);
			return ;
		}
		try {
			getWindowManager().removeView(mTopView);
			getWindowManager().removeView(mBottomView);
			mInstances.remove(ID);
			mTopView = null;
			mBottomView = null;
		} catch (Exception e) {
			MyLog.e("Error e" + e, MyLog.RANGE_ALL);
			ToastAlertUtil.alertErrorOrDebugMsg(mContext, "Errro " + e);
			e.printStackTrace();
		}

	}
	public void removeOnInutMethodShowOrHideListener(){
		Applications.get().removeInputMethodShowOrHideListener(this);
	}
	@Override
	public void onClick(View v) {
		slog.d("SettingsArrowManager onClick " + v);
		int state = -1;
		if (v == mTopView)
		{
			state = 0;
		}
		if (v == mBottomView)
			state = 1;
		 
	}

	View mOnTochView;
	/**
	 * Touch down starts repeated onClick calls on the touched view: the first after 500 ms, then
	 * every 200 ms. Touch up or cancel stops them. Returning false still lets the normal click
	 * through.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		slog.d("SettingsArrowManager onTouch");
		// Stored so the repeater's looper calls onClick for the view being held.
		mOnTochView = v;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mSimulate.start();
		}
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			mSimulate.stop();
			mOnTochView = null;
		}
		return false;
	}

	/**
	 * If the touched view is cleared between ticks, the repeater stops itself.
	 */
	private SuccessionEventSimulate mSimulate = new SuccessionEventSimulate() {
		@Override
		public void looper() {
			if(mOnTochView != null)
				onClick(mOnTochView);
			else
				mSimulate.stop();
		}
	};
	private static final int DEFAULT_IMAGE_HEIGHT = 42;
	private static final int DEFAULT_IMAGE_WIDTH = 70;

	/**
	 * Shows the arrows first if the top view is missing or detached; float positions are cut
	 * toward zero, e.g. 120.9 becomes 120.
	 */
	public void showArrowYPostion(float topViewY, float bottomViewY) {
		if (mTopView == null || mTopView.getParent() == null)
			show();

		mTopParams.y = (int) topViewY;
		mBottomParams.y = (int) bottomViewY;
		
		update();
	}
	public void showArrowXPostion(float x){
		if (mTopView == null || mTopView.getParent() == null)
			show();
		
		mTopParams.x = (int) x;
		mBottomParams.x = (int) x;
		
		update();
	}

	@Override
	public void onInputMethodChange(boolean isShow) {
		 if(mBottomView != null){
			 if(isShow){
				 mBottomView.setVisibility(View.INVISIBLE);
				 
			 }else{
				 mBottomView.setVisibility(View.VISIBLE);
			 }
		 }
		
	}
}
