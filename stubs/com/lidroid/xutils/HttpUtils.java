// Stand-in for xUtils' HTTP client (com.lidroid.xutils.HttpUtils), download only: a small real
// downloader over HttpURLConnection, one background thread per download (see HttpHandler).
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class HttpUtils {

    private final int timeout;

    /** connTimeout: connect and read timeout in milliseconds. */
    public HttpUtils(int connTimeout) {
        this.timeout = connTimeout;
    }

    /**
     * Downloads url into the file target (its folders are created), writing it from the start.
     * autoResume and autoRename are not supported.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
            RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<File>(url, new File(target), timeout, callBack);
        Thread thread = new Thread(handler, "xutils-standin-download");
        thread.setDaemon(true);
        thread.start();
        return handler;
    }
}
