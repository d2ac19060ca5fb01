/*
 * Reports the device maker, model, Android release and API level, and the default locale's
 * language and country. getPhoneInfo() gathers these with the screen's pixel size and density into
 * one JSON object. The single getters read the Build fields and Locale on each call, and
 * getPhoneInfo() reuses those getters rather than reading the fields itself.
 */
package com.lanvenor.analytics.phoneinfo;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneInfoProviderImpl implements PhoneInfoProvider {

    private final Context context;

    public PhoneInfoProviderImpl(Context context) {
        this.context = context;
    }

    @Override
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getSdkVersion() {
        // The API level as a decimal string, so level 28 becomes "28".
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    @Override
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    @Override
    public JSONObject getPhoneInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("manufacturer", getManufacturer());
            info.put("model", getModel());
            info.put("osVersion", getOsVersion());
            info.put("sdkVersion", getSdkVersion());
            info.put("language", getLanguage());
            info.put("country", getCountry());
            // Width and height are the pixel counts from the current display metrics; density is
            // the dots-per-inch value those metrics report.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            info.put("screenWidth", metrics.widthPixels);
            info.put("screenHeight", metrics.heightPixels);
            info.put("density", metrics.densityDpi);
        } catch (JSONException e) {
            Log.e("DotAnalytics.PhoneInfo", "Cannot build the phone info", e);
        }
        return info;
    }
}
