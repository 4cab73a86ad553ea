/*
 * Small static helpers for blank-text checks, copying arrays to lists, printing maps and arrays to
 * standard output, formatting sizes and checking integers.
 */
package com.lenovo.nova.util;

import android.content.Context;
import android.text.Editable;
import android.text.format.Formatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StringUtil {
	public static boolean isStringEmpty(CharSequence paramString) {
		// Null, empty and whitespace-only text all count as empty, e.g. "  " trims to length 0.
		if ((paramString == null)
				|| (paramString.toString().trim().length() == 0)
				|| ((paramString.toString().trim().equals("")))) {
			return true;
		}

		return false;
	}

	public static boolean isStringEmpty(Editable paramString) {
		if (paramString == null) {
			return true;
		}
		return isStringEmpty(paramString.toString());
	}
	public static <T> List<T> arrayToList(T[] array){
		List<T>list = new ArrayList<T>();
		// A null array throws NullPointerException from this loop.
		for(T t:array){
			list.add(t);
		}
		return list;
	}

	public static void showMappingValue(Map<?,?>map){
		Set<?> keys = map.keySet();
		for(Object key:keys){
			System.out.println("key is "+ key+" value is "+map.get(key));
		}
	}

	public static void showArrayValue(Object[] array){
		for(Object value:array){
			System.out.println("value is "+value);
		}
	}

	/**
	 * Short size text of Android's Formatter, e.g. 1536 bytes gives "1.5 kB".
	 */
	public static String formatShortSize(Context context, long size){
		return Formatter.formatShortFileSize(context, size);
	}
	public static boolean isNumber(String str){
		boolean result ;
		try{
			// Only text that fits a 32-bit int counts, so "3000000000" and "1.5" both give false;
			// null also gives false because parseInt throws NumberFormatException for it.
			Integer.parseInt(str);
			result = true;
		}catch(NumberFormatException e){
			result = false;
		}
		return result;
	}
}
