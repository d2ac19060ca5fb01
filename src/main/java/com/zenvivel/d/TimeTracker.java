/*
 * Measures intervals of SystemClock.uptimeMillis through a single TimeSampler: start marks the
 * beginning, elapsedMillis records and returns the time since then, and averageMillis averages
 * every interval recorded so far.
 */
package com.zenvivel.d;

import android.os.SystemClock;

public final class TimeTracker {

	private int samplerCount;
	private TimeSampler[] samplers;

	
	public TimeTracker() {
		this.samplerCount = 1;
		this.samplers = new TimeSampler[samplerCount];

		for (int i = 0; i < samplerCount; i++) {
			samplers[i] = new TimeSampler(this);
		}
	}

	public final void start() {
		if (samplerCount > 0) {
			samplers[0].markStart(SystemClock.uptimeMillis());
		}
	}

	
	/**
	 * Each call adds a sample measured from the latest start, so two calls without a start in
	 * between both count the time since that start.
	 */
	public final long elapsedMillis() {
		long elapsed;

		elapsed = 0;
		if (samplerCount > 0) {
			elapsed = samplers[0].recordElapsed(SystemClock.uptimeMillis());
		}

		return elapsed;
	}

	public final float averageMillis() {
		float avg;

		avg = 0;
		if (samplerCount > 0) {
			avg = samplers[0].average();
		}

		return avg;
	}

}
