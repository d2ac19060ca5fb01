package com.zenvivel.b;

public final class DimenResources {
	/**
	 * Fixed resource IDs. They stay valid only while the generated resource table keeps these IDs.
	 */
	public static final int dimenPrimary = 2131165292;
	public static final int dimenSecondary = 2131165291;
}
