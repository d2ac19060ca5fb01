package com.lanvenor.analytics.utils;

/** Asked during a copy whether to go on. */
public interface ProgressCheck {

    /** @return true to go on copying */
    boolean check(int read, int total);
}
