package com.lenovo.nova.util;

import android.app.Activity;
import android.content.Context;

/**
 * Holds a process-wide Context; once an Activity has been set it is kept.
 */
public class sContext {
	private static Context mContext;

	public static void set(Context context) {
		// Once an Activity is stored, every later call is ignored. A non-Activity context only
		// replaces null or another non-Activity.
		if(mContext == null||!(mContext instanceof Activity)){
			mContext = context;
		}
	}

	public static Context get() {
		return mContext;
	}

}
