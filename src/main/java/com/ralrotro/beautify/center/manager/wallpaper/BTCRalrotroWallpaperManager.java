/*
 * Records how the device wallpaper was last set (unset, from a file, from a bitmap, or by theme)
 * and applies file and bitmap wallpapers through the platform WallpaperManager. A lazily created
 * singleton owns a private SharedPreferences file. Mode and path are read from it on first access
 * and cached in fields, and the setters write only when a value changes. Setting from a path shows
 * the BTCThemeLoadingHelper overlay while the work runs, and every return after the overlay
 * appears cancels it again.
 */
package com.ralrotro.beautify.center.manager.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.zenvivel.utils.AppContext;
import com.ralrotro.beautify.center.view.BTCThemeLoadingHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class BTCRalrotroWallpaperManager {

    /**
     * Mode values stored under KEY_MODE; none of them is 0, so value_mode can use 0 to mean "not
     * loaded yet".
     */
    public static final int MODE_UNSET = 1;
    public static final int MODE_FILE = 2;
    public static final int MODE_DESKTOP = 3;
    public static final int MODE_THEME = 4;
    private final static String FILE_NAME = "WallpaperManager_file_name";
    private final static String KEY_MODE = "WallpaperManager_key_mode";
    private final static String KEY_PATH = "WallpaperManager_key_path";
    private final static String KEY_INDEX = "WallpaperManager_key_index";
    private static final Object locker = new Object();
    private static int desktopCount = 0;
    private static BTCRalrotroWallpaperManager mWallpaperManager = null;
    private SharedPreferences sp;
    /**
     * 0 means the mode has not been read from preferences yet; see getValueMode.
     */
    private int value_mode = 0;
    /**
     * null means the path has not been read from preferences yet; see getValuePath.
     */
    private String value_path = null;
    private Drawable mDrawable;
    private Context mContext;

    private BTCRalrotroWallpaperManager(Context context) {
        mContext = context;
        sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The first call builds the instance with the context from AppContext; the lock makes
     * concurrent first calls share one instance.
     */
    public static BTCRalrotroWallpaperManager getInstance() {
        synchronized (locker) {
            if (mWallpaperManager == null) {
                mWallpaperManager = new BTCRalrotroWallpaperManager(AppContext.get());
            }
        }
        return mWallpaperManager;
    }

    /**
     * Reads the stored mode once, falling back to MODE_UNSET when nothing is stored, so a fresh
     * install reports 1; later calls return the cached field.
     */
    private int getValueMode() {
        if (value_mode == 0) {
            value_mode = sp.getInt(KEY_MODE, MODE_UNSET);
        }
        return value_mode;
    }

    /**
     * Going through getValueMode loads the cache before comparing, so an unchanged mode causes no
     * preference write.
     */
    private void setValueMode(int mode) {

        if (getValueMode() != mode) {
            value_mode = mode;
            sp.edit().putInt(KEY_MODE, mode).apply();
        }
    }

    /**
     * getValuePath fills the cache first, so the comparison never runs against a null field.
     */
    private void setValuePath(String path) {
        if (!getValuePath().equals(path)) {
            value_path = path;
            sp.edit().putString(KEY_PATH, path).apply();
        }
    }

    /**
     * Unset mode yields "1", file mode yields the stored path, and desktop mode yields
     * desktopCount as text; theme mode and unknown values fall to the default branch and return
     * the mode number, e.g. "4".
     */
    public String getCode() {
        switch (getValueMode()) {
            default:
            case MODE_UNSET:
                return "" + getValueMode();
            case MODE_FILE:
                return getValuePath();
            case MODE_DESKTOP:
                return "" + desktopCount;
        }
    }

    public Drawable getCurrentWallPaperDrawable() {
        return mDrawable;
    }

    /**
     * Any stored value outside the four modes gives the text "null".
     */
    public String getModeStr() {
        String value = "null";
        switch (getValueMode()) {
            case MODE_UNSET:
                value = "UNSET";
                break;
            case MODE_FILE:
                value = "FILE";
                break;
            case MODE_DESKTOP:
                value = "DESKTOP";
                break;
            case MODE_THEME:
                value = "THEME";
                break;
        }
        return value;
    }

    public String getValuePath() {
        if (value_path == null) {
            value_path = sp.getString(KEY_PATH, "");
        }
        return value_path;
    }

    /**
     * When no index is stored, the default is 3 (the value of MODE_DESKTOP), returned as "3".
     */
    public String getWallpaperIndex() {
        return sp.getInt(KEY_INDEX, MODE_DESKTOP) + "";
    }

    public int getWallpaperMode() {
        return getValueMode();
    }

    public boolean isDefaultWallpaper() {
        return getValueMode() == MODE_UNSET;
    }

    public boolean isDesktopWallpaper() {
        return getValueMode() == MODE_DESKTOP;
    }

    public boolean isFileWallpaper() {
        return getValueMode() == MODE_FILE;
    }

    public boolean isThemeWallpaper() {
        return getValueMode() == MODE_THEME;
    }

    /**
     * Only the stored record is reset; the system wallpaper itself is left unchanged.
     */
    public void setWallpaperAsDefault(Context context) {
        if (!isDefaultWallpaper()) {
            setValueMode(MODE_UNSET);
            setValuePath("");
        }
    }

    public boolean setWallpaperAsPath(Context context, String path) {
        // An empty path is rejected before the overlay is shown, so no cancel is needed here.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        BTCThemeLoadingHelper.getInstance().setLoadingPage(context);
        // The same file is already recorded, so the overlay is removed and nothing is reapplied.
        if (getValueMode() == MODE_FILE && path.equals(getValuePath())) {
            BTCThemeLoadingHelper.getInstance().cancel(context);
            return false;
        }

        boolean isFile = false;
        boolean success = false;
        File f = null;
        try {
            f = new File(path);
            if (f.isFile() && f.exists()) {
                isFile = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Mode and path are stored before the stream is written, so they read FILE even when
        // setStream throws and false is returned.
        if (isFile) {
            setValueMode(MODE_FILE);
            setValuePath(path);
            try (InputStream fis = new FileInputStream(f)) {
                // The application context is kept in mContext, which setWallpaperAsPathByBitmap
                // later passes to WallpaperManager.
                this.mContext = context.getApplicationContext();
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this.mContext);
                wallpaperManager.setStream(fis);
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A path that is not an existing regular file resets the record to unset.
            setValueMode(MODE_UNSET);
            setValuePath("");
        }
        // Both the success and the failure branch end here, so the overlay shown above is removed.
        BTCThemeLoadingHelper.getInstance().cancel(context);
        return success;
    }

    /**
     * Sets the bitmap as the system wallpaper. It has no file, so the mode becomes desktop and the
     * stored path is cleared.
     */
    public boolean setWallpaperAsPathByBitmap(Bitmap bitmap) {
        boolean success = false;
        try {
            WallpaperManager.getInstance(mContext).setBitmap(bitmap);
            // The mode is recorded only after setBitmap returns without throwing.
            setValueMode(MODE_DESKTOP);
            setValuePath("");
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    public void setWallpaperIndex(int idx) {
        // Stored as given with no range check; getWallpaperIndex returns it as text.
        sp.edit().putInt(KEY_INDEX, idx).apply();
    }

}
