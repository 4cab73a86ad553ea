/*
 * Message dialog that shows text over the png_dialog_bg background and closes itself after a given
 * time.
 */
package com.lenovo.nova.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.lenovo.nova.utils.R;
import com.lenovo.nova.widget.dialog.buildview.AdvanceDialogViewBuild;

public class ShowMessageDialog extends BaseDialogFragment{

	String TAG= "BaseDialogFragment";
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
	}
	
	
	/**
	 * The AdvanceDialogViewBuild is set before setMessage so the text goes to it rather than to a
	 * new DefaultViewBuild. time is the number of milliseconds until the timed hide.
	 */
	public  static  void  createAndShow(Activity context, long time, String msg, DialogInterface.OnDismissListener l)
	{
		
		ShowMessageDialog  dialog = new ShowMessageDialog();
		 AdvanceDialogViewBuild  builder =  new AdvanceDialogViewBuild(dialog,context); 
	      
	     builder.setBackGround(   context.getResources().getDrawable(R.drawable.png_dialog_bg));
		dialog.setViewBuilder(builder );
		dialog.setMessage(msg);
		dialog.setOnDismissListener(l);
		
		dialog.show(context, time);
		
	}
	
	
	
	
	
}
