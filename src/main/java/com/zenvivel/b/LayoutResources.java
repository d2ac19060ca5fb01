/*
 * Holds one fixed integer identifier, cropImageView, as a compile-time constant.
 */
package com.zenvivel.b;

public final class LayoutResources {
	public static final int cropImageView = 2130903078;
}
