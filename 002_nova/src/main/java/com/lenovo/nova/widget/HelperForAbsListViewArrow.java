/*
 * Attaches a pair of page arrows (a WindownManagerArrow) to an AbsListView, exposing list
 * callbacks (onAttachedToWindow, onLayout, onScroll, onScrollChanged, onGlobalLayout,
 * onInvalidated, onDetachedFromWindow) for the list to call. onAttachedToWindow must come first,
 * because it creates the arrow that the other paths use. onLayout estimates how many items fit on
 * one page. The scroll callbacks record the first visible item in mSmoothIndex and refresh which
 * arrows show and where. Clicking an arrow notifies an optional OnArrowClickListener and
 * smooth-scrolls one page from mSmoothIndex. Content height is estimated from the first laid-out
 * child alone, so lists with uneven item heights get approximate results.
 */
package com.lenovo.nova.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lenovo.nova.util.Applications;
import com.lenovo.nova.util.debug.MyOldLog;
import com.lenovo.nova.util.debug.slog;
import com.lenovo.nova.widget.windowmanager.WindownManagerArrow;

@SuppressLint("NewApi")
public class HelperForAbsListViewArrow  {
    private static final String TAG = "HelperForAbsListViewArrow";
    /**
     * Zero offset that refreshArrow applies to both arrows on top of the per-instance offsets.
     */
    private static int ARROW_OFFSET_FOR_GLOABLE  = 0;
    /**
     * Default inward shift: the constructor sets the top offset to +25 and the bottom offset to
     * -25.
     */
    private static int ARROW_OFFSET_FOR_NEW_GUI = 25;
    public static final int CLICK_ARROW_UP = 0;
    public static final int CLICK_ARROW_DOWN = 1;
    /**
     * Makes initArrow's visibility reset run only once; notifyNeedInitArrow and
     * onDetachedFromWindow clear it.
     */
    private boolean initialized = false;
    private int mTopArrowOffSet;
	private int mBottomArrowOffSet;
	private AbsListView mInstance;
	private String simpleName = null;
	private WindownManagerArrow arrow;
	private OnArrowClickListener mClick;
	/**
	 * Index the next arrow page starts from. Each onScroll sets it to the first visible item, and
	 * each arrow page sets it to that page's target index.
	 */
	private int mSmoothIndex;
	private int mItemAndDivideHeight;
	/**
	 * Set in onLayout and stays 0 until a child has been laid out, so until then an arrow click
	 * scrolls to the current index.
	 */
	private int mOnePageshowItemCount;
	private int mVisibleItemCount;
	
	public HelperForAbsListViewArrow(AbsListView list) {
		mInstance = list;
		simpleName = list.getClass().getSimpleName();
		setTopArrowOffSet(ARROW_OFFSET_FOR_NEW_GUI);
		setBottomArrowOffSet(-ARROW_OFFSET_FOR_NEW_GUI);
	}
	/**
	 * run for global layout
	 */
	public void onGlobalLayout() {
		initArrow();
		refreshArrow();
	}
	/**
	 * 判断最后一个item是否已经显示出
	 * @return
	 */
	private boolean isLastVisiableShow(){
		int lastVisiablePosition = getLastVisiblePosition();
		
		return lastVisiablePosition >= (getCount()-1);
	}
	/**
	 * 判断第一个item是否已经显示出来
	 * @return
	 */
	private boolean isFirstvisiableShow(){
		
		// Position 0 alone is not enough: if its child's bottom edge, less bottom padding, is at
		// or above the list's top, the item counts as scrolled out. Example: y -50, height 60,
		// padding 10 gives 0, so false.
		boolean firstPositionAndIsAppear = true;
		View firstChild = getChildAt(0);
		if(firstChild!=null&&getFirstVisiblePosition()==0){
			if(firstChild.getY()+firstChild.getHeight()-firstChild.getPaddingBottom()<=0){
				firstPositionAndIsAppear = false;
			}
		}
		return getFirstVisiblePosition() == 0 && firstPositionAndIsAppear;
	}
	/**
	 * 计算所有item的总高度，包括item左上下右padding，item与item之间divideHeight
	 * @return
	 */
	private int calcTotalChildHeight(){
		slog.p(TAG, "calcTotalChildHeight "+getCount()+"  "+getDividerHeight());
		try{
			slog.p(TAG, "calcTotalChildHeight getChildAt(0).getHeight() "+getChildAt(0).getHeight());
		}catch(Exception e){
			
		}
		int mTotalChildHeight = 0;
		// Every item (a GridView: every row) is assumed to be as tall as the first laid-out child:
		// 20 items of 60 px with a 2 px divider give 1200 + 38 = 1238. With no laid-out child, only
		// the dividers are counted.
		for(int i = 0;i<getCount();i+=(mInstance instanceof GridView ? Math.max(1, ((GridView) mInstance).getNumColumns()) : 1)){
			if(getChildAt(0)!=null)
			mTotalChildHeight+=getChildAt(0).getHeight();
			else{
				MyOldLog.e("null");
			}
		}
		mTotalChildHeight+=getDividerHeight()*(getCount()-1);
		return mTotalChildHeight;
	}
	private boolean isNeedShowArrow(){
		int mTotalChildHeight = calcTotalChildHeight();
		
		// Example: estimated 1238 px plus no padding in a 600 px list overflows, so arrows are
		// needed.
		return (mTotalChildHeight+getPaddingTop()+getPaddingBottom()) > getHeight();
	}
	/**
	 * 初始化箭头，判断布局是否变化，如果变化 initialized 为false 重新初始化
	 */
	private void initArrow() {
        // Each initialization starts from the top state: only the bottom arrow shows if content
        // overflows and the window is visible; otherwise both arrows are hidden.
        if(arrow != null && !initialized){
        	int childTotalHeightAndPadding = calcTotalChildHeight()+getPaddingBottom()+getPaddingTop();
	        	initialized =true;
	        	boolean mCanFling = isNeedShowArrow();
	        	slog.p(TAG, "initArrow "+" childTotalHeightAndPadding: "+childTotalHeightAndPadding+" mCanFling is "+mCanFling);
	            if(mCanFling&&getWindowVisibility()==android.view.View.VISIBLE ){
	            	setShowBottomArrow();
	            }else{
	            	setTwoArrowVisiable(false);
	            }
        }else if(arrow == null){
            MyOldLog.e("Error maybe arrow is null ");
        }
    }

