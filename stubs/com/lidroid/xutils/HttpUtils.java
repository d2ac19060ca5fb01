// Stand-in for xUtils' HTTP client (com.lidroid.xutils.HttpUtils), download only: a small real
// downloader over HttpURLConnection on background threads (see HttpHandler).
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "xutils-standin-download");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final int timeout;

    /** connTimeout: connect and read timeout in milliseconds. */
    public HttpUtils(int connTimeout) {
        this.timeout = connTimeout;
    }

    /**
     * Downloads url into the file target (its folders are created). With autoResume a target that
     * already holds data is continued with a Range request. autoRename is not supported: the file
     * keeps the target name (the app passes false).
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
            RequestCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<File>(url, new File(target), autoResume, timeout, callBack);
        EXECUTOR.execute(handler);
        return handler;
    }
}
