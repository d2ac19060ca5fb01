package com.zenvivel.dtbingwallpaper.dialog;

import android.content.Context;

import com.zenvivel.i.FileUtils;

import java.io.File;

/**
 * Empties the app's storage areas for "clean cache". Each method deletes the contents of its
 * directories and keeps the directories themselves.
 */
public final class CacheCleaner {

	/**
	 * The cache directory and the databases directory.
	 */
	public static void clearAppData(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(new File(context.getApplicationInfo().dataDir, "databases"));
	}

	public static void clearSharedPrefs(Context context) {
		deleteContents(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
	}

	public static void clearInternalFiles(Context context) {
		deleteContents(context.getFilesDir());
	}

	/**
	 * The external cache directory; there is none while external storage is not mounted.
	 */
	public static void clearExternalFiles(Context context) {
		deleteContents(context.getExternalCacheDir());
	}

	/**
	 * The WebView's data directory and its legacy databases.
	 */
	public static void clearWebViewData(Context context) {
		deleteContents(new File(context.getApplicationInfo().dataDir, "app_webview"));
		context.deleteDatabase("webview.db");
		context.deleteDatabase("webviewCache.db");
	}

	public static void clearDirectory(String path) {
		deleteContents(new File(path));
	}

	private static void deleteContents(File dir) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			FileUtils.delete(child);
		}
	}
}
