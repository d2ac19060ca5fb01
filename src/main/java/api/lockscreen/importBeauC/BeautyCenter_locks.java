/*
 * Configures the lockscreen build's beauty center and opens its screen. init copies the two daily
 * switches into static flags of the stream and apply classes and picks one of two id sets for
 * CenterManager by AppConfig variant. It then starts the DUAPI_appAd singleton when one exists and
 * calls CenterManager.apply last, so the ids are written before that call.
 */
package api.lockscreen.importBeauC;

import config.AppConfig;
import com.ralrotro.beautify.center.CenterManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import api.BeautyCenterActivity;
import api.beautyC.importDU.DUAPI_appAd;
import api.beautyC.importGDT.GDTapplyAPI_beauC;
import api.beautyC.importGDT.GDTstreamAPI_beauC;
import api.lockscreen.BeautyCenterApi_locks;

public class BeautyCenter_locks extends BeautyCenterApi_locks {

    @Override
    public void init(boolean isTodayPreloadOpen, boolean isTodayImageSmartOpen) {
        GDTstreamAPI_beauC.sFlagOn = isTodayPreloadOpen;
        GDTapplyAPI_beauC.sFlagOn = isTodayImageSmartOpen;

        // 美化中心配置
        if (AppConfig.enabled) {
            // Variant A is checked first, so when both flags are set the A ids win; with neither
            // set, no ids are written here.
            if (AppConfig.isVariantA) {
                // A 计划
                CenterManager.appId = "YOUR_APP_ID_LOCKS_A";
                CenterManager.posId = "YOUR_POS_ID_LOCKS_A";
                CenterManager.rewardPosId = "YOUR_REWARD_POS_ID_LOCKS_A";
            } else if (AppConfig.isVariantB) {
                // B 计划
                CenterManager.appId = "YOUR_APP_ID_LOCKS_B";
                CenterManager.posId = "YOUR_POS_ID_LOCKS_B";
                CenterManager.rewardPosId = "YOUR_REWARD_POS_ID_LOCKS_B";
            }
        }

        // getInstance may return null; the DU init is then skipped but apply still runs.
        DUAPI_appAd instance = DUAPI_appAd.getInstance();
        if (instance != null) {
            instance.init("YOUR_DU_APP_ID_LOCKS", 10754);
        }
        CenterManager.apply();
    }

    @Override
    public void showActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BeautyCenterActivity.class);
        intent.putExtras(bundle);
        // Starting an activity from a non-Activity context, such as a service or the application,
        // needs FLAG_ACTIVITY_NEW_TASK because there is no task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
