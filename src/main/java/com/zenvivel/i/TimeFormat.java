package com.zenvivel.i;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeFormat {

	/**
	 * Current local time without ':' or '/', so it can be part of a file name.
	 */
	public static String now() {
		return new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date());
	}
}
