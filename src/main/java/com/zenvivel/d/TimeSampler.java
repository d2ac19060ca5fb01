/*
 * Accumulates elapsed-time samples between markStart and recordElapsed calls for its TimeTracker,
 * keeping a running total, count, minimum and maximum, with zero standing for not set yet.
 */
package com.zenvivel.d;

public final class TimeSampler {

	private long firstStart;
	private long lastStart;
	private long totalElapsed;
	private long minElapsed;
	private long maxElapsed;
	private long count;
	final TimeTracker owner;

	protected TimeSampler(TimeTracker owner) {
		this.owner = owner;
	}

	final float average() {
		return count > 0L ? (float) totalElapsed / (float) count : 0;
	}

	final void markStart(long uptime) {
		lastStart = uptime;
		firstStart = firstStart != 0L ? firstStart : uptime;
	}

	/**
	 * Starting at 100 and recording at 105 and then at 108 gives samples 5 and 8, a total of 13
	 * and an average of 6.5.
	 */
	final long recordElapsed(long uptime) {
		long elapsed = uptime - lastStart;

		totalElapsed += elapsed;
		minElapsed = (minElapsed == 0 || elapsed < minElapsed) ? elapsed
				: minElapsed;
		maxElapsed = (maxElapsed == 0 || elapsed > maxElapsed) ? elapsed
				: maxElapsed;
		count++;

		return elapsed;
	}

}
