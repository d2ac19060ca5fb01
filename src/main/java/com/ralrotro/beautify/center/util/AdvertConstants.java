package com.ralrotro.beautify.center.util;

/**
 * Path prefix of downloaded advert apps: PathConfig.advertDir, set with it by
 * BTCApplication.onCreate. An app's file is the prefix followed by "advert_app_" and its package.
 */
public final class AdvertConstants {
	public static String advertPrefix;
}
