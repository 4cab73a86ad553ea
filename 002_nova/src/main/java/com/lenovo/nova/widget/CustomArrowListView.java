/*
 * A ListView that pages through its rows and shows floating up and down arrows placed just above
 * and below the list on screen. The arrows live in a WindownManagerArrow that is created on attach
 * and closed on detach. Layout and scroll callbacks run initArrow and then refreshArrow, which
 * pick the visible arrows from whether the rows overflow the view and whether the first or last
 * row is reached. Arrow clicks, keys C and D, and touch-board gestures move mSmoothIndex by one
 * page, whose size onLayout derives from the first row's height. D-pad keys move mItemIndex one
 * row at a time, and mouse hover drives a rectangle that onDraw paints with mHoverDrawable.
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
import com.lenovo.nova.widget.windowmanager.WindownManagerArrow;

@SuppressLint("NewApi")
public class CustomArrowListView extends ListView implements
		Applications.OnTouchBoardTouchedListener, AbsListView.OnScrollListener,
		Applications.OnInputModeChangeListener {
	/**
	 * Row index moved one step per D-pad press in onCommonKey and reported as the selected
	 * position, kept apart from ListView's own selection.
	 */
	private int mItemIndex;

	/**
	 * Position that page steps start from; onScroll overwrites it with the first visible row, so
	 * each step starts from what is actually at the top.
	 */
	private int mSmoothIndex;
	/**
	 * Last adapter position under the hover pointer; it is kept when the pointer is over a gap,
	 * where pointToPosition gives INVALID_POSITION.
	 */
	private int onHoverIndex = INVALID_POSITION;
	/**
	 * Hover area in this view's coordinates, emptied on hover exit.
	 */
	private Rect mOnHoverRect = new Rect();
	/**
	 * One row's height plus the divider, taken from the first child in onLayout; it stays 0 until
	 * a child has been laid out.
	 */
	protected int mItemAndDivideHeight = 0;
	/**
	 * Rows per page, rounded up; while it is 0, page steps move nowhere and setSelection falls
	 * back to ListView's.
	 */
	private int mOnePageshowItemCount;
	public static final int ARROW_DOWN = 0;
	public static final int ARROW_UP = 1;
	private static final String TAG = "CustomListView";
	private static int ARROW_OFFSET_FOR_GLOABLE = 0;
	private static int ARROW_OFFSET_FOR_NEW_GUI = 25;
	private int mChildViewWith = 0;

	/**
	 * Set once initArrow has run; it is cleared on detach, by closeArrow or by
	 * notifyNeedInitArrow, so the next layout or scroll runs initArrow again.
	 */
	private boolean initialized = false;
	/**
	 * Added to the top arrow's Y; initLayout sets 25, which moves that arrow 25 px down from just
	 * above the list.
	 */
	private int mTopArrowOffSet;
	/**
	 * Added to the bottom arrow's Y; initLayout sets -25, which lifts that arrow by the same
	 * amount.
	 */
	private int mBottomArrowOffSet;
	private int mItemCount;
	private Drawable mHoverDrawable;

	public CustomArrowListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout();
	}

	public CustomArrowListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	public CustomArrowListView(Context context) {
		super(context);
		initLayout();
	}

	void initLayout() {
		// Registering itself keeps onScroll updating mSmoothIndex.
		setOnScrollListener(this);
		setTopArrowOffSet(ARROW_OFFSET_FOR_NEW_GUI);
		setBottomArrowOffSet(-ARROW_OFFSET_FOR_NEW_GUI);
	}

	public void setHoverDrawable(Drawable draw) {
		mHoverDrawable = draw;
	}

	public void setTopArrowOffSet(int offSet) {
		mTopArrowOffSet = offSet;
	}

	public void setBottomArrowOffSet(int offSet) {
		mBottomArrowOffSet = offSet;
	}

	@Override
	public void onGlobalLayout() {
		// 当布局结束后回调
		super.onGlobalLayout();
		slog.p(TAG, "onGlobalLayout initialized " + initialized);
		initArrow();
		refreshArrow();
	}

	/**
	 * True when the estimated rows plus vertical padding are taller than the view, that is, when
	 * there is something to scroll to.
	 */
	private boolean isNeedShowArrow() {
		int mTotalChildHeight = calcTotalChildHeight();
		return mTotalChildHeight + getPaddingTop() + getPaddingBottom() > getHeight();
	}

	private void refreshArrow() {

		int totalChildHeight = calcTotalChildHeight();
		int contentHeight = totalChildHeight + getPaddingTop()
				+ getPaddingBottom();
		slog.p(TAG, "refreshArrow contentHeight is " + contentHeight);
		// Nothing happens until the view has a height, some content and a visible window.
		if (getHeight() > 0 && contentHeight > 0
				&& getWindowVisibility() == VISIBLE) {
			Rect outRect = new Rect();
			getDrawingRect(outRect);
			slog.p(TAG, "refreshArrow outRect " + outRect);
			boolean mCanFling = isNeedShowArrow();
			slog.p(TAG, "refreshArrow  mCanFling " + mCanFling
					+ "  isFirstvisiableShow() " + isFirstvisiableShow()
					+ "  mSmoothIndex " + mSmoothIndex
					+ "  isLastVisiableShow() " + isLastVisiableShow());
			// At the top only the down arrow shows and at the last row only the up arrow; in
			// between both show, and with no overflow both are hidden.
			if (mCanFling && arrow != null) {
				if (isFirstvisiableShow() && mSmoothIndex == 0) {
					setShowBottomArrow();
				} else if (isLastVisiableShow()) {
					setShowTopArrow();
				} else {
					setTwoArrowVisiable(true);
				}
			} else {
				setTwoArrowVisiable(false);
			}
			int[] location = new int[2];
			getLocationOnScreen(location);
			int[] locationInWind = new int[2];
			this.getLocationInWindow(locationInWind);
			// With the list at screen y 100, height 400 and a 30 px top image, the top arrow goes
			// to 100 - 30 + 25 = 95 and the bottom arrow to 100 + 400 - 25 = 475.
			int topY = location[1] - arrow.getTopImageViewHeight();
			slog.p(TAG, "init arrow location is " + location[0] + "   "
					+ location[1] + " arrow topY is " + topY + "\n "
					+ locationInWind[0] + "  " + locationInWind[1]);
			int height = getHeight();
			int topViewY = topY - ARROW_OFFSET_FOR_GLOABLE + mTopArrowOffSet;
			int bottomY = location[1] + height + ARROW_OFFSET_FOR_GLOABLE
					+ mBottomArrowOffSet;
			// Centres the arrow: a list at x 50 that is 300 wide with a 40 px image gives 50 + 130
			// = 180.
			int imageX = location[0] + ((getWidth() - arrow.getImageViewWidth()) / 2);
			arrow.showArrowYPostion(topViewY, bottomY);
			arrow.showArrowXPostion(imageX);
			slog.p(TAG, "topViewY " + topViewY + "  bottomY " + bottomY
					+ "  imageX  " + imageX);
		}
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		super.setAdapter(adapter);
		// The adapter is dereferenced here, so it must not be null; an invalidated data set hides
		// both arrows, while a change is only logged.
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
				setTwoArrowVisiable(false);
			}
		});
	}

	/**
	 * Estimates content height as the first child's height times the item count, plus one divider
	 * between each pair: 10 rows of 60 px with 2 px dividers give 600 + 18 = 618. Rows off screen
	 * are taken to be as tall as the first child, and with no child laid out only the divider term
	 * is counted.
	 */
	private int calcTotalChildHeight() {
		int mTotalChildHeight = 0;
		slog.p(TAG, "calcTotalChildHeight " + getCount() + "  "
				+ getDividerHeight());
		try {
			slog.p(TAG,
					"calcTotalChildHeight getChildAt(0).getHeight() "
							+ getChildAt(0).getHeight());
		} catch (Exception e) {
		}
		for (int i = 0; i < getCount(); i++) {
			if (getChildAt(0) != null) {
				mTotalChildHeight += getChildAt(0).getHeight();
			} else {
				MyOldLog.e("null");
			}

		}
		mTotalChildHeight += getDividerHeight() * (getCount() - 1);
		return mTotalChildHeight;
	}

	public void notifyNeedInitArrow() {
		initialized = false;
	}

	protected void setchildViewWith() {
		if (mChildViewWith != 0)
			for (int i = 0; i < this.getChildCount(); i++) {
				View view = this.getChildAt(i);
				view.getLayoutParams().width = mChildViewWith;
			}
	}

	public int getItemIndex() {
		return mItemIndex;
	}

	/**
	 * Returns mItemIndex instead of ListView's answer, so callers see the row moved by
	 * onCommonKey.
	 */
	public int getSelectedItemPosition() {
		return getItemIndex();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// onCommonKey acts only on ACTION_DOWN, so a key-up event always reaches ListView.
		if (onCommonKey(keyCode, event)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys A and B only log, while C and D page up and down the same way as the arrow clicks. B
		// logs only while there are rows on screen.
		if (keyCode == KeyEvent.KEYCODE_A) {
			Log.d("NovaSettings", "keycode : first"
					+ getFirstVisiblePosition() + " end"
					+ getLastVisiblePosition());
		}
		if (keyCode == KeyEvent.KEYCODE_C) {
			arrow(ARROW_UP);
		}
		if (keyCode == KeyEvent.KEYCODE_D) {
			arrow(ARROW_DOWN);
		}
		if (keyCode == KeyEvent.KEYCODE_B && getChildCount() > 0) {
			Log.d("NovaSettings", "keycode : first"
					+ getFirstVisiblePosition() + " end"
					+ getLastVisiblePosition());
			View firstView = getChildAt(0);
			Log.d("NovaSettings", " first re" + firstView.getY());
			printView(firstView, "first");
			View endView = getChildAt(getChildCount() - 1);
			printView(endView, "end");
			printView(this, "this");
		}
		if (onCommonKey(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Logs the view's screen position, height and padding; obj[0] is the label, so at least one
	 * extra argument must be passed.
	 */
	private void printView(View view, Object... obj) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		Log.d("NovaSettings", "x:" + location[0] + " y:" + location[1] + "   "
				+ obj[0] + " height:" + view.getHeight() + " padBo"
				+ view.getPaddingBottom() + "  padTop" + view.getPaddingTop() + " mItemAndDivideHeight "+mItemAndDivideHeight);
	}

	@Override
	public boolean onHoverEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int position = pointToPosition(x, y);
		System.out.println("CustomListView onHoverEvent " + event.getAction()
				+ " x , y " + x + " , " + y + " positioni " + position);
		switch (event.getAction()) {
		case MotionEvent.ACTION_HOVER_EXIT:
			mOnHoverRect.setEmpty();
			invalidate();
			break;
		default:
			// Only a pointer over a row moves the hover; over a gap the previous rectangle stays.
			if (position != INVALID_POSITION) {
				onHoverIndex = position;
				refreshOnHoverRect(onHoverIndex);
			}

			break;
		}
		return super.onHoverEvent(event);
	}

	/**
	 * Builds the rectangle from the first child alone: top = first child's top + (row height +
	 * divider) × (hover index - first visible position). With the first child at -20, rows of 60,
	 * a 2 px divider, hover index 5 and first visible 3, top is -20 + 62 × 2 = 104 and the
	 * rectangle spans 104 to 164.
	 */
	private void refreshOnHoverRect(int position) {
		if (position != INVALID_POSITION) {
			// The old rectangle's area is redrawn too, so no stale hover stays on screen.
			invalidate(mOnHoverRect);
			View firView = getChildAt(0);
			if (firView != null) {
				firView.getDrawingRect(mOnHoverRect);
				int top = firView.getTop() +(firView.getHeight()+this.getDividerHeight())*(onHoverIndex -  getFirstVisiblePosition()) ;
				mOnHoverRect.set(mOnHoverRect.left,top,mOnHoverRect.right,top+firView.getHeight());
			}else {
				slog.p("onHoverEvent","set mOnHoverRect enpty "+position + " "+onHoverIndex);
			}
			invalidate(mOnHoverRect);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		slog.p(TAG, "onScrollChanged");
		initArrow();
		refreshArrow();
		refreshOnHoverRect(onHoverIndex);
	}

	private boolean isLastVisiableShow() {
		int lastVisiablePosition = getLastVisiblePosition();
		return lastVisiablePosition >= getCount() - 1;
	}

	/**
	 * Row 0 counts as shown only while its bottom edge, less its bottom padding, is below the
	 * list's top; once it is scrolled just out of sight this returns false.
	 */
	private boolean isFirstvisiableShow() {
		View firstChild = getChildAt(0);
		if (firstChild != null && getFirstVisiblePosition() == 0
				&& (firstChild.getY() + firstChild.getHeight())
						- firstChild.getPaddingBottom() <= 0) {
			return false;
		}
		return getFirstVisiblePosition() == 0;
	}

	public void arrow(int direction) {
		switch (direction) {
		case ARROW_DOWN:
			nextSmoothScroll();
			break;
		case ARROW_UP:
			lastSmoothScroll();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		MyOldLog.p("MethodTag","onAttachedToWindow");
		SettingsApplication.get().addOnTochBoardTouchedListener(this);
		SettingsApplication.get().addOnInputModeChangeListener(this);
		getViewTreeObserver().addOnGlobalLayoutListener(this);
		// A new arrow window is made on each attach; a click on its top view pages up and a click
		// on its bottom view pages down.
		arrow = new WindownManagerArrow(getContext(), "") {

			@Override
			public void onClick(View v) {
				if (v == this.mTopView) {
					CustomArrowListView.this.arrow(ARROW_UP);
				} else if (v == this.mBottomView) {
					CustomArrowListView.this.arrow(ARROW_DOWN);
				}
			}
		};

		arrow.setType(WindownManagerArrow.ArrowType.widget);
		// Lists with at most one row hide both arrows at once.
		if (getAdapter() != null && getAdapter().getCount() <= 1) {
			setTwoArrowVisiable(false);
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onDetachedFromWindow() {
		MyOldLog.p("MethodTag","onDetachedFromWindow");
		// The arrow exists from attach onward; initialized is reset so that a later attach
		// evaluates the arrows again.
		arrow.close();
		initialized = false;
		getViewTreeObserver().removeOnGlobalLayoutListener(this);
		SettingsApplication.get().removeOnInputChangeListener(this);
		SettingsApplication.get().removeOnTouchBoardListener(this);
		super.onDetachedFromWindow();
	}

	public void closeArrow() {
		if (arrow != null) {
			arrow.close();
		}
		initialized = false;
	}

	@Override
	public void onHoverChanged(boolean hovered) {
		super.onHoverChanged(hovered);
	}

	/**
	 * Handles only ACTION_DOWN. mItemIndex stays within 0..count-1, and at either end false is
	 * returned, so onKeyDown passes the key to ListView's onKeyDown once. Any other key KeyUtil
	 * reports as up or down still reselects and is consumed.
	 */
	public boolean onCommonKey(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Refreshed on every press, so the lower bound follows adapter changes.
			mItemCount = getCount();
			if (KeyUtil.isDown(keyCode) || KeyUtil.isUp(keyCode)) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_UP:
					if (mItemIndex > 0)
						mItemIndex--;
					else
						return false;
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					if (mItemIndex < mItemCount - 1)
						mItemIndex++;
					else
						return false;
					break;
				default:
					break;
				}
				// setSelection places the row on the page grid and stores mItemIndex again.
				setSelection(mItemIndex);
				return true;
			}
		}
		return false;
	}

	public void setDimension(int width, int height) {
		android.view.ViewGroup.LayoutParams params = getLayoutParams();
		// Negative values leave that dimension unchanged, so MATCH_PARENT (-1) and WRAP_CONTENT
		// (-2) cannot be set through this method.
		if (width >= 0)
			params.width = width;
		if (height >= 0)
			params.height = height;
		setLayoutParams(params);
	}

	@Override
	public void setSelection(int position) {
		if (mOnePageshowItemCount <= 0) {
			super.setSelection(position);
		} else {
			// With 5 rows per page and 62 px per row, position 7 sits 62 × (7 % 5) = 124 px from
			// the top, so row 5 starts the screen. mItemIndex is updated only on this path.
			int itmeFromTopDistance = mItemAndDivideHeight
					* (position % mOnePageshowItemCount);
			this.setSelectionFromTop(position, itmeFromTopDistance);
			mItemIndex = position;
		}
	}

	public void nextSmoothScroll() {
		int index = mSmoothIndex;
		index += mOnePageshowItemCount;
		Log.d("shiqc1", "nextSmoothScroll....." + mSmoothIndex + "  index :"
				+ index);
		// Clamps to the last position: from 8 with 5 rows per page and 10 items, 13 becomes 9.
		// Without an adapter the index is not clamped.
		if (getAdapter() != null && index > getAdapter().getCount() - 1) {
			index = getAdapter().getCount() - 1;
		}
		mSmoothIndex = index;
		smoothScrollToPositionFromTop(index, 0);
		slog.p("nextSmoothScroll index " + index);
	}

	public void lastSmoothScroll() {
		int index = mSmoothIndex;
		index -= mOnePageshowItemCount;
		// Clamped at 0: from 3 with 5 rows per page, -2 becomes 0.
		if (index < 0) {
			index = 0;
		}
		smoothScrollToPositionFromTop(index, 0);
		mSmoothIndex = index;
		slog.d("CustomListView lastSmoothScroll " + index);
	}

	WindownManagerArrow arrow = null;

	private Rect outRect;

	public WindownManagerArrow getSuspendedArrow() {
		return arrow;
	}

	private void initArrow() {
		if (arrow != null && !initialized) {
			int childTotalHeightAndPadding = calcTotalChildHeight()
					+ this.getPaddingBottom() + this.getPaddingTop();

			// The flag is set before the check, so a hidden or non-overflowing list is not
			// evaluated here again until the flag is reset; on this run only the down arrow can
			// show.
			initialized = true;
			boolean mCanFling = isNeedShowArrow();
			slog.p(TAG, "initArrow  childTotalHeightAndPadding: "
					+ childTotalHeightAndPadding + " mCanFling is " + mCanFling);
			if (mCanFling && getWindowVisibility() == VISIBLE) {
				setShowBottomArrow();
			} else {
				setTwoArrowVisiable(false);
			}
		} else {
			if (arrow == null) {
				MyOldLog.e("Error maybe arrow is null ");
			}
		}

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		int mViewHeight = b - t;
		if (getChildAt(0) != null) {
			mItemAndDivideHeight = getChildAt(0).getHeight()
					+ getDividerHeight();
			slog.p(TAG, "onLayout mItemAndDivideHeight is "
					+ mItemAndDivideHeight);
		}
		// Rounds up so that a partly visible last row counts: 400 / 62 leaves 28, giving 6 + 1 =
		// 7, while 310 / 62 gives exactly 5.
		if (mItemAndDivideHeight != 0
				&& mViewHeight % mItemAndDivideHeight == 0) {
			mOnePageshowItemCount = mViewHeight / mItemAndDivideHeight;
		} else if (mItemAndDivideHeight != 0) {
			mOnePageshowItemCount = mViewHeight / mItemAndDivideHeight + 1;
		}

	}

	/**
	 * 为实现listview的hover效果定制，为hover的view设置hover属性为true，其他全是false
	 */
	private void executeHover(ViewGroup currentView) {

		if (currentView != null) {
			for (int i = 0; i < this.getChildCount(); i++) {
				ViewGroup view = (ViewGroup) this.getChildAt(i);
				if (view.getBackground() == null && view.getChildCount() == 1
						&& view.getChildAt(0).getBackground() != null) {
					view = (ViewGroup) view.getChildAt(0);
				}
				if (view.equals(currentView)) {

					view.setHovered(true);
				} else {

					view.setHovered(false);
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		slog.d(TAG, "onScrollStateChanged scrollState " + scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		slog.p(TAG, "onScroll firstVisibleItem " + firstVisibleItem
				+ "  visibleItemCount " + visibleItemCount + "  totalItemCount"
				+ totalItemCount);
		mSmoothIndex = firstVisibleItem;
	}

	@Override
	public void onTouchBoardTouched(KeyEvent event) {
		// Pages only on key release; a touch-board up gesture pages forward and a down gesture
		// pages back.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			if (KeyUtil.isTouchBoardUp(event.getKeyCode())) {
				nextSmoothScroll();
			}
			if (KeyUtil.isTouchBoardDown(event.getKeyCode())) {
				lastSmoothScroll();
			}
		}
	}
	@Override
	public void onInputModeChange(boolean isInTouchMode) {
		// Leaving touch mode makes the hover drawable the selector and selects the hovered row;
		// entering touch mode hides the selector with a transparent drawable.
		if (!isInTouchMode) {
			setSelector(mHoverDrawable);
			this.setSelection(onHoverIndex);
		} else {
			setSelector(getResources().getDrawable(
					android.R.color.transparent));
		}
		invalidate();
	}

	private void setShowTopArrow() {
		if (arrow != null) {
			arrow.setTopVisiable(true);
			arrow.setBottomVisiable(false);
		} else {
			MyOldLog.e("arrow is null");
		}
		if (Applications.isInDebugMode) {
			MyOldLog.p("setShowTopArrow", MyOldLog.RANGE_LAST_METHOD);
		}
	}

	private void setTwoArrowVisiable(boolean visiable) {
		if (arrow != null) {
			arrow.setTopVisiable(visiable);
			arrow.setBottomVisiable(visiable);
		} else {
			MyOldLog.e("arrow is null");
		}
		MyOldLog.p("setTwoArrowVisiable", MyOldLog.RANGE_LAST_METHOD);
	}

	private void setShowBottomArrow() {
		if (arrow != null) {
			arrow.setTopVisiable(false);
			arrow.setBottomVisiable(true);
		} else {
			MyOldLog.e("arrow is null");
		}
		MyOldLog.p("setShowBottomArrow", MyOldLog.RANGE_LAST_METHOD);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		System.out.println("CustomListView dispatchDraw");
	}

	@Override
	protected void onDraw(Canvas canvas) {
		System.out.println("CustomListView onDraw");
		// The hover rectangle is painted only in touch mode, before super.onDraw and before
		// dispatchDraw paints the rows, so the rows draw on top of it.
		if (mHoverDrawable != null && SettingsApplication.get().isInTouchMode()) {
			System.out.println(mOnHoverRect);
			mHoverDrawable.setBounds(mOnHoverRect);
			mHoverDrawable.draw(canvas);
		}
		super.onDraw(canvas);
	}
}
