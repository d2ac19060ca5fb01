package com.lanvenor.analytics;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.lanvenor.analytics.utils.IoUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * The analytics settings. One instance per application context, filled with the defaults below;
 * files/policy.xml (downloaded from policyEndpoint) overrides any of them with one element per
 * field: {@code <policy><variableDataEndpoint>http://...</variableDataEndpoint></policy>}.
 * Intervals are in milliseconds and limits in bytes.
 */
public final class AnalyticsConfig {

    public static final String sdkName = "DotAnalytics";
    public static final String sdkVersion = "1.0.0";

    private static final String LOGTAG = "DotAnalytics.Config";
    private static final String POLICY_FILE = "policy.xml";

    private static final Map<Context, AnalyticsConfig> instances = new HashMap<Context, AnalyticsConfig>();
    private static AnalyticsConfig lastInstance;

    public volatile boolean trackingEnabled = true;
    public volatile boolean logcatEnabled = false;
    public volatile boolean reportDebugLogs = false;
    public volatile boolean reportErrorLogs = false;
    public volatile boolean exceptionReportingEnabled = true;
    public volatile boolean catchUncaughtExceptions = true;
    public volatile boolean packageMonitorEnabled = false;
    public volatile boolean idCorrectionEnabled = true;
    public volatile boolean wakeupAlarm = false;
    public volatile boolean reloadAfterPolicyLoad = true;

    public volatile String headerTag = "EVENT";

    public volatile long minFlushDelay = 60000L;
    public volatile long maxFlushDelay = 180000L;
    public volatile long fixedFlushMinInterval = 3600000L;
    public volatile long fixedFlushMaxInterval = 7200000L;
    public volatile long policyLoadMinInterval = 43200000L;
    public volatile long policyLoadMaxInterval = 86400000L;
    public volatile long aliveInterval = 86400000L;
    public volatile long variableFlushMinInterval = 600000L;
    public volatile long variableFlushMaxInterval = 1800000L;
    public volatile long sessionExpiredPeriod = 30000L;

    public volatile int maxOfflineRetries = 3;
    public volatile int maxNetworkRetries = 3;
    public volatile int maxSendRetries = 3;
    public volatile int networkPolicy = 1;

    /** The collection server; a local one until policy.xml names another. */
    public volatile String variableDataEndpoint = "http://localhost:8080/analytics/variable";
    public volatile String fixedDataEndpoint = "http://localhost:8080/analytics/fixed";
    public volatile String policyEndpoint = "http://localhost:8080/analytics/policy.xml";

    public volatile long elapseInterval = 3600000L;
    public volatile long elapseSmoothStart = 60000L;
    public volatile long elapseSmoothEnd = 120000L;
    public volatile long repairSmoothStart = 30000L;
    public volatile long repairSmoothEnd = 90000L;
    public volatile long maxHistoryMillis = 172800000L;
    /** A p0 or p1 log rolls at once when it holds more than 25 bytes and reaches its limit. */
    public volatile long rolloverLimitP0 = 25L;
    public volatile long rolloverLimitP1 = 25L;
    public volatile long rolloverLimitP2 = 102400L;
    public volatile long bulkLimitP0 = 0L;
    public volatile long bulkLimitP1 = 10240L;
    public volatile long bulkLimitP2 = 512000L;
    public volatile double bulkDivisor = 1.0;

    private final Context context;

    private AnalyticsConfig(Context context) {
        this.context = context;
    }

    /**
     * Never null. A null context (FNATPPolicy before DotAnalytics has set the holder) gets the
     * last instance made, or one that keeps the defaults. Does not log through InternalLogger,
     * which calls back here.
     */
    public static synchronized AnalyticsConfig getInstance(Context context) {
        if (context == null) {
            if (lastInstance == null) {
                lastInstance = new AnalyticsConfig(null);
            }
            return lastInstance;
        }
        Context appContext = context.getApplicationContext();
        AnalyticsConfig instance = instances.get(appContext);
        if (instance == null) {
            instance = new AnalyticsConfig(appContext);
            instances.put(appContext, instance);
            lastInstance = instance;
        }
        return instance;
    }

    /** Overlays files/policy.xml, when there is one, on the current values. */
    public void load() {
        if (context == null) {
            return;
        }
        File file = new File(context.getFilesDir(), POLICY_FILE);
        if (!file.exists()) {
            return;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            String name = null;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    // One level under the root element: <policy><field>value</field></policy>
                    name = parser.getDepth() == 2 ? parser.getName() : null;
                } else if (type == XmlPullParser.TEXT && name != null) {
                    set(name, parser.getText().trim());
                } else if (type == XmlPullParser.END_TAG) {
                    name = null;
                }
            }
        } catch (Exception e) {
            Log.e(LOGTAG, "Cannot read " + file, e);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /** Reads the policy again after a download. */
    public void reload() {
        load();
    }

    /** Makes the switches that are not read live take effect. */
    public void apply() {
        if (context == null) {
            return;
        }
        if (catchUncaughtExceptions) {
            EventTracker.getTracker(context).installExceptionHandler();
        }
        if (packageMonitorEnabled && !PackageMonitor.created) {
            context.registerReceiver(new PackageMonitor(), PackageMonitor.INTENT_FILTER);
        }
    }

    /** An unknown name or a value that does not parse keeps the current value. */
    private void set(String name, String value) {
        try {
            Field field = AnalyticsConfig.class.getField(name);
            Class<?> type = field.getType();
            if (type == boolean.class) {
                field.setBoolean(this, Boolean.parseBoolean(value));
            } else if (type == long.class) {
                field.setLong(this, Long.parseLong(value));
            } else if (type == int.class) {
                field.setInt(this, Integer.parseInt(value));
            } else if (type == double.class) {
                field.setDouble(this, Double.parseDouble(value));
            } else {
                field.set(this, value);
            }
        } catch (NoSuchFieldException e) {
            Log.w(LOGTAG, "Unknown policy entry: " + name);
        } catch (Exception e) {
            Log.w(LOGTAG, "Bad policy value for " + name + ": " + value);
        }
    }
}
