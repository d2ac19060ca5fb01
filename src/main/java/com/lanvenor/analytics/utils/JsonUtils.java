package com.lanvenor.analytics.utils;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Null-tolerant access to the stored JSON objects: every method accepts a null object.
 */
public final class JsonUtils {

    public static int getInt(JSONObject json, String key, int defaultValue) {
        return json == null ? defaultValue : json.optInt(key, defaultValue);
    }

    public static long getLong(JSONObject json, String key, long defaultValue) {
        return json == null ? defaultValue : json.optLong(key, defaultValue);
    }

    /** Null when the key is absent or JSON null. */
    public static String getString(JSONObject json, String key) {
        return json == null || json.isNull(key) ? null : json.optString(key);
    }

    /** False when the key is absent. */
    public static boolean getBoolean(JSONObject json, String key) {
        return json != null && json.optBoolean(key);
    }

    /** Puts the value into the object (a new one for null) and returns the object. */
    public static JSONObject put(JSONObject json, String key, Object value) {
        if (json == null) {
            json = new JSONObject();
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Log.e("DotAnalytics.Json", "Cannot put " + key + ": " + value, e);
        }
        return json;
    }

    public static String stringify(JSONObject json) {
        return json == null ? null : json.toString();
    }
}
