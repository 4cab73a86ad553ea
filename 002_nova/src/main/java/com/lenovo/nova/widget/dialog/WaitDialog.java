/*
 * Loading dialog built on a plain BaseDialog rather than a fragment. The constructor inflates a
 * layout holding a progress bar and a CustomTextView, sizes the bar 150 by 150 px, sets the text
 * to Loading, and makes that layout the dialog's content.
 */
package com.lenovo.nova.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.lenovo.nova.utils.R;
import com.lenovo.nova.widget.baseview.CustomTextView;

public class WaitDialog  {
   
	
	
	private BaseDialog mDialog;
	
	private ProgressBar  mProgress;
	
	private CustomTextView messageText;
	
	private Context mContext;


   private  View  mainView;

	
	public WaitDialog(Context context) {
		
		this.mContext = context;
		
		initMainView();
		
		mDialog = new BaseDialog(context);
		
		mDialog.setContentView(mainView);
     		
		
	}
	
	public  void  show()
	{
		mDialog.show();
	}
	
	
	private   void   initViewStyle(View v)
	{
	
		// These sizes are raw pixels, not density scaled.
		mProgress.getLayoutParams().width=150;
		mProgress.getLayoutParams().height=150;
		
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.scenic_util_middleFont));
		
		messageText.setText("Loading");
	}
	
	
	
	 /**
	  * initMainView reuses the inflated view but restyles it, resetting the text to Loading just
	  * before txt replaces it.
	  */
	 public void  setMessage(String  txt)
	 {
		 
		 initMainView();
		 messageText.setText(txt);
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
