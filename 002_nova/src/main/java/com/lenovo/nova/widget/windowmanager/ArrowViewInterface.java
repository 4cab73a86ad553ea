/*
 * Lists the view methods an arrow helper needs from a scrolling list: size and padding, children
 * and visible positions, adapter, position on screen and in window, scroll offset, and smooth
 * scrolling. The signatures match Android ListView methods, except addOnGlobalLayoutListener,
 * which takes no argument.
 */
package com.lenovo.nova.widget.windowmanager;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListAdapter;

public interface ArrowViewInterface {

	public int getPaddingTop();
	public int getPaddingBottom();
	public int getHeight();
	public int getDividerHeight();
	public View getChildAt(int i);
	public int getCount();
	public ListAdapter getAdapter();
	public void getLocationOnScreen(int position[]);
	public void getLocationInWindow(int position[]);
	public int getWindowVisibility();
	public void getDrawingRect(Rect outRect);
	public void smoothScrollToPositionFromTop(int position,int offset);
	public void smoothScrollToPosition(int position);
	public Context getContext();
	public int getChildCount();
	public int getFirstVisiblePosition();
	public int getLastVisiblePosition();
	public int getWidth();
	public int getScrollY();
	public void addOnGlobalLayoutListener();
}
