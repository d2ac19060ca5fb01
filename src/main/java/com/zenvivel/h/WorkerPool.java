/*
 * An Executor backed by a fixed array of Worker threads and one shared queue. The queue's monitor
 * guards the queue, activeCount and the array. coreSize workers start in the constructor, execute
 * adds more up to maxSize, and idle extra workers remove themselves.
 */
package com.zenvivel.h;

import java.util.Queue;
import java.util.concurrent.Executor;

public final class WorkerPool implements Executor {

    /**
     * poolId is taken from this counter, so thread names differ between pools.
     */
    private static int poolCount = 0;
    private int poolId = 0;
    private final int maxSize;
    private final int priority;
    private final int queueThreshold;
    final int coreSize;
    final Queue<Runnable> taskQueue;
    int activeCount;
    final Thread[] threads;
    volatile boolean running = true;

    public WorkerPool(Queue<Runnable> taskQueue, int coreSize, int maxSize,
            int priority) {
        super();
        this.taskQueue = taskQueue;
        this.coreSize = coreSize;
        this.maxSize = maxSize;
        this.queueThreshold = 0;
        this.priority = priority;
        poolId = poolCount;
        poolCount++;
        // Sized to maxSize; slots 0 to activeCount - 1 hold live workers.
        threads = new Thread[this.maxSize];
        for (int i = 0; i < this.coreSize; i++) {
            threads[i] = new Worker(this, poolId, i, this.priority);
            threads[i].start();
        }
        activeCount = this.coreSize;
    }

    @Override
    public final void execute(Runnable command) {
        if (command == null)
            return;
        synchronized (taskQueue) {
            // Grows when tasks are already waiting. With core 2 and max 4, a task that arrives
            // while one is still queued (size 1 > threshold 0) starts a third worker in slot 2
            // before it is enqueued.
            if (activeCount < maxSize
                    && (activeCount == 0 || taskQueue.size() > queueThreshold)) {
                threads[activeCount] = new Worker(this, poolId, activeCount,
                        priority);
                threads[activeCount].start();
                activeCount++;
            }
            taskQueue.add(command);
            // Wakes one waiting worker to take the new task.
            taskQueue.notify();
        }
    }


}
