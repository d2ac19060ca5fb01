// Stand-in for the Umeng auto-update SDK's agent (UmengUpdateAgent, obfuscated as
// com.umeng.update.c). A check fetches a version descriptor, a JSON object such as
// {"versionCode": 12}, from versionUrl on a background thread, compares its versionCode with the
// app's and reports to the listener on the main thread: 0 newer, 1 latest, 3 timeout or failure
// (no answer, a non-2xx status, a descriptor without versionCode). It shows no dialog and
// downloads nothing.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class c {

    /** Where the version descriptor is fetched from. */
    public static String versionUrl = "http://localhost:8080/update/version.json";
    /** Connect and read timeout of the check, in milliseconds. */
    public static int timeoutMillis = 5000;

    private static volatile l listener;

    /** forceUpdate: checks now. */
    public static void a(Context context) {
        check(context);
    }

    /** update: checks now. */
    public static void b(Context context) {
        check(context);
    }

    /** setUpdateListener: the listener that hears the results; it is read when a result arrives. */
    public static void a(l updateListener) {
        listener = updateListener;
    }

    private static void check(Context context) {
        final Context app = context.getApplicationContext();
        final String url = versionUrl;
        final int timeout = timeoutMillis;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int status;
                try {
                    int appVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
                    int latest = new JSONObject(fetch(url, timeout)).getInt("versionCode");
                    status = latest > appVersion ? 0 : 1;
                } catch (Exception e) {
                    status = 3;
                }
                report(status);
            }
        }, "umeng-update-standin");
        thread.setDaemon(true);
        thread.start();
    }

    private static String fetch(String url, int timeout) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new java.io.IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static void report(final int status) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l current = listener;
                if (current != null) {
                    current.onUpdateReturned(status, null);
                }
            }
        });
    }
}
