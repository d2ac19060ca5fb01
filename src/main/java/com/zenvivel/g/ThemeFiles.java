/*
 * Maps theme package names to archive files under THEME_ZIP_PATH, and file names back to package
 * names. An archive is named pkgName plus one of two suffixes. Lookups prefer the .iDoZ form, fall
 * back to .iDoD, and return null when neither exists as a regular file.
 */
package com.zenvivel.g;

import com.lanvenor.zipio.ZipIO;
import com.zenvivel.i.FileUtils;

import java.io.File;
import java.io.IOException;

public class ThemeFiles extends ThemeConstants {

    /**
     * Both suffixes are five characters long, so cutting the .iDoZ length strips either one:
     * "abc.iDoD" gives "abc". Any other ending yields null.
     */
    public static String getThemePkgName(String zipFile) {
        if (zipFile.endsWith(THEME_ZIP_TYPE_APK)
                || zipFile.endsWith(THEME_ZIP_TYPE_EXTREDATA)) {
            return zipFile.substring(0, zipFile.length()
                    - THEME_ZIP_TYPE_APK.length());
        } else {
            return null;
        }
    }

    /**
     * Returns the full path of the first archive found, trying .iDoZ before .iDoD; a directory
     * with that name does not count.
     */
    public static String getThemeZipFileName(String pkgName) {
        String retString = THEME_ZIP_PATH + pkgName + THEME_ZIP_TYPE_APK;
        File file = new File(retString);
        if (!(file.exists() && file.isFile())) {
            retString = THEME_ZIP_PATH + pkgName + THEME_ZIP_TYPE_EXTREDATA;
            file = new File(retString);
            if (!(file.exists() && file.isFile())) {
                return null;
            }
        }
        return retString;
    }

    /**
     * Runs the same search as getThemeZipFileName but returns the matched suffix rather than the
     * path.
     */
    public static String getThemeZipType(String pkgName) {
        String retString = THEME_ZIP_PATH + pkgName + THEME_ZIP_TYPE_APK;
        File file = new File(retString);

        String themeType = null;

        if (file.exists() && file.isFile()) {
            themeType = THEME_ZIP_TYPE_APK;
        } else {
            retString = THEME_ZIP_PATH + pkgName + THEME_ZIP_TYPE_EXTREDATA;
            file = new File(retString);
            if (file.exists() && file.isFile())
                themeType = THEME_ZIP_TYPE_EXTREDATA;
            else
                themeType = null;
        }
        return themeType;
    }

    /**
     * Copies the file to THEME_ZIP_PATH/pkgName.iDoZ, creating the folder first when needed, then
     * deletes the source. It returns the new path, or null when the copy or delete throws.
     */
    public static String themeCenterDownLoadCopy(File fileSrc, String pkgName,
            String langageCode) {
        String retString = THEME_ZIP_PATH + pkgName + THEME_ZIP_TYPE_APK;
        if (!new File(THEME_ZIP_PATH).exists()) {
            new File(THEME_ZIP_PATH).mkdirs();
        }
        try {
            FileUtils.copy(fileSrc, new File(retString));
            FileUtils.delete(fileSrc);
        } catch (IOException e) {
            e.printStackTrace();
            // null when the copy threw.
            return null;
        }
        return retString;
    }

    public static void themeExtreData(String pkgName, String zipDes, String langageCode) {
        // The .iDoD path is built from zipDes, not pkgName; both are handed to ZipIO.
        String retString = THEME_ZIP_PATH + zipDes + THEME_ZIP_TYPE_EXTREDATA;
        ZipIO.instance.doZip(retString, pkgName);
    }

}
