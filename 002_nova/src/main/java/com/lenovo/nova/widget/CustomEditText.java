/*
 * An EditText that listens for input-mode changes only while attached to a window, and that drops
 * its hovered state when the device leaves touch mode. onEditorAction is overridden with an empty
 * body, so editor actions passed to it have no effect.
 */
package com.lenovo.nova.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lenovo.nova.util.Applications;

public class CustomEditText extends EditText implements
	Applications.OnInputModeChangeListener {
	private static final String TAG = "CustomEditText";

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onEditorAction (int actionCode) {
		 
		 	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		Applications.get(getContext()).addOnInputModeChangeListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Applications.get(getContext()).removeOnInputChangeListener(this);
	}
	

	
	@SuppressLint("NewApi")
	@Override
	public void onInputModeChange(boolean isInTouchMode) {
		// Only the switch out of touch mode acts; entering touch mode leaves the hover state as it
		// is.
		if (!isInTouchMode) {
			if (isHovered()) {
				setHovered(false);
			}
		}
	}

}
