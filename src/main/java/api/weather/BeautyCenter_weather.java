/*
 * Sets up the beauty center for the weather app: prepare, then its ids when AppConfig.enabled,
 * then apply. The toolbox reads appName.
 */
package api.weather;

import config.AppConfig;
import com.ralrotro.beautify.center.CenterManager;

// 美化中心
public class BeautyCenter_weather {

    // 应用名称
    public static String appName = "dtWeather";
    // 初始化
    public static void initConfig() {
        CenterManager.prepare();

        //美化中心配置id
        if (AppConfig.enabled) {
                CenterManager.appId = "YOUR_APP_ID_WEATHER";
                CenterManager.posId = "YOUR_POS_ID_WEATHER";
                CenterManager.rewardPosId = "YOUR_REWARD_POS_ID_WEATHER";
        }
        CenterManager.apply();

    }
}
