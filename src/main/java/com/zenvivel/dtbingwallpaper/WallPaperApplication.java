/*
 * Keeps the running application object in a static field once its creation hook runs, so listeners
 * can reach its analytics.
 */
package com.zenvivel.dtbingwallpaper;

import com.ralrotro.beautify.center.BTCApplication;

public class WallPaperApplication extends BTCApplication {

	private static WallPaperApplication instance2;

	public static WallPaperApplication getInstance2() {
		return instance2;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance2 = this;
	}

}
