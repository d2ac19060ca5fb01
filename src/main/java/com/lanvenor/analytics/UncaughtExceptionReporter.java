package com.lanvenor.analytics;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The class to catch an exception.
 */
final class UncaughtExceptionReporter implements Thread.UncaughtExceptionHandler {

    final EventTracker tracker;
    final Thread.UncaughtExceptionHandler defaultHandler;

    UncaughtExceptionReporter( EventTracker tracker, Thread.UncaughtExceptionHandler defaultHandler ) {
    	
        this.tracker = tracker;
        this.defaultHandler = defaultHandler;
    }
	
	@Override
    public final void uncaughtException( final Thread thread, final Throwable throwable ) {
		
		// The exception is queued on the tracker's worker thread, and the previous handler, which
		// may end the process, waits until the worker has handled it (2 s at most).
		tracker.logException("UNCAUGHT_EXCEPTION", String.valueOf(throwable), throwable, 2);
		final CountDownLatch handled = new CountDownLatch(1);
		tracker.handler.post(new Runnable() {
			public void run() {
				handled.countDown();
			}
		});
		try {
			handled.await(2, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			// the previous handler runs at once
		}
        
        // Without a previous handler, the exception ends here.
        if (defaultHandler != null)
            defaultHandler.uncaughtException(thread, throwable);
    }
}
