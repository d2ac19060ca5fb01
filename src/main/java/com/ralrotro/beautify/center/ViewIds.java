package com.ralrotro.beautify.center;

/**
 * The constants take their values directly from generated R fields.
 */
public final class ViewIds {
    public static final int icon = R.id.icon;

    public static final int progress = R.id.progress;

    public static final int tab_text_normal = R.color.tab_text_normal;
    public static final int tab_text_selected = R.color.tab_text_selected;

}
