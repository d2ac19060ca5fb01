package com.zenvivel.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Package name, version and build time of this app, and checks, installs and launches of other
 * packages.
 */
public final class PackageInfo {

	public static String packageName() {
		return AppContext.get().getPackageName();
	}

	/**
	 * The build time, taken as the last-modified time of the installed APK.
	 */
	public static String compileTime() {
		File apk = new File(AppContext.get().getApplicationInfo().sourceDir);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(apk.lastModified()));
	}

	/**
	 * Version text for the drawer footer, e.g. "V1.0".
	 */
	public static String getVersionInfo() {
		Context context = AppContext.get();
		try {
			android.content.pm.PackageInfo info = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return "V" + info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean isInstalled(Context context, String pkg) {
		try {
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void installApk(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Starts pkg if it is installed, otherwise installs the APK at apkPath.
	 */
	public static void openApp(Context context, String apkPath, String pkg) {
		Intent intent = null;
		if (isInstalled(context, pkg)) {
			intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
		}
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			installApk(context, apkPath);
		}
	}
}
