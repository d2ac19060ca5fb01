package com.ralrotro.beautify.center.manager.lockscreen;

import com.zenvivel.g.ThemeFiles;
import com.zenvivel.i.FileUtils;
import com.zenvivel.utils.AppContext;
import com.ralrotro.beautify.center.R;
import com.ralrotro.beautify.center.bean.BTCLocalBean;
import com.ralrotro.beautify.center.manager.wallpaper.BTCRalrotroWallpaperManager;
import com.ralrotro.beautify.center.util.PathConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Local lock-screen themes (zips in ThemeConstants.THEME_ZIP_PATH) and downloaded wallpapers
 * (files in WALLPAPER_PATH) for the local pages and the JS bridge.
 */
public final class BTCThemeHelper {

    /**
     * Directory of downloaded wallpapers, named "ralrotro_wallpaper_<id><ext>". Taken from
     * PathConfig.imageDir when the class is first used, which is after BTCApplication.onCreate.
     */
    public static String WALLPAPER_PATH = PathConfig.imageDir;

    public static void deleteFile(File file) {
        FileUtils.delete(file);
    }

    /**
     * One bean (style 20) per file in WALLPAPER_PATH. The file the wallpaper manager has in use is
     * selected.
     */
    public static List<BTCLocalBean> getWallpaperData() {
        List<BTCLocalBean> beans = new ArrayList<BTCLocalBean>();
        BTCRalrotroWallpaperManager manager = BTCRalrotroWallpaperManager.getInstance();
        File[] files = new File(WALLPAPER_PATH).listFiles();
        if (files == null) {
            return beans;
        }
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            BTCLocalBean bean = new BTCLocalBean();
            bean.style = 20;
            bean.imagePath = file.getPath();
            bean.previewNameZH = file.getName();
            bean.previewNameEN = file.getName();
            bean.isSelected = manager.isFileWallpaper() && file.getPath().equals(manager.getValuePath());
            beans.add(bean);
        }
        return beans;
    }

    /**
     * The default theme (style 11) first, then one bean (style 10) per theme zip. The theme in use
     * is selected; with none recorded the default is.
     */
    public static List<BTCLocalBean> getThemeData() {
        List<BTCLocalBean> beans = new ArrayList<BTCLocalBean>();
        String usedTheme = BTCThemeUtils.getUsedTheme();

        BTCLocalBean defaultBean = new BTCLocalBean();
        defaultBean.style = 11;
        defaultBean.previewNameZH = AppContext.get().getString(R.string.setting_theme_default_theme);
        defaultBean.previewNameEN = defaultBean.previewNameZH;
        defaultBean.isSelected = usedTheme == null || usedTheme.length() == 0;
        beans.add(defaultBean);

        File[] files = new File(ThemeFiles.THEME_ZIP_PATH).listFiles();
        if (files == null) {
            return beans;
        }
        for (File file : files) {
            String pkg = ThemeFiles.getThemePkgName(file.getName());
            if (pkg == null || !file.isFile()) {
                continue;
            }
            // A theme with both suffixes is listed once, under the file getThemeZipFileName picks.
            if (!file.getName().equals(new File(ThemeFiles.getThemeZipFileName(pkg)).getName())) {
                continue;
            }
            BTCLocalBean bean = new BTCLocalBean();
            bean.style = 10;
            bean.themePackageName = pkg;
            bean.previewNameZH = pkg;
            bean.previewNameEN = pkg;
            bean.isSelected = pkg.equals(usedTheme);
            beans.add(bean);
        }
        return beans;
    }

    /**
     * Weather-widget theme downloads go to PathConfig.weatherThemeDir; true when it exists or could
     * be created.
     */
    public static boolean getWidgetZipFile() {
        File dir = new File(PathConfig.weatherThemeDir);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean isExistsThemeZipFile(String pkg) {
        return ThemeFiles.getThemeZipFileName(pkg) != null;
    }

    /**
     * True when WALLPAPER_PATH holds a file named baseName plus an extension. The base name must
     * match exactly, so "..._1" does not match "..._11.jpg".
     */
    public static boolean isExistsWallPaper(String baseName) {
        File[] files = new File(WALLPAPER_PATH).listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().startsWith(baseName + ".")) {
                return true;
            }
        }
        return false;
    }
}
