/*
 * Reads the app's own version name, version code and signing-certificate digest from the package
 * manager, asking afresh for its package info on each call. A lookup failure is logged and turned
 * into a fixed fallback ("NULL", 0 or an empty string) instead of an exception.
 */
package com.lanvenor.analytics.appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.security.MessageDigest;

/** Reads the app's package information. */
public class AppInfoImpl implements AppInfo {

    private final Context context;

    public AppInfoImpl(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the package manager does not know this package name; each caller checks
     * for that.
     */
    private PackageInfo packageInfo(int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("DotAnalytics.AppInfo", "No package info for " + context.getPackageName(), e);
            return null;
        }
    }

    @Override
    public String getAppVersion() {
        PackageInfo info = packageInfo(0);
        return info == null || info.versionName == null ? "NULL" : info.versionName;
    }

    @Override
    public int getVersionCode() {
        PackageInfo info = packageInfo(0);
        return info == null ? 0 : info.versionCode;
    }

    @Override
    public String getSignature() {
        PackageInfo info = packageInfo(PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        try {
            // Only the first signature is digested; each byte is masked to 0..255 and printed as
            // two lowercase hex digits, so byte -1 becomes "ff" and the 20-byte SHA-1 gives 40
            // characters.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            Log.e("DotAnalytics.AppInfo", "Cannot digest the signature", e);
            return "";
        }
    }
}
