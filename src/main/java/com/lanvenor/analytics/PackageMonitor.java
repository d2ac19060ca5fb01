package com.lanvenor.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports apps being installed, removed and replaced as PACKAGE_ADDED, PACKAGE_REMOVED and
 * PACKAGE_REPLACED events. Registered at run time while packageMonitorEnabled is set.
 */
public class PackageMonitor extends BroadcastReceiver {

    public static final IntentFilter INTENT_FILTER = new IntentFilter();

    static {
        INTENT_FILTER.addAction(Intent.ACTION_PACKAGE_ADDED);
        INTENT_FILTER.addAction(Intent.ACTION_PACKAGE_REMOVED);
        INTENT_FILTER.addAction(Intent.ACTION_PACKAGE_REPLACED);
        INTENT_FILTER.addDataScheme("package");
    }

    /** Set once a monitor exists, so that AnalyticsConfig.apply registers only one. */
    static volatile boolean created;

    public PackageMonitor() {
        created = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null || intent.getData() == null) {
            return;
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("packageName", intent.getData().getSchemeSpecificPart());
            properties.put("replacing", intent.getBooleanExtra(Intent.EXTRA_REPLACING, false));
            // android.intent.action.PACKAGE_ADDED -> PACKAGE_ADDED
            EventTracker.getTracker(context).trackEventJson(action.substring(action.lastIndexOf('.') + 1), properties, 2);
        } catch (JSONException e) {
            InternalLogger.logError(context, "DotAnalytics.PkgMon", "Exception tracking package change", e);
        }
    }
}
