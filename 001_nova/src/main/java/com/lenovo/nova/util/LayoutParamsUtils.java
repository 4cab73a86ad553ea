package com.lenovo.nova.util;

import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * 
 * LayoutParams的一些相关操作
 * 
 */
public class LayoutParamsUtils {
	/**
	 * ViewGroup.LayoutParams 里面的属性
	 */
	public static final String topMargin = "topMargin";
	
	
	/**
	 * 通过反射给LayoutParams的属性赋值
	 * @param lp
	 * @param properys
	 * @param values
	 */
	public static void executeValue(ViewGroup.LayoutParams lp, String[] properys ,int[] values){
		if (lp == null) {
			ToastAlertUtil.alertError("LayoutParams is null",sContext.get());
			return;
		}
		// Property names and values are paired by index. A failure on one entry, including a
		// missing value, is reported and the loop moves on to the next entry.
		for (int i = 0; i < properys.length; i++) {
			try {
				// getField finds only public fields, inherited ones included, such as topMargin.
				Field field = lp.getClass().getField(properys[i]);
				field.setAccessible(true);
				field.set(lp, values[i]);
			} catch (Exception e) {
				ToastAlertUtil.alertError(e+" \n"+lp+" \n"+Arrays.asList(properys).toString()+"  \n"+Arrays.toString(values),null);
				e.printStackTrace();
			}
		}
	}
}
