/*
 * Static front for analytics that any code can call without holding an instance. Each method
 * checks StatusReportAPI.sInstance and, when it is set, forwards to it, so calls made before
 * initInstance are dropped and getters return null. In debug builds three capture overloads also
 * write the event to the Android log. A non-null sInstance does not mean init has run, so with
 * StatusReport as the implementation init must be called before events are sent.
 */
package api.commonAPI;

import config.AppConfig;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.HashMap;

import org.json.JSONObject;

public class StatusReportHelper{
	private static final String tag = "StatusReportHelper";
	public static void capture(String eventId) {
		if (StatusReportAPI.sInstance != null ) {
			// Logs only the event id, and only when AppConfig.debug is true; release builds
			// forward without logging.
			if(AppConfig.debug)Log.i(tag, eventId);
			StatusReportAPI.sInstance.capture(eventId);
		}
	}
	/**
	 * This overload, like every delayed or JSONObject overload, forwards without any debug
	 * logging.
	 */
	public static void capture(String eventId, int delayMilliseconds){
		if (StatusReportAPI.sInstance != null) {
			StatusReportAPI.sInstance.capture(eventId, delayMilliseconds);
		}
	}
	public static void capture(String eventId, int delayMilliseconds, int repeatCount){
		if (StatusReportAPI.sInstance != null) {
			StatusReportAPI.sInstance.capture(eventId, delayMilliseconds, repeatCount);
		}
	}
	
	public static void capture(String eventId, String label){
		if (StatusReportAPI.sInstance != null ) {
			// Logs "id:label", for example capture("share", "button") logs share:button.
			if(AppConfig.debug)Log.i(tag, eventId + ":"+label);
			StatusReportAPI.sInstance.capture(eventId, label);
		}
	}
	public static void capture(String eventId, HashMap<String, String> values){
		if (StatusReportAPI.sInstance != null ) {
			if(AppConfig.debug){
			StringBuilder sb = new StringBuilder();
			// The debug line wraps the pairs in the brackets 【 and 】; for eventId "open" and one
			// entry a=1 it reads open:【(a:1),】, with a comma after each pair.
			sb.append(eventId+":\u3010");
			// Pairs appear in HashMap iteration order, not insertion order. values must be
			// non-null when debug is on, because keySet is read before the call is forwarded.
			for(String key: values.keySet()){
				sb.append("(").append(key).append(":").append(values.get(key)).append("),");
			}
			sb.append("\u3011");
			Log.i(tag, sb.toString());
			}
			StatusReportAPI.sInstance.capture(eventId, values);
		}
	}
	public static void capture(String eventId, HashMap<String, String> values, int delayMilliseconds){
		if (StatusReportAPI.sInstance != null) {
			StatusReportAPI.sInstance.capture(eventId, values, delayMilliseconds);
		}
	}
	public static void capture(String eventId, HashMap<String, String> values, int delayMilliseconds, int repeatCount){
		if (StatusReportAPI.sInstance != null) {
			StatusReportAPI.sInstance.capture(eventId, values, delayMilliseconds, repeatCount);
		}
	}
	
	public static void capture(String eventId, JSONObject jsonObject) {
		if (StatusReportAPI.sInstance != null) {
			StatusReportAPI.sInstance.capture(eventId, jsonObject);
		}
	}
	public static void capture(String eventId, JSONObject jsonObject, int delayMilliseconds) {
		if (StatusReportAPI.sInstance != null) {
			StatusReportAPI.sInstance.capture(eventId, jsonObject, delayMilliseconds);
		}
	}
	public static void capture(String eventId, JSONObject jsonObject, int delayMilliseconds, int repeatCount) {
		if (StatusReportAPI.sInstance != null) {
			StatusReportAPI.sInstance.capture(eventId, jsonObject, delayMilliseconds, repeatCount);
		}
	}
	public static void enableAutoTracking(boolean on) {
		if (StatusReportAPI.sInstance != null) {
			StatusReportAPI.sInstance.enableAutoTracking(on);
		}
	}
	/**
	 * Returns null rather than throwing when no instance exists, so callers must check for null.
	 */
	public static String getAppId(){
		return StatusReportAPI.sInstance==null?null:StatusReportAPI.sInstance.getAppId();
	}
	public static Application getApplication(){
		return StatusReportAPI.sInstance==null?null:StatusReportAPI.sInstance.getApplication();
	}
	public static JSONObject getDeftIdList(){
		return StatusReportAPI.sInstance==null?null:StatusReportAPI.sInstance.getDeftIdList();
	}
	public static String getDeviceId(){
		return StatusReportAPI.sInstance==null?null:StatusReportAPI.sInstance.getDeviceId();
	}
	/**
	 * Null with no instance, which is distinct from LogLevelAPI.NONE.
	 */
	public static StatusReportAPI.LogLevelAPI getLogLevel(){
		return StatusReportAPI.sInstance==null?null:StatusReportAPI.sInstance.getLogLevel();
	}
	public static void identify(String experimentalDeviceId){
		if (StatusReportAPI.sInstance != null) {
			StatusReportAPI.sInstance.identify(experimentalDeviceId);
		}
	}
	public static void pagePause(Activity activity, String activityName) {
		if (StatusReportAPI.sInstance != null) {
			StatusReportAPI.sInstance.pagePause(activity, activityName);
		}
	}
	public static void pageResume(Activity activity, String activityName) {
		if (StatusReportAPI.sInstance != null) {
			StatusReportAPI.sInstance.pageResume(activity, activityName);
		}
	}
	public static void registerJSInterface(WebView webView){
		if (StatusReportAPI.sInstance != null) {
			StatusReportAPI.sInstance.registerJSInterface(webView);
		}
	}
	
	public static void registerJSInterface(WebView webView, WebChromeClient webChromeClient){
		if (StatusReportAPI.sInstance != null) {
			StatusReportAPI.sInstance.registerJSInterface(webView, webChromeClient);
		}
	}
	public static void sessionResume(Activity activity){
		if (StatusReportAPI.sInstance != null) {
			StatusReportAPI.sInstance.sessionResume(activity);
		}
	}
	public static void sessionPause(Activity activity){
		if (StatusReportAPI.sInstance != null) {
			StatusReportAPI.sInstance.sessionPause(activity);
		}
	}
	/**
	 * Dropped when called before initInstance, so a level set that early is never applied later.
	 */
	public static void setLogLevel(StatusReportAPI.LogLevelAPI logLevel){
		if (StatusReportAPI.sInstance != null) {
			StatusReportAPI.sInstance.setLogLevel(logLevel);
		}
	}
	
	
	public static void showToast(String text){
		if (StatusReportAPI.sInstance != null ) {
			StatusReportAPI.sInstance.showToast(text);
		}
	}
}
