/*
 * When a session ends, records its package name, id, start and end times and expired period as a
 * SESSION_EVENT through the analytics event tracker.
 */
package com.lanvenor.analytics;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

final class SessionEventTracker implements SessionListener {
    final DotAnalytics analytics;
    final Context context;

    SessionEventTracker(DotAnalytics analytics, Context context) {
        this.analytics = analytics;
        this.context = context;
    }

    @Override
    public final void onSessionEnded(Session session) {
        try {
            JSONObject eventProps = new JSONObject();
            eventProps.put("packageName", context.getPackageName());
            eventProps.put("sessionId", session.getSessionId());
            eventProps.put("startTime", session.getStartTime());
            eventProps.put("endTime", session.getEndTime());
            eventProps.put("expiredPeriod", session.getExpiredPeriod());
            // A JSONException from any put is logged, and no event is tracked for that session.
            analytics.mEventTracker.trackEventJson("SESSION_EVENT", eventProps, 2);
        } catch (JSONException e) {
            InternalLogger.logError(context, "DotAnalytics.Api", "Exception tracking ssesion", e);
        }
    }
}
