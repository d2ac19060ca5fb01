/*
 * Sets up process-wide state when the application starts. It requests native ads, creates a shared
 * AQuery, and runs AppBootstrap with a fixed configuration that has logging and tracing switched
 * off. It then fills the PathConfig static paths for themes, weather themes, adverts and working
 * folders, creates most of those folders, applies the locale, and obtains the analytics and
 * status-report instances. The static fields aQuery, analytics and adDataList are read and written
 * from other classes; AdLoadListener is what fills adDataList.
 */
package com.ralrotro.beautify.center;

import android.app.Application;
import android.os.Environment;

import com.lanvenor.analyticsone.AnalyticsOne;
import com.zenvivel.a.AppBootstrap;
import com.zenvivel.a.AppStartConfig;
import com.zenvivel.a.StoragePaths;
import com.zenvivel.utils.AppContext;
import com.zenvivel.utils.StorageState;
import com.ralrotro.beautify.center.util.LocaleUtils;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import api.commonAPI.StatusReportAPI;

import java.io.File;
import java.util.List;

public class BTCApplication extends Application {
    /**
     * Assigned only in onCreate, after loadNativeAd has been called, so it is null before that
     * point.
     */
    private static BTCApplication instance;
    public static AnalyticsOne analytics;
    public static com.androidquery.AQuery aQuery;

    public NativeAD nativeAd;
    private String adAppId;
    private String adPosId;
    /**
     * Number of ads requested on each loadAD call.
     */
    private int adCount = 3;
    /**
     * Stays null until AdLoadListener receives the first batch, then grows with each later load.
     */
    public static List<NativeADDataRef> adDataList;

