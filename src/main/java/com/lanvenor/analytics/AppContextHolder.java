/*
 * Lazily created process-wide singleton that holds one Context, stored by setContext and read back
 * by getContext.
 */
package com.lanvenor.analytics;

import android.content.Context;

/**
 * Application context holder.
 */
public final class AppContextHolder {
    private static AppContextHolder instance;
    private Context context;

    AppContextHolder() {
    }

    public static synchronized AppContextHolder getInstance() {
        if (instance == null) {
            instance = new AppContextHolder();
        }
        return instance;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returns null until setContext has been called.
     */
    public final Context getContext() {
        return context;
    }
}
