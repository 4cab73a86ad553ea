/*
 * Shows and places left and right scroll arrows for a horizontal grid, using an arrow window that
 * is created on attach and released on detach. The host forwards its layout, scroll and
 * global-layout callbacks here. Each of those paths ends in refreshArrow, which first runs
 * initArrow once per attach, then estimates the content width to pick the visible arrows and
 * positions them at the host's screen location. mSmoothIndex tracks the first visible item and is
 * the base for paging by nextSmoothScroll and lastSmoothScroll. setHostView must come first.
 */
package com.lenovo.nova.widget.arrowbuilder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.lenovo.nova.util.Applications;
import com.lenovo.nova.util.debug.MyOldLog;
import com.lenovo.nova.util.debug.mylog;
import com.lenovo.nova.util.debug.slog;
import com.lenovo.nova.widget.ablistview.ArrowHorizontalGridView;
import com.lenovo.nova.widget.ablistview.TwoWayAbsListView;
import com.lenovo.nova.widget.windowmanager.WindownManagerArrow;

/**
 * 针对horizontal list view
 * in a horizontal listview ,show arrow image when we need to scroll ...
 * this is like the listview ... when we can scroll listview ,we shold
 * show the arrow ....
 */
@SuppressLint("NewApi")
public class ArrowBuilderHelper implements View.OnClickListener {
	private ArrowHorizontalGridView mInstance;
	////////////////////////////////////internal class //////////////////////////
	private static final String TAG = "HelperForAbsListViewArrow";
	private static final boolean DEBUG = true;
	//
    private	WindownManagerArrow arrow;
	//////////////////////////////////internal config ////////////////////////////
	private static int ARROW_OFFSET_FOR_GLOABLE = 0;
	private static int ARROW_OFFSET_FOR_NEW_GUI = 25;
	private boolean initialized = false;
	/**
	 * mSmoothIndex is the adapter position paging starts from; onScroll overwrites it with the
	 * first visible item. mOnePageshowItemCount is the paging step, set in onLayout.
	 */
	private int mSmoothIndex; private int mOnePageshowItemCount;
	private int mVisibleItemCount;
	private int mTopArrowOffSet;
    private int mBottomArrowOffSet;
    private String simpleName = null;
    ////////////////////Constructors//////////////////////////////
    public void setHostView(ArrowHorizontalGridView list) {
    	this.mInstance = list ;
		simpleName=list.getClass().getSimpleName();
		// The top arrow gets +25 and the bottom arrow -25, which moves both 25 px toward the
		// inside of the host in refreshArrow.
		setTopArrowOffSet(ARROW_OFFSET_FOR_NEW_GUI);
		setBottomArrowOffSet(-ARROW_OFFSET_FOR_NEW_GUI);
    }
    ///////////////////////////////Internal Interface ///////////////////////
    public static final int CLICK_ARROW_UP =0x00;
    public static final int CLICK_ARROW_DOWN =0x01;

	public interface OnArrowClickListener {
		public void onArrowClick(int direction);
	}

	private OnArrowClickListener mClick;

	/**
	 * Steps forward from mSmoothIndex by one page and keeps the clamped target as the new base. A
	 * later onScroll replaces it with the real first visible item.
	 */
	public void nextSmoothScroll() {
		preNextSmoothScroll(mOnePageshowItemCount);
		int index = nextSmooth(mOnePageshowItemCount);
		mSmoothIndex = index;
	}

	
	/**
	 * 下面就是globallayout的运用
	 */
	public void onGlobalLayout() {
		refreshArrow();
	}
	public void onAttachedToWindow() {
		// Registers the host, not this helper, so the host's onGlobalLayout forwards here. It must
		// be removed in onDetachedFromWindow, or the observer keeps the detached view.
		getViewTreeObserver().addOnGlobalLayoutListener(mInstance);
		arrow = new WindownManagerArrow(getContext(), "");
		arrow.setOnClickListener(this);
		// Both arrows start hidden until the first refreshArrow decides what to show.
		arrow.setBottomVisiable(false);
		arrow.setTopVisiable(false);
		arrow.setType(WindownManagerArrow.ArrowType.widget);
		// An adapter with zero or one item keeps both arrows hidden.
		if (getAdapter() != null) {
			if (getAdapter().getCount() <=1) {
				this.setTwoArrowVisiable(false);
			}
		}
	}
	
