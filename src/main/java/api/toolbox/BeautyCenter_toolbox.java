/*
 * Chooses the beauty center setup by the host app's package name and opens the beauty screen. init
 * compares context.getPackageName() against nine known packages and runs the matching class's
 * initConfig, which writes CenterManager's ids. It then copies that class's appName into this
 * instance. showActivity sends that appName to BeautyActivity as the appName extra, so init must
 * run first on the same instance or the default name is sent.
 */
package api.toolbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import api.calculators.BeautyCenter_calculators;
import api.clock.BeautyCenter_clock;
import api.compass.BeautyCenter_compass;
import api.flashlight.BeautyCenter_flashlight;
import api.note.BeautyCenter_note;
import api.onekeylockscreen.BeautyCenter_onekeylockscreen;
import api.qrcode.BeautyCenter_qrcode;
import api.softkey.BeautyCenter_softkey;
import api.weather.BeautyCenter_weather;

import com.ralrotro.beautify.center.CenterManager;

// 美化中心接口
public class BeautyCenter_toolbox extends BeautyApi_toolbox {

    /**
     * Default sent when init was not called or no package matched; with no match, init also leaves
     * CenterManager's ids untouched.
     */
    public String appName = "dtFlashlight";
    @Override
    public void init(Context context){
        final String packageName = context.getPackageName();

        // Comparisons are exact and case-sensitive, so a package with any suffix matches no branch
        // and keeps the default name.
        if(packageName.equals("com.ibox.calculators")){
            BeautyCenter_calculators.initConfig();
            appName = BeautyCenter_calculators.appName;
        }else if(packageName.equals("com.ibox.flashlight")){
            BeautyCenter_flashlight.initConfig();
            appName = BeautyCenter_flashlight.appName;
        }else if(packageName.equals("com.zenvivel.note")){
            BeautyCenter_note.initConfig();
            appName = BeautyCenter_note.appName;
        }else if(packageName.equals("com.zenvivel.clock")){
            BeautyCenter_clock.initConfig();
            appName = BeautyCenter_clock.appName;
        }else if(packageName.equals("com.iodkols.onekeylockscreen")){
            BeautyCenter_onekeylockscreen.initConfig();
            appName = BeautyCenter_onekeylockscreen.appName;
        }else if(packageName.equals("com.ltt.compass")){
            BeautyCenter_compass.initConfig();
            appName = BeautyCenter_compass.appName;
        }else if(packageName.equals("com.ralrotro.qrcode")){
            BeautyCenter_qrcode.initConfig();
            appName = BeautyCenter_qrcode.appName;
        }else if(packageName.equals("com.zenvivel.weather")){
            BeautyCenter_weather.initConfig();
            appName = BeautyCenter_weather.appName;
        }else if(packageName.equals("com.oeiskd.easysoftkey")){
            BeautyCenter_softkey.initConfig();
            appName = BeautyCenter_softkey.appName;
        }
    }

    @Override
    public void showActivity(Context context) {
            Intent intent = new Intent(context,BeautyActivity.class);
            intent.putExtra("appName",appName);
        // Prints the chosen name and the current CenterManager ids to standard output before
        // launch.
        System.out.println(appName+" "+CenterManager.appId+" "+CenterManager.posId+" "+CenterManager.rewardPosId);
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start the screen.
            if(!(context instanceof Activity)){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);

    }
}
