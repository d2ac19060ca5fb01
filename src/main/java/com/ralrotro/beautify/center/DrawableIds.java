/*
 * Holds raw drawable resource ids that the theme adapters and click listeners use for the normal,
 * delete and selected marks on rows.
 */
package com.ralrotro.beautify.center;

public final class DrawableIds {
    public static final int placeholderIcon          = 2130837656;
    public static final int deleteIcon               = 2130837676;
    public static final int normalIcon               = 2130837677;
    public static final int selectedIcon             = 2130837678;
}
