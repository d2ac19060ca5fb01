// Stand-in for the Umeng auto-update SDK's check result (UpdateResponse, obfuscated as
// com.umeng.update.p): what the version descriptor said.
package com.umeng.update;

public class p {
    /** True when the descriptor's versionCode is above the app's. */
    public final boolean hasUpdate;
    /** The descriptor's versionCode. */
    public final int versionCode;

    public p(boolean hasUpdate, int versionCode) {
        this.hasUpdate = hasUpdate;
        this.versionCode = versionCode;
    }
}
