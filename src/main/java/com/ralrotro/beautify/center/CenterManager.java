package com.ralrotro.beautify.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralrotro.beautify.center.util.AppConstants;
import com.zenvivel.dtbingwallpaper.activity.MainActivity;

/**
 * The beauty center's ad ids as a host app sets them: prepare restores the defaults, the host
 * assigns its own, apply hands them to the center.
 */
public class CenterManager {

	/**
	 * The defaults are the center's own ids, taken before any apply changes them.
	 */
	private static final String DEFAULT_APP_ID = AppConstants.appId;
	private static final String DEFAULT_POS_ID = AppConstants.adPlacementId;
	private static final String DEFAULT_REWARD_POS_ID = "YOUR_REWARD_POS_ID";

	public static String appId = DEFAULT_APP_ID;
	public static String posId = DEFAULT_POS_ID;
	/**
	 * Kept for the host; nothing in the center reads it.
	 */
	public static String rewardPosId = DEFAULT_REWARD_POS_ID;

	public static void prepare() {
		appId = DEFAULT_APP_ID;
		posId = DEFAULT_POS_ID;
		rewardPosId = DEFAULT_REWARD_POS_ID;
	}

	/**
	 * BTCApplication.loadNativeAd reads these when it creates its ad client.
	 */
	public static void apply() {
		AppConstants.appId = appId;
		AppConstants.adPlacementId = posId;
	}

	/**
	 * Opens the beauty center's main screen.
	 */
	public static void openCenter(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		// A non-Activity context can only start an activity with FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
