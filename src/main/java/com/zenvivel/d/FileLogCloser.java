/*
 * Shuts down file logging: it first runs the flush task so queued lines reach the file, then
 * detaches pendingLines and fileWriter from AppLogger. If a writer was open, it appends a stop
 * footer with package, process and user details before closing it. The finally block leaves both
 * fields null even if writing fails.
 */
package com.zenvivel.d;

import com.zenvivel.utils.PackageInfo;
import com.zenvivel.i.ProcessInfo;
import com.zenvivel.i.TimeFormat;

import java.io.PrintWriter;

final class FileLogCloser implements Runnable {

	@Override
	public final void run() {
		try {
			AppLogger.flushTask.run();
		} catch (Exception e) {
		}
		// Cleared before the footer so new log lines stop being queued once the final flush has
		// run.
		AppLogger.pendingLines = null;
		PrintWriter writer;
		writer = null;
		try {
			String packageName, processName;
			int processId, userId;
			String stopTime;
			writer = AppLogger.fileWriter;
			AppLogger.fileWriter = null;
			if (writer != null) {
				packageName = PackageInfo.packageName();
				processName = ProcessInfo.processName();
				processId = android.os.Process.myPid();
				userId = android.os.Process.myUid();
				stopTime = TimeFormat.now();
				writer.println("--- LOG stop @ " + stopTime);
				writer.println("--- packageName: " + packageName);
				writer.println("--- processName: " + processName);
				writer.println("--- processID: " + processId);
				writer.println("--- userID: " + userId);
				writer.println();

				writer.flush();
				writer.close();
			}
		} catch (Exception e) {
			return;
		} finally {
			AppLogger.fileWriter = null;
			AppLogger.pendingLines = null;
		}
	}

}
