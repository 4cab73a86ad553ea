package com.lenovo.nova.util.os.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.lenovo.nova.util.StringUtil;
import com.lenovo.nova.util.debug.slog;

/**
 * <pre>
 * 备注: 此类主要是提供跟外部存创相关的方法
 * </pre>
 */
@SuppressLint("NewApi")
public class StorageUtil {

	private static final String TAG = StorageUtil.class.getSimpleName();

	public long getExternalStorageSize() {
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		slog.p(TAG, "getExternalStorageSize path is " + path);
		StatFs statfs = new StatFs(path);
		long size = 0;
		try {
			// The long getters are missing on older platforms and throw NoSuchMethodError, so the
			// int getters are used instead. The cast to long before multiplying prevents overflow:
			// 1,000,000 blocks × 4096 bytes = 4,096,000,000, above Integer.MAX_VALUE.
			size = statfs.getBlockCountLong() * statfs.getBlockSizeLong();
		} catch (NoSuchMethodError e) {
			size = (long) statfs.getBlockCount() * statfs.getBlockSize();
		}
		return size;
	}

	public long getExternalAvaliableStorageSize() {
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		slog.p(TAG, "getExternalStorageSize path is " + path);
		StatFs statfs = new StatFs(path);
		long size = 0;
		try {
			// Same fallback as the total size, counting only blocks available to the app.
			size = statfs.getAvailableBlocksLong()
					* statfs.getBlockSizeLong();
		} catch (NoSuchMethodError e) {
			size = (long) statfs.getAvailableBlocks() * statfs.getBlockSize();
		}
		return size;
	}

	public String format(Context context, long size) {
		return StringUtil.formatShortSize(context, size);
	}
}
