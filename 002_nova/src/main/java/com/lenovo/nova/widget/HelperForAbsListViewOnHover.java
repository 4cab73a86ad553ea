package com.lenovo.nova.widget;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.lenovo.nova.util.debug.MyOldLog;
import com.lenovo.nova.util.debug.slog;

/**
 * Draws a hover frame over the item under the mouse in the wrapped AbsListView. The host view must
 * forward its hover, scroll, focus, draw and input-mode callbacks here.
 */
@SuppressLint("NewApi")
public class HelperForAbsListViewOnHover {
	/**
	 * Adapter position under the pointer, or -1 while none is hovered: before the first hover and
	 * after the pointer leaves the list.
	 */
	private int onHoverIndex = AbsListView.INVALID_POSITION;
	AbsListView mInstance;
	private Drawable mHoverDrawable;
	private Rect mOnHoverRect = new Rect();
	private String  simpleName = null;
	private Drawable mTransluncentDrawable;
	public HelperForAbsListViewOnHover(AbsListView list) {
		super();
		this.mInstance =list;
		simpleName=list.getClass().getSimpleName();
		// A transparent selector, used to hide the list's own selection highlight when focus is
		// lost or in touch mode.
		mTransluncentDrawable= list.getContext().getResources().getDrawable(
				android.R.color.transparent);
	}
        
