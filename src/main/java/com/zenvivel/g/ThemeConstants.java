/*
 * Shared keys and archive suffixes for themes; THEME_ZIP_PATH starts null and must be assigned
 * before paths are built from it.
 */
package com.zenvivel.g;

public class ThemeConstants {
    public static final String KEY_CN = "cn";
    public static final String KEY_EN = "en";
    public static String THEME_ZIP_PATH;
    public static String THEME_ZIP_TYPE_APK = ".iDoZ";
    public static String THEME_ZIP_TYPE_EXTREDATA = ".iDoD";
}
