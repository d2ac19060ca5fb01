/*
 * Collects the R.layout values that the center's screens inflate, so layouts come from one holder
 * instead of R.layout.
 */
package com.ralrotro.beautify.center;

/**
 * Layouts inflated by the beautify-center screens. Each follows R.layout.
 */
public final class LayoutRes {
    public static final int activity_main = R.layout.activity_main;
    public static final int dialog_advertisement = R.layout.dialog_advertisement;
    public static final int dialog_download = R.layout.dialog_download;
    public static final int main_fragment_web_view = R.layout.main_fragment_web_view;
    /**
     * Some camel-case fields map to snake-case resources; fragmentLocal, for example, is
     * R.layout.fragment_local, so search by the resource name.
     */
    public static final int fragmentLocal = R.layout.fragment_local;
    public static final int fragment_local_wallpaper = R.layout.fragment_local_wallpaper;
    public static final int fragmentLocalLockScreen = R.layout.fragment_local_lock_screen;
    public static final int themeListItem = R.layout.theme_list_item;
    public static final int liveWallpaperItem = R.layout.live_wallpaper_item;
    public static final int LOADING_LAYOUT = R.layout.btc_setting_theme_loading;
}
