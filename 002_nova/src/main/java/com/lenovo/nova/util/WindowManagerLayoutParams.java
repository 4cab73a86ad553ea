/*
 * Window layout parameters whose setDefaultValue sets up a wrap-content, top-left, non-focusable
 * window that keeps the screen on and may extend beyond screen bounds.
 */
package com.lenovo.nova.util;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager.LayoutParams;

public class WindowManagerLayoutParams extends LayoutParams{

	/**
	 * 设置默认值
	 */
	public void setDefaultValue(){
		format = PixelFormat.RGBA_8888;
		width = LayoutParams.WRAP_CONTENT;
		height = LayoutParams.WRAP_CONTENT;
		flags =  LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_KEEP_SCREEN_ON
				| LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        gravity = Gravity.LEFT | Gravity.TOP;
	}
}