	@SuppressLint("MissingSuperCall")
	public void onDetachedFromWindow() {
		//注销监听
		getViewTreeObserver().removeOnGlobalLayoutListener(mInstance);
		// Precondition: arrow was created in onAttachedToWindow. Clearing initialized makes the
		// next attach run initArrow again against the new arrow window.
		arrow.close();
		arrow.relase();
		initialized = false;
	}
	
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		// Fixed paging step of 9 items, reset on every layout pass.
		mOnePageshowItemCount = 9 ;
	}
	public void onScroll(TwoWayAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int scrollY = mInstance.getScrollY();
	    slog.p(TAG, simpleName + "  onScroll firstVisibleItem " + firstVisibleItem+ "  visibleItemCount "
		   + visibleItemCount+ "  totalItemCount " + totalItemCount
		  + "  scrollY " + scrollY);
		// Keeps the paging base in step with scrolling that arrows did not start, such as drags.
		mSmoothIndex = firstVisibleItem;
		mVisibleItemCount = visibleItemCount; 
		refreshArrow();
	}
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
    	slog.p(TAG,simpleName + "  onScrollChanged l " + l + "  t " + t + "  oldl " + oldl+ "  oldt "+oldt);
		refreshArrow();
    }
   public void onScrollStateChanged(TwoWayAbsListView view, int scrollState) {
	   
    }

	public void onInvalidated() {
		setTwoArrowVisiable(false);
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(getContext(), "现在还不支持点击，可以拖动翻页", -1).show();
		// The clicked view's id is matched against CLICK_ARROW_UP (0) and CLICK_ARROW_DOWN (1).
		// Any other id only shows the toast.
		switch (v.getId()) {
		case CLICK_ARROW_UP:
			lastSmoothScroll();
			break;
		case CLICK_ARROW_DOWN:
			nextSmoothScroll();
			break;
		default:
			break;
		}
	}

	///////////////////View's Interface////////////////////////
	public void notifyNeedInitArrow() {
		// The next refreshArrow then re-runs initArrow and re-decides which arrows are visible.
		initialized = false;
	}

	/**
	 * Same dispatch as onClick, for callers that have a direction instead of a view.
	 */
	public void arrow(int direction) {
		switch (direction) {
		case CLICK_ARROW_UP:
			lastSmoothScroll();
			break;
		case CLICK_ARROW_DOWN:
			nextSmoothScroll();
			break;
		default:
			break;
		}
	}

	public void setOnArrowClickListener(OnArrowClickListener l) {
		this.mClick = l;
	}

	public void setBottomArrowOffSet(int offset) {
		this.mBottomArrowOffSet = offset;

	}

	public void setTopArrowOffSet(int offset) {
		this.mTopArrowOffSet = offset;
	}

	public void lastSmoothScroll() {
		int index = lastSmooth(mOnePageshowItemCount);
		mSmoothIndex = index;
		afterLastSmoothScroll();
	}
	//////////////////////////Internal Function //////////////////////////
	private boolean isLastVisiableShow() {
		int lastVisiablePosition = getLastVisiblePosition();
		// True once the last item is at least partly visible. For example, count 12 and last
		// visible 11 gives true.
		if (lastVisiablePosition >= getCount() - 1) {
			return true;
		}
		return false;
	}
	
	@SuppressLint("NewApi")
    private boolean isFirstvisiableShow() {
		/**
		 * 在viewGroup中的child Views并不完全是按照顺序来进行摆放的。
		 * ViewGroup中的一个为GONE的View还会占位置么
		 * items[0]上半部分在Y轴下0，底部在其高度加pandingbottom位置要在y轴下面!!!
		 */
		View firstChild = getChildAt(0);
		// At position 0, the first child still counts as off-screen when its bottom edge minus
		// bottom padding is at or above the host's top (y ≤ 0). Otherwise the answer is just
		// whether position 0 is first visible.
		if (firstChild != null&& getFirstVisiblePosition() == 0) {
			if (firstChild.getY() + firstChild.getHeight()
					- firstChild.getPaddingBottom() <= 0) {
				return false;
			}
		}
		if (getFirstVisiblePosition() == 0) {
			return true;
		}
		return false;
	}
    //得到所有孩子加内部间距的长度
	private int calcTotalChildWidth(){
		int mTotalChildWidth =0;
		// Estimates width as item count times the first child's width, which assumes equal-width
		// items. With no child laid out, nothing is added and only spacing counts.
		for(int  i = 0;i< getCount();i++){
			if (getChildAt(0) != null) {
				mTotalChildWidth += getChildAt(0).getWidth();
			} else {
				MyOldLog.e("null");
			}
		}
		//内部分割线加上
		//这里可能不准确
		mTotalChildWidth += getDividerWidth() * (getCount() - 1);
		// Example: 4 items of width 100 and spacing 10 give 400 + 10 * 3 = 430.
		mylog.d(TAG ," getDividerWidth() "+getDividerWidth() + "  mTotalChildWidth " 
		        + mTotalChildWidth + " getCount "+getCount()+ " getWidth "+ getWidth());
		return mTotalChildWidth; 
	}
	private  int  getDividerWidth(){
		
		return  mInstance.getHorizontalSpacing();
	
	}
	//判断是否需要有Arrow
	private boolean isNeedShowArrow() {
		int totalChildWidth =calcTotalChildWidth();
		// Example: 430 plus padding 8 and 8 is 446, which is wider than 400, so arrows are needed.
		// Equal widths do not count as overflow.
		if (totalChildWidth + getPaddingLeft()+ getPaddingRight() > getWidth()) {
				return true;
			} else {
				return false;
		}
	
	}
    // 根据高和位置来做出动画效果
	private void initArrow() {
		// Runs once per attach, or after notifyNeedInitArrow. It is skipped before
		// onAttachedToWindow, when arrow is still null.
		if (arrow != null && initialized == false) {
			int childTotalWidthAndPadding = calcTotalChildWidth()+ getPaddingLeft()+ getPaddingRight(); // total
														 // width and padding
			initialized = true;
			boolean mCanFling = isNeedShowArrow();
			mylog.d(TAG, "initArrow  childTotalHeightAndPadding: "
					+ childTotalWidthAndPadding + " mCanFling is "
					+ mCanFling);
			// At start-up only the right arrow can be useful. A hidden window or content that fits
			// hides both.
			if (mCanFling && getWindowVisibility() == View.VISIBLE) {
				setShowRightArrow();
			} else {
				setTwoArrowVisiable(false);
			}
		} else {
			if (arrow == null) {
				MyOldLog.e("Error maybe arrow is null ");
			}
		}
	}
	private int getPaddingRight(){
		return mInstance.getPaddingRight();
	}
	private int getPaddingLeft(){
		return mInstance.getPaddingLeft();
	}
	/**
	 * 这个的方法的名字有点意思，不是匹配了的
	 */
	protected void preNextSmoothScroll(int step) {
		
	}

	private int nextSmooth(int step) {
		// 检查一下是否超出了范围,注意getLastVisiblePosition 的值有点不准确
		// 从mSmoothIndex算起+= fillpage的显示的数量
		int index = mSmoothIndex;
		// Example: base 5 and step 9 give 14. With 12 items this is clamped to 11, the last
		// position. With no adapter there is no clamp.
		index = index + step;
		if (getAdapter() != null && index > getAdapter().getCount() - 1) {
			// 需要重新调整一下index位置吧，如果超过了
			index = getAdapter().getCount() - 1;
		}
		smoothScrollToPosition(index);
		slog.p(TAG, simpleName + "nextSmooth index " + index+ " current smoothIndex " + mSmoothIndex);
		return index;
	}
	
	private int lastSmooth(int step) {
		int index = mSmoothIndex;
		index -= step;
		// Example: base 5 and step 9 give -4, which is clamped to position 0.
		if (index < 0) {
			index = 0;
		}
		smoothScrollToPositionFromTop(index, 0);
		slog.p(TAG, simpleName + "lastSmoothScroll index " + index
				+ " current smoothIndex " + mSmoothIndex);
		return index;
	}
	private void afterLastSmoothScroll(){
		
	}
	//方法名字难以达意
	private void refreshArrow() {
		initArrow();
		int totalChildWidth = calcTotalChildWidth(); // 这又是一个耗时的动作
														
		// Nothing is shown or moved until the host has a height, has at least one laid-out child
		// and its window is visible.
		if (getHeight() > 0 && totalChildWidth > 0		
				&& getWindowVisibility() == View.VISIBLE) {
			Rect outRect = new Rect();
			getDrawingRect(outRect);
			slog.p(TAG, "refreshArrow outRect " + outRect);
			boolean mCanFling = isNeedShowArrow();
			slog.p(TAG, "refreshArrow  mCanFling " + mCanFling + "  "
					+ "isFirstvisiableShow() " + isFirstvisiableShow()
					+ "  mSmoothIndex " + mSmoothIndex
					+ "  isLastVisiableShow() " + isLastVisiableShow());
			if (mCanFling && arrow != null) {
				// Only the right arrow shows at the very start, only the left one at the end, and
				// both in between. Both requires the first position to be visible and the paging
				// base to be 0.
				if (isFirstvisiableShow() &&mSmoothIndex==0) {
					setShowRightArrow();
				} else if(isLastVisiableShow()){
					// 在这种情况下显示child占满整个屏幕了
					setShowLeftArrow();
				}else{
			  	setTwoArrowVisiable(true);
				}
			} else {
				setTwoArrowVisiable(false);
			}
			int[] location = new int[2];
			getLocationOnScreen(location);
			int[] locationInWind = new int[2];
			getLocationInWindow(locationInWind);
			// 高度偏移量修改一下
			int topY = location[1] - arrow.getTopImageViewHeight();
			slog.p(TAG, "init arrow location is " + location[0] + "   "
					+ location[1] + " arrow topY is " + topY + "\n " + ""
					+ locationInWind[0] + "  " + locationInWind[1]);
			int height = getHeight();
			// Example: screen y 200 and top image height 30 give topY 170, so the top arrow is at
			// 170 + 25 = 195. With height 100 the bottom arrow is at 200 + 100 - 25 = 275.
			int topViewY = topY-ARROW_OFFSET_FOR_GLOABLE+mTopArrowOffSet;
			int bottomY = location[1] + height + ARROW_OFFSET_FOR_GLOABLE+mBottomArrowOffSet;
			// Centres the arrow images horizontally on the host. For example, screen x 50, width
			// 400 and image width 40 give 50 + 180 = 230.
			int imageX = location[0]
					+ (getWidth() - arrow.getImageViewWidth()) / 2;
			arrow.showArrowYPostion(topViewY, bottomY);
			arrow.showArrowXPostion(imageX);
			slog.p(TAG, "topViewY " + topViewY + "  bottomY " + bottomY
					+ "  imageX  " + imageX);
		} else {
			mylog.d(TAG , "totalChildHeight "+totalChildWidth);
		}
	}
	private void setShowLeftArrow() {
		if (arrow != null) {
			arrow.setLeftVisiable(true);
			arrow.setRightVisiable(false);
		} else {
			MyOldLog.e("arrow is null");
		}
		// This trace runs only in debug mode, while the other two arrow setters always trace.
		if (Applications.isInDebugMode) {
			MyOldLog.p("setShowTopArrow", MyOldLog.RANGE_LAST_METHOD);
		}
	}
	private void setShowRightArrow() {
		if (arrow != null) {
			arrow.setLeftVisiable(false);
			arrow.setRightVisiable(true);
		} else {
			MyOldLog.e("arrow is null");
		}
		MyOldLog.p("setShowBottomArrow", MyOldLog.RANGE_LAST_METHOD);
	}
	// 是否需要两个同时显示
	private void setTwoArrowVisiable(boolean visiable) {
		if (arrow != null) {
			arrow.setLeftVisiable(visiable);
			arrow.setRightVisiable(visiable);
		} else {
			MyOldLog.e("arrow is null");
		}
		MyOldLog.p("setTwoArrowVisiable", MyOldLog.RANGE_LAST_METHOD);
	}
	// //////////////////////////////internal debug ////////////////////////////
	// <for external function>
	private boolean isInTochMode() {
		return Applications.get().isInTouchMode();
	}

	// <for provide
	// interface>///////////////////////////////////////////////////////////////////
	private Context getContext() {
		return mInstance.getContext();
	}

	private void smoothScrollToPosition(int index) {
		mInstance.smoothScrollToPosition(index);
		slog.p(TAG,"smoothScrollToPosition " + index);
	}

	private void smoothScrollToPositionFromTop(int index, int offset) {
		slog.p(TAG,"smoothScrollToPositionFromTop "+index + " "+ offset);
	}

	private void getDrawingRect(Rect outRect) {
		mInstance.getDrawingRect(outRect);
	}

	private int getWindowVisibility() {
		return mInstance.getWindowVisibility();
	}

	private ViewTreeObserver getViewTreeObserver() {
		return mInstance.getViewTreeObserver();
	}

	private void getLocationInWindow(int[] location) {
		mInstance.getLocationInWindow(location);
	}

	private void getLocationOnScreen(int[] location) {
		mInstance.getLocationOnScreen(location);
	}

	private ListAdapter getAdapter() {
		return mInstance.getAdapter();
	}

	private int getPaddingTop() {
		return mInstance.getPaddingTop();
	}

	private int getPaddingBottom() {
		return mInstance.getPaddingBottom();
	}

	private int getHeight() {
		return mInstance.getHeight();
	}

	private int getCount() {
		return mInstance.getCount();
	}

	private int getLastVisiblePosition() {
		return mInstance.getLastVisiblePosition();
	}

	private int getFirstVisiblePosition() {
		return mInstance.getFirstVisiblePosition();
	}
    
	private int getDividerHeight() {
		return 0;
	}

	private View getChildAt(int position) {
		return mInstance.getChildAt(position);
	}
	
	
	private int getWidth() {
		return mInstance.getWidth();
	}
}
