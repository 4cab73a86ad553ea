/*
 * Dialog subclass that only forwards its context; WaitDialog uses it as its window.
 */
package com.lenovo.nova.widget.dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

	
	
	public BaseDialog(Context context) {
		super(context); 
	}
	

    
    
}
