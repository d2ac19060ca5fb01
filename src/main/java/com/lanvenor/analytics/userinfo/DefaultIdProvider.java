package com.lanvenor.analytics.userinfo;

import android.content.Context;

/** The platform's own id, ANDROID_ID; fifteen zeros while it is not known. */
public class DefaultIdProvider {

    private final Context context;

    public DefaultIdProvider(Context context) {
        this.context = context;
    }

    public String getDefaultId() {
        return DeviceIdProvider.androidId(context);
    }
}
