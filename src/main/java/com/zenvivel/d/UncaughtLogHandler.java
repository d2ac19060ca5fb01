/*
 * Wraps a thread's existing uncaught-exception handler. It first writes a framed crash report
 * through AppLogger, with build details and the stack trace, then runs the flush task directly so
 * queued file lines reach disk, and last passes the exception on to the wrapped handler.
 */
package com.zenvivel.d;

import com.zenvivel.i.BuildInfo;

final class UncaughtLogHandler implements Thread.UncaughtExceptionHandler {
	private final Thread.UncaughtExceptionHandler originalHandler;

	UncaughtLogHandler(Thread.UncaughtExceptionHandler originalHandler) {
		this.originalHandler = originalHandler;
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable exception) {
		// logError and logException write at any level from -1 to 2, so the report appears under
		// the default level 2.
		AppLogger.logError("############# [BEGIN] ####################################");
		AppLogger.logError(AppLogger.appInfoLabel);
		AppLogger.logError("----------------------------------------------------------" + BuildInfo.describe());
		AppLogger.logError("----------------------------------------------------------");
		AppLogger.logException("!!!!!! Uncaught Exception from main thread: " + exception.getClass().getName(),
				exception);
		AppLogger.logError("############# [END] ######################################");
		// Run directly rather than posted, so the queued lines are written before the wrapped
		// handler is called.
		if (AppLogger.flushTask != null) {
			AppLogger.flushTask.run();
		}

		originalHandler.uncaughtException(thread, exception);
	}
}
