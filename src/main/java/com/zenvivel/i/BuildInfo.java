package com.zenvivel.i;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.zenvivel.utils.AppContext;

/**
 * Device and build facts for log headers, crash logs and pool sizing.
 */
public final class BuildInfo {

	public static String describe() {
		return "\nMANUFACTURER: " + Build.MANUFACTURER
				+ "\nMODEL: " + Build.MODEL
				+ "\nRELEASE: " + Build.VERSION.RELEASE
				+ "\nSDK_INT: " + Build.VERSION.SDK_INT
				+ "\nFINGERPRINT: " + Build.FINGERPRINT;
	}

	/**
	 * The platform's low-RAM flag (API 19+); before that, a memory class of 32 MB or less.
	 */
	public static boolean isLowEnd() {
		ActivityManager manager = (ActivityManager) AppContext.get()
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (Build.VERSION.SDK_INT >= 19) {
			return manager.isLowRamDevice();
		}
		return manager.getMemoryClass() <= 32;
	}
}
