package com.ralrotro.beautify.center.screenshot;

import android.view.View;

/**
 * Lock screen only: saves the screen-shaped crop as a PNG and asks the lock-screen app to use it.
 */
final class LockScreenClickListener implements View.OnClickListener {
    private final ShotImageActivity activity;

    LockScreenClickListener(ShotImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing to set while no picture is shown.
        if (activity.bitmap == null || activity.bitmap.isRecycled()) {
            return;
        }
        String path = activity.imageView.saveCroppedBitmap(activity, activity.bitmap);
        activity.setAsWallpaper(path);
        activity.sendCustomWallpaperBroadcast();
        activity.showProgress();
    }
}
