package com.lenovo.nova.util.os.application;

import android.content.Context;

import com.lenovo.nova.util.collection.Collections;
import com.lenovo.nova.util.debug.ObjectUtil;
import com.lenovo.nova.util.os.PackageActivityManagerUtil;
import com.lenovo.nova.util.os.application.bean.AppEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists running apps from the shared RunningState; the constructor registers this instance for
 * refresh callbacks.
 */
public class AppManager extends StandardAppManager implements RunningState.OnRefreshUiListener {

	private RunningState mRuningState;

	public AppManager(Context context) {
		super(context);
		mContext = context;
		mRuningState = RunningState.getInstance(context);
		// Must come after mRuningState is assigned, since resume() registers this listener on it.
		resume();
	}

	public void resume() {
		mRuningState.resume(this);
	}

	/**
	 * 等待获取相关的数据完成
	 */
	public void waitForGetDate() {
		mRuningState.waitForData();
	}

	public List<AppEntity> getCurrentMergedItems() {
		// Waits for RunningState data first so the list is not read before it is gathered.
		waitForGetDate();
		ArrayList<RunningState.MergedItem> items = mRuningState.getCurrentMergedItems();
		final List<AppEntity> result = new ArrayList<AppEntity>();
		Collections.showCollection(items,
				new Collections.OnShowCollectionHelper<RunningState.MergedItem>() {
					@Override
					public void onItem(RunningState.MergedItem e) {
						// A failure on one item is printed and that item is skipped, so the result
						// can be shorter than the item list.
						try {
							String appLable = PackageActivityManagerUtil
									.getCurrentInstance(mContext)
									.getApplicatLabelName(
											e.mPackageInfo.packageName);
							// The process name is left empty; only the package and label are
							// filled.
							AppEntity entity = new AppEntity(
									e.mPackageInfo.packageName, "", appLable);
							result.add(entity);
							new ObjectUtil(":", appLable + ":" + e.mSizeStr
									+ ":", e.mProcess.mProcessName + " :   "
									+ e.mPackageInfo.packageName);
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}

					@Override
					public boolean onCloseInternalPrint() {
						return false;
					}
				});
		return result;
	}

	public void showDebugInfo() {
		waitForGetDate();
		ArrayList<RunningState.MergedItem> items = mRuningState.getCurrentMergedItems();
		Collections.showCollection(items,
				new Collections.OnShowCollectionHelper<RunningState.MergedItem>() {
					@Override
					public void onItem(RunningState.MergedItem e) {
						try {
							String appLable = PackageActivityManagerUtil
									.getCurrentInstance(mContext)
									.getApplicatLabelName(
											e.mPackageInfo.packageName);
							new ObjectUtil(":", appLable + ":" + e.mSizeStr,
									"\tmProcessName:"
											+ e.mProcess.mProcessName,
									"\tpackageName:"
											+ e.mPackageInfo.packageName);
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}

					@Override
					public boolean onCloseInternalPrint() {
						return false;
					}
				});
		System.out.println(ObjectUtil.formatPrint());
		System.out.println("=========progress====================");
		System.out.println();
		System.out.println();
		ArrayList<RunningState.MergedItem> backgroundItems = mRuningState
				.getCurrentBackgroundItems();
		// Runs after the foreground output is printed; the background pass below prints directly
		// with println.
		ObjectUtil.clearnup();
		Collections.showCollection(backgroundItems,
				new Collections.OnShowCollectionHelper<RunningState.MergedItem>() {
					@Override
					public void onItem(RunningState.MergedItem e) {
						// The label must be ensured before mDisplayLabel is read. This loop has no
						// try, so one exception ends the whole pass.
						e.mProcess.ensureLabel(mContext.getPackageManager());
						System.out.println(e.mProcess.mDisplayLabel);
					}

					@Override
					public boolean onCloseInternalPrint() {
						return false;
					}
				});
	}

	@Override
	public void onRefreshUi(int what) {
		System.out.println("waht " + what);
	}
}
