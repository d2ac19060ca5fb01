/*
 * Receives progress and completion callbacks for one download started through BTCDownloadManager
 * and mirrors its state to the page's WebInterface object through javascript: URLs. It keeps the
 * shared static maps in step: progress goes into mDLProgressMap under "type_elementId", and the
 * handler entry in mDLHandlerMap under the URL is dropped when the transfer ends. On success the
 * saved file is checked against the expected SHA-1 on a worker thread and lock screen theme files
 * are copied on. The page and a "com.zenvivel.theme.changed" broadcast are then notified on the
 * main thread, and a mismatch is sent down the failure path.
 */
package com.ralrotro.beautify.center.manager;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.zenvivel.g.ThemeFiles;
import com.zenvivel.h.Threads;
import com.zenvivel.utils.AppContext;
import com.ralrotro.beautify.center.StringIds;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class BTCDownloadCallBack extends RequestCallBack<File> {
	
    /**
     * Key of this transfer in BTCDownloadManager.mDLHandlerMap; it must equal the URL passed to
     * download(), or the entry is never removed.
     */
    private String downloadUrl;
    
    public BTCDownloadCallBack(String downloadUrl, String savePath, String elementId, String type, String sha1,WebView webView) {
        this.downloadUrl=downloadUrl;
        this.mSavePath=savePath;
        this.elementId=elementId;
        this.type=type;
        this.sha1=sha1;
        this.mCenterWebView=webView;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        // Only the handler entry is dropped here; any progress value already stored in
        // mDLProgressMap stays.
        if (BTCDownloadManager.getInstance().mDLHandlerMap.containsKey(downloadUrl)) {
        	BTCDownloadManager.getInstance().mDLHandlerMap.remove(downloadUrl);
        }
    }

    @Override
    public void onFailure(HttpException e, String msg) {
        if (BTCDownloadManager.getInstance().mDLHandlerMap.containsKey(downloadUrl)) {
        	BTCDownloadManager.getInstance().mDLHandlerMap.remove(downloadUrl);
        }
        // Progress entries are keyed as type + "_" + elementId, for example
        // "ralrotro_wallpaper_42", matching the key written in onLoading.
        if(BTCDownloadManager.mDLProgressMap.containsKey(type + "_" +elementId)){
            BTCDownloadManager.mDLProgressMap.remove(type + "_" +elementId);
        }else{
            if(BTCDownloadManager.mDLProgressMap.containsKey(type + "_" +elementId) ){
                BTCDownloadManager.mDLProgressMap.remove(type + "_" +elementId);
            }
        }
        e.printStackTrace();
        
        Toast.makeText(AppContext.get(),
				AppContext.get().getResources().getString(
						StringIds.theme_dl_error),
				Toast.LENGTH_SHORT).show();
        // The page is told the download failed only for the four known types; any other type gets
        // the toast but no status call.
        Threads.postMain(new Runnable() {

	        @Override
	        public void run() {
	        	if("ralrotro_lockscreenTheme".equals(type)){
	        		mCenterWebView.loadUrl("javascript:WebInterface.setDownloadStatus('ralrotro_lockscreenTheme','"+elementId+"',false)");
	        	}else if("ralrotro_weatherWidgetTheme".equals(type)){
	        		mCenterWebView.loadUrl("javascript:WebInterface.setDownloadStatus('ralrotro_weatherWidgetTheme','"+elementId+"',false)");
	        	}else if("ralrotro_wallpaper".equals(type)){
	        		mCenterWebView.loadUrl("javascript:WebInterface.setDownloadStatus('ralrotro_wallpaper','"+elementId+"',false)");
	        	}else if("advert_app".equals(type)){
	        		mCenterWebView.loadUrl("javascript:WebInterface.setDownloadStatus('advert_app','"+elementId+"',false)");
	        	}
	        }
        });

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        super.onLoading(total, current, isUploading);
        // The percent is computed in long arithmetic before the cast: total 200 and current 50
        // give 100*50/200 = 25, and a total of zero or less reports 0 instead of dividing by zero.
        progress=total > 0 ? (int)(100 * current / total) : 0;
        BTCDownloadManager.mDLProgressMap.put(type + "_" +elementId,progress);
        if( mCenterWebView!=null ){
        	mCenterWebView.loadUrl("javascript:WebInterface.setDownloadProgress('"+ type+"','"+elementId+"',"+ progress +")");
        }
    }

    @Override
    public void onStart(){
    	// Passes 50 to the library's setRate, which governs how often onLoading is delivered;
    	// super.onStart is not called.
    	this.setRate(50);
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        // Bookkeeping is cleared before verification, so a later mismatch that calls onFailure
        // finds both entries already gone.
        if (BTCDownloadManager.getInstance().mDLHandlerMap.containsKey(downloadUrl)) {
        	BTCDownloadManager.getInstance().mDLHandlerMap.remove(downloadUrl);
        }
        if(BTCDownloadManager.mDLProgressMap.containsKey(type + "_" +elementId)){
            BTCDownloadManager.mDLProgressMap.remove(type + "_" +elementId);
        }else{
            if(BTCDownloadManager.mDLProgressMap.containsKey(type + "_" +elementId) ){
                BTCDownloadManager.mDLProgressMap.remove(type + "_" +elementId);
            }
        }
        // Hashing the whole file and copying theme files run on a worker thread; only the WebView
        // and broadcast work is posted back to the main thread.
        Threads.execute(new Runnable() {
        	@Override
        	public void run() {
        		// A file that does not match the sha1 the page gave is deleted and reported as failed.
        		final boolean verified = TextUtils.isEmpty(sha1) || mSavePath == null || sha1.equalsIgnoreCase(sha1Of(mSavePath));
        		if(!verified){
        			new File(mSavePath).delete();
        		}else if("ralrotro_lockscreenTheme".equals(type)){
        			// Lock screen element ids use '_' where the theme name uses '.', so
        			// "com_x_theme" is passed on as "com.x.theme".
        			ThemeFiles.themeCenterDownLoadCopy(new File(mSavePath), elementId.replace("_", "."), "");
        		}
        		Threads.postMain(new Runnable() {
        			@Override
        			public void run() {
        				if(!verified){
        					// Reuses the failure path, so the user sees the same toast and the
        					// page gets setDownloadStatus false.
        					onFailure(new HttpException("sha1 mismatch", null), "sha1 mismatch");
        					return;
        				}
        				try{
				        	// Unlike onFailure, success reports the raw type string, so a status
				        	// call is sent for any type.
				        	mCenterWebView.loadUrl("javascript:WebInterface.setDownloadStatus('"+type+"','"+elementId+"',true)");
				        	
				        	Intent intent = new Intent();
				            intent.setAction("com.zenvivel.theme.changed");
				            AppContext.get().sendBroadcast(intent);
				        	
        				}catch(Exception e){
        					e.printStackTrace();
        				}
        			}
        		});
        	}
        });
    }
    
    /** Lower-case hex SHA-1 of the file, or null when it cannot be read. */
    private static String sha1Of(String path) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            InputStream in = new FileInputStream(path);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    digest.update(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            // BigInteger with signum 1 reads the 20 digest bytes as unsigned, and %040x zero-pads
            // to 40 hex digits, so hashes with leading zero bytes still compare equal to the given
            // string.
            return String.format("%040x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * File the library writes to; it is hashed, deleted on mismatch, or copied for lock screen
     * themes.
     */
    protected String mSavePath;
    
    protected String elementId;
    
    protected int progress;
    
    protected String type;
    
    protected String sha1;
    
    protected String url;
    
    protected WebView mCenterWebView;

}
