/*
 * Opens a new log file in LogDirectory and starts file logging. It creates AppLogger.fileWriter
 * and the pendingLines queue, writes a header with the package, process, user, build details and
 * file path, and posts the first FileLogFlusher run 15000 ms later. If the file cannot be created,
 * both fields are reset and a disable is requested, so the later FileLogCloser finds no writer and
 * only clears state.
 */
package com.zenvivel.d;

import android.util.Log;

import com.zenvivel.h.Threads;
import com.zenvivel.i.BuildInfo;
import com.zenvivel.i.LogDirectory;
import com.zenvivel.utils.PackageInfo;
import com.zenvivel.i.ProcessInfo;
import com.zenvivel.i.TimeFormat;

import java.io.File;
import java.io.PrintWriter;
import java.util.LinkedList;

final class FileLogOpener implements Runnable {

	@Override
	public final void run() {
		String shortProcessName;
		String logFileName;
		File logFile;

		String processName;

		String packageName;
		int processId, userId;
		String compileDate;
		String startTime;

		packageName = PackageInfo.packageName();
		shortProcessName = ProcessInfo.shortName();
		processName = ProcessInfo.processName();
		processId = android.os.Process.myPid();
		userId = android.os.Process.myUid();
		startTime = TimeFormat.now();
		compileDate = PackageInfo.compileTime();
		
		// With start time T, user 10057, process 4321 and short name main, the file is
		// T_u-10057_p-4321_main.log.
		logFileName = (startTime + "_u-" + userId + "_p-" + processId + "_"
				+ shortProcessName + ".log");

		logFile = new File(LogDirectory.get(), logFileName);

		try {
			AppLogger.fileWriter = new PrintWriter(logFile);
			// The queue is created only after the writer, so lines are queued only when there is a
			// file to receive them.
			AppLogger.pendingLines = new LinkedList<String>();
			AppLogger.fileWriter.println("+++ LOG start @ " + startTime);
			AppLogger.fileWriter.println("+++ packageName: " + packageName);
			AppLogger.fileWriter.println("+++ processName: " + processName);
			AppLogger.fileWriter.println("+++ processID: " + processId);
			AppLogger.fileWriter.println("+++ userID: " + userId);
			AppLogger.fileWriter
					.println("+++ logFileName: " + logFile.getPath());
			AppLogger.fileWriter.println("+++ compile at: " + compileDate);
			AppLogger.fileWriter.println();
			AppLogger.fileWriter.println(BuildInfo.describe());

			AppLogger.fileWriter.println();
			Threads.postDelayed(AppLogger.flushTask, 15000);
			Log.e("LOG", "enable file log success @ " + logFile.getCanonicalPath());
			Log.e("LOG", " ");
		} catch (Exception e) {
			AppLogger.fileWriter = null;
			AppLogger.pendingLines = null;
			AppLogger.disableFileLog();
			Log.e("LOG", "Unable to create file log @ " + logFileName, e);
		}
	}
}
