package com.ralrotro.beautify.center.util;

import android.graphics.Bitmap;

import com.b.a.b.a.e;
import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.b.a.b.h;
import com.zenvivel.a.StoragePaths;
import com.zenvivel.utils.AppContext;

import java.io.File;

public final class ImageLoaderManager {

	private static ImageLoaderManager instance = null;

	public f_2 imageLoader;

	private d_2 displayOptions;

	private ImageLoaderManager() {
		imageLoader = f_2.a();
		displayOptions = new e_2().a(Bitmap.Config.RGB_565).a().b()
				.a(e.IN_SAMPLE_POWER_OF_2).c();
		h config = new h(AppContext.getInstance()).a()
				.b()
				.a(
						new com.b.a.a.a.a.b_2(new File(
								StoragePaths.imageDir)));
		config.a(new com.b.a.b.d.a_2(AppContext
				.getInstance(), 10*1000, 10*1000));
		config.a(displayOptions); // 设置显示的选项
		g_2 conf = config.c();
		imageLoader.a(conf);
	}

	public static ImageLoaderManager getInstance() {
		if (instance == null) {
			instance = new ImageLoaderManager();
		}
		return instance;
	}

	public static void displayImage(String uri, com.b.a.b.e.a_2 listener) {
		f_2.a().a("file://" + uri, listener);
	}

}
