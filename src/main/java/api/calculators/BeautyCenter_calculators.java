package api.calculators;

import com.ralrotro.beautify.center.CenterManager;

/**
 * Sets the center ids for this app. The overrides are assigned only when
 * AppConfig.enabled is true, after prepare and before apply.
 */
public class BeautyCenter_calculators {
	public static String appName = "dtCalculator";
	public static void initConfig() {
		CenterManager.prepare();
		// When the flag is false, apply runs on whatever prepare left in place.
		if (config.AppConfig.enabled) {
			CenterManager.appId="YOUR_APP_ID";
			CenterManager.posId="YOUR_PRIMARY_ID";
			CenterManager.rewardPosId="YOUR_SECONDARY_ID";
		}
		CenterManager.apply();
	}

}
