/*
 * Declares the analytics contract used by the app and creates its one implementation by reflection
 * from the class name in clazz. initInstance stores the result in the package-visible sInstance,
 * which StatusReportHelper reads for every forwarded call; until creation succeeds, the helper
 * does nothing.
 */
package api.commonAPI;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class StatusReportAPI {
	public enum LogLevelAPI {
		NONE, INFO, VERBOSE;

		/**
		 * True for INFO and VERBOSE, false only for NONE.
		 */
		public boolean log() {
			return this != NONE;
		}
	}

	public interface CallbackAPI {
		void onReady(Object server);
	}

	/**
	 * Package-private so that StatusReportHelper, in the same package, can read it directly; it
	 * stays null until initInstance succeeds.
	 */
	static StatusReportAPI sInstance;

	// 指明关联类
	public static String clazz = "api.commonAPI.StatusReport";

	/**
	 * Creates the instance only when none is stored. A failed lookup or construction is printed
	 * and stores null, so a later call tries again. A class that does not extend StatusReportAPI
	 * makes the cast throw. Callers still have to call init on the result.
	 */
	public static StatusReportAPI initInstance() {
		if (sInstance == null) {
			Object obj = null;
			try {
				obj = Class.forName(clazz).newInstance();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			sInstance = (StatusReportAPI) obj;
		}
		return sInstance;
	}

	public abstract void capture(String eventId);
	
	public abstract void capture(String eventId, int delayMilliseconds);
	public abstract void capture(String eventId, int delayMilliseconds, int repeatCount);
	public abstract void capture(String eventId, String label);
	public abstract void capture(String eventId, HashMap<String, String> values);
	public abstract void capture(String eventId, HashMap<String, String> values, int delayMilliseconds);
	public abstract void capture(String eventId, HashMap<String, String> values, int delayMilliseconds, int repeatCount);
	
	public abstract void capture(String eventId, JSONObject jsonObject);
	public abstract void capture(String eventId, JSONObject jsonObject, int delayMilliseconds);
	public abstract void capture(String eventId, JSONObject jsonObject, int delayMilliseconds, int repeatCount);
	public abstract void enableAutoTracking(boolean on);
	public abstract String getAppId();
	public abstract Application getApplication();
	public abstract JSONObject getDeftIdList();
	public abstract String getDeviceId();	
	public abstract LogLevelAPI getLogLevel();
	public abstract void identify(String experimentalDeviceId);
	public abstract void init();
	public abstract void pagePause(Activity activity, String activityName);
	public abstract void pageResume(Activity activity, String activityName);
	public abstract void registerJSInterface(WebView webView);
	public abstract void registerJSInterface(WebView webView, WebChromeClient webChromeClient);
	public abstract void sessionPause(Activity activity);
	public abstract void sessionResume(Activity activity);
	public abstract void setLogLevel(LogLevelAPI logLevel);
	
	public abstract void showToast(String text);
}
