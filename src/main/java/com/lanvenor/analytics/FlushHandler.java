/*
 * Runs on the worker thread and turns each queued message into work: arming the recurring alarms,
 * flushing one of three variable-data queues, posting changed user info, downloading the policy
 * file, or shutting the worker down. Alarm times are kept per request code in the AlarmInfo
 * preference. A future time therefore survives a restart and is reused, while a cancelled or past
 * time is replaced by a new random one. Each send path counts offline, network and send retries
 * per code, then either re-arms the same alarm or gives up. A ServiceUnavailableException blocks
 * that code until its retry-after time passes.
 */
package com.lanvenor.analytics;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.lanvenor.analytics.net.ServiceUnavailableException;
import com.lanvenor.analytics.net.Transport;
import com.lanvenor.analytics.utils.FileLister;
import com.lanvenor.analytics.utils.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

final class FlushHandler extends Handler {
    final PosterWorker worker;
    /**
     * Earliest SystemClock.elapsedRealtime at which each request code 0 to 4 may flush, set from a
     * ServiceUnavailableException; 0 means no block.
     */
    private long[] nextAllowedTime = {0L, 0L, 0L, 0L, 0L};
    /**
     * Retry counters per request code. offline counts checks made with no connection, network
     * counts checks made on a non-preferred network, and send counts failed transfers. Offline and
     * send reset when their step passes or their limit is hit; network resets only when a send
     * goes ahead.
     */
    private int[] offlineRetries = {0, 0, 0, 0, 0};
    private int[] networkRetries = {0, 0, 0, 0, 0};
    private int[] sendRetries = {0, 0, 0, 0, 0};

    public FlushHandler(PosterWorker worker, Looper looper) {
        super(looper);
        this.worker = worker;
        // The AlarmManager is stored on the shared worker before any alarm is set, since
        // scheduleAlarm and cancelAlarm read it from there.
        this.worker.alarmManager = (AlarmManager) this.worker.poster.context.getSystemService(Context.ALARM_SERVICE);
        // Every request code gets a PendingIntent: 0 to 2 re-arm the variable queues.
        registerAlarm(0);
        registerAlarm(1);
        registerAlarm(2);
        registerAlarm(3);
        registerAlarm(4);
        registerAlarm(5);
    }

    /**
     * Returns a value from 0 up to maxMillisecond minus 1, using a Random seeded with the wall
     * clock. The bound is cut to an int, so the max interval must exceed the min by less than
     * about 24.8 days in milliseconds. Example: 3,600,000 gives 0 to 3,599,999.
     */
    private static Long randomDelay(Long maxMillisecond) {
        return new Long(new Random(System.currentTimeMillis()).nextInt(maxMillisecond.intValue()));
    }

    /**
     * Maps a request code to a label that is used only in debug log lines.
     */
    private static String requestCodeName(int requestCode) {
        switch (requestCode) {
            case 0:
                return "REQUEST_CODE_VARIABLE_P0";
            case 1:
                return "REQUEST_CODE_VARIABLE_P1";
            case 2:
                return "REQUEST_CODE_VARIABLE_P2";
            case 3:
                return "REQUEST_CODE_FIXED";
            case 4:
                return "REQUEST_CODE_POLICY";
            case 5:
                return "REQUEST_CODE_ALIVE";
            default:
                return "Unknown";
        }
    }

    /**
     * Converts epoch milliseconds to a Date so the log lines can format it.
     */
    private static Date toDate(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.getTime();
    }

    /**
     * Stores the time in the AlarmInfo preference under the package name plus "_flushTriggerTime"
     * plus the code, such as "<package>_flushTriggerTime3" for the fixed-data alarm; 0 marks no
     * pending time.
     */
    private void saveFlushTriggerTime(int requestCode, Long flushTriggerTime) {
        String key = worker.poster.context.getPackageName() + "_flushTriggerTime" + requestCode;
        JSONObject alarmInfo = JsonUtils.put(PreferenceStore.load(worker.poster.context, "AlarmInfo"), key, flushTriggerTime);
        PreferenceStore.save(worker.poster.context, "AlarmInfo", alarmInfo);
    }

