/*
 * Loading dialog built on BaseDialogFragment. onCreateView adds one reusable view, holding a
 * progress bar and a message, to the root the builder returns. setMessage and initMainView need
 * mContext, which show(Activity) sets, so they only work after show. setMessageWithAnimtion
 * animates the shown view and swaps the spinner for the final text when the animation ends.
 */
package com.lenovo.nova.widget.dialog;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import com.lenovo.nova.util.animation.Rotate3dAnimation;
import com.lenovo.nova.utils.R;
import com.lenovo.nova.widget.baseview.CustomTextView;

public class WaitFragmentDialog  extends BaseDialogFragment{

	
	
	private CustomTextView messageText;
	
	private ProgressBar    mProgress ;
	
	
   private  View  mainView;
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		 ViewGroup root = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
	
		if(mainView==null)
		{
			  mainView = inflater.inflate(R.layout.layout_wait_dialog_style_1, root, false);
			  // Sets the message to "Loading"; a view made earlier by setMessage keeps its text.
			  initMainView();
		}else if(mainView.getParent()!=null){
			// A view shown before still sits in the previous root.
			((ViewGroup) mainView.getParent()).removeView(mainView);
		}
		root.addView(mainView);
      	
		
		return root;
		
	}
	
	
	private   void   initViewStyle(View v)
	{
	
		// Pixel sizes, larger than the 150 by 150 that WaitDialog uses.
		mProgress.getLayoutParams().width=300;
		mProgress.getLayoutParams().height=185;
		
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.scenic_util_middleFont));
		
		messageText.setText("Loading");
	}
	
	
	
	 public void  setMessage(String  txt)
	 {
		 
		 initMainView();
		 messageText.setText(txt);
	 }
	 
	 public void setMessageWithAnimtion(final String txt )
	 {
		 // Needs a laid-out, showing view: the pivot is half of mainView's current size, for
		 // example 150, 92.5 for a 300 by 185 view.
		 float  centerX  =  mainView.getWidth()/2.0f;
		 float  centerY  =  mainView.getHeight()/2.0f;

		 int depz  = 310;
		 boolean  reverse = true;
		 
		 Rotate3dAnimation  animation = new Rotate3dAnimation(0, 180, centerX, centerY, depz, reverse);
		 
		 animation.setDuration(1000);
		 // At the start the spinner hides and the text empties. At the end mainView's size is
		 // pinned to its measured size, so removing the spinner with GONE does not shrink the
		 // dialog before txt appears.
		 animation.setAnimationListener(new Animation.AnimationListener()
		 {

			@Override
			public void onAnimationStart(Animation animation) {
				mProgress.setVisibility(View.INVISIBLE);

				messageText.setText("");
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				 int width =mainView.getWidth(); 
				 int height = mainView.getHeight();
				 
			
				 
				 mainView.getLayoutParams().width=width;
				 mainView.getLayoutParams().height=height;
				
				
				 
				 mProgress.setVisibility(View.GONE);
				
				 messageText.setText(txt);
			}
			 
		 });
		 
		 // The animation plays on the fragment's root view, not only on mainView.
		 getView().startAnimation(animation);
		 
		 
	 }
	 
	 
	 public  void  initMainView()
	 {
		 
		 if(mainView==null)
		 {
			 mainView = LayoutInflater.from(mContext).inflate(R.layout.layout_wait_dialog_style_1, null, false); 
		 }
		 
		 mProgress=(ProgressBar)mainView.findViewById(R.id.id_prgrsbar_waitdialog_1);
		 
		 messageText  =(CustomTextView)mainView.findViewById(R.id.id_txview_waitdialog_1);
		
		 initViewStyle(mainView);
		 
	 }
	
}
