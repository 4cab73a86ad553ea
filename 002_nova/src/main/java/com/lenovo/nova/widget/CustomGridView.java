/*
 * Extends GridView with key, hover and touch-board handling by passing lifecycle, scroll, layout
 * and draw callbacks to two helpers. A hover helper paints a highlight, and an arrow helper drives
 * smooth scrolling. Every constructor runs initLayout, which picks the selector by input mode,
 * creates both helpers and swaps the scroll bar drawables through reflection on private View and
 * AbsListView fields. While attached, the grid is registered with SettingsApplication for
 * touch-board keys and input-mode changes, and detaching removes both registrations. Left and
 * right keys carry the selection across row ends before GridView handles them.
 */
package com.lenovo.nova.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.lenovo.nova.util.Applications;
import com.lenovo.nova.util.debug.slog;
import com.lenovo.nova.util.view.KeyUtil;
import com.lenovo.nova.utils.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@SuppressLint("NewApi")
public class CustomGridView extends GridView implements Applications.OnInputModeChangeListener,
		Applications.OnTouchBoardTouchedListener, AbsListView.OnScrollListener {
	private HelperForAbsListViewOnHover mHoverHelper = null;
	/**
	 * Read from AbsListView's private mSelectorRect during initLayout, so it refers to the same
	 * Rect object the list uses for its selector.
	 */
	protected Rect mSelectorDrawRect;
	private HelperForAbsListViewArrow mArrowHelper = null;
	@Override
	public void onGlobalLayout() {
		super.onGlobalLayout();
		if (mArrowHelper != null) {
			mArrowHelper.onGlobalLayout();
		}
	}

	public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout();
	}

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	public CustomGridView(Context context) {
		super(context);
		initLayout();
	}

	@SuppressWarnings("deprecation")
	void initLayout() {
		// In touch mode the selector is transparent; otherwise the subclass hook supplies it. The
		// hover helper always gets the hook's drawable.
		if (SettingsApplication.get().isInTouchMode()) {
			setSelector(android.R.color.transparent);
		} else {
			// onGetCustomSelectDrable is called from the constructor, so an override runs before
			// the subclass's own field initializers have run.
			setSelector(onGetCustomSelectDrable());
		}
		try {
			mSelectorDrawRect = (Rect) getAbsListViewField("mSelectorRect").get(
					this);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		setOnScrollListener(this);
		mHoverHelper = new HelperForAbsListViewOnHover(this);
		mArrowHelper = new HelperForAbsListViewArrow(this);
		mHoverHelper.setHoverDrawable(onGetCustomSelectDrable());
		// Scroll bar drawables are applied here as well as in initializeScrollbars, so they take
		// effect whether or not the framework calls that hook.
		setScroolbar(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// Left at the first item of a row selects the last item of the previous row. For
			// example, with 4 columns and item 8 selected, the row starts at 8, so item 7 is
			// selected. The key still goes to GridView's onKeyDown, which then acts from the new
			// selection.
			if (getSelectedItemPosition() != 0) {
				if (getStartRowPos() == getSelectedItemPosition()) {
					setSelection(getSelectedItemPosition() - 1);
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// Right at the last item of a row selects the first item of the next row. The bound
			// check keeps the new position within the adapter.
			if (getSelectedItemPosition() < getCount() - 1) {
				if (getEndRowPos() == getSelectedItemPosition()) {
					setSelection(getSelectedItemPosition() + 1);
				}
			}
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	public int getStartRowPos() {
		int pos = getSelectedItemPosition();
		int numColumn = getNumColumns();
		// Integer division rounds down to the row's first index. For example, position 10 with 4
		// columns gives 10/4 = 2, then 2*4 = 8.
		int startPos = (pos / numColumn) * (numColumn);
		return startPos;
	}

	public int getEndRowPos() {
		int start = getStartRowPos();
		int numColumn = getNumColumns();
		// This is the last column index of the row whether or not that item exists. With 4 columns
		// and row start 8 it gives 11, even when there are only 10 items.
		int endPos = start + numColumn - 1;
		return endPos;
	}

	@Override
	public boolean onHoverEvent(MotionEvent event) {
		// If the hover helper consumes the event, GridView never sees it.
		if (mHoverHelper != null && mHoverHelper.onHoverEvent(event)) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {

			// When the pointer enters, the grid leaves touch mode and takes focus, so a selection
			// can be shown under the pointer.
			requestFocusFromTouch();
			requestFocus();
		}
		return super.onHoverEvent(event);
	}

	@Override
	public void onTouchBoardTouched(KeyEvent keyEvent) {
		if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
			// Only the key release acts. A touch-board up key scrolls forward through the arrow
			// helper, and a down key scrolls back.
			if (KeyUtil.isTouchBoardUp(keyEvent.getKeyCode())) {
				smoothDown();
			}
			if (KeyUtil.isTouchBoardDown(keyEvent.getKeyCode())) {
				smoothUp();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		slog.d("SettingsCustomGridLayout " + "onScrollStateChanged scrollState is " + scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		slog.d("SettingsCustomGridLayout " + "onScroll " + firstVisibleItem
				+ "  " + visibleItemCount + "  " + totalItemCount);
		if (mArrowHelper != null) {
			mArrowHelper.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onInputModeChange(boolean isInTouchMode) {
		slog.d("SettingsCustomGridLayout " + "onInputModeChange  " + "onInputModeChange " + isInTouchMode);
		if(mHoverHelper!=null){
			mHoverHelper.onInputModeChange(isInTouchMode);
		}
	}

	@Override
	@SuppressLint("WrongCall") 
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mArrowHelper != null) {
			mArrowHelper.onLayout(changed, l, t, r, b);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Both helpers see the scroll offset change before GridView's own handling.
		if (mHoverHelper != null) {
			mHoverHelper.onScrollChanged(l, t, oldl, oldt);
		}
		if (mArrowHelper != null) {
			mArrowHelper.onScrollChanged(l, t, oldl, oldt);
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * Reaches the ScrollBarDrawable inside View's private scroll cache and replaces its vertical
	 * track and thumb. A null drawable from either hook skips that part and keeps the framework
	 * default. Any reflection failure is printed, and the default scroll bar stays.
	 */
	protected void setScroolbar(AbsListView view) {
		Drawable scrollBarTrack = onGetScrollBarTrack();
		Drawable scrollBarThumb = onGetScrollBarThumb();

		try {
			Field scrollCacheFiled = getViewmScrollCacheField();
			Field scrollBarField = scrollCacheFiled.getType()
					.getDeclaredField("scrollBar");
			scrollBarField.setAccessible(true);
			Object scrollBarDraw = scrollBarField.get(scrollCacheFiled.get(view));
			if (scrollBarTrack != null) {
				Class<?> clazz = Class.forName("android.widget.ScrollBarDrawable");
				Method methodSetScrollTrackDrawable = clazz.getDeclaredMethod(
						"setVerticalTrackDrawable", Drawable.class);
				methodSetScrollTrackDrawable.invoke(scrollBarDraw,
						scrollBarTrack);
			}
			if (scrollBarThumb != null) {
				Class<?> clazz = Class.forName("android.widget.ScrollBarDrawable");
				Method methodSetScrollThumbdrawable = clazz.getDeclaredMethod(
						"setVerticalThumbDrawable", Drawable.class);
				methodSetScrollThumbdrawable
						.invoke(scrollBarDraw, scrollBarThumb);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected Drawable onGetScrollBarThumb() {
		return getContext().getResources().getDrawable(
				R.drawable.png_scrollbar_thumb_vertical);
	}

	protected Drawable onGetScrollBarTrack() {
		return getContext().getResources().getDrawable(
				R.drawable.png_scrollbar_track_vertical);
	}

	/**
	 * Android 15's View no longer calls this; initLayout applies the custom scroll bar drawables.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void initializeScrollbars(TypedArray a) {
		// Super runs first so the scroll bar state it sets up exists before setScroolbar reaches
		// into it.
		super.initializeScrollbars(a);
		setScroolbar(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mHoverHelper != null) {
			// The hover highlight is drawn after GridView's own content, so it appears on top.
			mHoverHelper.draw(canvas);
		}
	}

	@Override
	protected void onDrawVerticalScrollBar(Canvas canvas,
			Drawable scrollBar, int l, int t, int r, int b) {
		super.onDrawVerticalScrollBar(canvas, scrollBar, l, t, r, b);
	}
	
	@Override
	protected void onAttachedToWindow() {
		// The add calls here and the remove calls in onDetachedFromWindow keep the registrations
		// matched to the time the grid is in a window.
		SettingsApplication.get().addOnTochBoardTouchedListener(this);
		SettingsApplication.get().addOnInputModeChangeListener(this);
		if (mArrowHelper != null) {
			mArrowHelper.onAttachedToWindow();
		}
		super.onAttachedToWindow();
	}

	/**
	 * By default this keeps the current selector. Subclasses override it to supply another
	 * highlight.
	 */
	protected Drawable onGetCustomSelectDrable() {
		return getSelector();
	}

	@Override
	protected void onDetachedFromWindow() {
		SettingsApplication.get().removeOnTouchBoardListener(this);
		SettingsApplication.get().removeOnInputChangeListener(this);
		if (mArrowHelper != null) {
			mArrowHelper.onDetachedFromWindow();
		}
		super.onDetachedFromWindow();
	}
	
	@SuppressLint("NewApi")
	private void smoothDown() {
			// mArrowHelper is assigned in initLayout, which every constructor runs, so it is set
			// before any touch-board event can arrive.
			mArrowHelper.nextSmoothScroll();
	}
	private void smoothUp() {
		mArrowHelper.lastSmoothScroll();
	}
	private Field getViewmScrollCacheField(){
		Field scrollCacheFiled = null;
		if(scrollCacheFiled==null){
			try {
				scrollCacheFiled = View.class.getDeclaredField("mScrollCache");
				scrollCacheFiled.setAccessible(true);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}			
		}
		return scrollCacheFiled;
	}
	
	private Field getAbsListViewField(String fieldName) {
		Field field = null;
		try {
			field = AbsListView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return field;
	}
}
