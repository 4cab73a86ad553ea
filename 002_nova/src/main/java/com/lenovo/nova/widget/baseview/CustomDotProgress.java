/*
 * Draws a progress value as a row of dot bitmaps over a text view, and can step that value by
 * itself. setProgress stores the value and posts a redraw, and onDraw then draws one dot per unit
 * of progress, starting at mDotProgressLeft and moving right. startAutoProgress starts a
 * SuccessionEventSimulate whose looper feeds setProgress 1, 2, 3 and round again; endProgress or
 * detaching from the window stops it. The dot images come from three drawables found by name, or
 * from setResource.
 */
package com.lenovo.nova.widget.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.lenovo.nova.util.MResourceUtil;
import com.lenovo.nova.util.SuccessionEventSimulate;

public class CustomDotProgress extends CustomTextView {
	
	
	public static final int MSG_REFRESH_VOLUME = 0;
	
	public static final int DEFALUT_PROGRESS = 3;
	
	
	
	private int progress ;
	
	/**
	 * Number of dots the auto progress cycles through. It is fixed at 3, matching the three
	 * default drawables.
	 */
	private int mMax =3;
	
	private int mDotProgressLeft;
	
	
	
	 private int[] DOT_DRAWABLE_RES ; 
	 
	
	
	 
	 private Bitmap[]  DOT_DRAWABLE;
	 
	 private  Paint paint = new Paint();
	 
	 private  SuccessionEventSimulate  mSimulate = new SuccessionEventSimulate()
	 {
	       int index = 0;
		@Override
		public void looper()
		{
			// index keeps counting across calls and the modulo maps it to 0..mMax-1, so with mMax
			// 3 successive calls set progress 1, 2, 3, 1, 2.
			index = index % mMax;
			
			
			CustomDotProgress.this.setProgress(1+(index++));
		}
	 };
	 
	 
	 /**
	  * 
	  * @param speed 播放间隔
	  */
	 public void startAutoProgress(int speed)
	 {
		 mSimulate.start(100);	
		 mSimulate.setDelay(speed);
	 }
	 
	 
	 public void setDotProgressLeft(int mDotProgressLeft)
	 {
		 this.mDotProgressLeft = mDotProgressLeft;
	 }
	 
	 
	 public void endProgress()
	 {
		 mSimulate.stop();
	 }
	 
	

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
	
		 // Only redraws when the value changes, so repeated equal values cost no invalidate. The
		 // redraw is posted to the UI thread: the auto progress calls this from its own thread.
		 if(progress!=this.progress)
		 {
			 this.progress = progress;
		 
			 postInvalidate();
		 
		 }
	}

	/* 
	 * 
	 * 
	 * 	This  progressbar  is  too  simple.  Only  a  progress  value  we  to  drawable;
	 * 
	 * 
	 * 
	 * */
	
	
	public CustomDotProgress(Context context,AttributeSet set,int theme) {
		super(context,set,theme);
		initLayout();
	}
	
	public CustomDotProgress(Context context,AttributeSet attr) {
		super(context,attr);
		initLayout();
		
		
		 // The styleable array and the attribute index are looked up by name through
		 // MResourceUtil. Only pogressDotLeft is read, with 0 as its default, and the TypedArray
		 // is recycled after the loop.
		 final int []resId=MResourceUtil.getIdsByName(context, "styleable", "CustomDotProgressTextView");
		 
		 TypedArray typeArray = context.obtainStyledAttributes(attr,resId  );      
	     int N = typeArray.getIndexCount();
	    
	      final int dotProgressLeft=MResourceUtil.getValue(context, "R.styleable.CustomDotProgressTextView_pogressDotLeft");
	      
		
	        for (int i = 0; i < N; i++) {
		      int attrIndex = typeArray.getIndex(i);
		     if (attrIndex ==  dotProgressLeft) 
		        {
			      mDotProgressLeft = typeArray.getInteger(attrIndex, 0);
		        
		       } 
		         
	        }
	        typeArray.recycle();
	}
	
	public CustomDotProgress(Context context) {
		super(context);
		initLayout();
	}
	
	private void  initLayout(){
		
		DOT_DRAWABLE_RES=new int[]{
				
				
				MResourceUtil.getDrawableId(getContext(),"png_dot_1" ),
				MResourceUtil.getDrawableId(getContext(), "png_dot_2" ),
				MResourceUtil.getDrawableId(getContext(), "png_dot_3" )
		
		};
		
		
		
		
		initBitmapArray();
		
		
		
	}
	
	
	private  void  initBitmapArray()
	{
		DOT_DRAWABLE = new Bitmap[DOT_DRAWABLE_RES.length];
		 for(int  x = 0 ;x<DOT_DRAWABLE.length;x++)
		 {
			 DOT_DRAWABLE[x] = BitmapFactory.decodeResource(getResources(),DOT_DRAWABLE_RES[x]);
			
			 
		 }
	}
	
	

	
	 /**
	  * Stops the auto progress, so it no longer calls setProgress once the view has left the
	  * window.
	  */
	 protected void onDetachedFromWindow() 
     {
       super.onDetachedFromWindow(); 
       mSimulate.stop();
     }
	 
	
	 /**
	  * Replaces the default drawable ids. onDraw reads the new ids on its next pass, and for
	  * positions past the end of a short array it reuses the last id.
	  */
	 public void setResource(int[] res)
	 {
		 DOT_DRAWABLE_RES = res;
		 initBitmapArray();
		 
	 
	 }
	  
	 
	 protected   void onDraw(Canvas canvas)
	 {
		 super.onDraw(canvas);
		 int MARGIN = 10;
		 
		 System.out.println("==========================    onDraw");
		 
		  int width = 0;
		 
		  
		
		 for(int x=0;x<mMax;x++)
         {
			  
			 
			 int index = x;
			 
			 if(index>=DOT_DRAWABLE.length)
			 {
				 index=DOT_DRAWABLE.length-1;
			 }
			 
			 
			 
       	  
      	     width += DOT_DRAWABLE[index].getWidth() ;
               
         }  
		
		 
		  int drawX = mDotProgressLeft ;
		 
		  if(mDotProgressLeft==0)
		  {
			  
		  }
		  
		   Bitmap bitmap=null;
		// Draws progress dots left to right, each using the drawable at its own position or the
		// last one past the end of the array. With left 0, progress 3 and 20 px dots, they land at
		// x 0, 30 and 60. Passing getHeight()/2 as y puts each dot's top edge at mid height.
		for(int x=0;x<progress;x++)
		{
		   bitmap=BitmapFactory.decodeResource(getResources(),DOT_DRAWABLE_RES[DOT_DRAWABLE_RES.length-1]);
			
		   if(x<DOT_DRAWABLE_RES.length)
		   {
			    bitmap = BitmapFactory.decodeResource(getResources(),DOT_DRAWABLE_RES[x]);
		   }
		 
			canvas.drawBitmap(bitmap,  drawX,  this.getHeight()/2, paint);
			
			  drawX += bitmap.getWidth() + MARGIN;
			 
		}
		 
			 
			 
		 
	 }
	
	
   
	
		

}
