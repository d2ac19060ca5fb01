package com.ralrotro.beautify.center;

/**
 * Both constants take their values directly from generated R.id fields.
 */
public final class ViewIds {
    public static final int secondViewId = R.id.icon;

    public static final int firstViewId = R.id.progress;

}
