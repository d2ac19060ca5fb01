/*
 * Formats log lines with a tag and a running sequence number, sends them to logcat by severity
 * and, while file logging is on, also queues them for the file writer. setFileLogging switches
 * file logging by running FileLogOpener or FileLogCloser, on the caller's thread or through
 * Threads. FileLogFlusher later drains pendingLines into fileWriter, and OldLogCleanup removes old
 * log files. These static fields are shared with those classes, and a non-null pendingLines is
 * what makes new lines go to the file.
 */
package com.zenvivel.d;

import android.os.Environment;
import android.util.Log;

import com.zenvivel.h.Threads;
import com.zenvivel.i.LogDirectory;
import com.zenvivel.i.RuntimeHooks;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.LinkedList;

public final class AppLogger {

	static String appInfoLabel = "unknown";

	/**
	 * Lower means more output: logInfo needs -1 or 0, while logError and logException accept -1 to
	 * 2; any other value silences all three.
	 */
	public static int logLevel = 2;

	/**
	 * Shared counter, read and incremented under the class lock so each line gets its own number.
	 */
	private static int logSequence = 0;

	public static String logTag;

	static PrintWriter fileWriter = null;
	static LinkedList<String> pendingLines = null;
	static Runnable flushTask = new FileLogFlusher();
	static ThreadLocal<StringBuffer> threadBuffer = new ThreadLocal<StringBuffer>();

	/**
	 * Cleared by clearOldLogs once a pass finds nothing to delete, after which later cleanup calls
	 * return at once.
	 */
	static boolean fileLogActive = true;

	/**
	 * Returns an empty string for null, or when the throwable or any of its causes is an
	 * UnknownHostException, so those failures log only their message.
	 */
	private static String stackTraceOf(Throwable throwable) {
		if (throwable == null) {
			return "";
		}

		Throwable target = throwable;
		while (target != null) {
			if (target instanceof UnknownHostException) {
				return "";
			}

			target = target.getCause();
		}

		StringWriter writer = new StringWriter();
		PrintWriter printer = new PrintWriter(writer);
		throwable.printStackTrace(printer);
		return writer.toString();
	}

	public static void disableFileLog() {
		setFileLogging(false, false);
	}

	// level 0 = info, 1 = debug, 2 = error; any other level is only queued for the file log
	private static void logLine(int level, String message) {
		LinkedList<String> pending;
		StringBuffer buffer = threadBuffer.get();

		if (buffer == null) {
			buffer = new StringBuffer();
			threadBuffer.set(buffer);
		}

		String logLine;
		String fileLine;
		// The buffer is per thread and is reused to build each line; the class lock guards the
		// shared sequence number.
		synchronized (AppLogger.class) {
			buffer.setLength(0);
			// A message "hi" with tag "app" and sequence 7 becomes "[app.7][N/A.N/A] hi".
			buffer.append("[").append(logTag).append(".").append(logSequence)
					.append("][")
					.append("N/A")
					.append(".").append("N/A")
					.append("] ").append(message);
			logLine = buffer.toString();

			logSequence++;
		}

		switch (level) {
			case 0:
				Log.i("N/A", logLine);
				break;
			case 1:
				Log.d("N/A", logLine);
				break;
			case 2:
				Log.e("N/A", logLine);
				break;
			default:
				break;
		}

		// Reads the shared field once, so a concurrent close setting it to null does not affect
		// this call after the check.
		pending = pendingLines;
		if (pending != null) {
			try {
				synchronized (buffer) {
					buffer.setLength(0);
					buffer.append("[").append("N/A").append("]").append(logLine);
					fileLine = buffer.toString();
				}

				synchronized (pending) {
					pending.addLast(fileLine);
				}
			} catch (Exception e) {
				return;
			}
		}
	}

	public static void logInfo(String message) {
		switch (logLevel) {
			case -1:
			case 0:
				logLine(0, message);
				break;
		}
	}

	public static void logException(String message, Throwable throwable) {
		switch (logLevel) {
			case -1:
			case 0:
			case 1:
			case 2:
				logLine(2, message + "\n" + stackTraceOf(throwable));
				break;
		}
	}

	public static void setFileLogging(boolean enable, boolean immediate) {
		String state;
		Runnable task;

		state = Environment.getExternalStorageState();
		// Enabling needs external storage in MEDIA_MOUNTED state; otherwise the request turns into
		// a disable.
		if (enable && !Environment.MEDIA_MOUNTED.equals(state)) {
			enable = false;
			Log.e("LOG", "ERROR: sdcard not available, could not create log file -- disable it");
		}

		if (enable) {
			Log.e("LOG", " ");
			Log.e("LOG", "#######################################################################################");
			Log.e("LOG", "#  WARNING! WARNING! enabling file based log - this would degrade app performance!!!  #");
			Log.e("LOG", "#######################################################################################");
			Log.e("LOG", " ");
			task = new FileLogOpener();
			Runnable cleanup = new OldLogCleanup();
			Threads.schedulePeriodic(cleanup);
			// With immediate set, the opener or closer runs on the calling thread; otherwise it is
			// handed to Threads.postInternal.
			if (immediate) {
				task.run();
			} else {
				Threads.postInternal(task);
			}
		} else {
			task = new FileLogCloser();
			if (immediate) {
				task.run();
			} else {
				Threads.postInternal(task);
			}
		}
	}

	static void clearOldLogs() {
		TimeTracker clearTimeTracker;
		File directory;
		String[] fileNames;

		if (fileLogActive) {

			// A single-sample tracker, so the average logged below equals the time this pass took.
			clearTimeTracker = new TimeTracker();
			clearTimeTracker.start();
			directory = LogDirectory.get();
			fileNames = directory.list(new OldLogFilter());

			// A null or empty listing means the directory could not be listed or holds nothing the
			// filter accepts.
			if (fileNames == null || fileNames.length == 0) {

				fileLogActive = false;
				return;
			}

			for (String name : fileNames) {
				File target = new File(directory, name);
				if (!target.isFile()) {
				 continue;
				}

				try {
					target.delete();
				} catch (Exception e) {
				}
			}

			clearTimeTracker.elapsedMillis();
			logInfo("clear: " + clearTimeTracker.averageMillis());
		}
	}

	public static void logError(String message) {
		switch (logLevel) {
			case -1:
			case 0:
			case 1:
			case 2:
				logLine(2, message);
				break;
		}
	}

	public static void installCrashHandler() {
		RuntimeHooks.install();
		Thread thread = Thread.currentThread();
		Thread.UncaughtExceptionHandler defaultHandler = thread.getUncaughtExceptionHandler();
		// The thread's previous handler is wrapped rather than replaced; in Java this is the
		// thread group when no handler was set explicitly.
		thread.setUncaughtExceptionHandler(new UncaughtLogHandler(defaultHandler));
	}

	public static void logToFile(String message) {
		// Level 3 skips logcat, so this writes only to the file queue and does nothing while file
		// logging is off.
		if (pendingLines != null) {
			logLine(3, message);
		}
	}
}
