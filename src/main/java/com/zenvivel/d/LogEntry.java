/*
 * Holds one startup message with its uptime offset in milliseconds.
 */
package com.zenvivel.d;

final class LogEntry {
	public String message;
	public long timestamp;

	public LogEntry() {
		super();
	}
}
