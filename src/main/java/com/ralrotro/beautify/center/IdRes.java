/*
 * Gathers the R.id values that the center's screens look up into one holder, so callers can use
 * IdRes fields instead of R.id directly. The fields are plain static finals grouped by blank
 * lines, and none of them has any logic of its own.
 */
package com.ralrotro.beautify.center;

/**
 * View ids looked up by the beautify-center screens. Each follows R.id, so it tracks the resources.
 */
public final class IdRes {
    public static final int tab_layout = R.id.tab_layout;
    public static final int tab_scroll = R.id.tab_scroll;
    public static final int tab_container = R.id.tab_container;
    public static final int tab_bar = R.id.tab_bar;
    public static final int back_button = R.id.back_button;
    public static final int title_text = R.id.title_text;
    public static final int share_button = R.id.share_button;
    public static final int more_tab = R.id.more_tab;
    /**
     * Field names mostly repeat their R.id names, so a rename in the layouts needs the matching
     * field renamed here too.
     */
    public static final int tab_indicator = R.id.tab_indicator;
    /**
     * The drawer button, which MainActivity tests as R.id.left_btn.
     */
    public static final int left_button = R.id.left_btn;
    public static final int fragment_container = R.id.fragment_container;

    public static final int ok_button = R.id.ok_button;
    public static final int cancel_button = R.id.cancel_button;
    public static final int ad_image = R.id.ad_image;

    public static final int theme_root = R.id.theme_root;
    public static final int progressbar = R.id.progressbar;

    /**
     * These camel-case fields keep the exact spelling of their R.id names, unlike the snake-case
     * fields above.
     */
    public static final int viewPager = R.id.viewPager;
    public static final int radioGroupTitle = R.id.radioGroupTitle;
    public static final int radioWallpaper = R.id.radioWallpaper;
    public static final int radioLockscreen = R.id.radioLockscreen;
    public static final int radioWidget = R.id.radioWidget;

    public static final int wallpaper_list = R.id.wallpaper_list;
    public static final int delete_layout = R.id.delete_layout;
    public static final int recyclerView = R.id.recyclerView;
    /**
     * deleteLayout and delete_layout are two distinct ids because they come from two different
     * R.id names, so they must not be merged.
     */
    public static final int deleteLayout = R.id.deleteLayout;
    public static final int deleteTheme = R.id.deleteTheme;

    public static final int nameText = R.id.nameText;
    public static final int previewImage = R.id.previewImage;
    public static final int selectedIcon = R.id.selectedIcon;
    public static final int wallpaper_item = R.id.wallpaper_item;
    public static final int wallpaper_preview = R.id.wallpaper_preview;

    /**
     * The field name differs from its resource, so search by R.id.theme_loading_img when renaming
     * or tracing its use.
     */
    public static final int LOADING_IMG = R.id.theme_loading_img;
}
