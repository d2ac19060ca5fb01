package api.clock;

import com.ralrotro.beautify.center.CenterManager;

/**
 * Same sequence as the calculator entry: reset, then the optional id overrides, then apply.
 */
public class BeautyCenter_clock {
	public static String appName = "dtclock";
	
	public static void initConfig() {
		CenterManager.resetConfig();
		// Overrides depend only on AppConfig.overrideCenterIds. This app's name does not affect
		// them.
		if (config.AppConfig.overrideCenterIds) {
			CenterManager.appId="YOUR_APP_ID";
			CenterManager.primaryId="YOUR_PRIMARY_ID";
			CenterManager.secondaryId="YOUR_SECONDARY_ID";
		}
		CenterManager.applyConfig();
	}

}
