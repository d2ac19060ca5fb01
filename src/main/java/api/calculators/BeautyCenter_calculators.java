package api.calculators;

import com.ralrotro.beautify.center.CenterManager;

/**
 * Sets the center ids for this app. The overrides are assigned only when
 * AppConfig.overrideCenterIds is true, after resetConfig and before applyConfig.
 */
public class BeautyCenter_calculators {
	public static String appName = "dtCalculator";
	public static void initConfig() {
		CenterManager.resetConfig();
		// When the flag is false, applyConfig runs on whatever resetConfig left in place.
		if (config.AppConfig.overrideCenterIds) {
			CenterManager.appId="YOUR_APP_ID";
			CenterManager.primaryId="YOUR_PRIMARY_ID";
			CenterManager.secondaryId="YOUR_SECONDARY_ID";
		}
		CenterManager.applyConfig();
	}

}
