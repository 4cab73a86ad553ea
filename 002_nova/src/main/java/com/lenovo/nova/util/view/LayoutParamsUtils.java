package com.lenovo.nova.util.view;

import android.view.ViewGroup;

import com.lenovo.nova.util.debug.ToastAlertUtil;
import com.lenovo.nova.util.sContext;

import java.lang.reflect.Field;
import java.util.Arrays;

public class LayoutParamsUtils {

	public static final String topMargin = "topMargin";

	/**
	 * <pre>
	 * 备注: 根据属性和其对应的值给view 的LayoutParams赋值
	 * </pre>
	 * 
	 * @param layout
	 * @param properys
	 * @param values
	 */
	public static void executeValue(ViewGroup.LayoutParams layout, String[] properys,
			int[] values) {
		// A null layout only raises an alert; nothing is assigned.
		if (null == layout) {
			ToastAlertUtil.alertError("LayoutParams is null", sContext.get());
			return;
		}
		// Names and values are paired by index. A name that is not found, or a missing value,
		// raises an alert for that entry and the loop goes on.
		for (int i = 0; i < properys.length; i++) {
			Field field;
			try {
				// getField finds only public fields, including inherited ones such as topMargin.
				field = layout.getClass().getField(properys[i]);
				field.setAccessible(true);
				field.set(layout, values[i]);
			}catch (Exception e) {
				ToastAlertUtil.alertError(e + " \n" + layout
						+ " \n" + Arrays.asList(properys).toString()
						+ "  \n"
						+ Arrays.toString(values), null);
				e.printStackTrace();
			}
		}

	}
}
