/*
 * Gathers shared constant strings and sizes in one interface: intent actions, extra keys, layout
 * sizes and temperature signs, with the debug keys and log tags in the nested Debug interface.
 */
package com.lenovo.nova.util;

import android.view.ViewGroup;

public interface Constant{
	//常量抽取处
	/**
	 * app内部 变量类
	 *
	 */
	public interface Debug{
		/**
		 * Key under which init reads the saved debug switch; it is the interface's full class name
		 * followed directly by the suffix.
		 */
		public static final String KEY_DEBUG_SWITCH = Constant.class.getName()+"debug_switch";
		public static final String METHOD_TAG = "MethodTag";
		public static final String MOUSE_TAG = "MouseTag";
	}

	//为fragment 取用
	public static final String ACTION_CHANGE_FRAGMENT = "lenovo.settings.action.CHANGE_FRAGMENT";

	public static final String ACTION_FINISH_SELFT ="lenovo.settings.action.finish";

	public static final String ACTION_NOTIFY_LAUNCHER_CHANGE = "com.lenovo.dll.nebula.launcher.settings.change";

	public static final String KEY_SETTINGS_FRAGMENT_NAME = "key_settings_fragment_name";

	/**
	 * Short aliases for the ViewGroup.LayoutParams sizes, for use when building layouts in code.
	 */
	public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
	public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;


	public static final String CMD_INDEX_FOR_APP_SERVICE = "key_cmd_index";
	public static final String ACTION_FOR_APP_SERVICE = "lenovo.appservice.action.service.showWindow";
	public static final String KEY_ACTION_FOR_APPSERVICE_SHOW_WAIT_TEXT = "key_show_wait_text";

	/**
	 * Text signs for temperatures: a full Celsius sign, a bare degree sign and a Fahrenheit sign.
	 */
	public static final String SIGN_TEMPERATURE_FULL = "℃";
	public static final String SIGN_TEMPERATURE_SIMPLE = "°";
	public static final String SIGN_TEMPERATURE_F = "℉";

}
