/*
 * Deprecated package-private shortcut that returns the object from Applications.get().
 */
package com.lenovo.nova.widget;

import com.lenovo.nova.util.Applications;

@Deprecated
class SettingsApplication {
	public static Applications  get(){
		return Applications.get();
	}
}
