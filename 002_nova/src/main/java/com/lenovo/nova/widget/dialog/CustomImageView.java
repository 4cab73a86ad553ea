/*
 * ImageView subclass whose constructors pass their arguments on and call an empty initLayout, so
 * it acts as a plain ImageView.
 */
package com.lenovo.nova.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImageView extends ImageView {
	
	
	public CustomImageView(Context context,AttributeSet set,int theme) {
		super(context,set,theme);
		initLayout(context, null);
	}
	
	public CustomImageView(Context context,AttributeSet set) {
		super(context,set);
		initLayout(context, set);
	}
	
	public CustomImageView(Context context) {
		super(context);
		initLayout(context, null);
	}
	
	
	
	private void initLayout(Context context,AttributeSet set)
	{
	}

}
