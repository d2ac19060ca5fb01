/*
 * Thread factory that gives each thread it creates a sequential "AsyncTask #n" name.
 */
package com.zenvivel.h;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each thread "AsyncTask #n".
 */
final class TaskThreadFactory implements ThreadFactory {
    /**
     * Atomic, so threads created concurrently still get distinct numbers, starting at 1.
     */
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "AsyncTask #" + count.getAndIncrement());
    }
}
