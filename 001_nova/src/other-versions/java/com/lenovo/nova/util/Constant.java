/*
 * Shared constants: intent actions and extra keys, layout size aliases, temperature sign
 * characters and debug keys. Classes that implement the interface can use them unqualified.
 */
package com.lenovo.nova.util;

import android.view.ViewGroup.LayoutParams;

public interface Constant {
   String ACTION_FINISH_SELFT = "lenovo.settings.action.finish" ;
   String ACTION_CHANGE_FRAGMENT = "lenovo.settings.action.CHANGE_FRAGMENT";
   String ACTION_NOTIFY_LAUNCHER_CHANGE = "com.lenovo.dll.nebula.launcher.settings.change";
   String KEY_SETTINGS_FRAGMENT_NAME = "key_settings_fragment_name";
   String CMD_INDEX_FOR_APP_SERVICE="key_cmd_index";
   String ACTION_FOR_APP_SERVICE = "lenovo.appservice.action.service.showWindow";
   String KEY_ACTION_FOR_APPSERVICE_SHOW_WAIT_TEXT="key_show_wait_text";
   /**
    * Aliases of the LayoutParams values, which are available as plain ints to implementers.
    */
   int WRAP_CONTENT = LayoutParams.WRAP_CONTENT;
   int MATCH_PARENT = LayoutParams.MATCH_PARENT;
   
   String SIGN_TEMPERATURE_FULL = "\u2103";
   String SIGN_TEMPERATURE_SIMPLE = "\u00B0";
   String SIGN_TEMPERATURE_F = "\u2109";
   
   public interface Debug {
      /**
       * The class name is joined to "debug_switch" with no separator. Applications.init() reads
       * this key through SaveValue.
       */
      public static final String KEY_DEBUG_SWITCH = Constant.class.getName()+"debug_switch";
      String METHOD_TAG = "MethodTag";
      String MOUSE_TAG = "MouseTag";
   }
}
