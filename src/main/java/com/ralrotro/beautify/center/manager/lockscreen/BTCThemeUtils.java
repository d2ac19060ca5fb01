package com.ralrotro.beautify.center.manager.lockscreen;

import com.zenvivel.e.PrefStore;
import com.ralrotro.beautify.center.util.PathConfig;

/**
 * Theme in use and the download targets of the JS bridge.
 */
public final class BTCThemeUtils {

    /**
     * Dotted package of the lock-screen theme last applied; empty for the default theme, null when
     * none was applied.
     */
    public static String getUsedTheme() {
        return PrefStore.getString("keyUsedTheme", null);
    }

    /**
     * Records the theme the lock-screen app was asked to use (empty for the default theme).
     */
    public static void setUsedTheme(String pkg) {
        PrefStore.putString("keyUsedTheme", pkg);
    }

    /**
     * Temporary file of a theme download. BTCDownloadCallBack.onSuccess copies it to
     * THEME_ZIP_PATH/pkg.iDoZ and deletes it.
     */
    public static String getThemeDLPath(String pkg) {
        return PathConfig.downloadDir + pkg + ".tmp";
    }

    /**
     * ext includes the dot.
     */
    public static String getWallPaperDLPath(String baseName, String ext) {
        return BTCThemeHelper.WALLPAPER_PATH + baseName + ext;
    }

    public static String getWidgetDLPath(String baseName) {
        return PathConfig.weatherThemeDir + baseName + ".zip";
    }

    /**
     * The same path PackageInfo.openApp is given: AdvertConstants.advertPrefix (= advertDir) plus
     * "advert_app_" and the package.
     */
    public static String getAdvertAppDLPath(String baseName) {
        return PathConfig.advertDir + baseName;
    }
}
