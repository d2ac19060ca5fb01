/*
 * Provides stream helpers: closeQuietly closes a stream and swallows any exception, and copyStream
 * copies in fixed-size chunks, which an optional ProgressCheck may stop early.
 */
package com.lanvenor.analytics.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    private static boolean shouldAbortCopy(ProgressCheck progressCheck, int read, int total) {
        // A refusing check stops the copy only below 75 percent. Example: total 1000 with read 800
        // gives 80, so the copy goes on whatever the check returns.
        return progressCheck != null && !progressCheck.check(read, total) && 100*read/total < 75;
    }

    // Returns true when the whole input was copied, false when the progress check stopped the copy
    public static boolean copyStream(final InputStream in, final OutputStream out, final ProgressCheck progressCheck, final int bufferSize) throws IOException {
        // available may return 0 for streams that cannot tell, so 500 KB is used as the estimated
        // total, and read may then exceed it.
        int total = in.available();
        if (total <= 0) {
            total = 500 * 1024;
        }
        final byte[] tmp = new byte[bufferSize];
        int read = 0;
        // The check is consulted once before any read, with read 0.
        if (shouldAbortCopy(progressCheck, read, total)) {
            return false;
        }
        while (true) {
            int n = in.read(tmp, 0, bufferSize);
            if (n == -1) {
                out.flush();
                return true;
            }
            out.write(tmp, 0, n);
            read += n;
            if (shouldAbortCopy(progressCheck, read, total)) {
                return false;
            }
        }
    }

}
