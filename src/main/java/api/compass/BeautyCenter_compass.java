/*
 * Configures the beauty center for the compass app: prepare, then the ids, then apply, in that
 * order.
 */
package api.compass;

import config.AppConfig;
import com.ralrotro.beautify.center.CenterManager;

// 美化中心
public class BeautyCenter_compass {

    public static String appName = "dtCompass";

    // 初始化
    public static void initConfig() {
        CenterManager.prepare();

        //美化中心配置id
        if (AppConfig.enabled) {
                // Set only while AppConfig.enabled holds; otherwise apply sees whatever ids
                // prepare left.
                CenterManager.appId = "YOUR_APP_ID_COMPASS";
                CenterManager.posId = "YOUR_POS_ID_COMPASS";
                CenterManager.rewardPosId = "YOUR_REWARD_POS_ID_COMPASS";
        }
        CenterManager.apply();
    }
}
