/*
 * Adapts the AnalyticsOne library to StatusReportAPI, forwarding each call to one shared library
 * object and translating between the two log-level enums. init must run first, because it is the
 * only place that assigns analytics and every other method dereferences it. Outside debug builds
 * init also silences library logging.
 */
package api.commonAPI;

import config.AppConfig;

import android.app.Activity;
import android.app.Application;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lanvenor.analyticsone.AnalyticsOne;
import com.zenvivel.utils.AppContext;

import java.util.HashMap;

import org.json.JSONObject;

public class StatusReport extends StatusReportAPI{
	/**
	 * Static, so every StatusReport instance shares the same library object, which init sets.
	 */
	public static AnalyticsOne analytics;
	
	/**
	 * This public no-argument constructor is what StatusReportAPI.initInstance needs to create the
	 * class by name.
	 */
	public StatusReport(){

	}

	@Override
	public void capture(String event) {
		analytics.capture(event);
	}

	@Override
	public void capture(String event, int delayMilliseconds) {
		analytics.capture(event, delayMilliseconds);
	}

	@Override
	public void capture(String event, int delayMilliseconds,
			int repeatCount) {
		analytics.capture(event, delayMilliseconds, repeatCount);
	}

	@Override
	public void capture(String event, String label) {
		// Wraps the label in a one-entry map keyed by the event name, so capture("share",
		// "button") sends the map {"share": "button"} under event "share".
		HashMap<String, String> values = new HashMap<String, String>();
		values.put(event, label);
		analytics.capture(event, values);
	}

	@Override
	public void capture(String event, HashMap<String, String> values) {
		analytics.capture(event, values);
	}

	@Override
	public void capture(String event, HashMap<String, String> values,
			int delayMilliseconds) {
		analytics.capture(event, values, delayMilliseconds);
	}

	@Override
	public void capture(String event, HashMap<String, String> values,
			int delayMilliseconds, int repeatCount) {
		analytics.capture(event, values, delayMilliseconds, repeatCount);
	}

	@Override
	public void capture(String event, JSONObject values) {
		analytics.capture(event, values);
	}

	@Override
	public void capture(String event, JSONObject values,
			int delayMilliseconds) {
		analytics.capture(event, values, delayMilliseconds);
	}

	@Override
	public void capture(String event, JSONObject values,
			int delayMilliseconds, int repeatCount) {
		analytics.capture(event, values, delayMilliseconds, repeatCount);
	}

	@Override
	public void enableAutoTracking(boolean enabled) {
		analytics.enableAutoTracking(enabled);
	}

	@Override
	public String getAppId() {
		return analytics.getAppId();
	}

	@Override
	public Application getApplication() {
		return analytics.getApplication();
	}

	@Override
	public JSONObject getDeftIdList() {
		return analytics.getDeftIdList();
	}

	@Override
	public String getDeviceId() {
		return analytics.getDeviceId();
	}

	@Override
	public LogLevelAPI getLogLevel() {
		// Any library level other than INFO or VERBOSE is reported as NONE.
		if(analytics.getLogLevel()== AnalyticsOne.LogLevel.INFO)
			return LogLevelAPI.INFO;
		else if(analytics.getLogLevel()== AnalyticsOne.LogLevel.VERBOSE)
			return LogLevelAPI.VERBOSE;
		else
			return LogLevelAPI.NONE;
	}

	@Override
	public void identify(String userId) {
		analytics.identify(userId);
	}

	@Override
	public void init() {
		analytics = AnalyticsOne.getInstance(AppContext.get());
		// In debug builds the level is left as the library sets it.
		if (!AppConfig.debug) {
			// Goes through setLogLevel so that NONE is translated to AnalyticsOne.LogLevel.NONE.
			setLogLevel(LogLevelAPI.NONE);
		}
	}

	@Override
	public void pagePause(Activity activity, String pageName) {
		analytics.pagePause(activity, pageName);
	}

	@Override
	public void pageResume(Activity activity, String pageName) {
		analytics.pageResume(activity, pageName);
	}

	@Override
	public void registerJSInterface(WebView webView) {
		analytics.registerJSInterface(webView);
	}

	@Override
	public void registerJSInterface(WebView webView,
			WebChromeClient webChromeClient) {
		analytics.registerJSInterface(webView, webChromeClient);
	}

	@Override
	public void sessionPause(Activity activity) {
		analytics.sessionPause(activity);
	}

	@Override
	public void sessionResume(Activity activity) {
		analytics.sessionResume(activity);
	}

	@Override
	public void setLogLevel(LogLevelAPI logLevel) {
		// A null level matches no branch and leaves the library's level unchanged.
		if(logLevel== LogLevelAPI.INFO)
			analytics.setLogLevel(AnalyticsOne.LogLevel.INFO);
		else if(logLevel== LogLevelAPI.NONE)
			analytics.setLogLevel(AnalyticsOne.LogLevel.NONE);
		else if(logLevel== LogLevelAPI.VERBOSE)
			analytics.setLogLevel(AnalyticsOne.LogLevel.VERBOSE);
	}

	@Override
	public void showToast(String text) {
		analytics.showToast(text);
	}

}