	/*	
	 * ONATTACHEDTOWINDOW()方法
	 */
	public void onAttachedToWindow() {
		
		// Registers the list itself, not this helper, until onDetachedFromWindow. This helper's
		// onGlobalLayout runs only if the list forwards its callback.
		getViewTreeObserver().addOnGlobalLayoutListener(mInstance);
		
		// A new arrow is built on each attach. The top image sends CLICK_ARROW_UP to the listener
		// and pages back; the bottom image sends CLICK_ARROW_DOWN and pages forward.
		arrow = new WindownManagerArrow(getContext(),""){
			 @Override
	            public void onClick(View v) {
	                if(v == mTopView){
	                	if(mClick!=null){
	                		mClick.onArrowClick(CLICK_ARROW_UP);
	                	}
	                    arrow(CLICK_ARROW_UP);
	                }else if(v == mBottomView){
	                	if(mClick!=null){
	                		mClick.onArrowClick(CLICK_ARROW_DOWN);
	                	}
	                    arrow(CLICK_ARROW_DOWN);
	                }
	            }
		};
        arrow.setType(WindownManagerArrow.ArrowType.widget);
        
        // An adapter with at most one item has nothing to page, so both arrows start hidden.
        if(getAdapter()!=null&&getAdapter().getCount()<=1){
        	setTwoArrowVisiable(false);
        }
	}
	
	public void nextSmoothScroll(){
        // preNextSmoothScroll receives the page size before the move and does nothing here.
        preNextSmoothScroll(mOnePageshowItemCount);
        int index = nextSmooth(mOnePageshowItemCount);
        mSmoothIndex = index;
	}
    protected void preNextSmoothScroll(int step) {
		
	}
	public void lastSmoothScroll(){
        int index = lastSmooth(mOnePageshowItemCount);
        mSmoothIndex = index;
    	afterLastSmoothScroll();
		
	}

	private int nextSmooth(int step){
		
        int index = mSmoothIndex;
        // Example: index 18, page 6, 20 items: 24 is clamped to 19, the last index.
        index += step;
        if(getAdapter() != null && index > getAdapter().getCount()-1){
            index = getAdapter().getCount()-1;
        }
        // A GridView paging from index 0 uses plain smoothScrollToPosition; every other case
        // scrolls the target item to the top edge.
        if(mInstance instanceof GridView&&mSmoothIndex ==0){
        	smoothScrollToPosition(index);
        }else{
        	smoothScrollToPositionFromTop(index,0);
        }
        slog.p(TAG, simpleName+"nextSmooth index "+index+" current smoothIndex "+mSmoothIndex);
    	return index;
    }
    private int lastSmooth(int step){
        int index = mSmoothIndex;
        index -= step;
        // Clamped to the first item, e.g. index 4 with a page of 6 goes to 0.
        if(index<0){
        	index=0;
        }
        smoothScrollToPositionFromTop(index,0);
        slog.p(TAG, simpleName+"lastSmoothScroll index "+index+" current smoothIndex "+mSmoothIndex);
    	return index;
    }
    
