/*
 * Extends ListView so that up and down keys move the list's own index, mItemIndex, instead of the
 * framework selection. Each step is placed so items line up in whole pages. onLayout measures the
 * height of one item plus its divider, and the number of rows per page. setSelection uses these to
 * set each selected item's offset from the top. Scrolling, layout, adapter invalidation and attach
 * or detach events are passed to an arrow helper that does the smooth paging. Hover, focus and
 * drawing go to a hover helper. While attached, the list listens to SettingsApplication for
 * touch-board keys and input-mode changes.
 */
package com.lenovo.nova.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lenovo.nova.util.Applications;
import com.lenovo.nova.util.debug.MyOldLog;
import com.lenovo.nova.util.debug.slog;
import com.lenovo.nova.util.view.KeyUtil;
import com.lenovo.nova.utils.R;

@SuppressLint("NewApi")
public class CustomListView extends ListView implements Applications.OnTouchBoardTouchedListener,
		AbsListView.OnScrollListener, Applications.OnInputModeChangeListener {
	private static final String TAG = "CustomListView";

	/**
	 * Directions accepted by arrow(); any other value does nothing.
	 */
	public static final int ARROW_UP = 0;
	public static final int ARROW_DOWN = 1;
	private int mChildViewWith = 0;

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout();
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	public CustomListView(Context context) {
		super(context);
		initLayout();
	}

	/**
	 * Adapter count as read at the last down-key press in onCommonKey.
	 */
	private int mItemCount;
	/**
	 * The list's own selected index. It is moved by onCommonKey and by paged setSelection calls,
	 * and getSelectedItemPosition returns it in place of ListView's selection.
	 */
	private int mItemIndex;
	private HelperForAbsListViewOnHover mUiHelper = null;
	private HelperForAbsListViewArrow mArrowHelper;

	void initLayout() {
	
		setOnScrollListener(this);
		// The hover helper uses a transparent drawable, unlike the grid, which uses its selector.
		Drawable hoverDrawable= getResources().getDrawable(R.drawable.png_transparent);
		mUiHelper = new HelperForAbsListViewOnHover(this);
		mUiHelper.setHoverDrawable(hoverDrawable);
		mArrowHelper = new HelperForAbsListViewArrow(this);
	}

	@Override
	public void onGlobalLayout() {
		super.onGlobalLayout();
		slog.p(TAG, "onGlobalLayout initialized ");
		if (mArrowHelper != null) {
			mArrowHelper.onGlobalLayout();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Every call registers a fresh observer on the given adapter. Only invalidation is passed
		// on, and it lets the arrow helper react to a dataset that is no longer valid.
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				slog.p(TAG, "CustomListView registerDataSetObserver onChanged "
						+ getChildCount() + "   " + getCount());
			}

			@Override
			public void onInvalidated() {
				slog.p(TAG,
						"CustomListView registerDataSetObserver onInvalidated "
								+ getChildCount() + "   " + getCount());
				if (mArrowHelper != null) {
					mArrowHelper.onInvalidated();
				}
			}

		});
	}

	public void notifyNeedInitArrow() {
		if (mArrowHelper != null) {
			mArrowHelper.notifyNeedInitArrow();
		}
	}

	protected void setchildViewWith() {
		if (mChildViewWith != 0) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.getLayoutParams().width = mChildViewWith;
			}
		}
	}

	public int getItemIndex() {
		return mItemIndex;
	}

	/**
	 * Overrides AdapterView's method, so callers get mItemIndex and not the framework's selected
	 * position.
	 */
	public int getSelectedItemPosition() {
		return getItemIndex();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// onCommonKey only acts on ACTION_DOWN, so a key release always reaches ListView.
		if (onCommonKey(keyCode, event)) {
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_A) {
			Log.d("NovaSettings", "keycode : first" + getFirstVisiblePosition()
					+ " end" + getLastVisiblePosition());
		}
		// Debug keys: C and D scroll like the arrow buttons, while A and B log the visible
		// positions. B logs only while there is at least one child.
		if (keyCode == KeyEvent.KEYCODE_C) {
			arrow(ARROW_UP);
		}
		if (keyCode == KeyEvent.KEYCODE_D) {
			arrow(ARROW_DOWN);
		}
		if (keyCode == KeyEvent.KEYCODE_B && getChildCount() > 0) {
			Log.d("NovaSettings", "keycode : first" + getFirstVisiblePosition()
					+ " end" + getLastVisiblePosition());
			View firstView = getChildAt(0);
			Log.d("NovaSettings", " first re" + firstView.getY());
			printView(firstView, "first");
			View endView = getChildAt(getChildCount() - 1);
			printView(endView, "end");
			printView(this, "this");
		}

		if (onCommonKey(keyCode, event)) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * obj[0] is used as the label, so each caller passes at least one argument.
	 */
	private void printView(View view, Object... obj) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		Log.d("NovaSettings", "x:" + location[0] + " y:" + location[1] + "   " + obj[0]
				+ " height:" + view.getHeight() + " padBo"
				+ view.getPaddingBottom() + "  padTop" + view.getPaddingTop()
				+ " mItemAndDivideHeight " + mItemAndDivideHeight);
	}

	/**
	 * Height of one row including its divider, taken from the first child in onLayout. It stays 0
	 * until a layout with at least one child.
	 */
	protected int mItemAndDivideHeight = 0;

	@Override
	public boolean onHoverEvent(MotionEvent event) {
		if (mUiHelper.onHoverEvent(event)) {
			return true;
		}
		return super.onHoverEvent(event);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		slog.p(TAG, "onScrollChanged");
		if (mArrowHelper != null) {
			mArrowHelper.onScrollChanged(l, t, oldl, oldt);
		}
		if (mUiHelper != null) {
			mUiHelper.onScrollChanged(l, t, oldl, oldt);
		}
	}

	public void arrow(int direction) {
		switch (direction) {
		case ARROW_UP:
			lastSmoothScroll();
			break;
		case ARROW_DOWN:
			nextSmoothScroll();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		MyOldLog.p("MethodTag", "onAttachedToWindow");
		SettingsApplication.get().addOnTochBoardTouchedListener(this);
		SettingsApplication.get().addOnInputModeChangeListener(this);
		if (mArrowHelper != null) {
			mArrowHelper.onAttachedToWindow();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDetachedFromWindow() {
		MyOldLog.p("MethodTag", "onDetachedFromWindow");

		if (mArrowHelper != null) {
			mArrowHelper.onDetachedFromWindow();
		}
		getViewTreeObserver().removeOnGlobalLayoutListener(this);
		SettingsApplication.get().removeOnInputChangeListener(this);
		SettingsApplication.get().removeOnTouchBoardListener(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void onHoverChanged(boolean hovered) {
		super.onHoverChanged(hovered);
	}

	/**
	 * Refreshes mItemCount on each press and moves mItemIndex by one, but stops at 0 and at count
	 * minus one. If KeyUtil counts some other key as up or down, it reaches the default branch,
	 * re-applies the current index and is still consumed.
	 */
	public boolean onCommonKey(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			mItemCount = getCount();
			if (KeyUtil.isDown(keyCode) || KeyUtil.isUp(keyCode)) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_UP:
					if (mItemIndex > 0) {
						mItemIndex--;
					} else {
						// At either end false is returned, so onKeyDown passes the key to
						// ListView's own onKeyDown once and the list's default edge handling applies.
						return false;
					}
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					if (mItemIndex < mItemCount - 1) {
						mItemIndex++;
					} else {
						return false;
					}
					break;
				default:
					break;
				}
				// Moving through setSelection places the new item at its paged offset and stores
				// the index.
				setSelection(mItemIndex);
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public void setDimension(int width, int height) {
		ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
		// A negative argument leaves that dimension unchanged. For example, setDimension(-1, 300)
		// changes only the height. For the same reason MATCH_PARENT and WRAP_CONTENT, which are
		// negative, cannot be set through this method.
		if (width >= 0) {
			layoutParams.width = width;
		}
		if (height >= 0) {
			layoutParams.height = height;
		}
		setLayoutParams(layoutParams);
	}

	@Override
	public void setSelection(int position) {
		// Before the first layout has measured a page, selection falls back to ListView's own.
		// That branch leaves mItemIndex unchanged.
		if (mOnePageshowItemCount <= 0) {
			super.setSelection(position);
		} else {
			// Places the item at its slot inside the current page. For example, with 5 rows per
			// page, a row pitch of 100 and position 7, the index is 7 % 5 = 2. The item is set 200
			// px from the top, so pages start at multiples of 5.
			int index = position % mOnePageshowItemCount;
			int off = mItemAndDivideHeight * index;
			setSelectionFromTop(position, off);
			mItemIndex = position;
		}
	}

	private int mSmoothIndex;

	/**
	 * Rows that fit in the view's height, with a partial row rounded up. It stays 0 until onLayout
	 * has seen a child.
	 */
	private int mOnePageshowItemCount;
	
	public void nextSmoothScroll() {
		mArrowHelper.nextSmoothScroll();
	}

	public void lastSmoothScroll() {
		mArrowHelper.lastSmoothScroll();
	}

	@Override
	@SuppressLint("WrongCall") 
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The list's own height in pixels, from the layout bounds.
		int height = b - t;
		if (getChildAt(0) != null) {
			mItemAndDivideHeight = getChildAt(0).getHeight()
					+ getDividerHeight();
			slog.p(TAG, "onLayout mItemAndDivideHeight is "
					+ mItemAndDivideHeight);
		}

		// Division is guarded by the non-zero pitch check. For example, height 400 with pitch 100
		// gives 4 rows; height 450 gives 4 + 1 = 5.
		if (mItemAndDivideHeight != 0 && height % mItemAndDivideHeight == 0) {
			mOnePageshowItemCount = height / mItemAndDivideHeight;
		} else if (mItemAndDivideHeight != 0) {
			mOnePageshowItemCount = (height / mItemAndDivideHeight) + 1;
		}
		if (mArrowHelper != null) {
			mArrowHelper.onLayout(changed, l, t, r, b);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		slog.d(TAG, "onScrollStateChanged scrollState " + scrollState);
	}

	@Override
	public void onTouchBoardTouched(KeyEvent keyEvent) {
		if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
			if (KeyUtil.isTouchBoardUp(keyEvent.getKeyCode())) {
				nextSmoothScroll();
			}
			if (KeyUtil.isTouchBoardDown(keyEvent.getKeyCode())) {
				lastSmoothScroll();
			}
		}
	}

	@Override
	public void onInputModeChange(boolean isInTouchMode) {
		if(mUiHelper!=null){
			mUiHelper.onInputModeChange(isInTouchMode);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		slog.p(TAG, "onScroll firstVisibleItem " + firstVisibleItem
				+ "  visibleItemCount " + visibleItemCount + "  totalItemCount"
				+ totalItemCount);
		// mSmoothIndex records the first visible item of the latest scroll.
		mSmoothIndex = firstVisibleItem;
		if (mArrowHelper != null) {
			mArrowHelper.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		slog.p(TAG, "onFocusChanged " + gainFocus + "  " + direction + "  "
				+ previouslyFocusedRect + "  isInTochMode " + isInTochMode());

		// The hover helper sees the focus change before ListView updates its own state.
		if (mUiHelper != null) {
			mUiHelper.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		System.out.println(TAG+" dispatchDraw");
	}
	@Override 
	protected void onDraw(Canvas canvas) {
		if (mUiHelper != null) {
			// The hover helper draws before ListView's own drawing in onDraw.
			mUiHelper.draw(canvas);
		}
		super.onDraw(canvas);
	}

	private boolean isInTochMode() {
		return SettingsApplication.get().isInTouchMode();
	}

	public void setTopArrowOffSet(int i) {
		mArrowHelper.setTopArrowOffSet(i);
	}

	public void setBottomArrowOffSet(int i) {
		mArrowHelper.setBottomArrowOffSet(i);
	}
}
