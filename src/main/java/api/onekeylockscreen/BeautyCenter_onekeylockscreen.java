/*
 * Sets up the beauty center for the one-key lock app: prepare, then its ids only when
 * AppConfig.enabled, then apply. appName is copied by the toolbox.
 */
package api.onekeylockscreen;

import config.AppConfig;
import com.ralrotro.beautify.center.CenterManager;

// 美化中心
public class BeautyCenter_onekeylockscreen {

    public static String appName = "dtclicklock";

    //初始化
    public static void initConfig() {
        CenterManager.prepare();

        //美化中心配置id
        if (AppConfig.enabled) {
                CenterManager.appId = "YOUR_APP_ID_ONEKEYLOCK";
                CenterManager.posId = "YOUR_POS_ID_ONEKEYLOCK";
                CenterManager.rewardPosId = "YOUR_REWARD_POS_ID_ONEKEYLOCK";
        }
        CenterManager.apply();
    }
}
