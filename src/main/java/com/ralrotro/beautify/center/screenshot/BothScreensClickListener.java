package com.ralrotro.beautify.center.screenshot;

import android.view.View;

/**
 * Home and lock screen: sets the screen-shaped crop as the system wallpaper, saves it as a PNG and
 * asks the lock-screen app to use that file.
 */
final class BothScreensClickListener implements View.OnClickListener {
    private final ShotImageActivity activity;

    BothScreensClickListener(ShotImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing to set while no picture is shown.
        if (activity.bitmap == null || activity.bitmap.isRecycled()) {
            return;
        }
        String path = activity.imageView.saveBitmap(activity, activity.bitmap);
        activity.setAsWallpaper(path);
        activity.sendCustomWallpaperBroadcast();
        activity.showProgress();
    }
}
