/*
 * Sets up the application's shared services in a fixed order from an AppStartConfig: runtime
 * hooks, logging, context, thread helpers, crash handling and preference stores, then optional
 * method tracing, and last the storage directory layout. Later steps use earlier ones, so Threads
 * is initialized before file logging and tracing hand tasks to it. The directory paths are written
 * into the static fields of StoragePaths and ThemeConstants, and the directories are created on
 * disk.
 */
package com.zenvivel.a;

import android.app.Application;
import android.os.Debug;
import android.os.Environment;

import com.zenvivel.d.AppLogger;
import com.zenvivel.d.StartupLog;
import com.zenvivel.e.BigPrefStore;
import com.zenvivel.e.PrefStore;
import com.zenvivel.g.ThemeConstants;
import com.zenvivel.h.Threads;
import com.zenvivel.utils.AppContext;
import com.zenvivel.i.ProcessInfo;
import com.zenvivel.i.RuntimeHooks;
import com.zenvivel.utils.StorageState;

import java.io.File;

public final class AppBootstrap {

	/**
	 * Set from the config at the start of initialize; null until then.
	 */
	public static Application application;

	public static void initialize(AppStartConfig config) {
		RuntimeHooks.install();
		application = config.application;

		// AppLogger.logInfo writes only at level -1 or 0, so verbose mode (-1) shows info lines
		// while the default 2 leaves only errors and exceptions.
		AppLogger.logLevel = config.verboseLogging ? -1 : 2;
		AppLogger.logTag = config.logTag;

		boolean traceStartup = config.tracingEnabled;
		AppContext.init(config.application, config.appName, config.mainProcessName);

		AppConfig.cpuCount = Runtime.getRuntime().availableProcessors();
		AppConfig.processName = ProcessInfo.processName();

		Threads.init();

		AppLogger.setFileLogging(config.fileLogging, true);
		AppLogger.installCrashHandler();

		PrefStore.init();
		BigPrefStore.init();

		// Tracing starts only when external storage reports MEDIA_MOUNTED and this is the main
		// process; a stopper task posted with the configured timeout ends it, after 20000 ms by
		// default.
		if (traceStartup) {
			String storageState = Environment.getExternalStorageState();
			boolean storageAvailable;
			if (!Environment.MEDIA_MOUNTED.equals(storageState)) {
				storageAvailable = false;
			} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(storageState)) {
				storageAvailable = false;
			} else {
				storageAvailable = true;
			}

			if (storageAvailable
					&& config.mainProcessName.equals(ProcessInfo.processName())) {
				Debug.startMethodTracing(ProcessInfo.shortName(), config.traceBufferSize);
				Threads.postDelayed(new MethodTraceStopper(), config.traceTimeoutMillis);
			}
		}

		if (traceStartup) {
			StartupLog.addEntry("Common Library starting.");
		}

		AppContext.getResources();
		AppContext.getConfiguration();

		AppLogger.logInfo("application [" + config.appName + "] created");

		if (traceStartup) {
			StartupLog.addEntry("Common Library started.");
		}
		// The root sits under external storage when StorageState.availableSize() is not -1,
		// otherwise under the app's private files directory; every other path is derived from it.
		if (StorageState.availableSize() != -1){
			StoragePaths.rootDir = Environment.getExternalStorageDirectory()
					+ File.separator
					+ "iDoLockscreen";
			ThemeConstants.THEME_ZIP_PATH = StoragePaths.rootDir + File.separator
					+ "themeZip/";
		}else if(StorageState.availableSize() != -1){
			StoragePaths.rootDir = AppContext.get().getFilesDir().getPath()
					+ File.separator + "iDoLockscreen";
		} else {
			StoragePaths.rootDir = AppContext.get().getFilesDir().getPath()
					+ File.separator + "iDoLockscreen";
		}


		// With a root of R, this gives R/download/; each subdirectory path keeps a trailing slash.
		StoragePaths.downloadDir = StoragePaths.rootDir + File.separator
				+ "download/";
		StoragePaths.tempDir = StoragePaths.rootDir + File.separator + "temp/";
		StoragePaths.imageDir = StoragePaths.rootDir + File.separator
				+ "image/";
		
		StoragePaths.dataDir = StoragePaths.rootDir + File.separator + "data/";

		ThemeConstants.THEME_ZIP_PATH = StoragePaths.rootDir + File.separator
				+ "themeZip/";

		// Each directory is created with mkdirs only if missing, so repeated starts leave existing
		// contents in place.
		File f = new File(StoragePaths.rootDir);
		if (!f.exists()) {
			f.mkdirs();
		}
		f = new File(StoragePaths.downloadDir);
		if (!f.exists())
			f.mkdirs();
		f = new File(StoragePaths.tempDir);
		if (!f.exists())
			f.mkdirs();
		f = new File(StoragePaths.imageDir);
		if (!f.exists())
			f.mkdirs();
		f = new File(StoragePaths.dataDir);
		if (!f.exists()){
			f.mkdirs();
		}
		f = new File(ThemeConstants.THEME_ZIP_PATH);
		if (!f.exists())
			f.mkdirs();
	}
}
