package com.ralrotro.beautify.center.util;

/**
 * Directory paths of the beautify center. BTCApplication.onCreate fills them and creates the
 * directories; they are null before that.
 */
public final class PathConfig {
	public static String themeAssetDir;
	public static String themeDir;
	public static String themeListDir;
	public static String advertDir;
	public static String appRootDir;
	public static String themeZipDir;
	public static String downloadDir;
	public static String tempDir;
	public static String imageDir;
	public static String dataDir;
	public static String weatherAssetDir;
	public static String weatherThemeDir;
	public static String weatherThemeListDir;
	public static String weatherPreviewDir;
}
