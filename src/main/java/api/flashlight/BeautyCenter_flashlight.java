/*
 * Configures the beauty center for the flashlight app, calling prepare, then setting the ids, then
 * calling apply, in that order.
 */
package api.flashlight;

import config.AppConfig;
import com.ralrotro.beautify.center.CenterManager;

// 美化中心
public class BeautyCenter_flashlight {

    public static String appName = "dtFlashlight";

    // 初始化
    public static void initConfig() {
        CenterManager.prepare();

        //美化中心配置id
        if (AppConfig.enabled) {
                // Set only while AppConfig.enabled holds; otherwise apply runs with whatever ids
                // prepare left.
                CenterManager.appId = "YOUR_APP_ID_FLASHLIGHT";
                CenterManager.posId = "YOUR_POS_ID_FLASHLIGHT";
                CenterManager.rewardPosId = "YOUR_REWARD_POS_ID_FLASHLIGHT";
        }
        CenterManager.apply();
    }
}
