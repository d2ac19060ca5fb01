package api.clock;

import com.ralrotro.beautify.center.CenterManager;

/**
 * Same sequence as the calculator entry: reset, then the optional id overrides, then apply.
 */
public class BeautyCenter_clock {
	public static String appName = "dtclock";
	
	public static void initConfig() {
		CenterManager.prepare();
		// Overrides depend only on AppConfig.enabled. This app's name does not affect
		// them.
		if (config.AppConfig.enabled) {
			CenterManager.appId="YOUR_APP_ID";
			CenterManager.posId="YOUR_PRIMARY_ID";
			CenterManager.rewardPosId="YOUR_SECONDARY_ID";
		}
		CenterManager.apply();
	}

}
