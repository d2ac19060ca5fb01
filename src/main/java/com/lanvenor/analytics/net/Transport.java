package com.lanvenor.analytics.net;

import java.io.File;
import java.io.IOException;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * The poster's link to the collection server. The send methods return the HTTP status and throw
 * ServiceUnavailableException for a 503.
 */
public interface Transport {

    boolean isConnected();

    /** Wi-Fi or Ethernet. */
    boolean isPreferredNetwork();

    /** Posts the file as the multipart/form-data part "file". */
    int postFile(String url, File file, SSLSocketFactory socketFactory) throws IOException;

    /** Posts the text as application/json. */
    int postString(String url, String body, SSLSocketFactory socketFactory) throws IOException;

    /** Fetches the URL into dir/fileName, which is replaced only after a complete 200 reply. */
    int download(String url, String dir, String fileName, SSLSocketFactory socketFactory) throws IOException;
}
