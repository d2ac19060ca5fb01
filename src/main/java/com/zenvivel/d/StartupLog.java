/*
 * Keeps an in-memory list of startup milestones, each stamped with the milliseconds of uptime
 * since this class was loaded; the static block records the first entry near zero.
 */
package com.zenvivel.d;

import android.os.SystemClock;

import java.util.LinkedList;

public final class StartupLog {
	static final long startUptime = SystemClock.uptimeMillis();
	static LinkedList<LogEntry> entries = new LinkedList<LogEntry>();

	static {
		addEntry("startup log start");
	}

	public static void addEntry(String message) {
		long currentUptime = SystemClock.uptimeMillis();
		long delta = currentUptime - startUptime;

		LogEntry entry = new LogEntry();
		entry.message = message;
		entry.timestamp = delta;

		// Appends go through the list's own lock so concurrent callers do not interleave inside
		// the list.
		synchronized (entries) {
			entries.addLast(entry);
		}
	}

}
