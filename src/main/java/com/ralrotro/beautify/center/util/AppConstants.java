/*
 * Static, mutable app-wide settings: two ad identifiers and a home URL that expects a language
 * code appended.
 */
package com.ralrotro.beautify.center.util;

public final class AppConstants {
	public static String appId = "YOUR_APP_ID";
	public static String adPlacementId =  "YOUR_AD_PLACEMENT_ID";
	public static String homeUrl = "http://home.example:16080/home?languageCode=";

}
