/*
 * Forwards the library's event, screen and session payloads to a DotAnalytics instance obtained in
 * initialize. Initialize must run before any other callback, because every forwarding method uses
 * that instance. An event carries either a string map or a JSON object, and an optional "prior"
 * entry is taken out and passed as a separate integer argument. Activity start and stop each
 * report both a page change and a session change, while a screen or session payload reports only
 * one of the two.
 */
package com.lanvenor.analyticsone.integrations;

import android.app.Activity;

import com.lanvenor.analytics.DotAnalytics;
import com.lanvenor.analyticsone.AnalyticsOne;
import com.lanvenor.analyticsone.AnalyticsUtils;
import com.lanvenor.analyticsone.Integration;
import com.lanvenor.analyticsone.payload.EventPayload;
import com.lanvenor.analyticsone.payload.IdentifyPayload;
import com.lanvenor.analyticsone.payload.ScreenPayload;
import com.lanvenor.analyticsone.payload.ScreenState;
import com.lanvenor.analyticsone.payload.SessionPayload;
import com.lanvenor.analyticsone.payload.SessionState;

import java.util.Map;

import org.json.JSONObject;

/** Send events to Dot Analytics. */
public class DotAnalyticsIntegration extends Integration<DotAnalytics> {
    static final String DOT_ANALYTICS_KEY = "Dot Analytics";
    /**
     * Null until initialize assigns it, and getUnderlyingInstance returns it as it is.
     */
    DotAnalytics dotAnalyticsInstance;

    @Override
    public void event(EventPayload payload) {
        String event = payload.getEvent();
        Map<String, String> properties = payload.getProperties();
        JSONObject jsonObject = payload.getJson();
        // When both are present, a non-null properties map wins over the payload's JSON object.
        // The map is copied into a new JSONObject, so removing "prior" below does not touch the
        // payload's map.
        if (properties != null) jsonObject = new JSONObject(properties);
        if (jsonObject != null) {
            // Removing "prior" keeps it out of the tracked fields. When the object came from
            // getJson(), the payload's own object loses the key. A number is taken as its text.
            String prior = jsonObject.has("prior") ? String.valueOf(jsonObject.remove("prior")) : null;
            // When AnalyticsUtils.isBlank accepts prior, the call has two arguments. Otherwise the
            // text is parsed, so a stored 3 becomes "3" and then the integer 3 is passed as the
            // third argument. Text that is not an integer makes Integer.valueOf throw
            // NumberFormatException.
            if (AnalyticsUtils.isBlank(prior)) dotAnalyticsInstance.trackEvent(event, jsonObject);

            else dotAnalyticsInstance.trackEvent(event, jsonObject, Integer.valueOf(prior));//优先级
        } else {
            dotAnalyticsInstance.trackEvent(event);
        }
    }

    @Override
    public void flush() {
        super.flush();

    }

    @Override
    public DotAnalytics getUnderlyingInstance() {
        return dotAnalyticsInstance;
    }

    @Override
    public void identify(IdentifyPayload payload) {
        super.identify(payload);

    }

    @Override
    public void initialize(AnalyticsOne analytics) {
        // The Application from AnalyticsOne is passed so that the shared instance is bound to the
        // application context rather than to an activity.
        dotAnalyticsInstance = DotAnalytics.getInstance(analytics.getApplication());
    }

    @Override
    public String key() {
        return DOT_ANALYTICS_KEY;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The page resume is reported before the session start, and onActivityStopped reverses
        // both the calls and their order.
        dotAnalyticsInstance.activityResume(activity);
        dotAnalyticsInstance.sessionStart();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        dotAnalyticsInstance.activityPause(activity);
        dotAnalyticsInstance.sessionEnd();
    }

    @Override
    public void screen(ScreenPayload payload) {
        Activity activity = payload.getActivity();
        String pageName = payload.getPageName();
        ScreenState state = payload.getState();
        if (state == ScreenState.resume)
            dotAnalyticsInstance.activityResume(activity, pageName);
        else
            dotAnalyticsInstance.activityPause(activity, pageName);
    }

    @Override
    public void session(SessionPayload payload) {
        SessionState state = payload.getState();
        if (state == SessionState.resume)
            dotAnalyticsInstance.sessionStart();
        else
            dotAnalyticsInstance.sessionEnd();
    }
}
