package com.ralrotro.beautify.center.screenshot;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.zenvivel.d.AppLogger;
import com.zenvivel.utils.PackageInfo;

/**
 * Helpers of the custom wallpaper screen: which lock-screen app can take the picture, picker URIs
 * to file paths, file names and logging.
 */
public final class ScreenshotUtils {
    /**
     * The two lock-screen apps that accept invoke_type=set_wp, and their service (see
     * ShotImageActivity.setAsWallpaper).
     */
    private static final String FLASH_LOCKSCREEN = "com.zenvivel.flashlockscreen";
    private static final String DUOTUO = "com.ios8.duotuo";
    private static final String BOOT_INVOKER = "com.zenvivel.fls.BootInvoker";

    /**
     * The lock-screen app that setAsWallpaper prefers is installed.
     */
    public static boolean isFlashLockscreenInstalled(Context context) {
        return PackageInfo.isInstalled(context, FLASH_LOCKSCREEN);
    }

    /**
     * The other lock-screen app is installed.
     */
    public static boolean isDuotuoInstalled(Context context) {
        return PackageInfo.isInstalled(context, DUOTUO);
    }

    /**
     * The other lock-screen app's service that takes set_wp can be started.
     */
    public static boolean isDuotuoInvokerAvailable(Context context) {
        Intent intent = new Intent();
        intent.setClassName(DUOTUO, BOOT_INVOKER);
        return context.getPackageManager().resolveService(intent, 0) != null;
    }

    /**
     * The other lock-screen app holds the permission to set the wallpaper.
     */
    public static boolean isDuotuoWallpaperPermitted(Context context) {
        return context.getPackageManager().checkPermission(Manifest.permission.SET_WALLPAPER, DUOTUO)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * File path of a picked image: file:// URIs, content:// URIs with a data column, and the
     * documents of the system picker (external storage, downloads, media). Null when none applies.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:DCIM/a.png"
                String[] split = docId.split(":", 2);
                if ("primary".equalsIgnoreCase(split[0]) && split.length == 2) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                if (docId.startsWith("raw:")) {
                    return docId.substring("raw:".length());
                }
                if (docId.matches("\\d+")) {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // "image:42"
                String[] split = docId.split(":", 2);
                if ("image".equals(split[0]) && split.length == 2) {
                    return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media._ID + "=?", new String[] { split[1] });
                }
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * The data (file path) column of the first row the query returns, or null.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA },
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Name for a saved picture, without extension: the current time in milliseconds.
     */
    public static String getFileName() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static void logMessage(String message) {
        AppLogger.logInfo(message);
    }
}
