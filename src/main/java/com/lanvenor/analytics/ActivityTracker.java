/*
 * Keeps one tracker per application context and moves page resume and pause tracking off the
 * caller's thread. The constructor starts a dedicated HandlerThread and binds an ActivityHandler
 * to its looper. Each track call packs the activity and page name into a JSONObject and posts it
 * as a message, so events are handled one at a time in the order the calls were made.
 */
package com.lanvenor.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityTracker {

	final Context appContext;
	EventTracker eventTracker;
	private ActivityHandler handler;
	/**
	 * Keyed by application context, so all activities of one app share a tracker and its thread.
	 */
	private static final Map<Context, ActivityTracker> instances = new HashMap<Context, ActivityTracker>();

	/**
	 * The eventTracker argument is used only when the instance is first created; later calls
	 * return the stored tracker and ignore it.
	 */
	public static synchronized ActivityTracker getInstance(final Context context, EventTracker eventTracker) {
		if (context == null) {
			Log.e("DotAnalytics.ActvtyMgr", "ActivityManager.getInstance got a null context object!");
			return null;
		}
		synchronized (instances) {
			Context appContext = context.getApplicationContext();
			if (!instances.containsKey(appContext)) {
				ActivityTracker instance = new ActivityTracker(appContext, eventTracker);
				instances.put(appContext, instance);
				return instance;
			} else {
				return instances.get(appContext);
			}
		}
	}

	private ActivityTracker(Context context, EventTracker eventTracker) {
		this.appContext = context;

		// The thread must be started before getLooper is asked for its looper.
		final HandlerThread thread = new HandlerThread(getClass().getCanonicalName());
		thread.start();
		this.handler = new ActivityHandler(this, thread.getLooper());
		this.eventTracker = eventTracker;
	}

	private Object buildActivityJson(Activity activity, String pagename) {
		JSONObject activityJson = null;
		try {
			activityJson = new JSONObject();
			activityJson.put("activity", activity);
			// A null pagename leaves the key out, since org.json removes a key put with a null
			// value; ActivityHandler relies on has to detect that.
			activityJson.put("pagename", pagename);
		} catch (JSONException e) {
			InternalLogger.logError(appContext, "DotAnalytics.ActvtyMgr", "Json put error for activityManager resume.", e);
		}
		return activityJson;
	}

	public final void trackResume(final Activity activity) {
		Message msg = handler.obtainMessage();
		msg.what = ActivityHandler.RESUME;
		msg.obj = buildActivityJson(activity, null);
		handler.sendMessage(msg);
	}

	public final void trackResume(final Activity activity, String pagename) {
		Message msg = handler.obtainMessage();
		msg.what = ActivityHandler.RESUME;
		msg.obj = buildActivityJson(activity, pagename);
		handler.sendMessage(msg);
	}

	public final void trackPause(final Activity activity) {
		Message msg = handler.obtainMessage();
		msg.what = ActivityHandler.PAUSE;
		msg.obj = buildActivityJson(activity, null);
		handler.sendMessage(msg);
	}

	public final void trackPause(final Activity activity, String pagename) {
		Message msg = handler.obtainMessage();
		msg.what = ActivityHandler.PAUSE;
		msg.obj = buildActivityJson(activity, pagename);
		handler.sendMessage(msg);
	}
}