       public void setHoverDrawable(Drawable draw){
    	   mHoverDrawable =draw;
       }
       /**
        * 翻页的时候要注意什么时候才显示出来呢，最后再定
        */
         public void onScrollChanged(int l, int t, int oldl, int oldt) {
			  System.out.println(simpleName +" onScrollChanged");
			  // Scrolling moves the children but not the hovered adapter position, so the frame is
			  // rebuilt from that position.
			  refreshOnHoverRect(onHoverIndex);
	 }
		// ////////////////实现鼠标的按下移动和选中的框的设置//////////////////
		/**
		 * 
		 * onHoverEvent onFocusChanged
		 * 后续需要同一个来完成这一块
		 *  手指进行滑动的时候是否会刷新呢？
         *  什么时候还会调用呢？还有一种情况是直接键盘移动的时候怎么获得鼠标的画框呢？
		 */
		public boolean onHoverEvent(MotionEvent event) {
			int x = (int)event.getX();
			int y = (int)event.getY();
			
			// pointToPosition gives -1 when the point is not over an item. Such moves keep the
			// last frame.
			int position = mInstance.pointToPosition(x,y);
			  System.out.println(simpleName +" onHoverEvent "+event.getAction()+" x , y "+x + " , " + y +" positioni " + position);
			switch (event.getAction()) {
			case MotionEvent.ACTION_HOVER_EXIT:
				mOnHoverRect.setEmpty();
				onHoverIndex = AbsListView.INVALID_POSITION;
				mInstance.invalidate();
				break;
			default:
				if(position!= AbsListView.INVALID_POSITION){
					onHoverIndex =position;
					refreshOnHoverRect(onHoverIndex);
				}
				break;
			}
			// Always returns false, so the hover event is reported as not handled.
			return false;
		}
		private void refreshOnHoverRect(int position){
			if (position != AbsListView.INVALID_POSITION) {
				// The old frame's area is redrawn too, so no stale frame stays on screen.
				mInstance.invalidate(mOnHoverRect);
				View firView = mInstance.getChildAt(0);
				if(mInstance  instanceof  ListView){
					ListView temp = (ListView)mInstance;
					if(firView != null){
						firView.getDrawingRect(mOnHoverRect);
						int divide =temp.getDividerHeight();
					    //根据位置来确定top和height的坐标吧，在具体的viewholder可以写上属性？
						int top =firView.getTop()+(firView.getHeight() + divide)*(onHoverIndex-temp.getFirstVisiblePosition());
						mOnHoverRect.set(mOnHoverRect.left, top, mOnHoverRect.right, top+ firView.getHeight());
					}else{
						slog.p("onHoverEvent", "set mOnHoverRect enpty " +position + " " +onHoverIndex);
					}
				}
				if( mInstance instanceof  GridView){
					GridView temp =(GridView) mInstance;
					if(firView != null){
						firView.getDrawingRect(mOnHoverRect);
						int top =0;
						int left = 0;
						int numColumns =temp.getNumColumns();
					    int currentPositoin =onHoverIndex - temp.getFirstVisiblePosition();
					    // Guards the division below. If it is skipped, the rect keeps the first
					    // child's drawing rect.
					    if(numColumns != 0){
					        // With 3 columns, first visible 6 and hovered 10, the offset is 4: row
					        // 1, column 1, one cell and one spacing down and right of the first child.
					        top =firView.getTop()+ (firView.getHeight()+temp.getVerticalSpacing())*(currentPositoin/numColumns);
							left =firView.getLeft()+ (firView.getWidth()+temp.getHorizontalSpacing())*(currentPositoin%numColumns);
						    System.out.println(simpleName +" numColumns " + numColumns + " onHoverIndex " + onHoverIndex + " temp.getFirstVisiblePosition() "+ temp.getFirstVisiblePosition()+" currentPositoin "+currentPositoin + 
							 " top " + top + " left " + left);
						    mOnHoverRect.set(left, top, left+ firView.getWidth(), top+ firView.getHeight());
					    }else{
					    	MyOldLog.e("numColumns is 0");
					    }
					}
				}
				// The new frame area is invalidated; the frame itself is painted in draw().
				mInstance.invalidate(mOnHoverRect);
			}
		}
		//考虑是否需要单独的判断处理
		protected void onFocusChanged(boolean gainFocus, int direction,
				Rect previouslyFocusedRect) {
			System.out.println(simpleName+"onFocusChanged " + gainFocus + "  "+direction + "  " + previouslyFocusedRect + "  isInTochMode "+this.isInTochMode());
			// The selector is only swapped outside touch mode.
			if (!isInTochMode()) {
				//只有在非启触屏模式下才进行焦点框的显示与否
				if (gainFocus) {
					mInstance.setSelector(mHoverDrawable);
				} else {
					mInstance.setSelector(mTransluncentDrawable);
				}
			}
		}
		private boolean isInTochMode(){
			return  SettingsApplication.get().isInTouchMode();
		}
		//判断当前是否为非触屏模式，若是则重新设置Rect为空。
		public void draw(android.graphics.Canvas canvas) {
			System.out.println(simpleName+" draw "+mHoverDrawable);
			if (mHoverDrawable != null) {
				// Outside touch mode the frame is cleared and not drawn: keyboard focus relies on the
				// selector, which is then this drawable, and new bounds would redraw the list again.
				if (!(SettingsApplication.get().isInTouchMode())) {
					//没有焦点也没有onhover的时候就尴尬了。
					mOnHoverRect.setEmpty();
					return;
				}
				mHoverDrawable.setBounds(mOnHoverRect);
				mHoverDrawable.draw(canvas);
				System.out.println("mOnHoverRect rect is " + mOnHoverRect);
			}
		};
		/**
		 * onInputModeChange
		 * 在非触屏模式下是否应该能够响应鼠标事件呢？
		 */
		public void onInputModeChange(boolean isInTouchMode) {
			System.out.println(simpleName+" onInputModeChange "+isInTouchMode);
			if (!isInTouchMode) {
				mInstance.setSelector(mHoverDrawable);
				// Starts keyboard selection at the last hovered position. After a hover exit this
				// is -1, as it is before the first hover.
				mInstance.setSelection(onHoverIndex);
			} else {
				mInstance.setSelector(mTransluncentDrawable);
			}
			//不能响应onhover的时候也要刷新一下
			mInstance.invalidate();
		}
}
