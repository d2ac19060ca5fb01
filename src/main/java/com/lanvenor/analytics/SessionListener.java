package com.lanvenor.analytics;

/** Told of each session once it has expired. */
interface SessionListener {

    void onSessionEnded(Session session);
}
