package com.ralrotro.beautify.center.manager.wallpaper;

import java.io.File;

public final class BTCWallPaperUtils {

    /**
     * Base name (no directory, no extension) of the wallpaper file in use, e.g.
     * "ralrotro_wallpaper_123"; null unless a file wallpaper is set.
     */
    public static String getUsedWallPaper() {
        BTCRalrotroWallpaperManager manager = BTCRalrotroWallpaperManager.getInstance();
        if (!manager.isFileWallpaper()) {
            return null;
        }
        String name = new File(manager.getValuePath()).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
