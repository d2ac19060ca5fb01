/*
 * Sets up the beauty center for the soft key app: prepare, then its ids when AppConfig.enabled,
 * then apply. The toolbox reads appName.
 */
package api.softkey;

import config.AppConfig;
import com.ralrotro.beautify.center.CenterManager;

//软键盘
public class BeautyCenter_softkey {

    public static String appName = "dtSoftkey";

    // 初始化
    public static void initConfig() {
        CenterManager.prepare();

        //美化中心配置id
        if(AppConfig.enabled){
                CenterManager.appId = "YOUR_APP_ID_SOFTKEY";
                CenterManager.posId = "YOUR_POS_ID_SOFTKEY";
                CenterManager.rewardPosId = "YOUR_REWARD_POS_ID_SOFTKEY";
        }
        CenterManager.apply();

    }


}
