package com.lenovo.nova.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageParser;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.hardware.input.InputManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.WindowManager;

import com.lenovo.nova.util.debug.MyOldLog;
import com.lenovo.nova.util.debug.slog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("ServiceCast")
public class DevicesUtil {

	private static DevicesUtil mInstance;

	public static DevicesUtil getInstance() {
		if (mInstance == null) {
			mInstance = new DevicesUtil();
		}
		return mInstance;
	}

	StatFs dataFileStats = new StatFs("/data");

	public DevicesUtil() {
	}

	public static final int LANGUAGE_EN = 2;
	public static final int LANGUAGE_ZH = 0;
	public static final int LANGUAGE_TW = 1;

	public static final int CONNECTION_TYPE_CMNET = 0;
	public static final int CONNECTION_TYPE_WAP = 1;
	public static final int CONNECTION_TYPE_NO_CONNECT = 2;
	private static final int CONNECTION_TYPE_WIFI = 3;

	public boolean externalMemoryAvailable() {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * Invokes the hidden ViewRootImpl.ensureTouchMode(true) by reflection. Any failure is ignored,
	 * including a view not attached to a window.
	 */
	public void entureInputMode(View view) {
		try {
			ViewRootImpl viewRoot = view.getViewRootImpl();
			Method method = viewRoot.getClass()
					.getDeclaredMethod("ensureTouchMode", boolean.class);
			method.setAccessible(true);
			method.invoke(viewRoot, true);
		} catch (Exception e) {
		}

	}

	/**
	 * 在新线程中依次构造一次按下和抬起的触摸事件
	 */
	public void sendTouchTap() {
		// Builds a down and then an up event at (0, 0) off the calling thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				int inputSource = InputDevice.SOURCE_TOUCHSCREEN;
				float x = 0, y = 0;
				injectMotionEvent(inputSource, MotionEvent.ACTION_DOWN,
						SystemClock.uptimeMillis(), x, y, 1.0f);
				injectMotionEvent(inputSource, MotionEvent.ACTION_UP,
						SystemClock.uptimeMillis(), x, y, 0.0f);
			}
		}).start();

	}

	/**
	 * Builds a pointer event, logs it and injects it through the system input manager.
	 * 
	 * @param inputSource
	 *            The input source of the event.
	 * @param action
	 *            The motion event action.
	 * @param when
	 *            The time stamp (use SystemClock.uptimeMillis() to refer to the
	 *            current time).
	 * @param x
	 *            The x coordinate of the event.
	 * @param y
	 *            The y coordinate of the event.
	 * @param pressure
	 *            The pressure of the event.
	 */
	@SuppressWarnings("deprecation")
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
		Log.i("Input", "injectMotionEvent: " + event );
		InputManager.getInstance().injectInputEvent(event,
				InputManager.INJECT_INPUT_EVENT_MODE_WAIT_FOR_FINISH);
	}

	/**
	 * Returns 0 when external storage is not mounted or StatFs fails.
	 */
	public long getAvailableExternalMemorySize() {
		if (externalMemoryAvailable()) {
			try {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();
				return availableBlocks * blockSize;
			} catch (Exception e) {
			}

		}

		return 0;
	}

	@SuppressWarnings("deprecation")
	public long getTotalExternalMemorySize() {
		if (externalMemoryAvailable()) {
			try {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());
				long blockSize = stat.getBlockSize();
				long totalBlocks = stat.getBlockCount();
				return totalBlocks * blockSize;
			} catch (Exception e) {
			}
		}
		return 0;
	}

	/**
	 * Sizes are block count times block size, in bytes.
	 */
	public long getTotalDataMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		long allSize = blockSize * totalBlocks;
		return allSize;
	}

	public long getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	/**
	 * The threshold is in megabytes. Example: 65536 free blocks of 4096 bytes give 268435456
	 * bytes, which is 256 MB and returns true. The divisions truncate. False while external
	 * storage is not mounted.
	 */
	public boolean isSdSizeEnough() {
		final long SD_SIZE_THRESHOLD = 256;
		if (!externalMemoryAvailable()) {
			return false;
		}
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availiableBlocks = stat.getAvailableBlocks();
		long availiableSize = blockSize * availiableBlocks / 1024 / 1024;
		return availiableSize >= SD_SIZE_THRESHOLD;
	}
	
	
	

	public List<ApplicationInfo> getAllAppInfo(Context mContext) {
		PackageManager mPm = mContext.getPackageManager();
		return mPm.getInstalledApplications(0);
	}

	/**
	 * Lists one entry per launcher activity, so a package with two launcher activities is added
	 * twice. The packages named below are left out. A package that cannot be found is logged and
	 * skipped.
	 */
	public List<ApplicationInfo> getLaunchedAppInfo(Context mContext) {
		PackageManager mPm = mContext.getPackageManager();
		List<ApplicationInfo> infos = new ArrayList<ApplicationInfo>();
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> list = mPm.queryIntentActivities(intent, 0);
		for (ResolveInfo resolveInfo : list) {
			String packageName = resolveInfo.activityInfo.packageName;
			if("com.lenovo.nebula.settings".equals(packageName) || 
				"com.lenovo.nebula.app".equals(packageName) ||
				"com.lenovo.tv.appstore".equals(packageName) ||
				"com.lenovo.androidbox".equals(packageName) ||
				"com.lenovo.nova.settings".equals(packageName)){
				continue;
			}
			try {
				ApplicationInfo info = mPm.getApplicationInfo(packageName,
						PackageManager.GET_UNINSTALLED_PACKAGES
								| PackageManager.GET_DISABLED_COMPONENTS);
				infos.add(info);
			} catch (PackageManager.NameNotFoundException e) {
				MyOldLog.e("Error " + e);
			}
		}
		return infos;
	}

	/**
	 * 
	 * @return true 表示SD卡正常加载
	 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED);
	}

	@SuppressLint("NewApi")
	/**
	 * 获取屏幕的宽高，默认采用宽x高的方式
	 */
	public Point getScreenPoint(Activity context) {
		Point outSize = new Point();
		context.getWindow().getWindowManager().getDefaultDisplay()
				.getSize(outSize);
		return outSize;
	}

	/**
	 * 获取当前系统默认的语言环境
	 */
	public int getCurrentLanguageEnvironment(Context context) {
		int mCurrentLanguageState = LANGUAGE_ZH;
		Locale locale = context.getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		if (language.equals("en")) {
			mCurrentLanguageState = LANGUAGE_EN;
		} else {
			if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
				mCurrentLanguageState = LANGUAGE_ZH;
			} else if (locale.equals(Locale.TAIWAN)) {
				mCurrentLanguageState = LANGUAGE_TW;
			}
		}
		return mCurrentLanguageState;
	}

	/**
	 * Reads through a configuration context fixed to Chinese, so the string is read in Chinese
	 * whatever the current locale is, and the context's own resources keep their locale.
	 */
	@SuppressLint("NewApi")
	public String getChineseResouce(Context mContext, int strRes) {
		Configuration config = new Configuration();
		config.setLocale(Locale.CHINESE);
		Resources res = mContext.createConfigurationContext(config).getResources();
		return res.getString(strRes);
	}

	/**
	 * @return true if the device is for Lenovo
	 */
	public boolean isDeviceForLenovo() {
		String brand = SystemProperties.get("ro.product.brand", "lenovo");
		if (Applications.isInDebugMode) {
			brand = "sharp";
		}
		slog.p("isDeviceForLenovo  " + brand);
		return brand.toLowerCase().equals("lenovo");
	}

	/**
	 * Any brand other than lenovo counts as Sharp here.
	 */
	public boolean isDeviceForSharp() {
		return !isDeviceForLenovo();
	}

	/**
	 * True for an app already on external storage, and for an app that is not a system app and
	 * whose manifest allows external storage (installLocation auto or preferExternal). False for
	 * null.
	 */
	public static boolean isAppCanMoveToSDcard(ApplicationInfo info) {
		if (info == null) {
			return false;
		}
		return ((info.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0)
				|| ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0
						&& (info.installLocation == PackageInfo.INSTALL_LOCATION_AUTO
								|| info.installLocation == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL));
	}

	/**
	 * Example: 10 dp at 240 dpi gives 10 × 240 / 160 = 15 px.
	 */
	public float dpToPx(Context mContext, float dp) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager manager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(metrics);
		float px = dp * metrics.densityDpi / 160f;
		return px;
	}

	@SuppressWarnings("deprecation")
	private Drawable getIconForAPK(Context context, File file) {
		if (null == context || !file.exists()) {
			return null;
		}
		String path = file.getAbsolutePath();
		slog.p("get icon by path--->" + path);
		Drawable icon = null;
		PackageParser packageParser = new PackageParser();
		DisplayMetrics metrics = new DisplayMetrics();
		metrics.setToDefaults();
		PackageParser.Package pkg = null;
		try {
			pkg = packageParser.parsePackage(new File(path), 0);
		} catch (PackageParser.PackageParserException e) {
		}
		if (null == pkg) {
			slog.p("unable to get the pakage, pakage is null!");
			return null;
		}
		ApplicationInfo info = pkg.applicationInfo;
		AssetManager am = new AssetManager();
		am.addAssetPath(path);
		Resources res = context.getResources();
		Resources apkRes = new Resources(am, res.getDisplayMetrics(),
				res.getConfiguration());
		if (info.icon != 0) {
			icon = apkRes.getDrawable(info.icon);
		}

		return icon;

	}

	/**
	 * 判断当前的context实例是否是activity
	 */
	public boolean isContenx2Activity(Context context) {
		return context instanceof Activity;
	}

	/**
	 * Android 系统默认的换行符
	 */
	public String getLineSeparator() {
		return System.getProperty("line.separator");
	}

}
