package com.lanvenor.analyticsone;

import android.app.Activity;

import com.lanvenor.analyticsone.payload.EventPayload;
import com.lanvenor.analyticsone.payload.IdentifyPayload;
import com.lanvenor.analyticsone.payload.ScreenPayload;
import com.lanvenor.analyticsone.payload.SessionPayload;

/**
 * One analytics backend behind AnalyticsOne. identify and flush are ignored unless a backend
 * handles them.
 *
 * @param <T> the type of the backend's own instance
 */
public abstract class Integration<T> {

    /** Called once by AnalyticsOne before any other call. */
    public abstract void initialize(AnalyticsOne analytics);

    /** The name AnalyticsOne keeps the integration under. */
    public abstract String key();

    /** The backend's own instance, or null when it has none. */
    public T getUnderlyingInstance() {
        return null;
    }

    public abstract void event(EventPayload payload);

    public abstract void screen(ScreenPayload payload);

    public abstract void session(SessionPayload payload);

    public void identify(IdentifyPayload payload) {
    }

    public void flush() {
    }

    /** Called only while auto tracking is enabled. */
    public abstract void onActivityStarted(Activity activity);

    public abstract void onActivityStopped(Activity activity);
}
