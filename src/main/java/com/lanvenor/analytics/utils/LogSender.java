package com.lanvenor.analytics.utils;

import android.content.Context;
import android.util.Log;

import ch.qos.logback.core.ContextBase;
import ch.qos.logback.core.encoder.EncoderBase;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeAndTimeBasedFNATP;

import com.lanvenor.analytics.AnalyticsConfig;
import com.lanvenor.analytics.AppContextHolder;
import com.lanvenor.analytics.FNATPPolicy;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Appends event lines to files/analytics-logs/<package>.p<priority>.log through a logback
 * RollingFileAppender whose FNATPPolicy rolls the file to
 * <package>_<yyyy_MM_dd_HH>_<n>.p<priority>.log and archives and uploads the rolled files.
 */
public final class LogSender {

    private static final String LOGTAG = "DotAnalytics.LogSender";

    private static final ContextBase logContext = new ContextBase();
    /**
     * One appender per log file, kept for the process: the policy keeps its check times in
     * memory.
     */
    private static final Map<String, RollingFileAppender<String>> appenders = new HashMap<String, RollingFileAppender<String>>();

    private final RollingFileAppender<String> appender;

    /** Priorities outside 0..2 are written at the nearest of them. */
    public LogSender(int priority) {
        appender = getAppender(Math.max(0, Math.min(2, priority)));
    }

    /** The line already ends in a newline. */
    public void send(String line) {
        if (appender == null) {
            Log.e(LOGTAG, "No log file, dropping: " + line);
            return;
        }
        appender.doAppend(line);
    }

    private static synchronized RollingFileAppender<String> getAppender(int priority) {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "analytics-logs");
        String base = dir.getAbsolutePath() + "/" + context.getPackageName();
        String fileName = base + ".p" + priority + ".log";
        RollingFileAppender<String> appender = appenders.get(fileName);
        if (appender != null) {
            return appender;
        }
        dir.mkdirs();

        appender = new RollingFileAppender<String>();
        appender.setContext(logContext);
        appender.setFile(fileName);
        appender.setAppend(true);

        FNATPPolicy<String> policy = new FNATPPolicy<String>();
        policy.setContext(logContext);
        policy.setParent(appender);
        // %i keeps several rollovers in one hour apart. The active file has no '_', so the
        // policy never archives it.
        policy.setFileNamePattern(base + "_%d{yyyy_MM_dd_HH}_%i.p" + priority + ".log");
        // Taken by the archive remover only at start.
        policy.setMaxHistory((int) (AnalyticsConfig.getInstance(context).maxHistoryMillis / 3600000L));
        // FNATPPolicy sets the size limit from the config before each check.
        policy.setTimeBasedFileNamingAndTriggeringPolicy(new SizeAndTimeBasedFNATP<String>());
        policy.start();

        appender.setRollingPolicy(policy);
        appender.setTriggeringPolicy(policy);
        appender.setEncoder(new LineEncoder());
        appender.start();
        if (!appender.isStarted()) {
            Log.e(LOGTAG, "Cannot open " + fileName + ": " + logContext.getStatusManager().getCopyOfStatusList());
            return null;
        }
        appenders.put(fileName, appender);
        return appender;
    }

    /**
     * Writes each line as it is, in UTF-8, and flushes it, so the file size the policy checks
     * is current.
     */
    private static final class LineEncoder extends EncoderBase<String> {

        @Override
        public void doEncode(String line) throws IOException {
            outputStream.write(line.getBytes("UTF-8"));
            outputStream.flush();
        }

        @Override
        public void close() throws IOException {
            outputStream.flush();
        }
    }
}
