package com.lanvenor.analytics;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

import org.json.JSONObject;

final class AppUtils {

    /**
     * The state of the app when an exception is reported, as one line of JSON: pid, thread,
     * free heap, the device's available memory and the network type.
     */
    static String getContextInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("pid", Process.myPid());
            info.put("thread", Thread.currentThread().getName());
            info.put("freeHeap", Runtime.getRuntime().freeMemory());
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            info.put("availMem", memoryInfo.availMem);
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            info.put("network", network == null ? "NONE" : network.getTypeName());
        } catch (Exception e) {
            // What was gathered before the failure is still reported.
        }
        return info.toString();
    }
}
