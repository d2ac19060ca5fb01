/*
 * Holds shared executors for background tasks and the status of each task. Threads.init replaces
 * the default executor with its own pool. finish, reached from InternalHandler, marks a task
 * FINISHED.
 */
package com.zenvivel.h;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncTask<Params, Progress, Result> {

    private static final ThreadFactory threadFactory = new TaskThreadFactory();

    /**
     * threadPoolExecutor runs up to 5 threads, then queues up to 10 tasks, and grows toward 128
     * threads only once the queue is full. At 128 threads with a full queue, the oldest queued
     * task is dropped for the new one. Extra idle threads exit after one second.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(
            10);
    public static final Executor threadPoolExecutor = new ThreadPoolExecutor(
            5, 128, 1, TimeUnit.SECONDS, workQueue, threadFactory,
            new ThreadPoolExecutor.DiscardOldestPolicy());

    public static final Executor singleThreadExecutor = Executors
            .newSingleThreadExecutor(threadFactory);
    public static final Executor fixedThreadExecutor = Executors
            .newFixedThreadPool(2, threadFactory);

    /**
     * Created during class initialization, so it binds to the looper of whichever thread first
     * loads AsyncTask.
     */
    private static final InternalHandler handler = new InternalHandler();

    /**
     * Volatile so a change made through setDefaultExecutor is seen by other threads.
     */
    private static volatile Executor defaultExecutor = singleThreadExecutor;

    protected static void prepare() {
    }

    volatile Status status;

    AtomicBoolean cancelled = new AtomicBoolean();

    void finish(Object result) {
        // the cancel flag is read, but no callback follows either way
        cancelled.get();
        status = Status.FINISHED;
    }

    public static void setDefaultExecutor(Executor exec) {
        defaultExecutor = exec;
    }
}
