/*
 * Owns the background thread that runs FlushHandler and the state the two share: the AlarmManager,
 * the PendingIntents by request code, and a lock. Messages go in through postDelayed, which drops
 * them once FlushHandler has cleared handler during shutdown.
 */
package com.lanvenor.analytics;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

final class PosterWorker {
    final EventPoster poster;
    final Object lock = new Object();
    Handler handler;
    AlarmManager alarmManager;
    Map<String, PendingIntent> pendingIntents = new HashMap<String, PendingIntent>();

    public PosterWorker(EventPoster poster) {
        this.poster = poster;
        HandlerThread thread = new HandlerThread("com.lanvenor.analytics.AnalyticsWorker", Thread.MIN_PRIORITY);
        // The thread must be started before getLooper, which waits until the looper exists.
        thread.start();
        handler = new FlushHandler(this, thread.getLooper());
    }

    public final void postDelayed(Message message, long delay) {
        synchronized (lock) {
            if (handler == null) {
                InternalLogger.logDebug(poster.context, "DotAnalytics.Poster", "Dead worker dropping a message: " + message.what);
            } else {
                InternalLogger.logDebug(poster.context, "DotAnalytics.Poster", "sendMassageDelayed: " + delay);
                handler.sendMessageDelayed(message, delay);
            }
        }
    }
}
