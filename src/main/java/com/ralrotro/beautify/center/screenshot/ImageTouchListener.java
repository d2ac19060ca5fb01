package com.ralrotro.beautify.center.screenshot;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch handling of ShotCustomizeImage: every event goes to its gesture detector (one-finger drag
 * pans through onScroll), two fingers pinch-zoom between minZoom and maxZoom, and a one-finger
 * release with enough speed starts a fling.
 */
final class ImageTouchListener implements View.OnTouchListener {
    /**
     * Finger distances below this are too small to take a zoom ratio from.
     */
    private static final float MIN_PINCH_DISTANCE = 10.0f;

    private final ShotCustomizeImage view;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private boolean pinching = false;
    private float pinchStartDistance;
    private float pinchStartScale;

    ImageTouchListener(ShotCustomizeImage view) {
        this.view = view;
        this.minFlingVelocity = ViewConfiguration.get(view.getContext()).getScaledMinimumFlingVelocity();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        view.gestureDetector.onTouchEvent(event);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_POINTER_DOWN:
            if (event.getPointerCount() == 2) {
                float distance = distance(event);
                if (distance > MIN_PINCH_DISTANCE) {
                    pinching = true;
                    pinchStartDistance = distance;
                    pinchStartScale = view.getScale();
                }
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (pinching && event.getPointerCount() >= 2) {
                float distance = distance(event);
                if (distance > MIN_PINCH_DISTANCE) {
                    // zoomTo clamps the scale to minZoom..maxZoom.
                    view.zoomTo(pinchStartScale * distance / pinchStartDistance,
                            (event.getX(0) + event.getX(1)) / 2.0f,
                            (event.getY(0) + event.getY(1)) / 2.0f);
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            if (!pinching) {
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float velocityY = velocityTracker.getYVelocity();
                if (Math.abs(velocityX) > minFlingVelocity || Math.abs(velocityY) > minFlingVelocity) {
                    view.startFling(velocityX, velocityY);
                }
            }
            endGesture();
            break;
        case MotionEvent.ACTION_CANCEL:
            endGesture();
            break;
        default:
            break;
        }
        return true;
    }

    /**
     * After a pinch the rest of the gesture, up to the last finger's release, does not fling.
     */
    private void endGesture() {
        pinching = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
