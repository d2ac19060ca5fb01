// Stand-in for xUtils' request handle (com.lidroid.xutils.http.HttpHandler) of a download: run()
// fetches the URL over HttpURLConnection and writes the target file; a non-2xx status or an I/O
// error is a failure. Callbacks (onStart, onLoading, then exactly one of onSuccess, onFailure or
// onCancelled) come on the main looper. cancel() stops the transfer and reports onCancelled.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

public class HttpHandler<T> implements Runnable {

    private final String url;
    private final File target;
    private final int timeout;
    private final RequestCallBack<T> callBack;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Set by whichever final result (success, failure, cancel) comes first. */
    private final AtomicBoolean finished = new AtomicBoolean();
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public HttpHandler(String url, File target, int timeout, RequestCallBack<T> callBack) {
        this.url = url;
        this.target = target;
        this.timeout = timeout;
        this.callBack = callBack;
    }

    public void cancel() {
        cancelled = true;
        HttpURLConnection current = connection;
        if (current != null) {
            current.disconnect();
        }
        if (finished.compareAndSet(false, true)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onCancelled();
                }
            });
        }
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        HttpURLConnection conn = null;
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            connection = conn;
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            int code = conn.getResponseCode();
            if (code < 200 || code > 299) {
                fail("HTTP " + code + " " + conn.getResponseMessage(), null);
                return;
            }
            long current = 0L;
            long total = conn.getContentLengthLong();
            long lastReport = 0L;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= callBack.getRate()) {
                        lastReport = now;
                        loading(total, current);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (cancelled) {
                return;
            }
            if (total > 0) {
                loading(total, current);
            }
            succeed();
        } catch (IOException e) {
            if (!cancelled) {
                fail(e.getMessage(), e);
            }
        } finally {
            connection = null;
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void loading(final long total, final long current) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    callBack.onLoading(total, current, false);
                }
            }
        });
    }

    private void succeed() {
        if (finished.compareAndSet(false, true)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Passes an empty ResponseInfo, unlike xUtils, whose ResponseInfo carries the
                    // result, such as the downloaded file.
                    callBack.onSuccess(new ResponseInfo<T>());
                }
            });
        }
    }

    private void fail(final String msg, Throwable cause) {
        final HttpException error = new HttpException(msg, cause);
        if (finished.compareAndSet(false, true)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(error, msg);
                }
            });
        }
    }
}
