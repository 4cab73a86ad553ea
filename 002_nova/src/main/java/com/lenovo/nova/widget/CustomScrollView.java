/*
 * A ScrollView that can cap its measured height and drives a pair of floating page arrows (a
 * WindownManagerArrow) showing whether more content lies above or below. On attach it creates the
 * arrow, registers for global layout and input-mode callbacks, and installs a default scroll
 * listener. onGlobalLayout then positions the arrows around the view, and each scroll change
 * classifies the position as top, middle or bottom to choose which arrows show. mCanFling is
 * recomputed from the children's heights on each layout and scroll, and it gates every visibility
 * change. Clicking an arrow pages the content, and detaching unregisters the listeners and closes
 * the arrow.
 */
package com.lenovo.nova.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.lenovo.nova.util.Applications;
import com.lenovo.nova.util.debug.slog;
import com.lenovo.nova.widget.windowmanager.WindownManagerArrow;

public class CustomScrollView extends ScrollView implements ViewTreeObserver.OnGlobalLayoutListener,Applications.OnInputModeChangeListener{

    /**
     * Created in onAttachedToWindow. onScrollChanged uses it only while no listener has been set
     * through setOnScrollStopListner, so a custom listener replaces all arrow updates on scroll.
     */
    private OnScrollStopListner defaultOnScrollstopListner;
    /**
     * Any value of 0 or less, including the initial -1, leaves measuring unchanged.
     */
    private int mLimitHeight = -1;
    private int childHeight = 0;

    private OnScrollStopListner onScrollstopListner;
    public static final int ARROW_DOWN = 0;
    public static final int ARROW_UP = 1;
    private static final String TAG = "CustomScrollView";
    /**
     * Content height (children plus padding) at the last arrow reset; initArrow(int,int) resets
     * visibility only when this changes.
     */
    private int mChildTotalHeight = 0;
    private boolean mCanFling = false;

