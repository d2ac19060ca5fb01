package com.zenvivel.debug;

/**
 * Turns on extra debug logging.
 */
public final class DebugFlags {
	public static boolean enabled = false;
}
