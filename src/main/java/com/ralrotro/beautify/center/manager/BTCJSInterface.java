/*
 * Exposes native operations to the beautification center page through @JavascriptInterface
 * methods, which Android invokes on a WebView background thread, so anything that touches views or
 * the WebView is posted to the main thread with Threads.postMain. The page asks for device facts
 * and switches between the tab and detail bars of BTCMainActivity. It also drives content items,
 * each named by a type string (lock screen theme, wallpaper, weather widget theme or advert app)
 * plus an element id, through use, download, pauseDownload, isExists and isUsed. Results go back
 * as calls on the page's WebInterface object through javascript: URLs, and downloads are handed to
 * BTCDownloadManager with a BTCDownloadCallBack. Native ads from BTCApplication.adDataList are
 * served one at a time, tracked by a running index.
 */
package com.ralrotro.beautify.center.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zenvivel.d.AppLogger;
import com.zenvivel.e.PrefStore;
import com.zenvivel.h.Threads;
import com.zenvivel.utils.PackageInfo;
import com.zenvivel.utils.ScreenUtil;
import com.zenvivel.utils.ToastUtil;
import com.google.gson.Gson;
import com.ralrotro.beautify.center.BTCApplication;
import com.ralrotro.beautify.center.StringIds;
import com.ralrotro.beautify.center.activity.BTCAdvertisementDialogActivity;
import com.ralrotro.beautify.center.activity.BTCDialogDownloadActivity;
import com.ralrotro.beautify.center.activity.BTCMainActivity;
import com.ralrotro.beautify.center.bean.BTCNativeAdverserBean;
import com.ralrotro.beautify.center.manager.lockscreen.BTCThemeHelper;
import com.ralrotro.beautify.center.manager.lockscreen.BTCThemeUtils;
import com.ralrotro.beautify.center.manager.wallpaper.BTCRalrotroWallpaperManager;
import com.ralrotro.beautify.center.manager.wallpaper.BTCWallPaperUtils;
import com.ralrotro.beautify.center.util.AdvertConstants;
import com.ralrotro.beautify.center.util.LocaleUtils;
import com.ralrotro.beautify.center.util.PlayStoreLauncher;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.io.File;

public class BTCJSInterface {
	
    /**
     * Reported by getAppName; set only by the three-argument constructor.
     */
    private String appName;
    private Context mContext;
    BTCMainActivity mActivity;
	/**
	 * Leaves mCenterWebView and appName null, so getAppName answers "wallpaper".
	 */
	public BTCJSInterface(BTCMainActivity activity) {
        mContext = activity.getApplicationContext();
        mActivity = activity;
	}

    public BTCJSInterface(BTCMainActivity activity, WebView webView, String name) {
        mContext = activity.getApplicationContext();
        mActivity = activity;
        mCenterWebView = webView;
        appName = name;
    }

    public WebView mCenterWebView;

