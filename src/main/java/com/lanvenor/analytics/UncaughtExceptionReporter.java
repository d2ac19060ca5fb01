package com.lanvenor.analytics;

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
		
		// The exception is only queued on the tracker's worker thread before the previous handler
		// runs.
		tracker.logException("UNCAUGHT_EXCEPTION", String.valueOf(throwable), throwable, 2);
        
        // Without a previous handler, the exception ends here.
        if (defaultHandler != null)
            defaultHandler.uncaughtException(thread, throwable);
    }
}
