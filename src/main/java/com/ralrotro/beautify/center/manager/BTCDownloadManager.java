/*
 * Starts file downloads through one lazily created HttpUtils client and tracks running transfers
 * in static maps that BTCDownloadCallBack also updates. Handlers are kept by URL so they can be
 * cancelled, and progress percents are kept by "type_elementId". The instance is a lazily created
 * singleton, while the maps and the cancel flag are static.
 */
package com.ralrotro.beautify.center.manager;

import android.widget.Toast;

import com.zenvivel.utils.AppContext;
import com.zenvivel.utils.NetworkUtil;
import com.ralrotro.beautify.center.StringIds;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BTCDownloadManager {

    public static boolean isAllCancel;

    public static Map<String, Integer> mDLProgressMap = Collections.synchronizedMap(new HashMap<String, Integer>());

    public static Map<String, HttpHandler> mDLHandlerMap = Collections.synchronizedMap(new HashMap<String, HttpHandler>());

    private static BTCDownloadManager mInstance;
    
    HttpUtils mHttpUtils;

    /**
     * Cancels every running handler and sets isAllCancel; cancelAll itself leaves the entries in
     * the map.
     */
    public static void cancelAll() {
        for (Map.Entry<String, HttpHandler> entry : mDLHandlerMap.entrySet()) {
            HttpHandler httpHandler = entry.getValue();
            httpHandler.cancel();
        }
        isAllCancel = true;
    }

    public static BTCDownloadManager getInstance() {
        if (mInstance == null) {
            mInstance = new BTCDownloadManager();
        }
        return mInstance;
    }

    /**
     * Cancels and forgets the handler for url; an unknown url does nothing.
     */
    public void cancel(String url) {
        if (mDLHandlerMap.containsKey(url)) {
            HttpHandler<File> httpHandler = mDLHandlerMap.get(url);
            httpHandler.cancel();
            mDLHandlerMap.remove(url);
        }
    }

    public void download(final String url, final String target, final boolean autoResume, final boolean autoRename, final RequestCallBack<File> callBack) {
        if(NetworkUtil.isAvailable(AppContext.get())){
        	if (mHttpUtils==null) {
        		// The 10*1000 argument is the client's connection timeout in milliseconds, that
        		// is, ten seconds.
        		mHttpUtils=new HttpUtils(10*1000);
			}
			HttpHandler<File> httpHandler=	mHttpUtils.download(url, target, autoResume, autoRename, callBack);
			// A second download of the same url replaces the earlier handler entry, so cancel(url)
			// reaches only the newest one.
			mDLHandlerMap.put(url, httpHandler);
        }else{
        	Toast.makeText(AppContext.get(),
        			AppContext.get().getResources().getString(StringIds.theme_dl_net_error),
        			Toast.LENGTH_SHORT).show();
        }
        // Any download call, even one skipped for lack of network, clears the flag set by
        // cancelAll.
        if (isAllCancel) {
            isAllCancel = false;
        }
    }
    
}
