/*
 * Holds two int constants that are compile-time fixed, so usable as switch cases.
 */
package com.zenvivel.b;

public final class IdResources {
	public static final int cropOverlayView = 2131165292;
	public static final int imageViewImage = 2131165291;
}
