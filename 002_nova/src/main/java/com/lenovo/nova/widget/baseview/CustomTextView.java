/*
 * TextView subclass whose constructors pass their arguments on and call an empty initLayout, so it
 * acts as a plain TextView. CustomDotProgress and the wait dialogs build on it.
 */
package com.lenovo.nova.widget.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {
	
	
	public CustomTextView(Context context,AttributeSet set,int theme) {
		super(context,set,theme);
		initLayout(context, null);
	}
	
	public CustomTextView(Context context,AttributeSet set) {
		super(context,set);
		initLayout(context, set);
	}
	
	public CustomTextView(Context context) {
		super(context);
		initLayout(context, null);
	}
	
	
	
	private void initLayout(Context context,AttributeSet set)
	{
	}

}
