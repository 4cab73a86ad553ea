package com.lenovo.nova.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 电视设备操作的一些简单方法
 */
@SuppressLint("ServiceCast")
public class DevicesUtil {
	private Context mContext;
	private static DevicesUtil mInstance;

	private DevicesUtil(Context context) {
		this.mContext = context;
	}

	/**
	 * Each call replaces the stored context, so methods that use mContext act on the context
	 * passed most recently.
	 */
	public static DevicesUtil getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DevicesUtil(context);
		}
		mInstance.mContext = context;
		return mInstance;
	}

	StatFs dataFileStats = new StatFs("/data");

	/**
	 * These language codes are the values getCurrentLanguageEnvironment returns, and LANGUAGE_ZH
	 * (0) is also its fallback.
	 */
	public static final int LANGUAGE_EN = 2;
	public static final int LANGUAGE_ZH = 0;
	public static final int LANGUAGE_TW = 1;
	public static final int CONNECTION_TYPE_CMNET = 0;
	public static final int CONNECTION_TYPE_WAP = 1;
	public static final int CONNECTION_TYPE_NO_CONNECT = 2;
	private static final int CONNECTION_TYPE_WIFI = 3;


	/*
	 * =================================================================
	 * ==========================外置SD卡==================
	 * =======================================
	 */

	/**
	 * 检查外置SD卡是否存在
	 * 
	 * @return
	 */
	public boolean externalMemoryAvailable() {
		// Only the exact mounted state counts, so read-only media returns false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}


	public void sendTouchTap() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				int inputSource = InputDevice.SOURCE_TOUCHSCREEN;
				int action = MotionEvent.ACTION_DOWN;
				long when = SystemClock.uptimeMillis();
				float x =0;
				float y = 0;
				float pressure = 1.0f;

				injectMotionEvent(inputSource, action, when, x, y, pressure);

				action = MotionEvent.ACTION_UP;
				when = SystemClock.uptimeMillis();
				pressure = 0;
				injectMotionEvent(inputSource, action, when, x, y, pressure);
			}
		}).start();
	}

	@SuppressWarnings("unused")
	@SuppressLint("NewApi")
	public void injectMotionEvent(int inputSource, int action, long when,
			float x, float y, float pressure) {
		final float DEFAULT_SIZE = 1.0f;
		final int DEFAULT_META_STATE = 0;
		final float DEFAULT_PRECISION_X = 1.0f;
		final float DEFAULT_PRECISION_Y = 1.0f;
		final int DEFAULT_DEVICE_ID = 0;
		final int DEFAULT_EDGE_FLAGS = 0;
		MotionEvent event = MotionEvent.obtain(when, when, action, x, y,
				pressure, DEFAULT_SIZE, DEFAULT_META_STATE,
				DEFAULT_PRECISION_X, DEFAULT_PRECISION_Y, DEFAULT_DEVICE_ID,
				DEFAULT_EDGE_FLAGS);
		event.setSource(inputSource);
		Log.i("Input", "injectMotionEvent: " + event);
	}

	/**
	 * Returns 0 both when no storage is mounted and when the query throws, so 0 cannot tell full
	 * storage from unavailable storage.
	 */
	public long getAvailableExternalMemorySize() {
		if (externalMemoryAvailable()) {
			try {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();
				// Both factors are long, so the product does not overflow int. For example,
				// 4096-byte blocks times 1,000,000 free blocks gives 4,096,000,000 bytes.
				return availableBlocks * blockSize;
			} catch (Exception e) {
				return 0;
			}
		} else {
			return 0;
		}
	}

	/**
	 * Returns 0 when storage is unmounted or the query fails, the same as the available-size
	 * variant.
	 */
	public long getTotalExternalMemorySize() {
		if (externalMemoryAvailable()) {
			try {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());
				long blockSize = stat.getBlockSize();
				long totalBlocks = stat.getBlockCount();
				return totalBlocks * blockSize;
			} catch (Exception e) {
				return 0;
			}
		} else {
			return 0;
		}
	}

	/**
	 * 获得内置存储总容量
	 * @return
	 */
	public long getTotalDataMemorySize() {
		// There is no mount check or try/catch here, so a StatFs failure reaches the caller.
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		long allSize = totalBlocks * blockSize;
		return allSize;
	}

	/**
	 * 获得内置存储可用大小
	 * @return
	 */
	public long getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}
	
	// SD卡剩余空间不低于阀值(MB)时返回true; false while no SD card is mounted
	public boolean isSdSizeEnough(){
		long SD_SIZE_THRESHOLD = 256;
		if (!externalMemoryAvailable()) {
			return false;
		}
		// 计算SD卡剩余空间
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availiableBlocks = stat.getAvailableBlocks();
		// Bytes become whole megabytes, rounded down. For example, 268,000,000 bytes gives 255 MB,
		// which is below the threshold.
		long availiableSize = blockSize*availiableBlocks/1024/1024;
		if (availiableSize >= SD_SIZE_THRESHOLD) {
			return true;
		}
		return false;
	}

	
	/**
	 * 获得所有应用
	 * @return
	 */
	public List<ApplicationInfo> getAllAppInfo(){
		final PackageManager mPm = mContext.getPackageManager();
		return mPm.getInstalledApplications(0);
	}
	
	
	/**
	 * 获得可从桌面启动的应用的信息（排除部分系统应用）
	 * @return
	 */
	public List<ApplicationInfo> getLaunchedAppInfo() {
		final PackageManager mPm = mContext.getPackageManager();
		List<ApplicationInfo> infos = new ArrayList<ApplicationInfo>();
		Intent intent = new Intent();
		intent.setAction("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");
		// Only packages with a launcher entry are included. A package with several launcher
		// activities is added once per activity.
		List<ResolveInfo> list1=mPm.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : list1) {
        	String packageName=resolveInfo.activityInfo.packageName;
    		// The listed packages are skipped even though they have launcher entries.
    		if ("com.lenovo.nebula.settings".equals(packageName)
    				|| "com.lenovo.nebula.app".equals(packageName)
    				|| "com.lenovo.tv.appstore".equals(packageName)
    				|| "com.lenovo.androidbox".equals(packageName)
    				|| "com.lenovo.nova.settings".equals(packageName)) {
    			continue;
    		}
			try {
				ApplicationInfo info = mPm.getApplicationInfo(packageName,
						PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_DISABLED_COMPONENTS);
				infos.add(info);
			} catch (PackageManager.NameNotFoundException e) {
				MyLog.e("Error " + e);
			}
		}
		return infos;
	}

	
	/**
	 * 是否存在SD卡
	 * @return 
	 */
	public static boolean isSdCardMounted() {
		// The check is case-insensitive and the method is static, so it needs no instance or
		// context.
		boolean isMounted = Environment.getExternalStorageState()
				.equalsIgnoreCase(Environment.MEDIA_MOUNTED);
		return isMounted;
	}

	@SuppressLint("NewApi")
	public Point getScreenPoint(Activity context) {
		Point outSize = new Point();

		// An Activity is required because the window manager comes from its window, not from the
		// stored context.
		WindowManager wm = context.getWindow().getWindowManager();
		wm.getDefaultDisplay().getSize(outSize);
		return outSize;
	}

	public int getCurrentLanguageEnvironment(Context context){
		int mCurrentLanguageState = LANGUAGE_ZH;
        // Any English locale maps to LANGUAGE_EN whatever the country. Only exact zh_CN and zh_TW
        // match the Chinese codes, and every other locale falls back to LANGUAGE_ZH.
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();  
        if (language.equals("en")){
        	mCurrentLanguageState = LANGUAGE_EN;
        }else if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
        	mCurrentLanguageState = LANGUAGE_ZH;
		}else if (locale.equals(Locale.TAIWAN)) {
			mCurrentLanguageState = LANGUAGE_TW;
		}
        return mCurrentLanguageState;
	}


	/**
	 * 获得中文的文字资源
	 * 
	 * @param strRes
	 * @return
	 */
	@SuppressLint("NewApi")
	public String getChineseResouce(int strRes) {
		// A configuration context bound to a Chinese locale returns the Chinese string whatever
		// the device language is, and leaves the app's own resources in their locale.
		Configuration config = new Configuration();
		config.setLocale(Locale.CHINESE);
		Resources res = mContext.createConfigurationContext(config).getResources();
		return res.getString(strRes);
	}

	
	public void entureInputMode(View view) {
		
		
	}

	/**
	 * 判断当前的设备是否是Lenovo的设备
	 * @return
	 */
	public boolean isDeviceForLenovo() {
		// When the property is unset, the default equals the matched brand, so such a device
		// counts as a match.
		String brand=SystemProperties.get("ro.product.brand","lenovo");
		
		//故意用Sharp代表其它的
		if (Applications.isInDebugMode) {
			brand="sharp";
		}
		slog.p("isDeviceForLenovo  "+brand);
		// The comparison ignores case, so any capitalisation of the brand matches.
		return brand.toLowerCase().equals("lenovo");
	}
	
	
	/**
	 * 是否不是Lenovo的设备
	 * @return
	 */
	public boolean isDeviceForSharp(){
		return !isDeviceForLenovo();
	}
	
	
	/**
	 * 返回该应用是否可以移动到SD card
	 * 
	 * @param app
	 * @return true or false
	 */
	public static boolean isAppCanMoveToSDcard(ApplicationInfo app) {
		if (app == null) {
			return false;
		}
		// True for an app already on external storage, or for a non-system app whose manifest
		// allows external storage (installLocation auto or preferExternal); a null app yields false.
		if ((app.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
			return true;
		}
		if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0
				&& (app.installLocation == PackageInfo.INSTALL_LOCATION_AUTO
						|| app.installLocation == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL)) {
			return true;
		}
		return false;
	}

	public float dpToPx(int dp) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		// The value is scaled by densityDpi over the 160 dpi baseline. For example, 10 dp at 240
		// dpi gives 15.0 px.
		return (dp * displayMetrics.densityDpi / 160.0f);
	}
	
	// 返回系统的换行符
	public String getLineSeparator() {
		return System.getProperty("line.separator");
	}
}
