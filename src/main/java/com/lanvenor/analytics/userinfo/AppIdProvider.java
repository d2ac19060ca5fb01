package com.lanvenor.analytics.userinfo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The id of this installation: the package name and a random UUID, made once and kept in the
 * app's preferences.
 */
public class AppIdProvider {

    private static final String PREFS_NAME = "dot_analytics_ids";

    private final Context context;

    public AppIdProvider(Context context) {
        this.context = context;
    }

    public synchronized String getAppId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String appId = prefs.getString("appId", null);
        if (appId == null) {
            appId = context.getPackageName() + "_" + UUID.randomUUID();
            prefs.edit().putString("appId", appId).apply();
        }
        return appId;
    }
}
