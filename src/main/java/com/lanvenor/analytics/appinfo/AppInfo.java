package com.lanvenor.analytics.appinfo;

/** The tracked app itself. */
public interface AppInfo {

    /** The version name, or "NULL". */
    String getAppVersion();

    int getVersionCode();

    /** Hex SHA-1 of the signing certificate, or "". */
    String getSignature();
}
