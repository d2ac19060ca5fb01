/*
 * Sets up the beauty center for the qrcode app: prepare, then its ids when AppConfig.enabled, then
 * apply. The toolbox reads appName.
 */
package api.qrcode;

import config.AppConfig;
import com.ralrotro.beautify.center.CenterManager;

//  包美化
public class BeautyCenter_qrcode {

    public static String appName = "dtqrcode";

    // 初始化
    public static void initConfig() {
        CenterManager.prepare();

        //美化中心配置id
        if(AppConfig.enabled){
                CenterManager.appId = "YOUR_APP_ID_QRCODE";
                CenterManager.posId = "YOUR_POS_ID_QRCODE";
                CenterManager.rewardPosId = "YOUR_REWARD_POS_ID_QRCODE";

        }

        CenterManager.apply();




    }
}
