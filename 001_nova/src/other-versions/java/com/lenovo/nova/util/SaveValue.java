/*
 * Stores values in two places: ints and rectangles go to a private shared-preferences file, and
 * strings and ints go as text to the system settings table. One shared instance is handed out, and
 * each getInstance call resets its context, so the context used is the one from the latest call.
 */
package com.lenovo.nova.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.provider.Settings;

import java.lang.reflect.Field;

public class SaveValue {
	private Context mContext;
	private final static String SHARE_PREFENCE_NAME = "com.lenovo.nova.speech.sharepreference";
	public static int INVALIDE_VALUE = -1;

	private void setContext(Context context) {
		mContext = context;
	}

	/**
	 * Creates the instance lazily without locking and points it at the process-wide context, which
	 * may be null.
	 */
	public static SaveValue getInstance() {
		if (mInstance == null) {
			mInstance = new SaveValue();
		}
		mInstance.setContext(sContext.get());
		return mInstance;
	}

	public static SaveValue getInstance(Context context) {
		mInstance = getInstance();
		mInstance.setContext(context);
		return mInstance;
	}

	/**
	 * 
	 * @param key
	 * @param value
	 * @todo save to the share preference
	 */
	public boolean saveToSharePreferences(String key, int value) {
		SharedPreferences preference = mContext.getSharedPreferences(
				SHARE_PREFENCE_NAME, Context.MODE_PRIVATE);
		// The commit result is ignored, so this method returns true whatever happens.
		preference.edit().putInt(key, value).commit();
		return true;
	}

	
	public int getIntFromSharePreferences(String key){
		SharedPreferences preference = mContext.getSharedPreferences(
				SHARE_PREFENCE_NAME, Context.MODE_PRIVATE);
		return preference.getInt(key,INVALIDE_VALUE);
	}
	
	public boolean saveToSharePreferences(String key,Rect posistion){
		SharedPreferences preference = mContext.getSharedPreferences(
				SHARE_PREFENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preference.edit();
		// Each side is stored under the key plus a suffix, e.g. key "win" gives "wintop",
		// "winbottom", "winleft" and "winright".
		edit.putInt(key+"top", posistion.top);
		edit.putInt(key+"bottom", posistion.bottom);
		edit.putInt(key+"left", posistion.left);
		edit.putInt(key+"right", posistion.right);
		return edit.commit();
	}

	public Rect getRectFromSharePreferences(String key){
		SharedPreferences preference = mContext.getSharedPreferences(
				SHARE_PREFENCE_NAME, Context.MODE_PRIVATE);
		int top = preference.getInt(key+"top", INVALIDE_VALUE);
		int bottom = preference.getInt(key+"bottom", INVALIDE_VALUE);
		int left = preference.getInt(key+"left", INVALIDE_VALUE);
		int right = preference.getInt(key+"right", INVALIDE_VALUE);
		// If any side equals -1 the result is null, so a rectangle with a real -1 side reads back
		// as null.
		if(top == INVALIDE_VALUE || !(bottom!=INVALIDE_VALUE & left!=INVALIDE_VALUE &right!=INVALIDE_VALUE )){
			return null ;
		}
		return new Rect(left, top, right, bottom);
	}
	public boolean save(String key, int value) {
		return save(key, value + "");
	}

	public int getInt(String key, int defaultVaue) {
		int result = defaultVaue;
		try {
			// A missing key gives null, which parseInt rejects with NumberFormatException, so the
			// default is returned.
			result = Integer.parseInt(get(key));
		} catch (java.lang.NumberFormatException e) {
		}
		return result;
	}

	public boolean save(String key, String value) {
		boolean result = false;
		// Without a context nothing is written and false is returned.
		if (mContext != null)
			result = Settings.System.putString(mContext.getContentResolver(), key,
					value);
		else
			MyLog.e("Error mContext is null");
		return result;
	}

	public String get(String key, String defalutValue) {
		String str = get(key);
		if (str == null)
			return defalutValue;
		return str;
	}

	public String get(String key) {
		String result = null;
		try {
			// Any failure, including a null context, is logged and gives null.
			result = Settings.System.getString(mContext.getContentResolver(), key);
		} catch (Exception e) {
			MyLog.e("Error " + e, MyLog.RANGE_ALL);
		}
		return result;
	}

	public static SaveValue mInstance;

	/**
	 * Returns the name of the first field declared on the object's own class whose value equals
	 * value, or the text "null" on no match or failure. Inherited fields are not checked. For
	 * example, an object with int a = 3 and value Integer 3 gives "a", because the field value is
	 * boxed.
	 */
	public static String getKeyByObject(Object obj, Object value) {
		try {
			if (obj == null || value == null) {
				MyLog.e("Error : obj is null");
				return "null";
			}
			Field[] fields = obj.getClass().getDeclaredFields();
			for (Field f : fields) {
				f.setAccessible(true);
				if (value.equals(f.get(obj)))
					return f.getName();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Exception e) {
			MyLog.e(e);
			return "null";
		}
		MyLog.e("not match the var");
		return "null";
	}

}
