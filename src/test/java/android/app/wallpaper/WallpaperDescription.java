package android.app.wallpaper;

/**
 * Test support, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class
 * in its fields and method signatures, and the SDK 35 android-all jar lacks it, so the first
 * WallpaperManager use fails with NoClassDefFoundError. This empty class lets the shadow load; on
 * SDK 35 nothing creates one.
 */
public final class WallpaperDescription {
}
