/*
 * Handles flush alarms for the analytics queues. It ignores intents whose action is not
 * ACTION_FLUSH_TRIGGER, or whose packageName extra is missing or names another package. It then
 * uses the requestCode extra to choose one job: a fixed-data flush, a policy load, an alive event
 * or a flush of one priority queue.
 */
package com.lanvenor.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context mContext, Intent intent) {
        if (mContext == null) {
            return;
        }

        // The application context is used for both the tracker lookup and the package comparison.
        final Context context = mContext.getApplicationContext();
        final EventTracker tracker = EventTracker.getTracker(context);
        // A missing requestCode extra yields -1, which falls through to the error branch below.
        int requestCode = intent.getIntExtra("requestCode", -1);
        String packageName = intent.getStringExtra("packageName");
        InternalLogger.logDebug(context, "DotAnalytics.Alarm", "Got an alarm signal, Action: " + intent.getAction() +
                                " requestCode: " + requestCode + " packageName: " + packageName);
        if (!intent.getAction().equals("ACTION_FLUSH_TRIGGER")) {
            return;
        }
        if (packageName == null || !packageName.equals(context.getPackageName())) {
            return;
        }

        // Codes 3, 4 and 5 are fixed jobs. Any other code is a log priority, the pN in the file
        // names, and that queue is flushed at once.
        if (requestCode == 3) {
            InternalLogger.logDebug(context, "DotAnalytics.Alarm", "Got an alarm signal given to REQUEST_CODE_FIXED");
            tracker.flushFixedData(0L);
        } else if (requestCode == 4) {
            InternalLogger.logDebug(context, "DotAnalytics.Alarm", "Got an alarm signal given to REQUEST_CODE_POLICY");
            tracker.loadPolicy();
        } else if (requestCode == 5) {
            InternalLogger.logDebug(context, "DotAnalytics.Alarm", "Got an alarm signal given to REQUEST_CODE_ALIVE");
            tracker.sendAliveEvent();
        } else if (requestCode != -1) {
            InternalLogger.logDebug(context, "DotAnalytics.Alarm", "Got an alarm signal given to REQUEST_CODE_VARIABLE_P" + requestCode);
            // A delay of 0 asks for the flush at once, unlike FNATPPolicy's delayFlush, which adds
            // a random smoothing delay.
            tracker.flushVariableData(requestCode, 0L);
        } else {
            InternalLogger.logErrorMessage(context, "DotAnalytics.Alarm", "Got an alarm signal given to invalid requestCode.");
        }

    }

}
