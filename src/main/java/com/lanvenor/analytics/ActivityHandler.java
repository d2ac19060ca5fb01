/*
 * Runs page tracking on the ActivityTracker's background looper. Each message carries a JSONObject
 * holding an Activity and an optional page name, and handleMessage turns it into a PAGE_RESUME or
 * PAGE_PAUSE event at priority 2. On resume it first compares a stored day of month with today's
 * and sends APPUP_EVENT when they differ. A message whose what is neither RESUME nor PAUSE is read
 * but produces no event.
 */
package com.lanvenor.analytics;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanvenor.analytics.utils.JsonUtils;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityHandler extends Handler {

	/**
	 * Values of Message.what set by ActivityTracker; the switch below matches only these two.
	 */
	static final int RESUME = 0;
	static final int PAUSE = 1;

	final ActivityTracker tracker;

	public ActivityHandler(final ActivityTracker tracker, Looper looper) {
		super(looper);
		this.tracker = tracker;
	}

	@Override
	public final void handleMessage(Message msg) {
		JSONObject payload = (JSONObject)msg.obj;
		Activity activity = null;
		String pagename = null;
		try {
			activity = (Activity) payload.get("activity");
			// The pagename key is absent rather than null when no page name was given, because
			// ActivityTracker builds the payload with org.json's put, which drops a key whose
			// value is null.
			if (payload.has("pagename")) {
				pagename = (String) payload.get("pagename");
			}
		} catch (JSONException e) {
			InternalLogger.logError(tracker.appContext, "DotAnalytics.ActvtyMgr", "Fetch json error for activityManager handler.", e);
		}
		switch (msg.what) {
			case RESUME:
				try {
					JSONObject properties;
					Calendar time = Calendar.getInstance();
					String day = Integer.toString(time.get(Calendar.DAY_OF_MONTH));

					// Send the app-up event once per day of month
					JSONObject status = PreferenceStore.load(tracker.appContext, "AppStatus");
					// 0 is passed as the fallback and no day of month is 0, so the event is sent
					// when nothing is stored yet. Example: stored 12 and today 13 give different
					// strings, so APPUP_EVENT goes out and 13 is saved.
					String storedDay = Integer.toString(JsonUtils.getInt(status, "AppUp", 0));
					if (!storedDay.equals(day)) {
						tracker.eventTracker.sendEvent("APPUP_EVENT", 0);
						PreferenceStore.save(tracker.appContext, "AppStatus", JsonUtils.put(PreferenceStore.load(tracker.appContext, "AppStatus"),
								"AppUp",
								Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
					}

					properties = new JSONObject();
					properties.put("packageName", activity.getPackageName());
					properties.put("componentName", activity.getComponentName().toShortString());
					// getCallingActivity is null unless the activity was started for a result, and
					// put then leaves callingActivity out.
					properties.put("callingActivity", activity.getCallingActivity());
					if (pagename != null) {
						properties.put("pagename", pagename);
					}

					tracker.eventTracker.trackEventJson("PAGE_RESUME", properties, 2);
				} catch (JSONException e) {
					InternalLogger.logError(tracker.appContext, "DotAnalytics.ActvtyMgr", "Exception tracking activityOnResume", e);
				}
				break;
			case PAUSE:
				try {
					JSONObject properties = new JSONObject();
					properties.put("packageName", activity.getPackageName());
					properties.put("componentName", activity.getComponentName().toShortString());
					properties.put("callingActivity", activity.getCallingActivity());
					if (pagename != null) {
						properties.put("pagename", pagename);
					}

					tracker.eventTracker.trackEventJson("PAGE_PAUSE", properties, 2);
				} catch (JSONException e) {
					InternalLogger.logError(tracker.appContext, "DotAnalytics.ActvtyMgr", "Exception tracking activityOnPause", e);
				}
				break;
		}
	}
}
