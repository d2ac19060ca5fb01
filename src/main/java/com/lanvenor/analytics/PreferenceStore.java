package com.lanvenor.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * The analytics state: one JSON object per key in one preferences file. Synchronized because the
 * tracker and the poster threads write the same keys.
 */
final class PreferenceStore {

    private static final String PREFS_NAME = "dot_analytics";

    /** Null when the key is absent or its value is not a JSON object. */
    static synchronized JSONObject load(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return EventTracker.parseJson(prefs.getString(key, null));
    }

    /** A null value removes the key. */
    static synchronized void save(Context context, String key, JSONObject value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}
