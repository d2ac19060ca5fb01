package com.lanvenor.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the current session of an application. An end only schedules the expiry, so moving from
 * one activity to the next (end, then start) keeps the session; a session that sees no start for
 * expiredPeriod is reported to the listener.
 */
final class SessionManager {

    private static final Map<Context, SessionManager> instances = new HashMap<Context, SessionManager>();

    private final Context context;
    private final SessionListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Session current;

    private final Runnable expiry = new Runnable() {
        @Override
        public void run() {
            Session ended;
            synchronized (SessionManager.this) {
                ended = current;
                current = null;
            }
            if (ended != null) {
                listener.onSessionEnded(ended);
            }
        }
    };

    static synchronized SessionManager getInstance(Context context, SessionListener listener) {
        Context appContext = context.getApplicationContext();
        SessionManager instance = instances.get(appContext);
        if (instance == null) {
            instance = new SessionManager(appContext, listener);
            instances.put(appContext, instance);
        }
        return instance;
    }

    private SessionManager(Context context, SessionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Starts a session, or keeps the one whose expiry is pending. */
    synchronized void start() {
        handler.removeCallbacks(expiry);
        if (current == null) {
            current = new Session(System.currentTimeMillis(), AnalyticsConfig.getInstance(context).sessionExpiredPeriod);
        } else {
            current.setEndTime(0L);
        }
    }

    /** Marks the end and reports the session once it has expired. */
    synchronized void end() {
        if (current == null) {
            return;
        }
        current.setEndTime(System.currentTimeMillis());
        handler.removeCallbacks(expiry);
        handler.postDelayed(expiry, current.getExpiredPeriod());
    }
}
