package com.ralrotro.beautify.center.screenshot;

/**
 * One fling of ShotCustomizeImage: the image keeps moving in the fling's direction at a speed that
 * falls at a constant rate, one step per frame, kept inside the view's edges, until the speed
 * reaches zero.
 */
final class FlingRunnable implements Runnable {
    /**
     * Speed lost per second, in pixels per second.
     */
    private static final float DECELERATION = 4000.0f;
    private static final long FRAME_DELAY_MS = 16;

    private final ShotCustomizeImage view;
    private final float velocityY;
    private final long startTimeMs;
    private final float ratioXY;

    /**
     * ratioXY is velocityX / velocityY: the x step per y step.
     */
    FlingRunnable(ShotCustomizeImage view, float velocityY, long startTimeMs, float ratioXY) {
        this.view = view;
        this.velocityY = velocityY;
        this.startTimeMs = startTimeMs;
        this.ratioXY = ratioXY;
    }

    @Override
    public void run() {
        // velocityY of 0 gives an infinite or NaN ratio: there is no step to take.
        if (Float.isNaN(ratioXY) || Float.isInfinite(ratioXY)) {
            view.centerImage(true, true);
            return;
        }
        // Path length per y pixel, so the speed and its fall are taken along the fling's path.
        float pathPerY = (float) Math.sqrt(1.0f + ratioXY * ratioXY);
        float speed = Math.abs(velocityY) * pathPerY;
        float elapsed = (System.currentTimeMillis() - startTimeMs) / 1000.0f;
        // The fling ends when the speed has fallen to zero; the distance stops growing there.
        float stopTime = speed / DECELERATION;
        boolean finished = elapsed >= stopTime;
        if (finished) {
            elapsed = stopTime;
        }
        float alongPath = speed * elapsed - DECELERATION * elapsed * elapsed / 2.0f;
        // The y part of the distance so far; flingOffset holds the part already applied.
        float travelled = Math.signum(velocityY) * alongPath / pathPerY;
        float step = travelled - view.flingOffset;
        view.flingOffset = travelled;
        view.translateBy(ratioXY * step, step);
        view.centerImage(true, true);
        if (!finished) {
            view.handler.postDelayed(this, FRAME_DELAY_MS);
        }
    }
}
