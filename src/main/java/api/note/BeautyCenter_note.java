/*
 * Sets up the beauty center for the note app: prepare, then the note ids when AppConfig.enabled,
 * then apply. appName is the name the toolbox passes on to the beauty screen.
 */
package api.note;

import config.AppConfig;
import com.ralrotro.beautify.center.CenterManager;

/**
 * 美化中心
 */
public class BeautyCenter_note {

    public static String appName = "dtNote";

    // 初始化
    public static void initConfig() {
        CenterManager.prepare();

        //美化中心配置id
        if (AppConfig.enabled) {
                CenterManager.appId = "YOUR_APP_ID_NOTE";
                CenterManager.posId = "YOUR_POS_ID_NOTE";
                CenterManager.rewardPosId = "YOUR_REWARD_POS_ID_NOTE";
            System.out.println(CenterManager.appId+" "+CenterManager.posId+" "+CenterManager.rewardPosId);
        }
        CenterManager.apply();
    }
}
