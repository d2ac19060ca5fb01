package com.ralrotro.beautify.center.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenvivel.a.StoragePaths;
import com.zenvivel.utils.AppContext;

import java.io.File;

public final class ImageLoaderManager {

	private static ImageLoaderManager instance = null;

	public ImageLoader imageLoader;

	private DisplayImageOptions displayOptions;

	private ImageLoaderManager() {
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
		// Keeps one decoded size per image URI in the memory cache instead of one per target size.
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(AppContext.get()).denyCacheImageMultipleSizesInMemory()
				.writeDebugLogs()
				.diskCache(
						new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(new File(
								StoragePaths.imageDir)));
		builder.imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(AppContext
				.get(), 10*1000, 10*1000));
		builder.defaultDisplayImageOptions(displayOptions); // 设置显示的选项
		imageLoader.init(builder.build());
	}

	public static ImageLoaderManager getInstance() {
		if (instance == null) {
			instance = new ImageLoaderManager();
		}
		return instance;
	}

	public static void displayImage(String uri, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware) {
		ImageLoader.getInstance().displayImage("file://" + uri, imageAware);
	}

}
