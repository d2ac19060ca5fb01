package com.zenvivel.d;

/**
 * Runs AppLogger.clearOldLogs; handed to Threads when file logging is enabled.
 */
final class OldLogCleanup implements Runnable {

	@Override
	public final void run() {
		AppLogger.clearOldLogs();
	}

}
