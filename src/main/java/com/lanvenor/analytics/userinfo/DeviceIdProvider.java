/*
 * Chooses a device identifier, preferring the IMEI and falling back to ANDROID_ID from secure
 * settings. The permission test and the ANDROID_ID lookup are package-level helpers that the
 * subscriber-id and default-id providers reuse, so all three share one placeholder.
 */
package com.lanvenor.analytics.userinfo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The IMEI where the system still hands it out (before Android 10, with READ_PHONE_STATE), else
 * ANDROID_ID; fifteen zeros while neither is known.
 */
public class DeviceIdProvider {

    static final String NOT_READY = "000000000000000";

    private final Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
    }

    /**
     * Level 28 with the permission granted gives true; level 29 or later gives false whatever the
     * permission.
     */
    static boolean canReadPhoneState(Context context) {
        return Build.VERSION.SDK_INT < 29
                && context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    static String androidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null || androidId.length() == 0 ? NOT_READY : androidId;
    }

    public String getDeviceId() {
        if (canReadPhoneState(context)) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephony == null ? null : telephony.getDeviceId();
            // A null or empty IMEI, or a missing telephony service, falls through to ANDROID_ID
            // rather than straight to the placeholder.
            if (imei != null && imei.length() > 0) {
                return imei;
            }
        }
        return androidId(context);
    }
}
