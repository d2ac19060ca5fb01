/*
 * Handles every message the same way, whatever its what value: it starts MainActivity from the
 * splash and finishes the splash so back does not return to it.
 */
package com.zenvivel.dtbingwallpaper.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler {

	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
