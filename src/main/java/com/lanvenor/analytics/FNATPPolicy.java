/*
 * Extends logback's time-based rolling policy so that analytics log files, told apart by the
 * markers p0, p1 and p2 in their names, are sized, rolled and shipped according to
 * AnalyticsConfig. On each isTriggeringEvent call it copies the configured size limit and history
 * length into logback, then decides whether to roll. After a rollover it requests flushes for
 * existing gzip archives, then tests the pending .log files of the active priority, plus p0 and p1
 * when the active file is p2, against a size limit and an elapsed-time deadline. A test that fires
 * tars and gzips those files and asks EventTracker to flush them. The deadlines live in nextCheck
 * and initCheck, shared by all calls on one policy object.
 */
package com.lanvenor.analytics;

import android.content.Context;

import ch.qos.logback.core.rolling.SizeAndTimeBasedFNATP;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;

import com.lanvenor.analytics.utils.FileLister;
import com.lanvenor.analytics.utils.IoUtils;
import com.lanvenor.analytics.utils.TarArchiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

public class FNATPPolicy<E> extends TimeBasedRollingPolicy<E> {

    private static final String LOGTAG = "DotAnalytics.FNATP";

    /**
     * Reasons passed to delayFlush; they choose between no delay and the elapse or repair
     * smoothing window.
     */
    private static final int TRIGGER_REASON_SIZE = 0;
    private static final int TRIGGER_REASON_ELAPSE = 1;
    private static final int TRIGGER_REASON_REPAIR = 2;

    /**
     * Indexed by priority 0 to 2: the next elapse deadline in epoch milliseconds, and whether that
     * deadline has been computed yet; any other index throws ArrayIndexOutOfBoundsException.
     */
    protected long[] nextCheck = {0, 0, 0};
    protected boolean[] initCheck = {false, false, false};

    private void archiveAndFlush(Context context, int requestCode, int reason) {
        // A flush is requested only when archiving returns true, that is when the gzip file was
        // written completely.
        boolean archived = archiving(context, requestCode);
        if (archived) {
            delayFlush(context, requestCode, reason);
        }
    }

    private boolean archiving(Context context, int requestCode) {
        // Only files whose names contain '_' and end in .p<requestCode>.log take part, through
        // getFiles.
        List<File> files = FileLister.listFiles(context.getFilesDir() + "/analytics-logs");

        boolean archived = false;
        files = getFiles(files, requestCode);
        if (files.size() != 0) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_HH", Locale.ENGLISH);
            Date date = ts2Date(System.currentTimeMillis());

            // The names carry only the hour, so a second archive for the same priority within one
            // clock hour gets the same name as the first and is skipped by the check below.
            File tarFile = new File(context.getFilesDir() + "/analytics-logs/" + context.getPackageName() + "_" + df.format(date) +
                    ".p" + requestCode + ".tar");
            File gzFile = new File(context.getFilesDir() + "/analytics-logs/" +
                    context.getPackageName() + "_" + df.format(date) + ".p" + requestCode + ".gz");
            if (gzFile.exists()) {
                // The same gzip file is exist, archiving next time
                InternalLogger.logDebug(context, LOGTAG, "The same name gzip file(" + gzFile.getAbsolutePath() + ") is existed, archiving next time.");
                return false;
            }
            for (File file : files) {
                InternalLogger.logDebug(context, LOGTAG, "Archiving the file for requestCode " + requestCode + " : " + file.getName());
            }
            // The tar is written first and then streamed through gzip with an 8192-byte buffer;
            // the tar is deleted and true returned only after every step succeeds, and any
            // exception leaves archived false.
            TarArchiver.archive(files, tarFile);
            FileInputStream fis = null;
            GZIPOutputStream gzipOut = null;
            try {
                fis = new FileInputStream(tarFile);
                gzipOut = new GZIPOutputStream(new FileOutputStream(gzFile));
                IoUtils.copyStream(fis, gzipOut, null, 8192);
                fis.close();
                gzipOut.flush();
                gzipOut.close();
                tarFile.delete();
                archived = true;
            } catch (Exception e) {
                InternalLogger.logError(context, LOGTAG, "Compress gzip error for variable data p" + requestCode, e);
            } finally {
                IoUtils.closeQuietly(fis);
                IoUtils.closeQuietly(gzipOut);
            }
        }

