/*
 * Sets up threading for the whole process: two WorkerPools, a main-thread handler, a
 * lower-priority handler thread and a one-thread scheduler. init must run first, on a thread with
 * a looper, since it builds the main handler there; until then, execute and the post methods act
 * on null fields. execute feeds the task pool, which also becomes AsyncTask's default executor.
 */
package com.zenvivel.h;

import android.os.Handler;
import android.os.HandlerThread;

import com.zenvivel.a.AppConfig;
import com.zenvivel.i.BuildInfo;
import com.zenvivel.i.RuntimeHooks;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class Threads {
    private static WorkerPool taskPool = null;
    private static WorkerPool backgroundPool = null;
    private static ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(
            1);
    private static Handler mainHandler = null;
    private static HandlerThread internalThread = null;
    private static Handler internalHandler = null;

    public static void init() {
        RuntimeHooks.install();

        // With 4 cores, the task pool starts 4 workers at priority 2 and may grow to 8; with 1
        // core, it starts 2 and may grow to 4.
        int asyncThreadSize = Math.max(2, AppConfig.cpuCount);
        int asyncThreadMaxSize = Math.max(4, 2 * AppConfig.cpuCount);
        taskPool = new WorkerPool(new LinkedBlockingQueue<Runnable>(),
                asyncThreadSize, asyncThreadMaxSize, 2);
        AsyncTask.setDefaultExecutor(taskPool);

        int backgroundThreadSize = Math.max(2, AppConfig.cpuCount);
        // The background pool runs at priority 4. With 4 cores it starts 4 workers, with a maximum
        // of 5 on a low-end device and 8 otherwise.
        int backgroundThreadMaxSize = BuildInfo.isLowEnd() ? AppConfig.cpuCount + 1
                : 2 * AppConfig.cpuCount;
        backgroundPool = new WorkerPool(new LinkedBlockingQueue<Runnable>(),
                backgroundThreadSize, backgroundThreadMaxSize,
                4);

        mainHandler = new Handler();

        // Tasks posted through postInternal and postDelayed run one at a time on this thread, one
        // step below normal priority.
        internalThread = new HandlerThread("internal");
        internalThread.setPriority(Thread.NORM_PRIORITY - 1);
        internalThread.start();
        internalHandler = new Handler(internalThread.getLooper());
    }

    public static void execute(Runnable command) {
        taskPool.execute(command);
    }

    public static void postDelayed(Runnable command, int delayMillis) {
        internalHandler.postDelayed(command, delayMillis);
    }

    public static void postMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postInternal(Runnable runnable) {
        internalHandler.post(runnable);
    }

    public static ScheduledFuture<?> schedulePeriodic(Runnable task) {
        // The first run comes five minutes after the call, then every ten minutes on the single
        // scheduler thread; a slow run delays the next one rather than overlapping it.
        return scheduler.scheduleAtFixedRate(task, 5 * 60, 2 * 5 * 60,
                TimeUnit.SECONDS);
    }
}
