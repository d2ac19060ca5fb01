package com.ralrotro.beautify.center;

/**
 * Literal layout ids. They do not follow R if the resources change.
 */
public final class LayoutIds {
    public static final int itemLayout              = 2131427375;
    public static final int itemLayoutCompact       = 2131427353;
    public static final int itemLayoutSmall         = 2131427352;
    public static final int download_started        = R.string.download_started;
}
