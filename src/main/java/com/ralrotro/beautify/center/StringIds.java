package com.ralrotro.beautify.center;

/**
 * Literal string ids. They do not follow R if the resources change.
 */
public final class StringIds {
    public static final int string_downloading      = 2131427375;
    public static final int theme_dl_error          = 2131427353;
    public static final int theme_dl_net_error      = 2131427352;
    public static final int download_started        = R.string.download_started;
}
