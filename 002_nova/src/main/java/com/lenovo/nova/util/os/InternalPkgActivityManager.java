package com.lenovo.nova.util.os;

/**
 * Broadcast actions that start an app in the background (connectivity-type receivers), beside
 * android.intent.action.BOOT_COMPLETED.
 */
public abstract class InternalPkgActivityManager {
	protected static final String[] BACKGROUND_BOOT_RECEIVER = {
			"android.net.conn.CONNECTIVITY_CHANGE",
			"android.net.wifi.STATE_CHANGE",
			"android.net.wifi.WIFI_STATE_CHANGED" };
}
