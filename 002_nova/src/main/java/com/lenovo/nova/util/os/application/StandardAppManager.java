package com.lenovo.nova.util.os.application;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.UserHandle;

import com.lenovo.nova.util.collection.Collections;
import com.lenovo.nova.util.debug.ObjectUtil;

import java.util.List;

public class StandardAppManager {

	protected Context mContext;

	public StandardAppManager(Context context) {
		this.mContext = context;
	}

	/**
	 * <pre>
	 * 备注: 打印已安装应用的名称和包名
	 * </pre>
	 */
	public void getProgressPackage() {
		int flags = 0;
		// Only user 0 adds GET_UNINSTALLED_PACKAGES. Other users list installed apps including
		// disabled and disabled-until-used components.
		if (UserHandle.myUserId() == 0) {
			flags = PackageManager.GET_UNINSTALLED_PACKAGES
					| PackageManager.GET_DISABLED_COMPONENTS;
			flags = flags | PackageManager.GET_DISABLED_UNTIL_USED_COMPONENTS;
		} else {
			flags = PackageManager.GET_DISABLED_COMPONENTS
					| PackageManager.GET_DISABLED_UNTIL_USED_COMPONENTS;
		}
		PackageManager pm = mContext.getPackageManager();
		List<ApplicationInfo> lists = pm.getInstalledApplications(flags);
		ObjectUtil.clearnup();
		Collections.showCollection(lists,
				new Collections.OnShowCollectionHelper<ApplicationInfo>() {
					@Override
					public void onItem(ApplicationInfo e) {
						new ObjectUtil(":", e.loadLabel(mContext
								.getPackageManager())
								+ ":" + e.packageName);
					}

					@Override
					public boolean onCloseInternalPrint() {
						// This pass returns true, unlike the passes in AppManager, which return
						// false.
						return true;
					}
				});
		System.out.println(ObjectUtil.formatPrint());
	}

	/**
	 * True only for a preinstalled system app that has an update installed over it.
	 */
	public boolean isUpdatedSysApp(ApplicationInfo ai) {
		return (ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
	}
}
