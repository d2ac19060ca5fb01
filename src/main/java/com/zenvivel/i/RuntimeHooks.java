package com.zenvivel.i;

import com.zenvivel.c.MissedApi;

/**
 * One-time process hooks. install() may be called any number of times; only the first call acts.
 */
public final class RuntimeHooks {

	private static boolean installed = false;

	public static synchronized void install() {
		if (installed) {
			return;
		}
		installed = true;
		// Runs the version-dependent platform lookups once.
		MissedApi.init();
	}
}