    /**
     * Arms the alarm for requestCode. With override false the alarm is cancelled first, which
     * zeroes the stored time and forces a fresh random time. With override true a stored time
     * still in the future is kept, so retries and restarts fire at the same moment. The chosen
     * time is saved before the alarm is set.
     */
    private void scheduleAlarm(boolean override, int requestCode) {
        if (!override) {
            cancelAlarm(requestCode);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Long startTrigger = 0L;
        String key = worker.poster.context.getPackageName() + "_flushTriggerTime" + requestCode;
        // A missing key yields startTrigger, which is 0.
        Long flushTriggerTime = JsonUtils.getLong(PreferenceStore.load(worker.poster.context, "AlarmInfo"), key, startTrigger);
        InternalLogger.logDebug(worker.poster.context, "DotAnalytics.Poster", "flushTriggerTime of requestCode " + requestCodeName(requestCode) + " from alarm info preferences: " + sdf.format(toDate(flushTriggerTime)));
        // No stored time, or one already past: pick now plus the code's minimum interval plus a
        // random part of the gap. Example: min 3,600,000 and max 7,200,000 fire 1 to 2 hours from now.
        if (flushTriggerTime.longValue() == 0L || flushTriggerTime < System.currentTimeMillis()) {
            // Code 3 uses the fixed-flush interval pair and 4 the policy pair. Code 5 adds the
            // alive interval with no random part, and codes 0 to 2 share the variable pair.
            if (requestCode == 3) {
                Long intervalDiff = worker.poster.config.fixedFlushMaxInterval - worker.poster.config.fixedFlushMinInterval;
                flushTriggerTime = System.currentTimeMillis() + worker.poster.config.fixedFlushMinInterval + randomDelay(intervalDiff);
            } else if (requestCode == 4) {
                Long intervalDiff = worker.poster.config.policyLoadMaxInterval - worker.poster.config.policyLoadMinInterval;
                flushTriggerTime = System.currentTimeMillis() + worker.poster.config.policyLoadMinInterval + randomDelay(intervalDiff);
            } else if (requestCode == 5) {
                flushTriggerTime = System.currentTimeMillis() + worker.poster.config.aliveInterval;
            } else {
                Long intervalDiff = worker.poster.config.variableFlushMaxInterval - worker.poster.config.variableFlushMinInterval;
                flushTriggerTime = System.currentTimeMillis() + worker.poster.config.variableFlushMinInterval + randomDelay(intervalDiff);
            }
        }
        saveFlushTriggerTime(requestCode, flushTriggerTime);
        InternalLogger.logDebug(worker.poster.context, "DotAnalytics.Poster", "Start next alarm for requestCode: " + requestCodeName(requestCode) + " in " + sdf.format(toDate(flushTriggerTime)));
        // RTC_WAKEUP wakes the device at the trigger time, while RTC waits until the device is
        // awake. Setting the same PendingIntent again replaces any earlier alarm for that code.
        if (worker.poster.config.wakeupAlarm) {
            worker.alarmManager.set(AlarmManager.RTC_WAKEUP, flushTriggerTime, worker.pendingIntents.get(String.valueOf(requestCode)));
        } else {
            worker.alarmManager.set(AlarmManager.RTC, flushTriggerTime, worker.pendingIntents.get(String.valueOf(requestCode)));
        }
    }

    /**
     * Tries each URL in order and returns true on the first HTTP 200. An IOException is logged and
     * the next URL is tried; false means none succeeded. The file is not deleted here.
     */
    private boolean postFile(File file, String[] serverUrls) {
        Transport transport = worker.poster.createTransport();
        for (String serverUrl : serverUrls) {
            try {
                if (transport.postFile(serverUrl, file, worker.poster.sslSocketFactory) == HttpURLConnection.HTTP_OK) {
                    return true;
                }
            } catch (IOException e) {
                InternalLogger.logError(worker.poster.context, "DotAnalytics.Poster", "Cannot post message to " + serverUrl + ".", e);
            }
        }
        return false;
    }

    /**
     * Asks each URL in order to download into fileName under the directory dir; true on the
     * first HTTP 200.
     */
    private boolean loadPolicy(String dir, String fileName, String[] serverUrls) {
        Transport transport = worker.poster.createTransport();
        for (String serverUrl : serverUrls) {
            try {
                if (transport.download(serverUrl, dir, fileName, worker.poster.sslSocketFactory) == HttpURLConnection.HTTP_OK) {
                    // On a successful download with reloadAfterPolicyLoad set, the shared
                    // AnalyticsConfig instance is reloaded and applied before returning true.
                    if (worker.poster.config.reloadAfterPolicyLoad) {
                        AnalyticsConfig config = AnalyticsConfig.getInstance(worker.poster.context);
                        config.reload();
                        config.apply();
                    }
                    return true;
                }
            } catch (IOException e) {
                InternalLogger.logError(worker.poster.context, "DotAnalytics.Poster", "Cannot post message to " + serverUrl + ".", e);
            }
        }
        return false;
    }

    /**
     * Sends at most one stored user-info object per call: userInfoNewly when its flag is set,
     * otherwise userInfo when userInfoChanged is set. On HTTP 200 only the flag of the object that
     * was sent is cleared. With both flags set, the userInfo copy therefore waits for a later
     * fixed flush.
     */
    private boolean postUserInfo(String[] serverUrls) {
        Transport transport = worker.poster.createTransport();
        boolean userInfoChanged = JsonUtils.getBoolean(PreferenceStore.load(worker.poster.context, "flag"), "userInfoChanged");
        boolean userInfoNewlyChanged = JsonUtils.getBoolean(PreferenceStore.load(worker.poster.context, "flag"), "userInfoNewlyChanged");
        String userInfoString;
        if (userInfoNewlyChanged) {
            userInfoString = JsonUtils.stringify(PreferenceStore.load(worker.poster.context, "userInfoNewly"));
            InternalLogger.logDebug(worker.poster.context, "DotAnalytics.Poster", "UserInfoNewly have not been transmit, do it first.");
        } else if (userInfoChanged) {
            InternalLogger.logDebug(worker.poster.context, "DotAnalytics.Poster", "UserInfo have not been transmit, do it.");
            userInfoString = JsonUtils.stringify(PreferenceStore.load(worker.poster.context, "userInfo"));
        } else {
            InternalLogger.logDebug(worker.poster.context, "DotAnalytics.Poster", "UserInfo is not changed, no need transmit it.");
            // No pending change counts as success, so the caller then cancels the fixed alarm.
            return true;
        }
        for (String serverUrl : serverUrls) {
            try {
                if (transport.postString(serverUrl, userInfoString, worker.poster.sslSocketFactory) == HttpURLConnection.HTTP_OK) {
                    if (userInfoNewlyChanged) {
                        JSONObject flags = JsonUtils.put(PreferenceStore.load(worker.poster.context, "flag"), "userInfoNewlyChanged", false);
                        PreferenceStore.save(worker.poster.context, "flag", flags);
                        return true;
                    }
                    JSONObject flags = JsonUtils.put(PreferenceStore.load(worker.poster.context, "flag"), "userInfoChanged", false);
                    PreferenceStore.save(worker.poster.context, "flag", flags);
                    return true;
                }
            } catch (IOException e) {
                InternalLogger.logError(worker.poster.context, "DotAnalytics.Poster", "Cannot post message to " + serverUrl + ".", e);
            }
        }
        return false;
    }

    /**
     * Builds the broadcast PendingIntent for a request code and caches it under the code's string
     * form. Passing the code as the PendingIntent request code keeps the six intents distinct,
     * because Intents that differ only in extras would otherwise match.
     */
    private void registerAlarm(int requestCode) {
        Intent receiverIntent = new Intent(worker.poster.context.getApplicationContext(), AlarmReceiver.class);
        receiverIntent.setAction("ACTION_FLUSH_TRIGGER");
        receiverIntent.putExtra("requestCode", requestCode);
        receiverIntent.putExtra("packageName", worker.poster.context.getApplicationContext().getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(worker.poster.context.getApplicationContext(), requestCode, receiverIntent, 0);
        worker.pendingIntents.put(String.valueOf(requestCode), pendingIntent);
    }

    /**
     * Cancels the alarm and zeroes its stored time, so the next scheduleAlarm picks a new time
     * instead of reusing the old one.
     */
    private void cancelAlarm(int requestCode) {
        PendingIntent pendingIntent = worker.pendingIntents.get(String.valueOf(requestCode));
        worker.alarmManager.cancel(pendingIntent);
        saveFlushTriggerTime(requestCode, 0L);
    }

    /**
     * Runs one send for a request code from 0 to 4 and decides its next alarm. The gates run in
     * order: the tracking switch, connectivity, then the preferred-network check for every code
     * except 0. Only after these does the code-specific transfer run.
     */
    private void flushData(int type) throws ServiceUnavailableException, IOException {
        // With tracking off, nothing is sent and no alarm is re-armed.
        if (!worker.poster.config.trackingEnabled) {
            InternalLogger.logDebug(worker.poster.context, "DotAnalytics.Poster", "Tracking global swich is off, do not transmitting");
            return;
        }
        Transport transport = worker.poster.createTransport();
        if (!transport.isConnected()) {
            InternalLogger.logDebug(worker.poster.context, "DotAnalytics.Poster", "Not flushing data to remote because the device is not connected to the internet.");
            // While offline checks stay under maxOfflineRetries, the alarm is re-armed and keeps
            // any future stored time. Example with a limit of 3: the first three offline checks
            // re-arm. The fourth resets the count and picks a fresh time for codes 3 and 4 only,
            // leaving the variable queues without an alarm.
            if (offlineRetries[type] < worker.poster.config.maxOfflineRetries) {
                offlineRetries[type] = offlineRetries[type] + 1;
                scheduleAlarm(true, type);
            } else {
                offlineRetries[type] = 0;
                if (type > 2) {
                    scheduleAlarm(false, type);
                }
            }
        } else {
            offlineRetries[type] = 0;
            // Code 0 skips the preferred-network check and sends on any connection.
            if (type != 0) {
                if (!transport.isPreferredNetwork() && networkRetries[type] < worker.poster.config.maxNetworkRetries) {
                    networkRetries[type] = networkRetries[type] + 1;
                    scheduleAlarm(true, type);
                    return;
                } else if (!transport.isPreferredNetwork() && networkRetries[type] >= worker.poster.config.maxNetworkRetries && worker.poster.config.networkPolicy == 0) {
                    if (type > 2) {
                        scheduleAlarm(false, type);
                    }
                    return;
                }
            }
            networkRetries[type] = 0;
            InternalLogger.logDebug(worker.poster.context, "DotAnalytics.Poster", "Sending records to remote: " + type);
            switch (type) {
                case 0:
                case 1:
                case 2:
                    // Variable queues read gzip files from analytics-logs under the app files
                    // directory. The first file whose name contains "p" plus the code plus ".gz",
                    // such as "p1.gz" for code 1, is the only one sent in this call.
                    String eventsLocation = worker.poster.context.getFilesDir() + "/analytics-logs";
                    List<File> gzipFiles = FileLister.listFiles(eventsLocation);
                    File useFile = null;
                    for (File file : gzipFiles) {
                        if (file.getName().indexOf("p" + type + ".gz") >= 0) {
                            InternalLogger.logDebug(worker.poster.context, "DotAnalytics.Poster", "Ready to transmit the gzip file: " + file.getName());
                            useFile = file;
                            break;
                        }
                    }
                    // Files of 20 bytes or less are treated as empty and not sent, and no alarm is
                    // re-armed.
                    if (useFile != null && useFile.length() > 20L) {
                        InternalLogger.logDebug(worker.poster.context, "DotAnalytics.Poster", "variable data endpoint: " + worker.poster.config.variableDataEndpoint);
                        // A failed post re-arms with the stored time until maxSendRetries is
                        // reached, then resets the count without re-arming. A sent file is deleted
                        // so that it is not posted again.
                        if (!postFile(useFile, new String[]{worker.poster.config.variableDataEndpoint})) {
                            if (sendRetries[type] < worker.poster.config.maxSendRetries) {
                                InternalLogger.logDebug(worker.poster.context, "DotAnalytics.Poster", "send variable data error, retry later.");
                                scheduleAlarm(true, type);
                                sendRetries[type] = sendRetries[type] + 1;
                                return;
                            } else {
                                sendRetries[type] = 0;
                                return;
                            }
                        } else {
                            sendRetries[type] = 0;
                            if (!useFile.delete()) {
                                InternalLogger.logErrorMessage(worker.poster.context, "DotAnalytics.Poster", "Delete file error: " + useFile.getAbsolutePath());
                            }
                            return;
                        }
                    } else {
                        InternalLogger.logDebug(worker.poster.context, "DotAnalytics.Poster", "no have good variable data to transmit.");
                        return;
                    }
                // Fixed data: success cancels alarm 3 and zeroes its time, so it stays off until
                // it is scheduled again. Failure re-arms until maxSendRetries is reached, then
                // picks a fresh time.
                case 3:
                    InternalLogger.logDebug(worker.poster.context, "DotAnalytics.Poster", "fixed data endpoint: " + worker.poster.config.fixedDataEndpoint);
                    if (!postUserInfo(new String[]{worker.poster.config.fixedDataEndpoint})) {
                        if (sendRetries[type] < worker.poster.config.maxSendRetries) {
                            InternalLogger.logDebug(worker.poster.context, "DotAnalytics.Poster", "send fixed data error, retry later.");
                            scheduleAlarm(true, type);
                            sendRetries[type] = sendRetries[type] + 1;
                            return;
                        } else {
                            sendRetries[type] = 0;
                            scheduleAlarm(false, type);
                            return;
                        }
                    } else {
                        sendRetries[type] = 0;
                        cancelAlarm(type);
                        return;
                    }
                // Policy: the download is written as policy.xml in the app files directory. Both
                // success and exhausted retries pick a fresh random time, so the policy keeps
                // reloading on its interval.
                case 4:
                    String workingDir = worker.poster.context.getFilesDir().toString();
                    if (!loadPolicy(workingDir, "policy.xml", new String[]{worker.poster.config.policyEndpoint})) {
                        if (sendRetries[type] < worker.poster.config.maxSendRetries) {
                            InternalLogger.logDebug(worker.poster.context, "DotAnalytics.Poster", "load policy file error, retry later.");
                            scheduleAlarm(true, type);
                            sendRetries[type] = sendRetries[type] + 1;
                            return;
                        } else {
                            sendRetries[type] = 0;
                            scheduleAlarm(false, type);
                            return;
                        }
                    } else {
                        sendRetries[type] = 0;
                        scheduleAlarm(false, type);
                        return;
                    }
            }
        }
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            if (message.what == 1) {
                // Override true keeps future times saved before a restart instead of pushing them
                // back. The variable queues 0 to 2 get no alarm here.
                scheduleAlarm(true, 3);
                scheduleAlarm(true, 4);
                scheduleAlarm(true, 5);
                return;
            } else if (message.what == 2) {
                InternalLogger.logDebug(worker.poster.context, "DotAnalytics.Poster", "Flushing fixed data due to scheduled or forced flush");
                // Inside a retry-after window the request is dropped, not delayed; a later alarm
                // or call tries again.
                if (SystemClock.elapsedRealtime() >= nextAllowedTime[3]) {
                    try {
                        flushData(3);
                    } catch (ServiceUnavailableException e) {
                        // The retry-after value is treated as seconds. Example: 120 blocks code 3
                        // for 120,000 ms of elapsed realtime.
                        nextAllowedTime[3] = SystemClock.elapsedRealtime() + e.getRetryAfter() * 1000;
                        InternalLogger.logErrorMessage(worker.poster.context, "DotAnalytics.Poster", "send fixed data unavailable exception, retry after: " + nextAllowedTime[3]);
                    } catch (IOException e) {
                        InternalLogger.logError(worker.poster.context, "DotAnalytics.Poster", "send fixed data exception", e);
                    }
                }
            } else if (message.what == 3) {
                InternalLogger.logDebug(worker.poster.context, "DotAnalytics.Poster", "Flushing variable data due to scheduled or forced flush");
                // The slot from arg1 is used for the retry-after check, the send and the backoff
                // alike.
                if (SystemClock.elapsedRealtime() >= nextAllowedTime[message.arg1]) {
                    try {
                        flushData(message.arg1);
                    } catch (ServiceUnavailableException e) {
                        nextAllowedTime[message.arg1] = SystemClock.elapsedRealtime() + e.getRetryAfter() * 1000;
                        InternalLogger.logErrorMessage(worker.poster.context, "DotAnalytics.Poster", "send fixed data unavailable exception, retry after: " + nextAllowedTime[message.arg1]);
                    } catch (IOException e) {
                        InternalLogger.logError(worker.poster.context, "DotAnalytics.Poster", "send viriable data exception", e);
                    }
                }
            } else if (message.what == 4) {
                InternalLogger.logDebug(worker.poster.context, "DotAnalytics.Poster", "Loading latest policy file from remote");
                if (SystemClock.elapsedRealtime() >= nextAllowedTime[4]) {
                    try {
                        flushData(4);
                    } catch (ServiceUnavailableException e) {
                        nextAllowedTime[4] = SystemClock.elapsedRealtime() + e.getRetryAfter() * 1000;
                        InternalLogger.logErrorMessage(worker.poster.context, "DotAnalytics.Poster", "send fixed data unavailable exception, retry after: " + nextAllowedTime[4]);
                    } catch (IOException e) {
                        InternalLogger.logError(worker.poster.context, "DotAnalytics.Poster", "load policy data exception", e);
                    }
                }
            } else if (message.what == 5) {
                InternalLogger.logDebug(worker.poster.context, "DotAnalytics.Poster", "Reset the alive ticking timer.");
                // Override false cancels first, so the alive alarm restarts a full aliveInterval
                // from now.
                scheduleAlarm(false, 5);
            } else if (message.what == 10) {
                InternalLogger.logDebug(worker.poster.context, "DotAnalytics.Poster", "Worker received a hard kill. Dumping all events and force-killing. Thread id " + Thread.currentThread().getId());
                // Clearing handler under the worker lock makes postDelayed drop all later messages
                // before the looper quits. Alarms 0 to 4 are cancelled, and the alive alarm, code
                // 5, is left set.
                synchronized (worker.lock) {
                    cancelAlarm(3);
                    cancelAlarm(4);
                    cancelAlarm(0);
                    cancelAlarm(1);
                    cancelAlarm(2);
                    worker.handler = null;
                    Looper.myLooper().quit();
                }
            } else {
                InternalLogger.logErrorMessage(worker.poster.context, "DotAnalytics.Poster", "Unexpected message received by worker: " + message);
            }
        } catch (RuntimeException e) {
            InternalLogger.logError(worker.poster.context, "DotAnalytics.Poster", "Worker threw an unhandled exception", e);
            // Same teardown as what 10. The quit is wrapped so that a failure there is logged
            // instead of thrown.
            synchronized (worker.lock) {
                cancelAlarm(3);
                cancelAlarm(4);
                cancelAlarm(0);
                cancelAlarm(1);
                cancelAlarm(2);
                worker.handler = null;
                try {
                    Looper.myLooper().quit();
                    InternalLogger.logError(worker.poster.context, "DotAnalytics.Poster", "DotAnalytics will not process any more analytics messages", e);
                } catch (Exception exc) {
                    InternalLogger.logError(worker.poster.context, "DotAnalytics.Poster", "Could not halt looper", exc);
                }
            }
        }
    }
}