    /**
     * Negative, so initArrow(int,int) pulls each arrow 35 px toward the inside of the view.
     */
    private static int ARROW_OFFSET = -35;

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context) {
        super(context);
    }

    public void setLimitHeight(int limit){
        mLimitHeight = limit;
    }
    /**
     * Integer.MAX_VALUE means not set; any other value reaches arrow.setParamType only if set
     * before onAttachedToWindow runs.
     */
    int mType = Integer.MAX_VALUE;
    public void setArrowType(int type){
    	mType = type;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // The limit replaces the size but keeps the parent's mode, e.g. an AT_MOST 800 spec with
        // limit 500 becomes AT_MOST 500.
        if(mLimitHeight>0&&height > mLimitHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mLimitHeight, MeasureSpec.getMode(heightMeasureSpec));
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    public void registerOnArrowShowOrHideListener(){
    	initArrow();
        arrow.addOnInputMethodShowOrHideListener();
    }
    
    public void unRegisterOnArrowShowOrHideListener(){
    	initArrow();
    	arrow.removeOnInutMethodShowOrHideListener();
    }

	public void setOnScrollStopListner(OnScrollStopListner listner) {
		this.onScrollstopListner = listner;
	}

	private void checkTotalHeight() {
	    	childHeight = 0;
	        for(int i =0;i < getChildCount();i ++)
	        {
	            childHeight += getChildAt(i).getHeight();

	        }
	        slog.p(TAG, "checkTotalHeight getChildCount "+getChildCount()+"  childHeight "+childHeight+"  getPaddingTop  getPaddingBottom "+getPaddingTop()+"  "+getPaddingBottom()+"  getHeight "+getHeight());
	        // Example: children 900 px and padding 10 + 10 in a 600 px view give 920 > 600, so
	        // there is content to scroll to.
	        mCanFling = (childHeight+getPaddingTop()+getPaddingBottom()) > getHeight();
		
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldL, int oldt) {
		checkTotalHeight();
		Rect outRect= new Rect();
		getDrawingRect(outRect);
		// Precondition: without a custom listener, scroll events must arrive after
		// onAttachedToWindow, which creates the default listener.
		OnScrollStopListner actionScrollListener = onScrollstopListner != null ? onScrollstopListner : defaultOnScrollstopListner;
		actionScrollListener.onScrollStoped();
		slog.p(TAG, "onScrollChanged  l "+l+" t "+t+" oldL "+oldL+" oldt "+oldt+" outRect.bottom "+outRect.bottom);
		// The top is scrollY 0. The bottom is reached when the visible rect's bottom equals
		// content plus padding exactly, e.g. 920 for a 600 px view at scrollY 320. Anything else
		// is the middle.
		if(t == 0){
			actionScrollListener.onScrollToTopEdge();
		}else if(childHeight+getPaddingTop()+getPaddingBottom() == outRect.bottom){
			actionScrollListener.onScrollToBottomEdge();
		}else {
			actionScrollListener.onScrollToMiddle();
		}
		super.onScrollChanged(l, t, oldL, oldt);
	}

	public static interface OnScrollStopListner{
		void onScrollToTopEdge();
		void onScrollToMiddle();
		void onScrollToBottomEdge();
		void onScrollStoped();
	}
	@Override
	public void onGlobalLayout() {
		slog.p(TAG, "onGlobalLayout "+getContext());
		 int[] wl = new int[2];
	        getLocationOnScreen(wl);
	        checkTotalHeight();
	        int childTotalHeight = childHeight+getPaddingTop()+getPaddingBottom();
	        // Arrows are placed only once the view has a size, content and a visible window, not
	        // from a zero-sized first pass.
	        if(getHeight() > 0 && childTotalHeight >0 && getWindowVisibility() == android.view.View.VISIBLE){
	        	initArrow(getHeight(),childTotalHeight);
	        }
	}

	WindownManagerArrow arrow = null;
	private void initArrow(int height,int childTotalHeight) {
		slog.p(TAG, "initArrow arrow "+arrow+" childTotalHeight "+childTotalHeight+" mChildTotalHeight "+mChildTotalHeight+" mCanFling "+mCanFling);
        if(arrow != null ){
        	// A changed content height is treated as a fresh start at the top, so the top arrow is
        	// hidden and the bottom arrow shows only if content overflows.
        	if(childTotalHeight!=mChildTotalHeight){
        		 if(mCanFling){
                 	arrow.setTopVisiable(false);
                 	arrow.setBottomVisiable(true);
                 }else{
                 	arrow.setTopVisiable(false);
                 	arrow.setBottomVisiable(false);
                 }
                 mChildTotalHeight = childTotalHeight;
        	}
        	
        	int[] wl = new int[2];
        	getLocationOnScreen(wl);
        	// Example: view at screen y 100, height 400, top image 20 px: topY is 80, so the
        	// arrows go to y 115 and 465, and x centres the image horizontally.
        	int topY = wl[1] - arrow.getTopImageViewHeight();
            arrow.showArrowYPostion(topY-ARROW_OFFSET,wl[1]+height+ARROW_OFFSET);
            int imageX = wl[0] + (getWidth() - arrow.getImageViewWidth())  / 2;
            arrow.showArrowXPostion(imageX);

        }
		
	}

	@Override
	protected void onAttachedToWindow() {
		// The arrow must exist before setType, setParamType and the default listener use it.
		Applications.get().addOnInputModeChangeListener(this);
		initArrow();
		arrow.setType(WindownManagerArrow.ArrowType.page);
		slog.p(TAG, "onAttachedToWindow "+mType);
		if(mType!=Integer.MAX_VALUE){
			arrow.setParamType(mType);
		}
		getViewTreeObserver().addOnGlobalLayoutListener(this);
		defaultOnScrollstopListner = new OnScrollStopListner() {
			
			@Override
			public void onScrollToTopEdge() {
				slog.p(TAG, "onScrollToTopEdge onScrollToTopEdge "+mCanFling);
				if(arrow!=null&&mCanFling){
					setArrowShowBottom();
				}
			}
			
			@Override
			public void onScrollToMiddle() {
				if(arrow!=null&&mCanFling){
					setArrowTwoShow();
				}
				
			}
			
			@Override
			public void onScrollToBottomEdge() {
				slog.p(TAG, "onScrollToBottomEdge mCanFling "+mCanFling);
				if(arrow!=null&&mCanFling){
					setArrowTopShow();
				}
			}

			@Override
			public void onScrollStoped() {
				
			}
		};
		super.onAttachedToWindow();
	}
	private void setArrowTopShow(){
		arrow.setTopVisiable(true);
		arrow.setBottomVisiable(false);
    }
	private void setArrowTwoShow(){
		arrow.setTopVisiable(true);
		arrow.setBottomVisiable(true);
    }
	private void setArrowShowBottom(){
		arrow.setTopVisiable(false);
		arrow.setBottomVisiable(true);
    }
	
	/**
	 * Creates the arrow once; the top image then pages up and the bottom image pages down through
	 * arrow(int).
	 */
	private void initArrow(){
		if(arrow==null){
			arrow = new WindownManagerArrow(getContext(),"") {   
	            @Override
	            public void onClick(View v) {
	                if(v == mTopView){
	                    arrow(ARROW_DOWN);
	                }else if(v == mBottomView){
	                    arrow(ARROW_UP);
	                }
	            }
	            

	        };
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		Applications.get().removeOnInputChangeListener(this);
		getViewTreeObserver().removeOnGlobalLayoutListener(this);
        arrow.close();
		super.onDetachedFromWindow();
	}

	/**
	 * The constant names are inverted relative to the scroll: ARROW_DOWN pages up and ARROW_UP
	 * pages down. Other values do nothing.
	 */
	public void arrow(int direction) {
        switch (direction){
            case ARROW_DOWN:
            	pageScroll(FOCUS_UP);
            	break;
            case ARROW_UP:
                pageScroll(FOCUS_DOWN);
                break;
        }
    }

	@Override
	public void onInputModeChange(boolean isInTouchMode) {
		// Leaving touch mode takes focus so key events reach this view.
		if(!isInTouchMode){
			requestFocus();
		}
		
	}
}
