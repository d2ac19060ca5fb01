/*
 * Opens a store page for the given argument. If the Play Store app can handle it as a URI, the
 * intent goes straight to that app; otherwise a Play Store web details URL with the argument as
 * the package id is opened. Both starts use the application context, which Android only allows
 * with FLAG_ACTIVITY_NEW_TASK.
 */
package com.ralrotro.beautify.center.util;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.zenvivel.utils.AppContext;

import java.util.List;

public final class PlayStoreLauncher {

	public static void openPlayStore(String packname){
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(packname));
		boolean storeFound = false;
		PackageManager packageManager = AppContext.get().getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(marketIntent, 0);

		// Only the first resolved activity from the com.android.vending package is used.
		for (ResolveInfo info : list) {
		    if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
		        ActivityInfo activityInfo = info.activityInfo;
		        marketIntent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
		        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        AppContext.get().startActivity(marketIntent);
		        storeFound = true;
		        break;
		    }
		}
		
		if(!storeFound) {
			// Here the same argument is appended as a bare package id, whereas above it was parsed
			// as a full URI.
			marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packname));
			marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppContext.get().startActivity(marketIntent);
		}
	}

}