    private void afterLastSmoothScroll(){
    	
    }

	public void onLayout(boolean changed, int l, int t, int r, int b) {
    	
		int mViewHeight = b - t;
		if(getChildAt(0)!=null){
			// The row height from the last layout that had a child is kept, so a layout with no
			// children reuses it.
			mItemAndDivideHeight = getChildAt(0).getHeight()+getDividerHeight();
			slog.p(TAG, "onLayout mItemAndDivideHeight is "+mItemAndDivideHeight);
		}
		// Rows that fit, rounded up: height 500 with rows of 60 + 2 divider gives 8 rows with 4 px
		// left over, so 9; height 496 gives exactly 8. A GridView multiplies by its columns, e.g.
		// 9 rows of 3 give 27.
		if(mItemAndDivideHeight!=0&&mViewHeight % mItemAndDivideHeight == 0){
			mOnePageshowItemCount = mViewHeight / mItemAndDivideHeight;
		}else if(mItemAndDivideHeight!=0){
			mOnePageshowItemCount = (mViewHeight / mItemAndDivideHeight+1);
		}
		if(mInstance instanceof GridView){
			mOnePageshowItemCount = mOnePageshowItemCount*((GridView) mInstance).getNumColumns();
		}
        slog.p(TAG, simpleName+" mItemAndDivideHeight "+mItemAndDivideHeight+"  mOnePageshowItemCount "+mOnePageshowItemCount+"  getchildCount "+mInstance.getChildCount());
	}
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		int scrollY = mInstance.getScrollY();
		slog.p(TAG, simpleName+"  onScroll firstVisibleItem "+firstVisibleItem+"  visibleItemCount "+visibleItemCount+"  totalItemCount "+totalItemCount+"  scrollY "+scrollY);
		// The real scroll position replaces the paging index, so the next arrow page starts from
		// what is on screen.
		mSmoothIndex = firstVisibleItem;
		mVisibleItemCount = visibleItemCount;
		
