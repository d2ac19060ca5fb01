/*
 * Relays the same payloads to static calls on b_2, using the application context that initialize
 * captures, so initialize has to run first. An event sends a string map, built from the payload's
 * JSON when no map is given, with the "prior" key removed. Activity start and stop each make two
 * calls: one keyed by the activity's short component name and one by the context. A screen or
 * session payload makes just one of those calls. No instance is kept, so getUnderlyingInstance
 * defers to the base class.
 */
package com.lanvenor.analyticsone.integrations;

import android.app.Activity;
import android.content.Context;

import com.lanvenor.analyticsone.AnalyticsOne;
import com.lanvenor.analyticsone.AnalyticsUtils;
import com.lanvenor.analyticsone.Integration;
import com.lanvenor.analyticsone.payload.EventPayload;
import com.lanvenor.analyticsone.payload.IdentifyPayload;
import com.lanvenor.analyticsone.payload.ScreenPayload;
import com.lanvenor.analyticsone.payload.ScreenState;
import com.lanvenor.analyticsone.payload.SessionPayload;
import com.lanvenor.analyticsone.payload.SessionState;
import com.umeng.a.b_2;

import java.util.Map;

/** Send events to UM Analytics. */
public class UmengAnalyticsIntegration extends Integration {
    static final String UMENG_ANALYTICS_KEY = "Umeng Analytics";
    private Context mContext;

    @Override
    public void event(EventPayload payload) {
        String event = payload.getEvent();
        Map properties = payload.getProperties();
        // The JSON is converted only when the map is null. If that conversion also yields null,
        // the event is sent with no attributes.
        if (properties == null) properties = AnalyticsUtils.toMap(payload.getJson());
        if (properties != null) {
            // When the payload supplied its own map, this removes "prior" from that map, so the
            // payload no longer carries the key afterwards.
            properties.remove("prior");
            b_2.a(mContext, event, properties);
        } else {
            b_2.a(mContext, event);
        }
    }

    @Override
    public void flush() {
        super.flush();
    }

    @Override
    public Object getUnderlyingInstance() {
        return super.getUnderlyingInstance();
    }

    @Override
    public void identify(IdentifyPayload payload) {
        super.identify(payload);
    }

    @Override
    public void initialize(AnalyticsOne analytics) {
        mContext = analytics.getApplication();
        b_2.b();
        b_2.a();
    }

    @Override
    public String key() {
        return UMENG_ANALYTICS_KEY;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        b_2.a(activity.getComponentName().toShortString());
        b_2.b(mContext);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        b_2.b(activity.getComponentName().toShortString());
        b_2.a(mContext);
    }

    @Override
    public void screen(ScreenPayload payload) {
        Activity activity = payload.getActivity();
        String pageName = payload.getPageName();
        ScreenState state = payload.getState();
        // A blank page name falls back to the activity's short component name, which is the same
        // key the activity start and stop callbacks use.
        if (AnalyticsUtils.isBlank(pageName)) pageName = activity.getComponentName().toShortString();
        if (state == ScreenState.resume)
            b_2.a(pageName);
        else
            b_2.b(pageName);
    }

    @Override
    public void session(SessionPayload payload) {
        SessionState state = payload.getState();
        // Resume makes the same context call as onActivityStarted, and pause makes the same one as
        // onActivityStopped.
        if (state == SessionState.resume)
            b_2.b(mContext);
        else
            b_2.a(mContext);
    }
}