    /**
     * Creates the NativeAD object lazily, only once, taking the ids from AppConstants if they are
     * not yet set, and then requests adCount more ads. Repeated calls reuse the same object, and
     * each call asks for another batch.
     */
    public final void loadNativeAd() {
        if (nativeAd == null) {
            if (adAppId == null || adPosId == null) {
                adAppId = com.ralrotro.beautify.center.util.AppConstants.appId;
                adPosId = com.ralrotro.beautify.center.util.AppConstants.adPlacementId;
            }

            // AdLoadListener is handed this application, so the results land in the static
            // adDataList.
            nativeAd = new NativeAD(this, adAppId, adPosId, new AdLoadListener(this));
        }
        nativeAd.loadAD(adCount);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        aQuery = new com.androidquery.AQuery(this);
        // Runs before instance is assigned, so getInstance still returns null while this call is
        // running during the first onCreate.
        loadNativeAd();

        instance = this;

        // The trace buffer size works out to 128 * 1024 * 1024 = 134,217,728 bytes.
        AppStartConfig config = new AppStartConfig();
        config.application = this;
        config.appName = "App";
        config.mainProcessName = "com.zenvivel.flashlockscreen";
        config.loggingEnabled = false;
        config.verboseLogging = false;
        config.fileLogging = false;
        config.logTag = "beautifycenter";
        config.tracingEnabled = false;
        config.traceBufferSize = 128 * 1024 * 1024;

        // Any exception from the bootstrap is swallowed, so startup goes on to the path setup even
        // if initialization fails.
        try {
            AppBootstrap.initialize(config);
        } catch (Exception ignore) {
        }

        // Theme paths are fixed under the app's private data directory; for example, package a.b
        // gives themeDir "/data/data/a.b/files/theme/".
        String packageName = com.zenvivel.utils.PackageInfo.packageName();
        com.ralrotro.beautify.center.util.PathConfig.themeAssetDir = "/data/data/" + packageName + "/files/theme/assets/";
        com.ralrotro.beautify.center.util.PathConfig.themeDir      = "/data/data/" + packageName + "/files/theme/";
        com.ralrotro.beautify.center.util.PathConfig.themeListDir  = "/data/data/" + packageName + "/files/themenamelist/";

        // advertPrefix is set to the same string as advertDir, so the two always match after
        // startup.
        com.ralrotro.beautify.center.util.PathConfig.advertDir = StoragePaths.rootDir + File.separator + "advertApp/";
        com.ralrotro.beautify.center.util.AdvertConstants.advertPrefix = com.ralrotro.beautify.center.util.PathConfig.advertDir;

        // An availableSize result of -1 counts as having no external storage; any other value puts
        // the root in the iDoWeather folder on external storage.
        if (StorageState.availableSize() != -1L) {
            // External storage is available
            com.ralrotro.beautify.center.util.PathConfig.appRootDir = Environment.getExternalStorageDirectory() + File.separator + "iDoWeather";

            com.ralrotro.beautify.center.util.PathConfig.themeZipDir = com.ralrotro.beautify.center.util.PathConfig.appRootDir + File.separator + "themeZip/";
        } else {
            // Both inner branches build the same path, so without external storage the root is
            // iDoWeather under the internal files directory.
            if (StorageState.availableSize() != -1L) {
                com.ralrotro.beautify.center.util.PathConfig.appRootDir = AppContext.get().getFilesDir().getPath() + File.separator + "iDoWeather";
            } else {
                com.ralrotro.beautify.center.util.PathConfig.appRootDir = AppContext.get().getFilesDir().getPath() + File.separator + "iDoWeather";
            }
        }

        // Every working folder hangs off appRootDir, so it must be assigned above before these
        // lines run. themeZipDir is assigned again here, covering both storage cases.
        com.ralrotro.beautify.center.util.PathConfig.downloadDir = com.ralrotro.beautify.center.util.PathConfig.appRootDir + File.separator + "download/";
        com.ralrotro.beautify.center.util.PathConfig.tempDir = com.ralrotro.beautify.center.util.PathConfig.appRootDir + File.separator + "temp/";
        com.ralrotro.beautify.center.util.PathConfig.imageDir = com.ralrotro.beautify.center.util.PathConfig.appRootDir + File.separator + "image/";
        com.ralrotro.beautify.center.util.PathConfig.dataDir = com.ralrotro.beautify.center.util.PathConfig.appRootDir + File.separator + "data/";
        com.ralrotro.beautify.center.util.PathConfig.themeZipDir = com.ralrotro.beautify.center.util.PathConfig.appRootDir + File.separator + "themeZip/";

        com.ralrotro.beautify.center.util.PathConfig.weatherAssetDir = "/data/data/" + packageName + "/files/weather/theme/assets/";
        com.ralrotro.beautify.center.util.PathConfig.weatherThemeDir = "/data/data/" + packageName + "/files/weather/theme/";
        com.ralrotro.beautify.center.util.PathConfig.weatherThemeListDir = "/data/data/" + packageName + "/files/weather/themenamelist/";
        com.ralrotro.beautify.center.util.PathConfig.weatherPreviewDir = "/data/data/" + packageName + "/files/weather/previews/";

        // Each folder is created with mkdirs only when it does not exist. The result of mkdirs is
        // ignored, so startup continues even if a folder cannot be made.
        File file = new File(com.ralrotro.beautify.center.util.PathConfig.themeDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(com.ralrotro.beautify.center.util.PathConfig.themeAssetDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(com.ralrotro.beautify.center.util.PathConfig.themeListDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(com.ralrotro.beautify.center.util.PathConfig.advertDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(com.ralrotro.beautify.center.util.PathConfig.appRootDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(com.ralrotro.beautify.center.util.PathConfig.downloadDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(com.ralrotro.beautify.center.util.PathConfig.tempDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(com.ralrotro.beautify.center.util.PathConfig.imageDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(com.ralrotro.beautify.center.util.PathConfig.dataDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(com.ralrotro.beautify.center.util.PathConfig.themeZipDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(com.ralrotro.beautify.center.util.PathConfig.weatherThemeDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(com.ralrotro.beautify.center.util.PathConfig.weatherAssetDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(com.ralrotro.beautify.center.util.PathConfig.weatherThemeListDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        // instance has been assigned by this point, so the locale update receives this
        // application.
        LocaleUtils.updateLocale(instance);

        // Analytics and status reporting are set up last, after every path has been assigned.
        analytics = AnalyticsOne.getInstance(this);
        StatusReportAPI.initInstance().init();
    }

    /**
     * Returns null until onCreate has stored the application.
     */
    public static BTCApplication getInstance() {
        return instance;
    }

    @Override
    public void onLowMemory() {
        // Requests a garbage collection before passing the low-memory callback on to the platform.
        System.gc();
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    public static AnalyticsOne getAnalytics() {
        return analytics;
    }
}
