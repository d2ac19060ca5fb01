/*
 * Animator callback owned by ShotImageActivity that changes the tip's visibility when the
 * animation finishes.
 */
package com.ralrotro.beautify.center.screenshot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the tip once its fade-out has ended.
 */
final class AnimationEndListener extends AnimatorListenerAdapter {
    private final ShotImageActivity activity;

    AnimationEndListener(ShotImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE, so the hidden tip no longer takes space in the layout.
        activity.tipLayout.setVisibility(View.GONE);
    }
}
