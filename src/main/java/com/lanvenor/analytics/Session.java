package com.lanvenor.analytics;

import java.util.UUID;

/** One visit: from the first start to the end after which no start came within expiredPeriod. */
final class Session {

    private final String sessionId = UUID.randomUUID().toString();
    private final long startTime;
    private final long expiredPeriod;
    /** 0 while the session is running. */
    private long endTime;

    Session(long startTime, long expiredPeriod) {
        this.startTime = startTime;
        this.expiredPeriod = expiredPeriod;
    }

    String getSessionId() {
        return sessionId;
    }

    long getStartTime() {
        return startTime;
    }

    long getEndTime() {
        return endTime;
    }

    void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    long getExpiredPeriod() {
        return expiredPeriod;
    }
}
