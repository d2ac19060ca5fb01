/*
 * Sends files and JSON text to a server over HttpURLConnection, fetches files from it, and reports
 * whether any network is active and whether it is Wi-Fi or Ethernet. Each request goes through
 * open(), which sets the timeouts and enables output only for POST. Each request then goes through
 * status(), which turns a 503 into a ServiceUnavailableException carrying the Retry-After wait.
 * The connection is disconnected in a finally block whatever the outcome. The connectivity checks
 * ask the system ConnectivityManager for the active network on every call.
 */
package com.lanvenor.analytics.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvenor.analytics.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Transport over HttpURLConnection. The Apache socket factory the poster hands in is not used;
 * HTTPS goes through the platform's default.
 */
public class HttpTransport implements Transport {

    /**
     * Milliseconds, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 15000;
    /** Seconds to wait after a 503 that names no number of seconds. */
    private static final long DEFAULT_RETRY_AFTER = 60;

    private final Context context;

    public HttpTransport(Context context) {
        this.context = context;
    }

    private NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as having no active network, so both checks answer
        // false.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    @Override
    public boolean isConnected() {
        NetworkInfo network = activeNetwork();
        return network != null && network.isConnected();
    }

    @Override
    public boolean isPreferredNetwork() {
        NetworkInfo network = activeNetwork();
        return network != null && (network.getType() == ConnectivityManager.TYPE_WIFI
                || network.getType() == ConnectivityManager.TYPE_ETHERNET);
    }

    @Override
    public int postFile(String url, File file, SSLSocketFactory socketFactory) throws IOException {
        // The boundary is a fixed prefix followed by the current time in milliseconds, so it
        // changes from one request to the next.
        String boundary = "DotAnalytics" + System.currentTimeMillis();
        HttpURLConnection connection = open(url, "POST");
        try {
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = connection.getOutputStream();
            // Part header first, then the raw file bytes, then the closing boundary with its
            // trailing "--". The output is closed before the status is read, so the whole body has
            // been sent.
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: application/x-gzip\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            try {
                IoUtils.copyStream(in, out, null, 8192);
            } finally {
                in.close();
            }
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
            return status(connection);
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public int postString(String url, String body, SSLSocketFactory socketFactory) throws IOException {
        HttpURLConnection connection = open(url, "POST");
        try {
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            return status(connection);
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public int download(String url, String dir, String fileName, SSLSocketFactory socketFactory) throws IOException {
        HttpURLConnection connection = open(url, "GET");
        try {
            // A 503 throws here before any file is touched; any status other than 200 is returned
            // with the target left as it was.
            int status = status(connection);
            if (status != HttpURLConnection.HTTP_OK) {
                return status;
            }
            File target = new File(dir, fileName);
            // Bytes go to fileName.tmp first and are renamed onto the target only after the copy
            // finishes, so a broken transfer never leaves a half-written target.
            File temp = new File(dir, fileName + ".tmp");
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                IoUtils.copyStream(in, out, null, 8192);
            } finally {
                out.close();
                in.close();
            }
            // If the rename fails, the temporary file is removed and an IOException is raised in
            // place of the 200.
            if (!temp.renameTo(target)) {
                temp.delete();
                throw new IOException("Cannot move the download to " + target);
            }
            return status;
        } finally {
            connection.disconnect();
        }
    }

    private static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setRequestMethod(method);
        // Only POST carries a request body; GET keeps output off.
        connection.setDoOutput("POST".equals(method));
        return connection;
    }

    /**
     * The response status; a 503 throws with its Retry-After seconds.
     */
    private static int status(HttpURLConnection connection) throws IOException {
        int status = connection.getResponseCode();
        if (status == HttpURLConnection.HTTP_UNAVAILABLE) {
            // A header of "120" means a wait of 120 seconds; with no header at all the 60-second
            // default stays.
            long retryAfter = DEFAULT_RETRY_AFTER;
            String value = connection.getHeaderField("Retry-After");
            if (value != null) {
                try {
                    retryAfter = Long.parseLong(value.trim());
                } catch (NumberFormatException e) {
                    // Not a number of seconds: the default wait.
                }
            }
            throw new ServiceUnavailableException(retryAfter);
        }
        return status;
    }
}
