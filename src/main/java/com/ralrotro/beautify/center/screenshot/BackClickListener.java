/*
 * Click listener bound to one ShotImageActivity.
 */
package com.ralrotro.beautify.center.screenshot;

import android.view.View;

/**
 * The back title closes the screen.
 */
final class BackClickListener implements View.OnClickListener {
    private final ShotImageActivity activity;

    BackClickListener(ShotImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes the screen without saving or setting the crop.
        activity.finish();
    }
}
