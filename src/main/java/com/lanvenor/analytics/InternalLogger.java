/*
 * Writes the SDK's own diagnostics to Logcat and, when the shared config asks for it, also turns
 * them into INTERNAL_ERROR exception events of priority 2, queued through the context's tracker.
 * The three methods differ only in log level, whether a Throwable is attached and which report
 * flag they check. Each is synchronized on the class, so calls from the worker and caller threads
 * run one at a time.
 */
package com.lanvenor.analytics;

import android.content.Context;
import android.util.Log;

/*
 * Internal logging to Logcat; depending on the configuration the messages
 * are also reported as INTERNAL_ERROR events.
 */
public final class InternalLogger {

	public static synchronized void logDebug(final Context context, final String tag, final String msg){

		try {
			if(AnalyticsConfig.getInstance(context).logcatEnabled)
				Log.d(tag, '[' + context.getPackageName() + "] - " + msg);
			
			// Debug lines are reported only under reportDebugLogs, and logException drops them
			// again unless exceptionReportingEnabled is also set.
			if(AnalyticsConfig.getInstance(context).reportDebugLogs){
				EventTracker.getTracker(context).logException("INTERNAL_ERROR", msg, null, 2);
			}
		} catch (Exception e) {
			if(AnalyticsConfig.getInstance(context).logcatEnabled)
				Log.e("DotAnalytics.InterLog", "SYSTEM_ERROR", e);
		}
  }

  public static synchronized void logError(final Context context, final String tag, final String errorMsg, Exception exception){

	  try {
		  if(AnalyticsConfig.getInstance(context).logcatEnabled)
			  Log.e(tag, '[' + context.getPackageName() + "] - " + errorMsg, exception);
		  
		  if(AnalyticsConfig.getInstance(context).reportErrorLogs){
			  EventTracker.getTracker(context).logException("INTERNAL_ERROR", errorMsg, exception, 2);
		  }
	  } catch (Exception e) {
		  if(AnalyticsConfig.getInstance(context).logcatEnabled)
			  Log.e("DotAnalytics.InterLog", "SYSTEM_ERROR", e);
	  }
   }

  public static synchronized void logErrorMessage( final Context context, final String tag, final String errorMsg){
	  
	  try {
		  if(AnalyticsConfig.getInstance(context).logcatEnabled)
			  Log.e( tag, '[' + context.getPackageName() + "] - " + errorMsg );
		  
		  if(AnalyticsConfig.getInstance(context).reportErrorLogs){
			  // With a null Throwable the event's StackTrace field is an empty string.
			  EventTracker.getTracker(context).logException("INTERNAL_ERROR", errorMsg, null, 2);
		  }
	  } catch (Exception e) {
		  if(AnalyticsConfig.getInstance(context).logcatEnabled)
			  Log.e("DotAnalytics.InterLog", "SYSTEM_ERROR", e);
	  }
   }
}
