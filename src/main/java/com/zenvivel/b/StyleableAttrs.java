/*
 * Two fixed arrays of integer attribute identifiers, with five and six entries, exposed as
 * constants.
 */
package com.zenvivel.b;

public final class StyleableAttrs {
	public static final int[] styleableFirstAttrs = 
	{ 2130771978, 2130771979, 2130771980, 2130771981, 2130771982 };
	
	public static final int styleableSecondAttrs[] =
		{ 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977 };
}
