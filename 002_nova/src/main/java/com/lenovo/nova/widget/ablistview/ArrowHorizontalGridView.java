/*
 * Horizontal two-way grid that passes its window, layout, scroll and global-layout callbacks on to
 * an ArrowBuilderHelper, which decides whether scroll arrows show and where they go. Each
 * constructor binds the helper to this view and registers this view as its own scroll listener.
 * Each overridden view callback runs the superclass first and then the helper, so the helper sees
 * the updated layout and scroll state. The helper registers this view with the tree observer on
 * attach and removes it on detach, which is how onGlobalLayout gets called.
 */
package com.lenovo.nova.widget.ablistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;

import com.lenovo.nova.util.debug.mylog;
import com.lenovo.nova.widget.arrowbuilder.ArrowBuilderHelper;

/**
 * Horizontal grid view that shows arrows when its content can be scrolled.
 */
public class ArrowHorizontalGridView extends TwoWayGridView implements TwoWayAbsListView.OnScrollListener,ViewTreeObserver.OnGlobalLayoutListener
{
	private static String TAG  = ArrowHorizontalGridView.class.getSimpleName();
	/**
	 * One helper per view. It reads size, position, padding and adapter through this host, so
	 * setHostView in initView must run before any callback reaches it.
	 */
	ArrowBuilderHelper  arrow = new ArrowBuilderHelper();
    //////////////////////////////Constructors////////////////////////////////
	
    public ArrowHorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public ArrowHorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ArrowHorizontalGridView(Context context) {
        super(context);
        initView(context);
    }
	/**
	 * Shared by all three constructors, so every instance has its helper bound and receives its
	 * own onScroll and onScrollStateChanged calls.
	 */
	private void initView(Context context) {
		arrow.setHostView(this);
		setOnScrollListener(this);
	}
	
	@Override
	public boolean onHoverEvent(MotionEvent event) {
		mylog.d(TAG,"onHoverEvent "+event.getAction());
		//参照listview写一下
		int size = getScrollBarSize();
		mylog.d(TAG, "ScrollBarSize "+size);
		return super.onHoverEvent(event);
	}

	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The helper creates its arrow window here and adds this view as a global layout listener;
		// detaching releases both.
		arrow.onAttachedToWindow();
		mylog.i(TAG, "onAttachedToWindow  isVisibleToUser()" + isVisibleToUser() );
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		arrow.onDetachedFromWindow();
		mylog.i(TAG, "onDetachedFromWindow  isVisibleToUser()" + isVisibleToUser() );
	}
	@SuppressLint("WrongCall")
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// For the helper this only resets its paging step. Arrow placement happens later, in
		// onGlobalLayout and the scroll callbacks.
		arrow.onLayout(changed, l, t, r, b);
		mylog.i(TAG, "onLayout changed " + changed + " l " + l + " t " +
				t + " r " + r + " b " + b);
	}
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		arrow.onScrollChanged(l, t, oldl, oldt);
		mylog.i(TAG, "onScrollChanged l " + l + " t " +t + " oldl " + oldl
				+ " oldt " + oldt);
	}
	@Override
	public void onScrollStateChanged(TwoWayAbsListView view, int scrollState) {
		arrow.onScrollStateChanged(view, scrollState);
		mylog.i(TAG, "onScrollStateChanged scrollState " + scrollState);
	}
	@Override
	public void onScroll(TwoWayAbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		arrow.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		mylog.i(TAG, "onScroll firstVisibleItem " +
				firstVisibleItem + " visibleItemCount " +visibleItemCount +" totalItemCount " 
		        + totalItemCount + " isVisibleToUser()"+ isVisibleToUser());
	}
	
	//相当于ViewTreeObserver
	@Override
	public void onGlobalLayout() {
		// Each layout pass of the tree re-evaluates which arrows show and moves them to the view's
		// current screen position.
		arrow.onGlobalLayout();
		mylog.i(TAG, "onGlobalLayout " + isVisibleToUser() + "  " +getVisibility() );
	}
}
