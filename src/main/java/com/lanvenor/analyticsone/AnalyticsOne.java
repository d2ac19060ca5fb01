/*
 * Fans out each tracking call of the app to the integrations that started successfully, in the
 * order they were added. These calls are events, page and session changes, user identity and, when
 * enabled, activity starts and stops. Every public call goes through dispatch(), which builds a
 * fresh payload per integration and isolates each integration's failures so later ones still run.
 * Events can be delayed or repeated through a handler on the main looper, while the other calls
 * run on the caller's thread. Id lookups, JavaScript bridge registration and toasts are passed to
 * the DotAnalytics instance for the same application.
 */
package com.lanvenor.analyticsone;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lanvenor.analytics.DotAnalytics;
import com.lanvenor.analyticsone.integrations.DotAnalyticsIntegration;
import com.lanvenor.analyticsone.integrations.UmengAnalyticsIntegration;
import com.lanvenor.analyticsone.payload.EventPayload;
import com.lanvenor.analyticsone.payload.IdentifyPayload;
import com.lanvenor.analyticsone.payload.ScreenPayload;
import com.lanvenor.analyticsone.payload.ScreenState;
import com.lanvenor.analyticsone.payload.SessionPayload;
import com.lanvenor.analyticsone.payload.SessionState;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's analytics facade. One instance per process; every call becomes one payload that is
 * handed to each integration in turn (Dot Analytics, then Umeng).
 */
public final class AnalyticsOne {

    /**
     * Controls only this class's own logging: NONE silences integration failures, INFO logs
     * failures, and VERBOSE also logs the name of every dispatched call.
     */
    public enum LogLevel {
        NONE,
        INFO,
        VERBOSE
    }

    private static final String TAG = "AnalyticsOne";

    /**
     * Replaced whenever getInstance() sees a different application context; guarded by the class
     * lock that getInstance() holds.
     */
    private static AnalyticsOne sInstance;

    private final Application application;
    /**
     * Insertion order is dispatch order. Entries are keyed by each integration's key(), so a
     * second one with the same key would replace the first while keeping its place.
     */
    private final Map<String, Integration<?>> integrations = new LinkedHashMap<String, Integration<?>>();
    /** Runs the delayed and repeated captures, and the toasts. */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile, so a level set on one thread is seen by dispatches on others, including those run
     * by the main-thread handler.
     */
    private volatile LogLevel logLevel = LogLevel.INFO;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /** What one dispatch does with one integration. */
    private interface Call {
        void run(Integration<?> integration);
    }

