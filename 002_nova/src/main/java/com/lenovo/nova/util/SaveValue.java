/*
 * Reads and writes values in two stores through one shared instance. Ints and Rects go to a
 * private SharedPreferences file, and plain values go to Settings.System as strings. A missing int
 * or Rect side comes back as INVALIDE_VALUE. The instance has no context of its own: each
 * getInstance call sets it again before any read or write. getKeyByObject uses reflection to find
 * the name of the field that holds a given value.
 */
package com.lenovo.nova.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.provider.Settings;

import com.lenovo.nova.util.debug.MyOldLog;

import java.lang.reflect.Field;

public class SaveValue {
    /**
     * Every int and Rect method opens this same file, so a plain int key and a Rect's derived keys
     * share one namespace.
     */
    private static final String SHARE_PREFENCE_NAME = "com.lenovo.nova.speech.sharepreference";

    private Context mContext = null;
    public static SaveValue mInstance = null;
    /**
     * -1 is the fallback for absent keys, so a stored -1 cannot be told apart from a missing one.
     */
    public static int INVALIDE_VALUE = -1;

    private void setContext(Context context) {
        mContext = context;
    }

    /**
     * Every call resets the context from sContext, so a context passed earlier to
     * getInstance(Context) is replaced by the next call with no argument.
     */
    public static SaveValue getInstance() {
        if (null == mInstance) {
            mInstance = new SaveValue();
        }
        mInstance.setContext(sContext.get());
        return mInstance;
    }

    public static SaveValue getInstance(Context context) {
        // The no-argument call runs first so the instance exists, and then its context is
        // overwritten with the one given.
        mInstance = getInstance();
        mInstance.setContext(context);
        return mInstance;
    }


    public boolean saveToSharePreferences(String key, int value) {
        final SharedPreferences.Editor edit = mContext.getSharedPreferences(SHARE_PREFENCE_NAME, Context.MODE_PRIVATE).edit();
        // commit writes synchronously, and its result is dropped here, so this method returns true
        // whatever commit reports.
        edit.putInt(key, value).commit();
        return true;
    }

    public int getIntFromSharePreferences(String key) {
        SharedPreferences preferences = mContext.getSharedPreferences(SHARE_PREFENCE_NAME, Context.MODE_PRIVATE);
        int result = preferences.getInt(key, INVALIDE_VALUE);
        return result;
    }

    public boolean saveToSharePreferences(String key, Rect value) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SHARE_PREFENCE_NAME, Context.MODE_PRIVATE).edit();
        // Each side gets its own key from the given key plus a suffix. For example, "win" gives
        // "wintop", "winbottom", "winleft" and "winright", and one commit writes all four.
        editor.putInt(key + "top", value.top);
        editor.putInt(key + "bottom", value.bottom);
        editor.putInt(key + "left", value.left);
        editor.putInt(key + "right", value.right);

        return editor.commit();
    }

    public Rect getRectFromSharePreferences(String key) {
        SharedPreferences preferences = mContext.getSharedPreferences(SHARE_PREFENCE_NAME,Context.MODE_PRIVATE);
        int top = preferences.getInt(key + "top", INVALIDE_VALUE);
        int bottom = preferences.getInt(key + "bottom", INVALIDE_VALUE);
        int left = preferences.getInt(key + "left", INVALIDE_VALUE);
        int right = preferences.getInt(key + "right", INVALIDE_VALUE);
        // If any side is -1, whether missing or saved as -1, the result is null. For example, a
        // saved Rect(0, -1, 10, 20) reads back as null.
        boolean noNeedToBuildRect =  (top == INVALIDE_VALUE) | (bottom == INVALIDE_VALUE) | (left == INVALIDE_VALUE) | (right == INVALIDE_VALUE);
        if (noNeedToBuildRect) {
            return null;
        }
        // The Rect constructor takes left, top, right, bottom, which is a different order from the
        // reads above.
        Rect rect = new Rect(left,top,right,bottom);

        return rect;
    }


    public boolean save(String key, int value) {
        // The int is stored as its decimal text, for example 42 as "42", so getInt can parse it
        // back.
        return save(key, "" + value);
    }


    public int getInt(String key, int defaultVaue) {
        int value = defaultVaue;
        try {
            // get returns null for an absent key, and Integer.parseInt(null) throws
            // NumberFormatException, so missing and non-numeric values both yield the default.
            value = Integer.parseInt(get(key));
        } catch (NumberFormatException e) {
            value = defaultVaue;
        }
        return value;

    }

    public boolean save(String key, String value) {
        boolean isOk = false;
        // With no context nothing is written and false is returned, while get() instead catches
        // the failure and returns null.
        if (null != mContext) {
            isOk = Settings.System.putString(mContext.getContentResolver(), key, value);
        } else {
            MyOldLog.e("Error mContext is null");
        }
        return isOk;
    }

    public String get(String key, String defalutValue) {
        String result = get(key);
        // Only null falls back to the default, so a stored empty string is returned as is.
        if (result == null) {
            result = defalutValue;
        }

        return result;
    }

    public String get(String key) {
        String result = null;

        try {
            // Any exception here, including one from a null context, is logged and turns into a
            // null result.
            result = Settings.System.getString(mContext.getContentResolver(), key);
        } catch (Exception e) {
            MyOldLog.e("Error " + e, MyOldLog.RANGE_ALL);
        }

        return result;

    }


    /**
     * 获得某个对象中的指定对象的名字（ps。声明的变量名字）
     */
    public static String getKeyByObject(Object obj, Object varOfObj) {
        // The text "null" is returned when either argument is null, when no field matches, or when
        // reflection fails.
        String name = "null";
        try {
            if (null != obj && null != varOfObj) {
                Class clazz = obj.getClass();
                // Only fields declared by obj's own class are searched, not inherited ones, and
                // the first equal value wins. getDeclaredFields has no set order, so when two
                // fields hold equal values either name may come back.
                for (Field field : clazz.getDeclaredFields()) {
                    field.setAccessible(true);//设置此对象的 accessible 标志的值为true。
                    Object object = field.get(obj);
                    if (object != null && object.equals(varOfObj)) {
                        name = field.getName();
                        return name;
                    }
                }
            } else {
                MyOldLog.e("Error : obj is null");
                return name;
            }
        } catch (SecurityException e) {
            // These three handlers only print the trace and then fall through to the "not match"
            // log, which still returns "null".
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            MyOldLog.e(e);
            return name;
        }

        MyOldLog.e("not match the var");
        return name;
    }
}
