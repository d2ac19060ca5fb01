package com.zenvivel.i;

import com.zenvivel.utils.AppContext;

import java.io.File;

public final class LogDirectory {

	/**
	 * The "log" folder in the app's external files directory, created if missing.
	 */
	public static File get() {
		File dir = AppContext.get().getExternalFilesDir("log");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}