    @JavascriptInterface
    public int getSystemVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }
    
    @JavascriptInterface
    public String getDeviceBrand() {
        // The manufacturer is returned only when it contains lower-case "samsung": "samsung" comes
        // back as is, while "Samsung" or any other maker gives the empty string.
        try {
            String brand = android.os.Build.MANUFACTURER;
            if( brand!=null &&!TextUtils.isEmpty(brand) &&brand.contains("samsung")){
                return brand;
            }
        } catch (Exception e) {
        }
        return "";
    }

    @JavascriptInterface
    public String getLanguageCode() {
        return LocaleUtils.getLocaleTag();
    }

    @JavascriptInterface
    public int getScreenWidthDP() {
        return ScreenUtil.pxToDp(ScreenUtil.getScreenWidth());
    }

    @JavascriptInterface
    public String getScreenSizeLevel() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int dpi = dm.densityDpi;

        if (dpi <= DisplayMetrics.DENSITY_LOW) {
            return "ldpi";
        } else if (dpi > DisplayMetrics.DENSITY_LOW && dpi <= DisplayMetrics.DENSITY_MEDIUM) {
            return "mdpi";
        } else {
            return "hdpi";
        }
    }


    @JavascriptInterface
    public String getAppName() {
        return (TextUtils.isEmpty(appName)) ? "wallpaper" : appName;
    }

    @JavascriptInterface
    public boolean isUsed(String type, String name) {
        // Lock screen items match when the name, with '_' turned into '.', equals the package of
        // the theme in use.
        if ("ralrotro_lockscreenTheme".equals(type)) {//锁屏主题
            if (!TextUtils.isEmpty(name)) {
                if (name.contains("_")) {
                    name = name.replaceAll("_", ".");
                }
                String themePkg = BTCThemeUtils.getUsedTheme();
                if (!TextUtils.isEmpty(themePkg) && themePkg.equals(name)) {
                    return true;
                }
            }
        } else if ("ralrotro_wallpaper".equals(type)) {//桌面壁纸
            String wallPaperPath = BTCWallPaperUtils.getUsedWallPaper();
            // The stored wallpaper value is compared with "type_name", such as
            // "ralrotro_wallpaper_42"; weather themes and unknown types always answer false.
            if (!TextUtils.isEmpty(wallPaperPath) && wallPaperPath.equals(type + "_" + name)) {
                return true;
            }
        } else if ("ralrotro_weatherWidgetTheme".equals(type)) {//天气主题

        }
        return false;
    }
    

    
    @JavascriptInterface
    public void switch2DetailBar(final String title, final String type, final String shareUrl) {
    	// The static flag is set at once on the calling thread, while the bar changes wait for the
    	// main thread.
    	isSecondView=true;
        Threads.postMain(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null) {
                    mActivity.tabLayout.setVisibility(View.GONE);
                    mActivity.tabBar.setVisibility(View.VISIBLE);
                    mActivity.titleView.setText(title);
                    // Type and share URL are joined with no separator to form the share text.
                    mActivity.shareText = type+shareUrl;
                    // The page-change broadcast is sent only once the activity reports that it is
                    // initialized.
                    if(mActivity.initialized){
                    	mActivity.sendBroadcast(new Intent("action_home2detail_page"));
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void switch2NavigationBar() {
    	// Mirror of switch2DetailBar: it clears the flag, restores the tab layout and hides the
    	// detail bar.
    	isSecondView=false;
        Threads.postMain(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null) {
                    mActivity.tabLayout.setVisibility(View.VISIBLE);
                    mActivity.tabBar.setVisibility(View.GONE);
                    if(mActivity.initialized){
                    	mActivity.sendBroadcast(new Intent("action_detail2home_page"));
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void setTopBarColor(String topBarColor, String textColor) {

    }

    @JavascriptInterface
    public void setStatusBarVisibility(final boolean isVisible) {
        Threads.postMain(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    @JavascriptInterface
    public void setTopBarVisibility(final boolean isVisible) {
        Threads.postMain(new Runnable() {
            @Override
            public void run() {
                // Both branches hide the tab layout; the flag only decides whether the detail bar
                // is shown.
                if (isVisible) {
                	mActivity.tabLayout.setVisibility(View.GONE);
                	mActivity.tabBar.setVisibility(View.VISIBLE);
                } else {
                	mActivity.tabLayout.setVisibility(View.GONE);
                	mActivity.tabBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @JavascriptInterface
    public void setTabJson(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            // Runs on the calling JavaScript thread rather than being posted; empty or null JSON
            // is ignored.
            mActivity.loadTitles(jsonString);
        }
    }

    @JavascriptInterface
    public void setAppDownloadUrlJson(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            // The JSON is kept as a raw string under "keyDownloadUrl"; empty input leaves any
            // earlier value in place.
            PrefStore.putString("keyDownloadUrl", jsonString);
        }
    }

    @JavascriptInterface
    public void use(final String type, final String name) {
        AppLogger.logToFile(type);
        // Using a lock screen theme needs the separate lock screen app; without it the install
        // flow starts and the page is told the use did not happen.
        if ("ralrotro_lockscreenTheme".equals(type)) {//锁屏主题
            //判断是否安装了锁屏
            if (PackageInfo.isInstalled(mContext, "com.zenvivel.flashlockscreen")) {
                if (!TextUtils.isEmpty(name)) {
                    String themePkg = name;
                    if (themePkg.contains("_")) {
                        themePkg = themePkg.replace("_", ".");
                    }

                    // 启动锁屏的service 切换主题
                    Intent invokeFls = new Intent();
                    // The lock screen app's BootInvoker service switches the theme, and the dotted
                    // package is also saved locally so isUsed can match it.
                    invokeFls.setClassName("com.zenvivel.flashlockscreen", "com.zenvivel.fls.BootInvoker");
                    invokeFls.putExtra("invoke_type", "theme");
                    invokeFls.putExtra("theme_pkg", themePkg);
                    mContext.startService(invokeFls);
                    BTCThemeUtils.setUsedTheme(themePkg);
                }
            } else {
                downloadLockScreenApk();
                Threads.postMain(new Runnable() {
                    @Override
                    public void run() {
                        mCenterWebView.loadUrl("javascript:WebInterface.setUseBtnStatus('" + type + "','" + name + "',false,'use')");
                    }
                });
            }
        } else if ("ralrotro_wallpaper".equals(type)) {//桌面壁纸
            String wallPaperPath = null;
            File file = new File(BTCThemeHelper.WALLPAPER_PATH);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                for (File subFile : files) {
                    // Finds the downloaded wallpaper whose name starts with "type_name.":
                    // "ralrotro_wallpaper_42." matches "ralrotro_wallpaper_42.jpg" but not
                    // "ralrotro_wallpaper_420.jpg", and if several match, the last one listed
                    // wins.
                    if (subFile.getName().startsWith(type + "_" + name + ".")) {
                        wallPaperPath = subFile.getPath();
                    }
                }
            }

            // Only a successful set shows the advertisement dialog, reports success to the page
            // and broadcasts the theme change; a null path from an empty search is passed through
            // unchanged.
            if (BTCRalrotroWallpaperManager.getInstance().setWallpaperAsPath(mContext, wallPaperPath)) {
                //启动弹窗activity
                Intent activityIntent = new Intent(mActivity, BTCAdvertisementDialogActivity.class);
                mActivity.startActivity(activityIntent);
                Threads.postMain(new Runnable() {
                    @Override
                    public void run() {
                        mCenterWebView.loadUrl("javascript:WebInterface.setUseBtnStatus('" + type + "','" + name + "',true,'use')");
                    }

                });
                Intent intent = new Intent();
                intent.setAction("com.zenvivel.theme.changed");
                mContext.sendBroadcast(intent);
            }
        } else if ("ralrotro_weatherWidgetTheme".equals(type)) {//天气主题

        } else if ("advert_app".equals(type)) {
            // Advert apps are opened by package name, with a key built from advertPrefix plus
            // "advert_app_" and the name.
            PackageInfo.openApp(mContext, AdvertConstants.advertPrefix + type + "_" + name, name);
        }
    }

    @JavascriptInterface
    public void download(final String type, final String elementId, final String url, final String sha1) {
        try {
            // The element id becomes part of a file name both as given and with '_' turned into
            // '.', so both forms must be plain components: "a_b" gives "a.b" and passes, while "_"
            // becomes "." and "__" becomes "..", and both are dropped without any reply.
            if (!isFileNameComponent(elementId)
                    || (elementId != null && !isFileNameComponent(elementId.replace("_", ".")))) {
                return;
            }
            if ("ralrotro_lockscreenTheme".equals(type)) {//锁屏主题
                // Only the Chinese region downloads lock screen themes directly; elsewhere the url
                // is opened in the Play Store, resumeNeedsBack is set on the activity and the
                // page's download status is reset to false.
                if (LocaleUtils.isChineseRegion()) {
                    if (!TextUtils.isEmpty(elementId)) {
                        // The callback is given the same path as the download, so the file it
                        // hashes, deletes or copies is the one that was written.
                        BTCDownloadCallBack callBack = new BTCDownloadCallBack(url,BTCThemeUtils.getThemeDLPath(elementId.replace("_", ".")),elementId,type, sha1, mCenterWebView);
                        BTCDownloadManager.getInstance().download(url,
                                BTCThemeUtils.getThemeDLPath(elementId.replace("_", "."))
                                , true, false,
                                callBack);
                    }
                } else {
                    PlayStoreLauncher.openPlayStore(url);
                    mActivity.resumeNeedsBack=true;
                    Threads.postMain(new Runnable() {
                        @Override
                        public void run() {
                            mCenterWebView.loadUrl("javascript:WebInterface.setDownloadStatus('"+type+"','"+elementId+"',false)");
                        }
                    });
                }
            } else if ("ralrotro_wallpaper".equals(type)) {//桌面壁纸
                String substring = url.substring(url.lastIndexOf("."));
                if (!isFileNameComponent(substring)) {
                    return;
                }
                BTCDownloadCallBack callBack = new BTCDownloadCallBack(url, BTCThemeUtils.getWallPaperDLPath(type+ "_" + elementId,substring)
                        , elementId,type, sha1, mCenterWebView);
                BTCDownloadManager.getInstance().download(url
                        , BTCThemeUtils.getWallPaperDLPath(type+ "_" + elementId,substring)
                        , true, false,
                        callBack);
            } else if ("ralrotro_weatherWidgetTheme".equals(type)) {//天气主题
                // Weather themes are downloaded only when BTCThemeHelper.getWidgetZipFile()
                // returns true.
                if(BTCThemeHelper.getWidgetZipFile()){
                     BTCDownloadCallBack callBack = new BTCDownloadCallBack(url, BTCThemeUtils.getWidgetDLPath( type + "_" + elementId)
                     , elementId, type, sha1, mCenterWebView);
                     
                     BTCDownloadManager.getInstance().download(url
                     ,   BTCThemeUtils.getWidgetDLPath( type + "_" + elementId)
                     , true, false,
                     callBack);
                }
            } else if ("advert_app".equals(type)) {
            	// Advert apps are fetched only when the package named by elementId is not
            	// installed.
            	if(!PackageInfo.isInstalled(mContext, elementId)){ //并没有安装
                    BTCDownloadCallBack callBack = new BTCDownloadCallBack(url, BTCThemeUtils.getAdvertAppDLPath(type +"_"+elementId),
                    		elementId,type, sha1, mCenterWebView);
                    BTCDownloadManager.getInstance().download(url,
                    		BTCThemeUtils.getAdvertAppDLPath(type +"_"+elementId)
                    		, true, false,
                    		callBack);
            	}
            }
        } catch (Exception e) {
            // Any runtime failure, such as a null url in the wallpaper branch, ends here without a
            // status being sent to the page.
            e.printStackTrace();
        }
    }

    private static boolean isFileNameComponent(String name) {
        // Null counts as acceptable here; otherwise a name fails if it holds '/' or '\' anywhere
        // or is exactly "." or "..".
        if (name == null) {
            return true;
        }
        return name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && !".".equals(name) && !"..".equals(name);
    }

    @JavascriptInterface
    public void pauseDownload(String type, String name, String url, String sha1) {
        // Only the url is used; cancelling drops the handler entry, while the progress value saved
        // under "type_elementId" stays in the manager's map.
        BTCDownloadManager.getInstance().cancel(url);
    }

    @JavascriptInterface
    public boolean isExists(String type, String name) {
        // Existence is checked per type: the lock screen theme zip by dotted name, the wallpaper
        // file by "type_name", and advert apps by installed package; weather and unknown types
        // give false.
        if ("ralrotro_lockscreenTheme".equals(type)) {//锁屏主题
            return (!TextUtils.isEmpty(name) && BTCThemeHelper.isExistsThemeZipFile(name.contains("_") ? name.replaceAll("_", ".") : name));
        } else if ("ralrotro_wallpaper".equals(type)) {//桌面壁纸
            return (BTCThemeHelper.isExistsWallPaper(type + "_" + name));
        } else if ("ralrotro_weatherWidgetTheme".equals(type)) {//天气主题

        } else if ("advert_app".equals(type)) {//应用
            return (PackageInfo.isInstalled(mContext, name));
        }
        return false;
    }

    @JavascriptInterface
    public void openUrl(final String url) {
        Threads.postMain(new Runnable() {
            @Override
            public void run() {
                mActivity.webFragment.openUrl(mCenterWebView, url);
            }
        });
    }

    @JavascriptInterface
    public void exitBeautificationCenter() {
        // Nothing happens unless a web view was supplied through the three-argument constructor.
        if (mCenterWebView != null) {
            Threads.postMain(new Runnable() {
                @Override
                public void run() {
                	mActivity.webFragment.destroyWebView();
                }
            });
        }
    }

    protected void downloadLockScreenApk() {
        File file = new File(mContext.getExternalFilesDir("iDoLockscreen"), "flashlockscreen.apk");
        // Three cases follow BTCDialogDownloadActivity.downloadId: with no download running (-1)
        // and the apk already saved, it installs the apk and logs an analytics event; a running
        // download only shows a toast; otherwise the download dialog activity is opened.
        if ((BTCDialogDownloadActivity.downloadId == -1) && (file != null) && file.exists()) {
            PackageInfo.installApk(mContext, file.getAbsolutePath());
            BTCApplication.getInstance().getAnalytics().capture("theme_lockscreen_install");
        } else if (BTCDialogDownloadActivity.downloadId != -1) {
            ToastUtil.show(mContext.getResources().getString(StringIds.string_downloading));
        } else {
            Intent activityIntent = new Intent(mActivity, BTCDialogDownloadActivity.class);
            mActivity.startActivity(activityIntent);
        }
    }
    
    /**
     * Static, so shared by every instance: true after switch2DetailBar and false after
     * switch2NavigationBar.
     */
    public static boolean isSecondView=false;
    
    //每个广告位的元素id 用“_”连接序号 所以此处索引记录广告对象的位置
    public int currentNativeAdvertise = 0;
    
    @JavascriptInterface
    public String getNativeElement(){
    	try{
    		if (BTCApplication.adDataList!=null && !BTCApplication.adDataList.isEmpty()) {
    			if (currentNativeAdvertise < BTCApplication.adDataList.size()) {
    				if (BTCApplication.adDataList.size()-currentNativeAdvertise<=1) { //只剩一个广告
    					BTCApplication.getInstance().loadNativeAd();
    				}
    				NativeADDataRef nativeADDataRef=BTCApplication.adDataList.get(currentNativeAdvertise);
    				if (nativeADDataRef!=null) {
    					return  btcNativeAdverseBeanToJson(nativeADDataRef);
    				}
    			}else{//广告获取不足
    				BTCApplication.getInstance().loadNativeAd();
    			}
    		}else{
    			//广告对象为空
    			BTCApplication.getInstance().loadNativeAd();
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
        return null;
    }
    
    @JavascriptInterface
    public void clickNativeElement(String token,String elementId){
    	try{
    		if (BTCApplication.adDataList!=null && !BTCApplication.adDataList.isEmpty()) {
    			if (!TextUtils.isEmpty(elementId)) {
    				// The ad index is the text after the last '_', so "elem_3" clicks ad 3; an id
    				// with no '_' is parsed whole, and a non-number throws NumberFormatException,
    				// which is caught below.
    				int clickIndex=Integer.parseInt(elementId.substring(elementId.lastIndexOf("_")+1, elementId.length()));
    				if (clickIndex < BTCApplication.adDataList.size()) {
    					final NativeADDataRef nativeADDataRef=BTCApplication.adDataList.get(clickIndex);
						if (nativeADDataRef!=null) {
		    				// The click is reported with the web view and counted in analytics
		    				// only for an index inside the current list.
		    				nativeADDataRef.onClicked(mCenterWebView);
		    				BTCApplication.getInstance().getAnalytics().capture("NativeAds_click");
						}
    				}
    			}
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    /**
	 * 把广告数据对象转换成json
	 */
	private String btcNativeAdverseBeanToJson(
			NativeADDataRef nativeADDataRef) {
		// The element id "elem_" + index is what clickNativeElement later parses back into a list
		// index.
		BTCNativeAdverserBean nativeAdverserBean = new BTCNativeAdverserBean(
				"native_gdt",
				"elem_" + currentNativeAdvertise,
				nativeADDataRef.isAPP(),
				nativeADDataRef.getAPPScore(),
				nativeADDataRef.getAPPStatus(),
				nativeADDataRef.getTitle(),
				nativeADDataRef.getDesc(),
				nativeADDataRef.getIconUrl(),
				nativeADDataRef.getImgUrl(),
				nativeADDataRef.getDownloadCount(),
				nativeADDataRef.getAPPPrice()+"");
		String nativeElementJson = new Gson().toJson(nativeAdverserBean);
		String jsonString=null;
		if (!TextUtils.isEmpty(nativeElementJson)) {
			jsonString=nativeElementJson;
			// The index advances, the image is preloaded and the exposure is reported only when
			// JSON was produced, so each hand-out counts one view.
			currentNativeAdvertise++;
			//预加载图片
			BTCApplication.aQuery.id(mCenterWebView).image(nativeADDataRef.getImgUrl(),false,false);
			nativeADDataRef.onExposured(mCenterWebView);
			BTCApplication.getInstance().getAnalytics().capture("NativeAds_view");
		}
		return jsonString;
	}
    
    final void full(boolean enable) {
        if (mActivity != null) {
            // true clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, leaving full-screen mode;
            // false sets both.
            if (enable) {
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mActivity.getWindow().setAttributes(lp);
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                WindowManager.LayoutParams attr = mActivity.getWindow().getAttributes();
                attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                mActivity.getWindow().setAttributes(attr);
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }
}