		initArrow();
    	refreshArrow();
	}
	public void onScrollChanged(int l,int t,int oldl, int oldt){
		slog.p(TAG, simpleName+"  onScrollChanged l "+l+"  t "+t+"  oldl "+oldl+"  oldt "+oldt);
		
		initArrow();
    	refreshArrow();
	}
    private void refreshArrow(){
    	int totalChildHeight = calcTotalChildHeight();
    	int contentHeight= totalChildHeight+getPaddingTop()+getPaddingBottom();
    	slog.p(TAG, "refreshArrow contentHeight is "+contentHeight);
        // Nothing is updated until the list has a size, content and a visible window.
        if(getHeight() > 0 && contentHeight >0 && getWindowVisibility()==android.view.View.VISIBLE){
        	Rect outRect= new Rect();
	        getDrawingRect(outRect);
        	slog.p(TAG, "refreshArrow outRect " +outRect);
        	
        	boolean mCanFling = isNeedShowArrow();
        	slog.p(TAG, "refreshArrow  mCanFling "+mCanFling+"  isFirstvisiableShow() "+isFirstvisiableShow()+"  mSmoothIndex "+mSmoothIndex+"  isLastVisiableShow() "+isLastVisiableShow());
        	if(mCanFling&&arrow!=null){
        		// At the top (first item showing and paging index 0), only the down arrow shows.
        		// Once the last item is visible, only the up arrow shows. Otherwise both show, and
        		// without overflow neither does.
        		if(isFirstvisiableShow()&&mSmoothIndex == 0){
                	setShowBottomArrow();
                }else if(isLastVisiableShow()){
                	setShowTopArrow();
                }else{
                	setTwoArrowVisiable(true); 
                }
        	}else{
        		setTwoArrowVisiable(false);
        	}
        	
        	int[] location = new int[2];
	        getLocationOnScreen(location);
	        int[] locationInWind = new int[2];
	        getLocationInWindow(locationInWind);
	        // Example with default offsets: list at screen y 100, height 400, top image 20 px: top
	        // arrow at 80 + 25 = 105 and bottom at 500 - 25 = 475; x centres the image over the
	        // list.
	        int topY = location[1] - arrow.getTopImageViewHeight();
	        slog.p(TAG, "init arrow location is "+location[0]+"   "+location[1]+" arrow topY is "+topY+"\n " +locationInWind[0]+"  "+locationInWind[1]);
	        int height = getHeight();
	        int topViewY = topY-ARROW_OFFSET_FOR_GLOABLE+mTopArrowOffSet;
            int bottomY = (location[1]+height+ARROW_OFFSET_FOR_GLOABLE+mBottomArrowOffSet);
            int imageX = location[0] + (getWidth() - arrow.getImageViewWidth()) / 2;
            arrow.showArrowYPostion(topViewY,bottomY);
            arrow.showArrowXPostion(imageX);
            slog.p(TAG, "topViewY "+topViewY+"  bottomY "+bottomY+"  imageX  "+imageX);
        }
	}
    
    private void setShowTopArrow(){
        if(arrow != null){
        arrow.setTopVisiable(true);
        arrow.setBottomVisiable(false);
        }else{
            MyOldLog.e("arrow is null");
        }
        if(Applications.isInDebugMode)
        MyOldLog.p("setShowTopArrow", MyOldLog.RANGE_LAST_METHOD);
    }

    private void setShowBottomArrow(){
        if(arrow != null){
        arrow.setTopVisiable(false);
        arrow.setBottomVisiable(true);
        }else{
            MyOldLog.e("arrow is null");
        }
        MyOldLog.p("setShowBottomArrow", MyOldLog.RANGE_LAST_METHOD);
    }
    
	/**
	 * Hides both arrows; the next scroll or layout refresh shows them again as needed.
	 */
	public void onInvalidated() {
		setTwoArrowVisiable(false);
	}

	@SuppressLint("MissingSuperCall")
	public void onDetachedFromWindow() {
    	// Clearing the flag makes initArrow reset visibility again after the list is re-attached.
    	this.initialized = false;
        arrow.close();
        getViewTreeObserver().removeOnGlobalLayoutListener(mInstance);
	}

	/**
	 * Forces a fresh visibility reset on the next global layout, onScroll or onScrollChanged.
	 */
	public void notifyNeedInitArrow() {
		this.initialized = false;
	}

	public void arrow(int direction) {
        switch (direction){
            // CLICK_ARROW_UP pages toward the start and CLICK_ARROW_DOWN toward the end; other
            // values do nothing.
            case CLICK_ARROW_UP:
                lastSmoothScroll();
                break;
            case CLICK_ARROW_DOWN:
                nextSmoothScroll();
                break;
        }
    }
    private void setTwoArrowVisiable(boolean visiable){
        if(arrow != null){
            arrow.setTopVisiable(visiable);
            arrow.setBottomVisiable(visiable);
        }else{
            MyOldLog.e("arrow is null");
        }
        MyOldLog.p("setTwoArrowVisiable", MyOldLog.RANGE_LAST_METHOD);
    }
    
	public static interface OnArrowClickListener{
		void onArrowClick(int arrowType);
	}
	public void setOnArrowClickListener(OnArrowClickListener l){
		mClick = l;
	}
	
	private boolean isInTochMode() {
        return SettingsApplication.get().isInTouchMode();
    }

	public void setBottomArrowOffSet(int i) {
		this.mBottomArrowOffSet = i;
	}

	public void setTopArrowOffSet(int i) {
		this.mTopArrowOffSet = i;
	}
	// Delegates to the wrapped list view.
	private View getChildAt(int i) {
		return mInstance.getChildAt(i);
	}
	private int getDividerHeight() {
		// Only a ListView has dividers; a GridView counts as 0, so its row spacing is left out of
		// the height and page estimates.
		if(mInstance instanceof ListView)
			return ((ListView)mInstance).getDividerHeight();
		return 0;
	}
	private int getFirstVisiblePosition() {
		return mInstance.getFirstVisiblePosition();
	}
	private int getLastVisiblePosition() {
		return mInstance.getLastVisiblePosition();
	}
	private int getCount() {
		return mInstance.getCount();
	}
	private int getHeight() {
		return mInstance.getHeight();
	}
	private int getPaddingBottom() {
		return mInstance.getPaddingBottom();
	}

	private int getPaddingTop() {
		return mInstance.getPaddingTop();
	}
	private ListAdapter getAdapter() {
		return mInstance.getAdapter();
	}
	private void getLocationOnScreen(int[] location) {
		mInstance.getLocationOnScreen(location);
	}
	private void  getLocationInWindow(int[] location){
		mInstance.getLocationInWindow(location);
	}
	private ViewTreeObserver getViewTreeObserver() {
		return mInstance.getViewTreeObserver();
	}
	private int getWindowVisibility() {
		return mInstance.getWindowVisibility();
	}
	private void getDrawingRect(Rect outRect) {
		mInstance.getDrawingRect(outRect);
	}
	private int getWidth() {
		return mInstance.getWidth();
	}
	private void smoothScrollToPositionFromTop(int index, int i) {
		mInstance.smoothScrollToPositionFromTop(index,i);
		slog.p(TAG, "smoothScrollToPositionFromTop "+index+" "+i);
	}
	private void smoothScrollToPosition(int index) {
		mInstance.smoothScrollToPosition(index);
		slog.p(TAG, "smoothScrollToPosition "+index);
		
	}
	
	private Context getContext() {
		return mInstance.getContext();
	}
}
