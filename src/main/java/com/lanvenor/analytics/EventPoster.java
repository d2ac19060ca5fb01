/*
 * Keeps one poster per application context and turns flush, policy and alive requests into delayed
 * messages for a PosterWorker thread, where FlushHandler acts on them. Construction builds the SSL
 * socket factory that every transport call receives, then posts what 1 so the worker arms its
 * recurring alarms. The message codes are 1 for start, 2 for fixed data, 3 for variable data with
 * the slot in arg1, 4 for policy and 5 for the alive reset.
 */
package com.lanvenor.analytics;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.lanvenor.analytics.net.HttpTransport;
import com.lanvenor.analytics.net.Transport;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.ssl.SSLSocketFactory;

final class EventPoster {

    /**
     * Keyed by application context, so every Context of one app shares the same poster.
     */
    private static final Map<Context, EventPoster> instances = new HashMap<Context, EventPoster>();

    final Context context;
    final AnalyticsConfig config;
    SSLSocketFactory sslSocketFactory;
    private final PosterWorker worker;

    /**
     * slot is stored in arg1 and used by FlushHandler as an index into its five-slot arrays, so it
     * must be 0 to 4; 0 to 2 are the variable-data queues.
     */
    public final void flushVariableData(int slot, long delay) {
        Message message = Message.obtain();
        message.what = 3;
        message.arg1 = slot;
        worker.postDelayed(message, delay);
    }

    public final void flushFixedData(long delay) {
        Message message = Message.obtain();
        message.what = 2;
        worker.postDelayed(message, delay);
    }

    private EventPoster(Context context, AnalyticsConfig config) {
        this.context = context;
        this.config = config;
        // context and config must be assigned before the worker is built, because the FlushHandler
        // constructor reads the poster's context.
        this.worker = new PosterWorker(this);
        try {
            SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
            socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            this.sslSocketFactory = socketFactory;
        } catch (Exception e) {
            // When the factory cannot be built, it stays null and is passed as null to every
            // transport call.
            InternalLogger.logError(context, "DotAnalytics.Poster", "Load trustStore error: ", e);
            this.sslSocketFactory = null;
        }
        final Message message = Message.obtain();
        message.what = 1;
        worker.postDelayed(message, 0);
    }

    /**
     * Returns null for a null context. The config is used only when the poster is first created;
     * later calls return the existing poster and ignore their config.
     */
    public static synchronized EventPoster getInstance(Context context, AnalyticsConfig config) {
        EventPoster instance = null;
        if (context == null) {
            Log.e("DotAnalytics.Poster", "EventPoster.getInstance got a null context object!");
        } else {
            synchronized (instances) {
                Context appContext = context.getApplicationContext();
                if (!instances.containsKey(appContext)) {
                    instance = new EventPoster(appContext, config);
                    instances.put(appContext, instance);
                } else {
                    instance = instances.get(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new HttpTransport on each call; FlushHandler asks for one per send.
     */
    protected final Transport createTransport() {
        return new HttpTransport(context);
    }

    public final void resetAliveTimer() {
        Message message = Message.obtain();
        message.what = 5;
        worker.postDelayed(message, 0);
    }

    public final void loadPolicy(long delay) {
        Message message = Message.obtain();
        message.what = 4;
        worker.postDelayed(message, delay);
    }
}
