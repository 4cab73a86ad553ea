/*
 * Wraps PackageManager and ActivityManager to read memory and external-storage ratios, list
 * running processes with their PSS sizes and labels, force-stop packages, and inspect or toggle a
 * package's boot and background broadcast receivers. initByContext caches the context and both
 * managers in fields that the instance methods and the inner wrapper class share, so it must run
 * first (the constructor does this), and release clears them. Receiver checks query BOOT_COMPLETED
 * first and then each action in BACKGROUND_BOOT_RECEIVER, encoding the outcome as a 0–3 flag.
 * Enabling or disabling sends single-quoted pm commands through executeCmd.
 */
package com.lenovo.nova.util.os;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import com.lenovo.nova.service.IRemoteExecute;
import com.lenovo.nova.util.StringUtil;
import com.lenovo.nova.util.collection.Collections;
import com.lenovo.nova.util.exec.JavaShellUtil;
import com.lenovo.nova.util.os.storage.StorageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Extends InternalPkgActivityManager, which supplies BACKGROUND_BOOT_RECEIVER, the list of
 * background trigger actions the receiver checks iterate over.
 */
public class PackageActivityManagerUtil extends InternalPkgActivityManager {

	/**
	 * initByContext sets these three fields together and release nulls them together; the instance
	 * methods and the inner wrapper read them, so calls after release throw NullPointerException
	 * until initByContext runs again.
	 */
	private PackageManager mPkgManager;
	private ActivityManager mActManager;
	private Context mContext;

	public PackageActivityManagerUtil(Context context) {
		initByContext(context);
	}

	public void initByContext(Context context) {
		mContext = context;
		// The managers come from the application context, while mContext keeps the context exactly
		// as given; the wrapper uses mContext for size formatting.
		mPkgManager = context.getApplicationContext().getPackageManager();
		mActManager = (ActivityManager) context.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
	}

	public void release() {
		mContext = null;
		mPkgManager = null;
		mActManager = null;
	}

	/**
	 * @return 内存剩余率
	 */
	@SuppressLint("NewApi")
	public float getMemoryFreeRate() {
		// Ratio of available to total RAM, e.g. 1,536 MB free of 3,072 MB gives 0.5; the NewApi
		// suppression silences lint for the totalMem field.
		ActivityManager.MemoryInfo memoryinfo = new ActivityManager.MemoryInfo();
		mActManager.getMemoryInfo(memoryinfo);
		return (float) memoryinfo.availMem / (float) memoryinfo.totalMem;
	}

	/**
	 * 获取存储空间使用率
	 */
	public float getStorageFreeRage() {
		StorageUtil suti = new StorageUtil();
		long size = suti.getExternalStorageSize();
		long avaliableSize = suti.getExternalAvaliableStorageSize();
		// Returns the used share rather than the free one: 20 GB available of 32 GB gives 1 -
		// 0.625 = 0.375. Float division does not throw, so a zero size yields a non-finite value.
		return 1.0f - ((float) avaliableSize) / (float) size;
	}

	/**
	 * 强制停止进程
	 * 
	 * @param pkg
	 */

