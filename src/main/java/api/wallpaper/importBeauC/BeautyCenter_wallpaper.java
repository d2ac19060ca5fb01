/*
 * Configures the beauty center for the wallpaper build. init stores the two daily switches in the
 * stream and apply classes' static flags and runs CenterManager.prepare. It writes the wallpaper
 * ids when AppConfig.enabled and starts the DUAPI_appAd singleton if getInstance returns one. It
 * calls apply last, so apply sees the ids.
 */
package api.wallpaper.importBeauC;

import config.AppConfig;
import api.beautyC.importDU.DUAPI_appAd;
import api.beautyC.importGDT.GDTapplyAPI_beauC;
import api.beautyC.importGDT.GDTstreamAPI_beauC;

import com.ralrotro.beautify.center.CenterManager;

public class BeautyCenter_wallpaper {

    public void init(boolean isTodayPreloadOpen, boolean isTodayImageSmartOpen) {
        GDTstreamAPI_beauC.sFlagOn = isTodayPreloadOpen;
        GDTapplyAPI_beauC.sFlagOn = isTodayImageSmartOpen;

        // 美化中心配置
        CenterManager.prepare();
        if (AppConfig.enabled) {
            CenterManager.appId = "YOUR_APP_ID_WALLPAPER";
            CenterManager.posId = "YOUR_POS_ID_WALLPAPER";
            CenterManager.rewardPosId = "YOUR_REWARD_POS_ID_WALLPAPER";
        }

        DUAPI_appAd instance = DUAPI_appAd.getInstance();
        if (instance != null) {
            instance.init("YOUR_DU_APP_ID_WALLPAPER", 10761);
        }
        CenterManager.apply();
    }
}