    /**
     * One instance for the application. A null context returns the existing instance, or null
     * when there is none yet.
     */
    public static synchronized AnalyticsOne getInstance(Context context) {
        if (context == null) {
            if (sInstance == null) Log.e(TAG, "AnalyticsOne.getInstance got a null context object!");
            return sInstance;
        }
        // Keyed on the application context, so all activities of one application share the
        // instance; that context must be an Application, as the cast requires.
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.application != appContext) {
            sInstance = new AnalyticsOne((Application) appContext);
        }
        return sInstance;
    }

    private AnalyticsOne(Application application) {
        this.application = application;
        Integration<?>[] candidates = {new DotAnalyticsIntegration(), new UmengAnalyticsIntegration()};
        for (Integration<?> integration : candidates) {
            try {
                // initialize() receives this instance while the constructor is still running, and
                // the integration is registered only after it returns without an exception.
                integration.initialize(this);
                integrations.put(integration.key(), integration);
                Log.i(TAG, "Initialized " + integration.key());
            } catch (Exception e) {
                // An integration that cannot start is left out.
                Log.e(TAG, "Cannot initialize " + integration.getClass().getName(), e);
            }
        }
    }

    private void dispatch(String what, Call call) {
        if (logLevel == LogLevel.VERBOSE) Log.v(TAG, what);
        // Each integration runs inside its own try, so an exception from one is logged (unless the
        // level is NONE) and the rest still receive the call.
        for (Integration<?> integration : integrations.values()) {
            try {
                call.run(integration);
            } catch (Exception e) {
                if (logLevel != LogLevel.NONE) Log.e(TAG, integration.key() + " failed on " + what, e);
            }
        }
    }

    /**
     * Each integration gets a payload of its own with its own copy of the properties, since the
     * integrations take "prior" out of them.
     */
    private void event(final String event, final Map<String, String> properties, final JSONObject json,
                       int delayMilliseconds, int repeatCount) {
        final Runnable capture = new Runnable() {
            @Override
            public void run() {
                dispatch("capture " + event, new Call() {
                    @Override
                    public void run(Integration<?> integration) {
                        // Properties win over JSON if both were given; the public overloads pass
                        // at most one. The copy is taken when the capture runs, so a delayed
                        // capture includes changes the caller makes to the map or object before
                        // that moment.
                        if (properties != null) {
                            integration.event(new EventPayload(event, new HashMap<String, String>(properties)));
                        } else if (json != null) {
                            integration.event(new EventPayload(event, copy(json)));
                        } else {
                            integration.event(new EventPayload(event));
                        }
                    }
                });
            }
        };
        // With no delay and a single capture the integrations are called at once on the caller's
        // thread; any other combination goes through the main-thread handler.
        if (delayMilliseconds <= 0 && repeatCount <= 1) {
            capture.run();
            return;
        }
        // repeatCount is the number of captures in all, one every delayMilliseconds.
        for (int i = 1; i <= Math.max(1, repeatCount); i++) {
            // The delay is widened to long before multiplying, so large delays cannot overflow
            // int. Delay 1000 with repeatCount 3 posts at 1000, 2000 and 3000 ms. A repeatCount of
            // 0 or below still posts one capture at 1000 ms. Delay 0 with repeatCount 3 posts
            // three immediate runs that execute in order.
            handler.postDelayed(capture, (long) delayMilliseconds * i);
        }
    }

    /**
     * Round-trips through the JSON text to get an independent object; a parse failure yields an
     * empty object instead of an exception.
     */
    private static JSONObject copy(JSONObject json) {
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Leaving out delay and repeat count means 0 and 1, an immediate single capture on the
     * caller's thread.
     */
    public void capture(String event) {
        event(event, null, null, 0, 1);
    }

    public void capture(String event, int delayMilliseconds) {
        event(event, null, null, delayMilliseconds, 1);
    }

    public void capture(String event, int delayMilliseconds, int repeatCount) {
        event(event, null, null, delayMilliseconds, repeatCount);
    }

    public void capture(String event, Map<String, String> properties) {
        event(event, properties, null, 0, 1);
    }

    public void capture(String event, Map<String, String> properties, int delayMilliseconds) {
        event(event, properties, null, delayMilliseconds, 1);
    }

    public void capture(String event, Map<String, String> properties, int delayMilliseconds, int repeatCount) {
        event(event, properties, null, delayMilliseconds, repeatCount);
    }

    public void capture(String event, JSONObject json) {
        event(event, null, json, 0, 1);
    }

    public void capture(String event, JSONObject json, int delayMilliseconds) {
        event(event, null, json, delayMilliseconds, 1);
    }

    public void capture(String event, JSONObject json, int delayMilliseconds, int repeatCount) {
        event(event, null, json, delayMilliseconds, repeatCount);
    }

    public void pageResume(final Activity activity, final String pageName) {
        dispatch("pageResume " + pageName, new Call() {
            @Override
            public void run(Integration<?> integration) {
                // A new payload is built for each integration, all carrying the same activity and
                // page name.
                integration.screen(new ScreenPayload(activity, pageName, ScreenState.resume));
            }
        });
    }

    public void pagePause(final Activity activity, final String pageName) {
        dispatch("pagePause " + pageName, new Call() {
            @Override
            public void run(Integration<?> integration) {
                integration.screen(new ScreenPayload(activity, pageName, ScreenState.pause));
            }
        });
    }

    public void sessionResume(final Activity activity) {
        dispatch("sessionResume", new Call() {
            @Override
            public void run(Integration<?> integration) {
                integration.session(new SessionPayload(activity, SessionState.resume));
            }
        });
    }

    public void sessionPause(final Activity activity) {
        dispatch("sessionPause", new Call() {
            @Override
            public void run(Integration<?> integration) {
                integration.session(new SessionPayload(activity, SessionState.pause));
            }
        });
    }

    public void identify(final String appId) {
        dispatch("identify " + appId, new Call() {
            @Override
            public void run(Integration<?> integration) {
                integration.identify(new IdentifyPayload(appId));
            }
        });
    }

    /**
     * While enabled, every activity start and stop of the application goes to the integrations.
     */
    public synchronized void enableAutoTracking(boolean enabled) {
        // Enabling while already enabled, or disabling while already disabled, changes nothing;
        // disabling clears the field so a later enable registers fresh callbacks.
        if (enabled && lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(final Activity activity) {
                    // The framework calls lifecycle callbacks on the main thread, so these
                    // dispatches run there too.
                    dispatch("activityStarted", new Call() {
                        @Override
                        public void run(Integration<?> integration) {
                            integration.onActivityStarted(activity);
                        }
                    });
                }

                @Override
                public void onActivityStopped(final Activity activity) {
                    dispatch("activityStopped", new Call() {
                        @Override
                        public void run(Integration<?> integration) {
                            integration.onActivityStopped(activity);
                        }
                    });
                }

                // Only starts and stops are tracked.
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };
            // Registered on the application, so every activity of the app is reported until the
            // callbacks are unregistered.
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        } else if (!enabled && lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }

    public Application getApplication() {
        return application;
    }

    public String getAppId() {
        // Looked up on every call through DotAnalytics for this instance's application, not cached
        // here.
        return DotAnalytics.getInstance(application).getAppId();
    }

    public String getDeviceId() {
        return DotAnalytics.getInstance(application).getDeviceId();
    }

    public JSONObject getDeftIdList() {
        return DotAnalytics.getInstance(application).getDeftIdList();
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void registerJSInterface(WebView webView) {
        DotAnalytics.getInstance(application).registerJSInterface(webView);
    }

    public void registerJSInterface(WebView webView, WebChromeClient webChromeClient) {
        DotAnalytics.getInstance(application).registerJSInterface(webView, webChromeClient);
    }

    /** Shown from the main thread, since callers may be JavaScript bridge threads. */
    public void showToast(final String text) {
        // Posted rather than run directly, so even a main-thread caller sees the toast only after
        // its current work finishes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                DotAnalytics.getInstance(application).showToast(text);
            }
        });
    }
}