	public boolean forceStopPackage(String pkg) {
		// Any exception from the forceStopPackage call, for example a permission failure, is
		// reported as false.
		try {
			mActManager.forceStopPackage(pkg);
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Returns every installed package with its activities, unfiltered; the loop only logs the
	 * label and APK path of packages without FLAG_STOPPED and counts them for the second size
	 * line.
	 */
	public List<PackageInfo> getInstalledPackages() {
		List<PackageInfo> list = mPkgManager
				.getInstalledPackages(PackageManager.GET_ACTIVITIES);
		System.out.println("size is " + list.size());
		int size = 0;
		for (PackageInfo packageInfo : list) {
			ApplicationInfo appInfo = packageInfo.applicationInfo;
			if ((appInfo.flags & ApplicationInfo.FLAG_STOPPED) == 0) {
				System.out
						.println(appInfo.loadLabel(mPkgManager) + "    " + appInfo.sourceDir);
				size++;
			}
		}
		System.out.println("size is " + size);
		return list;
	}

	/**
	 * Returns the running processes wrapped with their PSS in bytes, minus those matched by
	 * filterPckage; a null filter keeps every process.
	 */
	public List<RunningAppProcessInfoWrap> getRuningAppProcesses(
			String[] filterPckage) {
		List<ActivityManager.RunningAppProcessInfo> runningProcInfos = mActManager
				.getRunningAppProcesses();
		List<RunningAppProcessInfoWrap> result = new ArrayList<RunningAppProcessInfoWrap>();
		int numProc = runningProcInfos.size();
		// pids is parallel to runningProcInfos, so the pss array returned for it lines up index by
		// index with the process list.
		int pids[] = new int[numProc];
		for (int i = 0; i < runningProcInfos.size(); i++) {
			pids[i] = runningProcInfos.get(i).pid;
		}
		try {
			// getProcessPss reports kilobytes per pid; a RemoteException here leaves result empty,
			// but debug still logs all processes afterwards.
			long pss[] = ActivityManagerNative.getDefault().getProcessPss(pids);
			for (int i = 0; i < pids.length; i++) {
				ActivityManager.RunningAppProcessInfo proc = runningProcInfos
						.get(i);
				System.out.println("progressname ===== " + proc.processName);
				Collections
						.showCollection(Arrays.asList(proc.pkgList), null);
				// Kilobytes to bytes, e.g. 2,048 kB becomes 2,097,152 bytes, which the wrapper
				// then formats for display.
				long mSize = pss[i] * 1024;
				boolean isAddToList = true;
				// A process is dropped when its name equals a filter entry, or, only when it hosts
				// more than one package, when any of those packages equals one. Example: process
				// com.a:remote with pkgList {com.a} is kept under filter {com.a}, since the name
				// differs and the list has a single entry.
				if (filterPckage != null) {
					for (String fpkg : filterPckage) {
						if (proc.processName.equals(fpkg)) {
							isAddToList = false;// 被过滤 不加入列表中
							break;
						}
						if (proc.pkgList.length > 1) {
							for (String ppkg : proc.pkgList) {
								if (ppkg != null && ppkg.equals(fpkg)) {
									isAddToList = false;// 被过滤 不加入列表中
									// This break leaves only the package loop and the filter loop
									// goes on, but isAddToList stays false, so the process is
									// still dropped.
									break;
								}
							}
						}
					}
				}
				if (isAddToList) {
					result.add(new RunningAppProcessInfoWrap(proc, mSize));
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// debug logs every running process, filtered or not.
		debug(runningProcInfos);
		return result;
	}

	/**
	 * Collects distinct "process<TAB>label" lines, so entries with the same name and label are
	 * logged once; the label comes from the first package and is null when that package cannot be
	 * found.
	 */
	private void debug(List<ActivityManager.RunningAppProcessInfo> runningProcInfos) {
		Set<String> set = new HashSet<String>();
		for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningProcInfos) {
			set.add(runningAppProcessInfo.processName + "\t"
					+ getApplicatLabelName(runningAppProcessInfo.pkgList[0]));
		}
		System.out.println("set size is " + set.size());
		Collections.showCollection(set, null);
	}

	/**
	 * Returns null, after printing the stack trace, when the package is not installed; the cast
	 * assumes loadLabel returns a String.
	 */
	public String getApplicatLabelName(String pkg) {
		try {
			ApplicationInfo info = mPkgManager.getApplicationInfo(pkg, 0);
			return (String) info.loadLabel(mPkgManager);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Shared instance handed out by getCurrentInstance.
	 */
	private static PackageActivityManagerUtil instance;

	/**
	 * 获取当前包的管理实例
	 * 
	 * @param context
	 */
	@Deprecated
	public static PackageActivityManagerUtil getCurrentInstance(Context context) {
		// Created once, then rebound to the given context on every call, so all holders of the
		// instance switch to the managers of the latest caller's context.
		if (instance == null) {
			instance = new PackageActivityManagerUtil(context);
		}
		instance.initByContext(context);
		return instance;
	}

	public ActivityManager getActivityManager() {
		return mActManager;
	}

	/**
	 * Inner (non-static) class that reads the outer mContext and mPkgManager, so it can only be
	 * built from an initialized outer instance. It serves both for a running process (info and
	 * size set) and for an auto-start package (packageName, compones, mEnable and mBootFlag set,
	 * info left null).
	 */
	public class RunningAppProcessInfoWrap {
		public RunningAppProcessInfo info;
		public long size;
		public String formatSize;
		public String mLabel;
		public boolean mEnable;
		public int mBootFlag;
		public String packageName;

		public RunningAppProcessInfoWrap(RunningAppProcessInfo info, long size) {
			this.info = info;
			this.size = size;
			// formatSize depends on the outer context; ensureLabel then fills mLabel from info.
			formatSize = StringUtil.formatShortSize(mContext, size);
			ensureLabel(mPkgManager);
		}

		/**
		 * Package-based form: info stays null, so ensureLabel must not be called on such an
		 * object, and mLabel stays null when the package is unknown.
		 */
		public RunningAppProcessInfoWrap(String pgkName) {
			packageName = pgkName;
			try {
				mLabel = (String) mPkgManager.getApplicationLabel(mPkgManager
						.getApplicationInfo(pgkName, 0));
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Component strings of the form "package/receiverClass", appended by checkAutoAppStatus; a
		 * receiver that matches several actions is added once per action.
		 */
		public List<String> compones = new ArrayList<String>();

		/**
		 * Tries, in order, the process name as a package name, the single package of the process
		 * uid, the first uid package whose shared-user label resolves to text, and finally the
		 * first package's own label. Each step returns as soon as it finds a label; when the uid
		 * has no packages, mLabel stays null.
		 */
		void ensureLabel(PackageManager pm) {
			if (mLabel != null) {
				return;
			}

			try {
				ApplicationInfo ai = pm.getApplicationInfo(info.processName,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				mLabel = ai.loadLabel(pm) + "";
				return;
			} catch (NameNotFoundException e) {
			}

			String[] pkgs = pm.getPackagesForUid(info.uid);
			if (pkgs == null) { // a uid with no package, such as an isolated process
				return;
			}
			if (pkgs.length == 1) {
				try {
					ApplicationInfo ai = pm.getApplicationInfo(pkgs[0],
							PackageManager.GET_UNINSTALLED_PACKAGES);
					mLabel = ai.loadLabel(pm).toString();
					return;
				} catch (NameNotFoundException e) {
				}
			}

			for (String name : pkgs) {
				try {
					PackageInfo pi = pm.getPackageInfo(name, 0);
					// A sharedUserLabel of 0 means the package declares no shared-user label
					// resource.
					if (pi.sharedUserLabel == 0) {
						continue;
					}
					CharSequence nm = pm.getText(name, pi.sharedUserLabel,
							pi.applicationInfo);
					if (nm == null) {
						continue;
					}
					mLabel = nm.toString();
					return;
				} catch (NameNotFoundException e) {

				}
			}
			try {
				ApplicationInfo ai = pm.getApplicationInfo(pkgs[0],
						PackageManager.GET_UNINSTALLED_PACKAGES);
				mLabel = ai.loadLabel(pm).toString();
			} catch (NameNotFoundException e) {
			}
		}

		public void add(String component) {
			compones.add(component);

		}

		public void setDispName(String string) {

		}
	}

	/**
	 * 查看自动启动的apk接收的intent
	 * 
	 * @param context
	 * @param packageName
	 * @return 0 无, 1 仅开机启动, 2 仅后台启动, 3 两者都有
	 */
	public int checkAutoLaunchStatus(Context context, String packageName) {
		// Gives the same 0–3 flag as checkAutoAppStatus, but without enabled-state checks or a
		// component list, and it stops at the first background action that has a receiver.
		// GET_DISABLED_COMPONENTS makes disabled receivers count as well.
		PackageManager pm = context.getPackageManager();
		int status = 0;
		Intent intent = new Intent();
		intent.setPackage(packageName);
		intent.setAction("android.intent.action.BOOT_COMPLETED");
		String args[] = new String[2];
		List<ResolveInfo> list = pm.queryBroadcastReceivers(intent, PackageManager.GET_DISABLED_COMPONENTS);
		if (list != null && list.size() > 0) {
			Iterator<ResolveInfo> rifInterator = list.iterator();
			while (rifInterator.hasNext()) {
				ResolveInfo rif = rifInterator.next();
				args[0] = packageName;
				args[1] = rif.activityInfo.name;
				String component = String.format("%s/%s", args);
				ComponentName.unflattenFromString(component);
				// Only the existence of a boot receiver matters, so the first one sets status to 1
				// and ends the loop.
				status++;
				break;
			}
		}
		boolean isBackgroundAuto = false;
		for (int i = 0; i < BACKGROUND_BOOT_RECEIVER.length; i++) {
			intent.setPackage(packageName);
			intent.setAction(BACKGROUND_BOOT_RECEIVER[i]);
			List<ResolveInfo> rifList = pm.queryBroadcastReceivers(intent,
					PackageManager.GET_DISABLED_COMPONENTS);
			if (rifList != null && rifList.size() > 0) {
				Iterator<ResolveInfo> rifInterator = rifList.iterator();
				while (rifInterator.hasNext()) {
					ResolveInfo rif = rifInterator.next();
					args[0] = packageName;
					args[1] = rif.activityInfo.name;
					String component = String.format("%s/%s", args);
					ComponentName.unflattenFromString(component);
					// Example: a boot receiver plus a receiver for any background action gives 1
					// and then 3; a background receiver alone gives 2.
					if (status == 1) {
						status = 3;
					} else {
						status = 2;
					}
					isBackgroundAuto = true;
					break;

				}
			}
			if (isBackgroundAuto) {
				break;
			}
		}

		return status;
	}

	/**
	 * 是否是一个系统应用
	 * 
	 * @param app
	 */
	public static boolean isSystemApplications(ApplicationInfo app) {
		// FLAG_SYSTEM is a single positive bit, so a non-zero mask marks an app installed on the
		// system image.
		return ((app.flags & ApplicationInfo.FLAG_SYSTEM) > 0);
	}

	/**
	 * 过滤 并且 自动检测出自动运行的app
	 * 
	 * @param context
	 * @param rootPermision
	 */
	public ArrayList<RunningAppProcessInfoWrap> getAutoRunApplication(
			Context context, boolean rootPermision) {
		ArrayList<RunningAppProcessInfoWrap> apkList = new ArrayList<RunningAppProcessInfoWrap>();
		PackageManager pm = context.getPackageManager();
		// Only non-system packages are examined, each through checkAutoAppStatus, which queries
		// the package manager once for the boot action and once per background action.
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		ArrayList<RunningAppProcessInfoWrap> tempList = new ArrayList<RunningAppProcessInfoWrap>();
		Iterator<PackageInfo> appInfoIterator = packages.iterator();
		while (appInfoIterator.hasNext()) {
			PackageInfo pi = appInfoIterator.next();
			ApplicationInfo ai = pi.applicationInfo;
			if (isSystemApplications(ai)) {
				continue;
			}
			String packageName = pi.packageName;
			RunningAppProcessInfoWrap apkInfo = checkAutoAppStatus(context,
					packageName);
			// Only packages with at least one boot or background receiver are returned, enabled or
			// not; with root permission, only the enabled ones.
			if (apkInfo.mBootFlag != 0) {
				apkInfo.setDispName(pm.getApplicationLabel(ai).toString());
				if (rootPermision) {
					// 已经开启
					if (apkInfo.mEnable) {
						apkList.add(apkInfo);
					}
				}
				// tempList is filled in both modes but is returned only when rootPermision is
				// false.
				tempList.add(apkInfo);
			}
		}
		return rootPermision ? apkList : tempList;
	}

	/**
	 * 查看自动启动的apk组件状况
	 * 
	 * @param context
	 * @param packageName
	 * @return 0 无, 1 仅开机启动, 2 仅后台启动, 3 两者都有
	 */

	public int checkAutoAppStatusByCode(Context context, String packageName) {
		// Like checkAutoLaunchStatus, except that every background action and every receiver is
		// scanned; the flag comes out the same, because once it is 2 or 3 later receivers leave it
		// unchanged.
		PackageManager pm = context.getPackageManager();
		int status = 0;
		Intent intent = new Intent();
		intent.setPackage(packageName);
		intent.setAction("android.intent.action.BOOT_COMPLETED");
		String args[] = new String[2];
		List<ResolveInfo> list = pm.queryBroadcastReceivers(intent,
				PackageManager.GET_DISABLED_COMPONENTS);
		if (list != null && list.size() > 0) {
			Iterator<ResolveInfo> rifInterator = list.iterator();
			while (rifInterator.hasNext()) {
				ResolveInfo rif = rifInterator.next();
				args[0] = packageName;
				args[1] = rif.activityInfo.name;
				String component = String.format("%s/%s", args);
				ComponentName cn = ComponentName.unflattenFromString(component);
				if (pm.getComponentEnabledSetting(cn) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
				}
				status++;
				break;
			}
		}
		for (int i = 0; i < BACKGROUND_BOOT_RECEIVER.length; i++) {
			intent.setPackage(packageName);
			intent.setAction(BACKGROUND_BOOT_RECEIVER[i]);
			List<ResolveInfo> rifList = pm.queryBroadcastReceivers(intent,
					PackageManager.GET_DISABLED_COMPONENTS);
			if (rifList != null && rifList.size() > 0) {
				Iterator<ResolveInfo> rifInterator = rifList.iterator();
				while (rifInterator.hasNext()) {
					ResolveInfo rif = rifInterator.next();
					args[0] = packageName;
					args[1] = rif.activityInfo.name;
					String component = String.format("%s/%s", args);
					ComponentName cn = ComponentName
							.unflattenFromString(component);
					if (pm.getComponentEnabledSetting(cn) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
					}
					if (status == 1 || status == 3) {
						status = 3;
					} else {
						status = 2;
					}
				}
			}
		}
		return status;
	}

	/**
	 * 查看自动启动的apk组件状况 并判断是否是被用户关闭的
	 * 
	 * @param context
	 * @param packageName
	 * @return 组件列表及启动标志 mBootFlag: 0 无, 1 仅开机启动, 2 仅后台启动, 3 两者都有
	 */

	public RunningAppProcessInfoWrap checkAutoAppStatus(Context context,
			String packageName) {
		// Builds the auto-start record for one package: the first boot receiver and every receiver
		// of every background action go into compones, mEnable turns false if any of them is
		// explicitly disabled, and mBootFlag receives the 0–3 flag.
		PackageManager pm = context.getPackageManager();
		int status = 0;
		Intent intent = new Intent();
		intent.setPackage(packageName);
		intent.setAction("android.intent.action.BOOT_COMPLETED");
		RunningAppProcessInfoWrap autoApp = new RunningAppProcessInfoWrap(
				packageName);
		autoApp.mEnable = true; // until a receiver turned off is found
		String args[] = new String[2];
		List<ResolveInfo> list = pm.queryBroadcastReceivers(intent,
				PackageManager.GET_DISABLED_COMPONENTS);
		if (list != null && list.size() > 0) {
			Iterator<ResolveInfo> rifInterator = list.iterator();
			while (rifInterator.hasNext()) {
				ResolveInfo rif = rifInterator.next();
				args[0] = packageName;
				args[1] = rif.activityInfo.name;
				String component = String.format("%s/%s", args);
				autoApp.add(component);
				ComponentName cn = ComponentName.unflattenFromString(component);
				// Only COMPONENT_ENABLED_STATE_DISABLED counts; a receiver whose state was never
				// changed reports the default state and leaves mEnable true.
				if (pm.getComponentEnabledSetting(cn) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
					autoApp.mEnable = false;
				}
				status++;
				break;
			}
		}
		for (int i = 0; i < BACKGROUND_BOOT_RECEIVER.length; i++) {
			intent.setPackage(packageName);
			intent.setAction(BACKGROUND_BOOT_RECEIVER[i]);
			List<ResolveInfo> rifList = pm.queryBroadcastReceivers(intent,
					PackageManager.GET_DISABLED_COMPONENTS);
			if (rifList != null && rifList.size() > 0) {
				Iterator<ResolveInfo> rifInterator = rifList.iterator();
				while (rifInterator.hasNext()) {
					ResolveInfo rif = rifInterator.next();
					args[0] = packageName;
					args[1] = rif.activityInfo.name;
					String component = String.format("%s/%s", args);
					autoApp.add(component);
					ComponentName cn = ComponentName
							.unflattenFromString(component);
					if (pm.getComponentEnabledSetting(cn) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
						autoApp.mEnable = false;
					}
					// The 1-or-3 test keeps the flag at 3 across repeated background receivers;
					// e.g. a boot receiver plus two background receivers gives 1, then 3, then 3.
					if (status == 1 || status == 3) {
						status = 3;
					} else {
						status = 2;
					}
				}
			}
		}
		autoApp.mBootFlag = status;
		return autoApp;
	}

	/**
	 * 允许自动启动
	 * 
	 * @param context
	 * @param packageName
	 * @param execute
	 */

	public void enableAutoLaunch(Context context, String packageName,
			IRemoteExecute execute) {
		// Sends one pm enable command per matching receiver, boot and background, with no early
		// exit, so every receiver found is targeted; the outcome of each command is not checked.
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent();
		intent.setPackage(packageName);
		intent.setAction("android.intent.action.BOOT_COMPLETED");
		String args[] = new String[2];
		List<ResolveInfo> list = pm.queryBroadcastReceivers(intent,
				PackageManager.GET_DISABLED_COMPONENTS);
		if (list != null && list.size() > 0) {
			Iterator<ResolveInfo> rifInterator = list.iterator();
			while (rifInterator.hasNext()) {
				ResolveInfo rif = rifInterator.next();
				args[0] = packageName;
				args[1] = rif.activityInfo.name;
				String component = String.format("%s/%s", args);
				// The trailing newline ends the command for the shell that runs it, and the
				// single-quoting makes the shell read the component as one argument.
				String cmd = String.format("pm enable %s\n", shellQuote(component));
				executeCmd(execute, cmd);
			}
		}
		for (int i = 0; i < BACKGROUND_BOOT_RECEIVER.length; i++) {
			intent.setPackage(packageName);
			intent.setAction(BACKGROUND_BOOT_RECEIVER[i]);
			List<ResolveInfo> rifList = pm.queryBroadcastReceivers(intent,
					PackageManager.GET_DISABLED_COMPONENTS);
			if (rifList != null && rifList.size() > 0) {
				Iterator<ResolveInfo> rifInterator = rifList.iterator();
				while (rifInterator.hasNext()) {
					ResolveInfo rif = rifInterator.next();
					args[0] = packageName;
					args[1] = rif.activityInfo.name;
					String component = String.format("%s/%s", args);
					String cmd = String.format("pm enable %s\n", shellQuote(component));
					executeCmd(execute, cmd);
				}
			}
		}

	}

	/**
	 * 不允许 自动启动 该apk
	 * 
	 * @param context
	 * @param packageName
	 * @param execute
	 */
	public void disableAutoLaunch(Context context, String packageName,
			IRemoteExecute execute) {
		// Mirror of enableAutoLaunch that sends pm disable for every boot and background receiver
		// found, logging only the boot-receiver commands.
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent();
		intent.setPackage(packageName);
		intent.setAction("android.intent.action.BOOT_COMPLETED");
		String args[] = new String[2];
		List<ResolveInfo> list = pm.queryBroadcastReceivers(intent,
				PackageManager.GET_DISABLED_COMPONENTS);
		if (list != null && list.size() > 0) {
			Iterator<ResolveInfo> rifInterator = list.iterator();
			while (rifInterator.hasNext()) {
				ResolveInfo rif = rifInterator.next();
				args[0] = packageName;
				args[1] = rif.activityInfo.name;
				String component = String.format("%s/%s", args);
				String cmd = String.format("pm disable %s\n", shellQuote(component));
				System.out.println("cmd is " + cmd);
				executeCmd(execute, cmd);
			}
		}
		for (int i = 0; i < BACKGROUND_BOOT_RECEIVER.length; i++) {
			intent.setPackage(packageName);
			intent.setAction(BACKGROUND_BOOT_RECEIVER[i]);
			List<ResolveInfo> rifList = pm.queryBroadcastReceivers(intent,
					PackageManager.GET_DISABLED_COMPONENTS);
			if (rifList != null && rifList.size() > 0) {
				Iterator<ResolveInfo> rifInterator = rifList.iterator();
				while (rifInterator.hasNext()) {
					ResolveInfo rif = rifInterator.next();
					args[0] = packageName;
					args[1] = rif.activityInfo.name;
					String component = String.format("%s/%s", args);
					String cmd = String.format("pm disable %s\n", shellQuote(component));
					executeCmd(execute, cmd);
				}
			}
		}

	}

	/**
	 * 将参数包裹为单引号形式的 shell 参数
	 * 
	 * @param arg
	 */
	private static String shellQuote(String arg) {
		// Wraps the argument in single quotes and turns each embedded quote into '\'' (close,
		// escaped quote, reopen); e.g. a'b becomes 'a'\''b'.
		return "'" + arg.replace("'", "'\\''") + "'";
	}

	/**
	 * 执行 禁止or 启动app cmd
	 * 
	 * @param execute
	 * @param cmd
	 */
	private void executeCmd(IRemoteExecute execute, String cmd) {
		try {
			System.out.println("================== " + android.os.Process.myUid()+"  "+android.os.Process.SYSTEM_UID);
			// The command runs locally only when this process has the system uid; otherwise it
			// goes to the given IRemoteExecute with a null first argument, and a null execute
			// drops it silently. Any exception is printed rather than thrown, so callers receive
			// no failure signal.
			if (android.os.Process.myUid() == android.os.Process.SYSTEM_UID) {
				JavaShellUtil shell = new JavaShellUtil();
				shell.executeLocalCmd(cmd);
			} else {
				if (execute != null) {
					execute.execute(null, cmd);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Prints the base package of up to nine tasks from the activity manager and returns nothing.
	 */
	public void getCurrentTask() {
		IActivityManager im = ActivityManagerNative.getDefault();
		try {
			List<RunningTaskInfo> tasks = im
					.getTasks(9);
			for (RunningTaskInfo runningTaskInfo : tasks) {
				System.out.println(runningTaskInfo.baseActivity
						.getPackageName());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null, after printing the stack trace, when the package is not installed.
	 */
	public Drawable getAppIcon(String packname) {
		try {
			ApplicationInfo info = mPkgManager.getApplicationInfo(packname, 0);
			return info.loadIcon(mPkgManager);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
