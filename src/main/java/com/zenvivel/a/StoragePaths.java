/*
 * Holds the shared directory paths that AppBootstrap.initialize fills in; all are null before it
 * runs.
 */
package com.zenvivel.a;

public class StoragePaths {

	/**
	 * Base of every other path here, stored without a trailing separator.
	 */
	public static String rootDir;
	
	
	/**
	 * 默认文件下载的路径
	 * */
	public static String downloadDir;
	
	
	/**
	 * 默认存储临时文件的文件夹路径
	 * */
	public static String tempDir;
	
	/**
	 * 默认存储图片文件的文件夹路径
	 * */
	public static String imageDir;
	
	/**
	 * 默认存储数据文件的文件夹路径
	 * */
	public static String dataDir;
}
