/*
 * Plain settings holder read by AppBootstrap.initialize; the defaults give a 20-second trace
 * timeout and a 32 MiB (33,554,432-byte) trace buffer.
 */
package com.zenvivel.a;

import android.app.Application;

public final class AppStartConfig {
	public boolean loggingEnabled = false;
	public boolean verboseLogging = false;
	public boolean fileLogging = false;
	public boolean tracingEnabled = false;
	public int traceTimeoutMillis = 20000;
	public int traceBufferSize = (1024 * 1024) * 32;
	public String[] extraOptions = null;
	public Application application;
	public String mainProcessName;
	public String logTag;
	public String appName;
}
