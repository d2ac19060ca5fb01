package com.zenvivel.b;

public final class MiscResources {
	/**
	 * Fixed resource ID. It must match the generated resource table.
	 */
	public static final int countResId = 2130903078;
}
