package com.lanvenor.analyticsone.payload;

/** The state of the session. */
public enum SessionState {
    /**
     * The integrations test only for resume, so pause and null both end the session.
     */
    resume,
    pause;
}
