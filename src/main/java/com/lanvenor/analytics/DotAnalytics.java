/*
 * Serves as the public entry point of the analytics library, with one instance per application
 * context. The constructor stores the context in AppContextHolder, where FNATPPolicy reads it back
 * during log rollover. It then obtains the shared EventTracker and passes it to the
 * ActivityTracker and, through a SessionEventTracker, to the SessionManager. Each tracking method
 * rejects a null name with IllegalArgumentException and forwards to one of these collaborators;
 * overloads without a priority use 2.
 */
package com.lanvenor.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DotAnalytics {

	private static final String LOGTAG = "DotAnalytics.Api";

	/**
	 * Package-private so that other classes in this package can reach the tracker directly.
	 */
	final EventTracker mEventTracker;
	private final Context mContext;
	private final ActivityTracker mActivityTracker;
	private final SessionManager mSessionManager;

	/**
	 * Keyed by application context, so every Activity or Service of one app gets the same
	 * instance.
	 */
	private static final Map<Context, DotAnalytics> sInstances = new HashMap<Context, DotAnalytics>();

	public static synchronized DotAnalytics getInstance(Context context) {
		// A null context is logged and answered with null instead of an exception, so callers must
		// check the result.
		if (context == null) {
			Log.e(LOGTAG, "DotAnalytics.getInstance got a null context object!");
			return null;
		}

		synchronized (sInstances) {
			Context appContext = context.getApplicationContext();
			DotAnalytics instance = sInstances.get(appContext);

			if (null == instance) {
				instance = new DotAnalytics(appContext);
				sInstances.put(appContext, instance);
			}
			return instance;
		}
	}

	DotAnalytics(Context context) {
		mContext = context;
		// Set before the trackers are built; FNATPPolicy's isTriggeringEvent and rollover take the
		// context only from this holder.
		AppContextHolder.getInstance().setContext(mContext);
		mEventTracker = EventTracker.getTracker(context);
		// ActivityTracker is created once per application context, so this is where its event
		// tracker is fixed.
		mActivityTracker = ActivityTracker.getInstance(mContext, mEventTracker);
		mSessionManager =
				SessionManager.getInstance(mContext, new SessionEventTracker(this, mContext));
	}

	public void userLogin() {
	}

	public void userLogout() {
	}

	// Begin views API
	// -----------------------

	/**
	 * track activityOnResume, support custom
	 * @param activity
	 * @param pagename the page which you defined
	 */
	public void activityResume(Activity activity, String pagename) {
		// The check runs on the caller's thread, while the tracking itself is posted to the
		// ActivityTracker's background thread, so this returns before the event is recorded.
		if (activity == null) {
			throw new IllegalArgumentException("activity must not be null.");
		}
		mActivityTracker.trackResume(activity, pagename);
	}

	public void activityResume(Activity activity) {
		if (activity == null) {
			throw new IllegalArgumentException("activity must not be null.");
		}
		// Same as the two-argument form with a null page name, so the event carries no pagename
		// property.
		mActivityTracker.trackResume(activity);
	}

	public void activityPause(Activity activity, String pagename) {
		if (activity == null) {
			throw new IllegalArgumentException("activity must not be null.");
		}
		mActivityTracker.trackPause(activity, pagename);
	}

	public void activityPause(Activity activity) {
		if (activity == null) {
			throw new IllegalArgumentException("activity must not be null.");
		}
		mActivityTracker.trackPause(activity);
	}

	// -----------------------
	// End views API

	// Begin event related API
	// -----------------------

	/**
	 * track event
	 * @param eventName
	 */
	public void trackEvent(String eventName) {
		if (eventName == null) {
			throw new IllegalArgumentException("eventName must not be null.");
		}
		// Priority 2 is the default used by every overload that takes no priority.
		trackEvent(eventName, 2);

	}

	/**
	 * 跟踪事件
	 *
	 * @param eventName
	 * @param priority
	 */
	public void trackEvent(String eventName, int priority) {
		if (eventName == null) {
			throw new IllegalArgumentException("eventName must not be null.");
		}
		mEventTracker.sendEvent(eventName, priority);
	}


	/**
	 * 事件统计，经自定义的统计事件直接添加到统计行为中
	 * 
	 * @param eventName
	 * @param properties
	 *            自定义参量，json格式，key为参量映射，val为参量属性值
	 * 
	 */
	public void trackEvent(String eventName, JSONObject properties) {
		if (eventName == null) {
			throw new IllegalArgumentException("eventName must not be null.");
		}
		// JSON properties are forwarded as given; the Map overloads below go through trackEventMap
		// instead.
		mEventTracker.trackEventJson(eventName, properties, 2);
	}

	public void trackEvent(String eventName, JSONObject properties, int priority) {
		if (eventName == null) {
			throw new IllegalArgumentException("eventName must not be null.");
		}
		mEventTracker.trackEventJson(eventName, properties, priority);
	}

	public void trackEvent(String eventName, Map<String, Object> properties) {
		if (eventName == null) {
			throw new IllegalArgumentException("eventName must not be null.");
		}
		mEventTracker.trackEventMap(eventName, properties, 2);
	}

	public void trackEvent(String eventName, Map<String, Object> properties, int priority) {
		if (eventName == null) {
			throw new IllegalArgumentException("eventName must not be null.");
		}
		mEventTracker.trackEventMap(eventName, properties, priority);
	}

	/**
	 *
	 * @param key
	 * @param val
	 */
	public void trackEvent(String key, String val) {
		if (key == null) {
			throw new IllegalArgumentException("eventName must not be null.");
		}
		// Key and value go to sendLog, a different EventTracker method from the named events
		// above.
		mEventTracker.sendLog(key, val, 2);
	}

	public void trackEvent(String key, String val, int priority) {
		if (key == null) {
			throw new IllegalArgumentException("eventName must not be null.");
		}
		mEventTracker.sendLog(key, val, priority);
	}

	/**
	 * 开始记录事件时长
	 * 
	 * @param eventName
	 */
	public void timeEvent(String eventName) {
		if (eventName == null) {
			throw new IllegalArgumentException("eventName must not be null.");
		}
		// Only marks the start under this name in EventTracker.
		mEventTracker.markEventStart(eventName);
	}

	/**
	 * 出错统计，报错信息名称
	 * 
	 * @param errorName
	 */
	public void trackError(String errorName) {
		if (errorName == null) {
			throw new IllegalArgumentException("errorName must not be null.");
		}
		// A missing message or exception is passed as null; every trackError overload ends in
		// logException.
		mEventTracker.logException(errorName, null, null, 2);
	}

	/**
	 * 出错统计，报错信息名称
	 * 
	 * @param errorName
	 * @param exception
	 *            异常对象
	 */
	public void trackError(String errorName, Exception exception) {
		if (errorName == null) {
			throw new IllegalArgumentException("errorName must not be null.");
		}
		mEventTracker.logException(errorName, null, exception, 2);
	}

	/**
	 * 出错统计，自定义报错信息
	 * 
	 * @param errorName
	 * @param msg
	 *            自定义错误信息
	 */
	public void trackError(String errorName, String msg) {
		if (errorName == null) {
			throw new IllegalArgumentException("errorName must not be null.");
		}
		mEventTracker.logException(errorName, msg, null, 2);
	}

	/**
	 * 出错统计，自定义报错信息
	 * 
	 * @param errorName
	 * @param msg
	 *            自定义错误信息
	 * @param exception
	 *            异常对象
	 */
	public void trackError(String errorName, String msg, Exception exception) {
		if (errorName == null) {
			throw new IllegalArgumentException("errorName must not be null.");
		}
		mEventTracker.logException(errorName, msg, exception, 2);
	}

    public void trackError(String errorName, String msg, Exception exception, int priority) {
        if (errorName == null) {
            throw new IllegalArgumentException("errorName must not be null.");
        }
        mEventTracker.logException(errorName, msg, exception, priority);
    }

	// -----------------------
	// End event related API

	// Begin session related API
	// -----------------------

	/**
	 * 设置session的结束时间
	 *
	 */
	public void sessionEnd() {
		// Both session calls go straight to SessionManager without argument checks.
		mSessionManager.end();
	}

	/**
	 * 设置session的开始时间
	 */
	public void sessionStart() {
		mSessionManager.start();
	}

	// --------------
	// End session related api

	// Begin context related API
	// ------------------------

	public JSONObject getDeftIdList() {
		// The three getters return whatever EventTracker holds, with no caching here.
		return mEventTracker.getDeftIdList();
	}

	public String getAppId() {
		return mEventTracker.getAppId();
	}

	/**
	 * 获取设备ID
	 */
	public String getDeviceId() {
		return mEventTracker.getDeviceId();
	}

	// ------------------------
	// End context related API


	/**
	 * JS Interface
	 */

	public void registerJSInterface(WebView view) {
		if (view == null) {
			throw new IllegalArgumentException("webview must not be null.");
		}
		// A new binder is made for each call, and the one-argument form passes a null
		// WebChromeClient.
		WebViewBinder binder = new WebViewBinder();
		binder.bindWebView(this, view, null);
	}

	public void registerJSInterface(WebView view, WebChromeClient client) {
		if (view == null) {
			throw new IllegalArgumentException("webview must not be null.");
		}
		WebViewBinder binder = new WebViewBinder();
		binder.bindWebView(this, view, client);
	}

	public void showToast(String message) {
		// The debug line is written under the tag TAG, and the toast uses the application context
		// with LENGTH_LONG.
		Log.d("TAG", "Js Invoker Native Debug Function");
		Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
	}
}
