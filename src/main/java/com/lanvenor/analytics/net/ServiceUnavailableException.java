package com.lanvenor.analytics.net;

/** The server answered 503; nothing is to be sent to it for getRetryAfter() seconds. */
public class ServiceUnavailableException extends RuntimeException {

    private final long retryAfter;

    public ServiceUnavailableException(long retryAfter) {
        super("Service unavailable, retry after " + retryAfter + " s");
        this.retryAfter = retryAfter;
    }

    /** In seconds. */
    public long getRetryAfter() {
        return retryAfter;
    }
}
