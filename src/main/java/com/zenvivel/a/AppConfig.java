package com.zenvivel.a;

/**
 * Process-wide settings. prefix names the preference files and is read by static initialisers, so
 * it is fixed here.
 */
public final class AppConfig {
	public static final String prefix = "beautifycenter";
	public static int cpuCount;
	public static String processName;
}
