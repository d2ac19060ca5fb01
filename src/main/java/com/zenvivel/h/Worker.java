/*
 * A worker thread of a WorkerPool. It loops while the pool is running, taking tasks from the
 * shared queue under the queue's lock and running them outside it, so one slow task does not stop
 * others from dequeuing. When the queue is empty, it waits for the notify from execute, or exits
 * if the pool has more live workers than its core size.
 */
package com.zenvivel.h;

import com.zenvivel.d.AppLogger;

final class Worker extends Thread {

    final WorkerPool pool;
    private final int priority;
    private final int poolId;
    private final int index;

    public Worker(WorkerPool pool, int poolId, int index, int priority) {
        super("worker-" + poolId + "-" + priority + "-" + index);
        this.pool = pool;
        this.index = index;
        this.poolId = poolId;
        this.priority = priority;
    }

    @Override
    public final void run() {
        try {
            // A failure to set the priority is ignored, so the worker still runs.
            Thread.currentThread().setPriority(priority);
        } catch (Throwable e) {
        }
        while (pool.running) {
            Runnable task = null;
            synchronized (pool.taskQueue) {
                if (!pool.taskQueue.isEmpty()) {
                    task = pool.taskQueue.poll();
                } else {
                    // Retires an extra worker: the thread in the last live slot moves into this
                    // slot, the count drops, and notify wakes one more waiter.
                    if (pool.activeCount > pool.coreSize) {
                        pool.threads[index] = pool.threads[pool.activeCount - 1];
                        pool.threads[pool.activeCount - 1] = null;
                        pool.activeCount--;
                        pool.taskQueue.notify();
                        return;
                    } else {
                        try {
                            pool.taskQueue.wait();
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }
            if (task != null) {
                try {
                    task.run();
                } catch (Throwable t) {
                    AppLogger.logException("task execution error: " + task, t);
                }
            }
        }
    }
}
