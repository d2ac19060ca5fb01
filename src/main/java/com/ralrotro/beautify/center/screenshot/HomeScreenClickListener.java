package com.ralrotro.beautify.center.screenshot;

import android.view.View;

/**
 * Home screen: sets the screen-shaped crop as the system wallpaper and saves it as a PNG.
 */
final class HomeScreenClickListener implements View.OnClickListener {
    private final ShotImageActivity activity;

    HomeScreenClickListener(ShotImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing to set while no picture is shown.
        if (activity.bitmap == null || activity.bitmap.isRecycled()) {
            return;
        }
        activity.imageView.saveBitmap(activity, activity.bitmap);
        activity.sendCustomWallpaperBroadcast();
        activity.showProgress();
    }
}
