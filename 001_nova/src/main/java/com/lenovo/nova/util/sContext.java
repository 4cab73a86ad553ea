package com.lenovo.nova.util;

import android.app.Activity;
import android.content.Context;

/**
 * Holds a process-wide Context: the Activity set most recently, else the latest other context.
 */
public class sContext {
	private static Context mContext;

	public static void set(Context context) {
		// An Activity always replaces what is stored. A non-Activity context only replaces null or
		// another non-Activity.
		if(context instanceof Activity||!(mContext instanceof Activity)){
			mContext = context;
		}
	}

	public static Context get() {
		return mContext;
	}

}
