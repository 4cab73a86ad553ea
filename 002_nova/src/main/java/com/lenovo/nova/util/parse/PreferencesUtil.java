package com.lenovo.nova.util.parse;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps values in the shared preferences of the library.
 */
public class PreferencesUtil {
	private static final String SHARE_PREFENCE_NAME = "com.lenovo.nova.util.preferences";
	private static PreferencesUtil instance;
	private Context mContext;

	/**
	 * The shared instance uses the context of the latest caller.
	 */
	public static PreferencesUtil getCurrentInstance(Context context) {
		if (instance == null) {
			instance = new PreferencesUtil();
		}
		instance.mContext = context;
		return instance;
	}

	public boolean save(String key, long value) {
		SharedPreferences.Editor editor = mContext.getSharedPreferences(SHARE_PREFENCE_NAME,
				Context.MODE_PRIVATE).edit();
		return editor.putLong(key, value).commit();
	}
}
