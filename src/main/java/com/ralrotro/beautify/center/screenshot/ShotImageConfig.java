package com.ralrotro.beautify.center.screenshot;

/**
 * Values shared by ShotImageActivity and ShotCustomizeImage.
 */
public final class ShotImageConfig {
    /**
     * Screen size in pixels, set by ShotImageActivity before an image is shown.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Screen height over image height, set by ShotCustomizeImage.setImageBitmap and used to scale
     * saved crops down to screen size.
     */
    public static float scalingProportion = 1.0f;
    /**
     * Allows saved crops to be scaled by scalingProportion.
     */
    public static boolean scalingEnabled = true;
}
