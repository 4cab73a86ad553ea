package com.lenovo.nova.util;

import android.content.Context;

/**
 * Finds the library's own resources by name. They stand in R of com.lenovo.nova.utils, which is
 * not the package of an app that uses the library, so they are read from that R class.
 * A name that R does not hold gives 0 (null for an array), as Resources.getIdentifier does.
 */
public class MResourceUtil {

	private static final String R_CLASS = "com.lenovo.nova.utils.R";

	/**
	 * @param className the nested class of R, e.g. "styleable"
	 */
	public static int[] getIdsByName(Context context, String className, String name) {
		return (int[]) getField(className, name);
	}

	/**
	 * @param name a field written as "R.styleable.CustomDotProgressTextView_pogressDotLeft"
	 */
	public static int getValue(Context context, String name) {
		String[] parts = name.split("\\.");
		Object value = getField(parts[1], parts[2]);
		return value == null ? 0 : (Integer) value;
	}

	public static int getDrawableId(Context context, String name) {
		return getValue(context, "R.drawable." + name);
	}

	public static int getStyleId(Context context, String name) {
		return getValue(context, "R.style." + name);
	}

	private static Object getField(String className, String name) {
		try {
			return Class.forName(R_CLASS + "$" + className).getField(name).get(null);
		} catch (Exception e) {
			return null;
		}
	}
}
