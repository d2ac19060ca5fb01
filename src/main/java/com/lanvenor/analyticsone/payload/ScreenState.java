package com.lanvenor.analyticsone.payload;

/** The state of the screen. */
public enum ScreenState {
    /**
     * The integrations test only for resume, so pause and null take the same branch.
     */
    resume,
    pause;
}
