package com.zenvivel.utils;

import android.os.Environment;
import android.os.StatFs;

public final class StorageState {

	/**
	 * Free bytes on external storage, or -1 when it is not mounted.
	 */
	@SuppressWarnings("deprecation")
	public static long availableSize() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return -1;
		}
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return (long) stat.getAvailableBlocks() * stat.getBlockSize();
	}
}