        return archived;
    }

    private String bytes2String(long bytes) {
        String fileSize = String.valueOf(bytes);
        // Example: 5,000,000 bytes is 4882 KB, above 1024, so integer division gives 4MB; 2048
        // bytes gives 2KB; 1024 or less stays a bare number of bytes.
        if (bytes / 1024 > 1024) {
            fileSize = String.valueOf(bytes / 1024 / 1024) + "MB";
        } else if (bytes > 1024) {
            fileSize = String.valueOf(bytes / 1024) + "KB";
        }
        return fileSize;
    }

    private boolean capacityCheck(Context context, int requestCode, long bulkUploadLimit) {
        List<File> files = FileLister.listFiles(context.getFilesDir() + "/analytics-logs");
        files = getFiles(files, requestCode);
        if (files.size() == 0) {
            return false;
        } else {
            // Total size of the pending log files
            Long filesize = 0L;
            for (File f : files) {
                filesize += f.length();
            }

            // Example: pending files of 300 and 900 bytes with a limit of 1000 total 1200, so the
            // size trigger fires; a limit of 0 fires for any non-empty list.
            if (filesize < bulkUploadLimit) {
                return false;
            } else {
                return true;
            }
        }
    }

    private void checking(final Context context, final AnalyticsConfig config, int priority) {

        // The limit comes from the active file's name, not from the priority argument, so the p0
        // and p1 checks made while rolling a p2 file use the p2 limit.
        boolean capacity = capacityCheck(context, priority, getBulkUploadLimit(config));
        if (capacity) {
            archiveAndFlush(context, priority, TRIGGER_REASON_SIZE);
            // After a size or elapse trigger, elapseReset recomputes the deadline from the files
            // found on disk at that moment.
            elapseReset(context, config, priority);
        } else {
            boolean elapse = elapseCheck(context, config, priority);
            if (elapse) {
                archiveAndFlush(context, priority, TRIGGER_REASON_ELAPSE);
                elapseReset(context, config, priority);
            }
        }

    }

    private void delayFlush(Context context, int requestCode, int reason) {
        Long delay = 0L;
        AnalyticsConfig config = AnalyticsConfig.getInstance(context);
        if (config == null) {
            InternalLogger.logDebug(context, LOGTAG, "delayFlush: config is null");
            return;
        }

        // A size trigger keeps delay at 0, so the flush is immediate. Elapse and repair triggers get
        // a random delay inside the configured smooth window; a window of 60000..120000 gives
        // 60000 to 119999 ms.
        if (reason ==  TRIGGER_REASON_ELAPSE) {
            // The span is the width of the window; genRandom returns 0 for a zero span, which
            // gives exactly the start value.
            Long span = config.elapseSmoothEnd - config.elapseSmoothStart;
            delay = config.elapseSmoothStart + genRandom(span);
        } else if (reason == TRIGGER_REASON_REPAIR) {
            Long span = config.repairSmoothEnd - config.repairSmoothStart;
            delay = config.repairSmoothStart + genRandom(span);
        }

        InternalLogger.logDebug(context, LOGTAG, "Trigger time is reached for requestCode " + requestCode + ", smooth it to: " +
                formatDate(System.currentTimeMillis() + delay));
        // Delivery is left to EventTracker, which receives the delay in milliseconds.
        EventTracker.getTracker(context).flushVariableData(requestCode, delay);
    }

    private boolean elapseCheck(final Context context, final AnalyticsConfig config, int priority) {
        // The first check for a priority computes its deadline from the files on disk, so files
        // already waiting when the process starts keep their age.
        if (!initCheck[priority]) {
            elapseReset(context, config, priority);
            initCheck[priority] = true;
        }

        if (System.currentTimeMillis() < nextCheck[priority]) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            InternalLogger.logDebug(context, LOGTAG, "RequsetCode " + priority + " will be triggerred at " + format.format(ts2Date(nextCheck[priority])));
            return false;
        } else {
            return true;
        }
    }

    private void elapseReset(final Context context, final AnalyticsConfig config, int priority) {
        List<File> files = FileLister.listFiles(context.getFilesDir() + "/analytics-logs");
        files = getFiles(files, priority);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (files.size() == 0) {
            // Example: with elapseInterval 3600000 and no pending files, the deadline is one hour
            // from now.
            nextCheck[priority] = System.currentTimeMillis() + config.elapseInterval;
            InternalLogger.logDebug(context, LOGTAG, "No have oldest file, estimate next trigger time by current time for requestCode " + priority +
                    " is: " + format.format(ts2Date(nextCheck[priority])));
        } else {
            // Find the oldest file, the next trigger time is counted from it
            File oldestCandidateFile = files.get(0);
            for (File f : files) {
                if (f.lastModified() < oldestCandidateFile.lastModified()) {
                    oldestCandidateFile = f;
                }
            }

            InternalLogger.logDebug(context, LOGTAG, "The oldest file is: " + oldestCandidateFile.getName());
            // Counting from the oldest file bounds how long any pending entry waits: a file last
            // modified at T ms with a 3600000 interval sets the deadline to T + 3600000.
            nextCheck[priority] = oldestCandidateFile.lastModified() + config.elapseInterval;

            InternalLogger.logDebug(context, LOGTAG, "Estimate next trigger time for requestCode " +
                            priority + " is: " + format.format(ts2Date(nextCheck[priority])));
        }
    }

    private long getBulkUploadLimit(AnalyticsConfig config) {
        // The priority markers are found by substring search in the active file's name, in the
        // order p0, p1, p2; a name with none of them gives a limit of 0.
        String filename = this.getActiveFileName();
        long limit = 0;
        if (filename.indexOf("p0") >= 0) {
            limit = Math.round(config.bulkLimitP0 / config.bulkDivisor);
        } else if (filename.indexOf("p1") >= 0) {
            limit = Math.round(config.bulkLimitP1 / config.bulkDivisor);
        } else if (filename.indexOf("p2") >= 0) {
            limit = Math.round(config.bulkLimitP2 / config.bulkDivisor);
        }
        return limit;
    }

    private int getPriority(AnalyticsConfig config) {
        int priority = 2;
        // The first marker found among p0, p1 and p2 wins; a name containing none keeps priority
        // 2.
        String filename = this.getActiveFileName();

        if (filename.indexOf("p0") >= 0) {
            priority = 0;
        } else if (filename.indexOf("p1") >= 0) {
            priority = 1;
        } else if (filename.indexOf("p2") >= 0) {
            priority = 2;
        }
        return priority;
    }

    private long getRolloverLimit(File file, AnalyticsConfig config) {
        long limit = 0;
        // Unlike the two methods above, this reads the name of the file it is given, which
        // isTriggeringEvent passes as the active file; no marker gives 0.
        if (file.getName().indexOf("p0") >= 0) {
            limit = config.rolloverLimitP0;
        } else if (file.getName().indexOf("p1") >= 0) {
            limit = config.rolloverLimitP1;
        } else if (file.getName().indexOf("p2") >= 0) {
            limit = config.rolloverLimitP2;
        }
        return limit;
    }

    private int prePost(final Context context, final AnalyticsConfig config, int priority) {

        int triggered = 0;
        List<File> checkFiles = FileLister.listFiles(context.getFilesDir() + "/analytics-logs");
        // Every matching archive requests its own repair flush, so two p0 archives give two
        // requests. p0 and p1 archives are sent whatever the active priority, p2 archives only
        // when it is 2, and files of 20 bytes or less are passed over.
        for (File checkfile : checkFiles) {
            // To check whether the high priority task data is existed
            if (checkfile.getName().indexOf("p0.gz") >= 0 &&
                    checkfile.length() > 20) {
                InternalLogger.logDebug(context, LOGTAG,
                        "The last high priority variable data maybe existed, transmit it first: " +
                        checkfile.getName());
                delayFlush(context, 0, TRIGGER_REASON_REPAIR);
                triggered++;
            } else if (checkfile.getName().indexOf("p1.gz") >= 0 &&
                    checkfile.length() > 20) {
                InternalLogger.logDebug(context, LOGTAG,
                        "The last middle priority variable data maybe existed, transmit it first: " +
                        checkfile.getName());
                delayFlush(context, 1, TRIGGER_REASON_REPAIR);
                triggered++;
            } else if (checkfile.getName().indexOf("p2.gz") >= 0 &&
                    checkfile.length() > 20 &&
                    priority == 2) {
                InternalLogger.logDebug(context, LOGTAG,
                        "The last variable data maybe existed, transmit it first: " +
                        checkfile.getName());
                delayFlush(context, 2, TRIGGER_REASON_REPAIR);
                triggered++;
            }
        }

        return triggered;
    }

    public String formatDate(long ts) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return format.format(ts2Date(ts));
    }

    public Long genRandom(Long span) {
        // Example: a span of 60000 gives a value from 0 to 59999; the generator is seeded with the
        // current time on each call.
        if (span == 0) {
            return 0L;
        }
        return (long)(new Random(System.currentTimeMillis()).nextInt(span.intValue()));
    }

    public List<File> getFiles(List<File> files, int requestCode) {
        List<File> newList = new ArrayList<File>();
        for (File f : files) {
            // Example: for requestCode 1, a_b.p1.log matches while ab.p1.log and a_b.p1.gz do not.
            if (f.getName().endsWith(".p" + requestCode + ".log") && f.getName().contains("_")) {
                newList.add(f);
            }
        }
        return newList;
    }

    @Override
    public boolean isTriggeringEvent(File activeFile, final E event) {
        // The cast requires the naming and triggering policy set on this object to be a
        // SizeAndTimeBasedFNATP; any other type throws ClassCastException.
        SizeAndTimeBasedFNATP<E> fnatp = (SizeAndTimeBasedFNATP<E>) this
                .getTimeBasedFileNamingAndTriggeringPolicy();

        Context context = AppContextHolder.getInstance().getContext();
        InternalLogger.logDebug(context, LOGTAG, "filename: " + activeFile.getName() +
                " length: " + activeFile.length());
        InternalLogger.logDebug(context, LOGTAG, "default file maxsize: " + fnatp.getMaxFileSize());
        InternalLogger.logDebug(context, LOGTAG, "default file maxhistory: " + getMaxHistory());

        final AnalyticsConfig config = AnalyticsConfig.getInstance(context);
        long limit = getRolloverLimit(activeFile, config);
        // The size limit is reset from AnalyticsConfig on every event, in the text form that
        // bytes2String produces.
        fnatp.setMaxFileSize(bytes2String(limit));
        InternalLogger.logDebug(context, LOGTAG, "real file maxsize: " + bytes2String(limit));
        // Milliseconds become whole hours: 172800000 gives 48, and any remainder below an hour is
        // dropped.
        int max = (int) (config.maxHistoryMillis / 3600 / 1000);
        setMaxHistory(max);
        InternalLogger.logDebug(context, LOGTAG, "real file maxhistory: " + getMaxHistory());

        int priority = getPriority(config);
        boolean triggered;
        // Priorities 0 and 1 roll over once the file holds more than 25 bytes and reaches its
        // limit. The loop repeats until the parent policy agrees, which it does at that size.
        if (priority != 2 && activeFile.length() > 25 && activeFile.length() >= limit) {
            // Trigger the archive policy quickly
            triggered = true;
            while (super.isTriggeringEvent(activeFile, event) != true);
        } else {
            triggered = super.isTriggeringEvent(activeFile, event);
        }

        return triggered;
    }

    @Override
    public void rollover() {
        Context context = AppContextHolder.getInstance().getContext();
        final AnalyticsConfig config = AnalyticsConfig.getInstance(context);
        InternalLogger.logDebug(context, LOGTAG, "Rolling ...");
        // prePost runs before checking, so archives made by the checks in this call are not also
        // picked up as repair flushes.
        super.rollover();
        int priority = getPriority(config);
        prePost(context, config, priority);
        // Rolling a p2 file also runs the p0 and p1 checks against this object's deadlines for
        // them.
        if (priority == 2) {
            checking(context, config, 0);
            checking(context, config, 1);
        }
        checking(context, config, priority);
    }

    public Date ts2Date(long ts) {
        // Uses the default time zone, as do the formats that print the result.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(ts);
        return cal.getTime();
    }

}
