/*
 * Event names passed to the analytics capture call for the clean-cache and version-check actions.
 */
package com.zenvivel.dtbingwallpaper.constans;

public class AnalyticsOneConstans {
	
	public static final String ANALYTICSONE_CLEAN_CACHE = "clean_cache";
	public static final String ANALYTICSONE_UPDATE_VERSION = "update";
}
