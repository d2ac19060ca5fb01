package com.lanvenor.analytics.utils;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.List;

/** Packs files into a ustar archive. */
public final class TarArchiver {

    private static final int BLOCK = 512;
    private static final Charset ASCII = Charset.forName("US-ASCII");

    /**
     * Writes the files, under their plain names, into tarFile and then deletes them, so that a
     * later archive does not pack them again. On failure the partial archive is deleted and the
     * files are kept.
     */
    public static boolean archive(List<File> files, File tarFile) {
        try {
            OutputStream out = new BufferedOutputStream(new FileOutputStream(tarFile));
            try {
                for (File file : files) {
                    long size = file.length();
                    out.write(header(file, size));
                    InputStream in = new FileInputStream(file);
                    try {
                        IoUtils.copyStream(in, out, null, 8192);
                    } finally {
                        in.close();
                    }
                    out.write(new byte[(int) ((BLOCK - size % BLOCK) % BLOCK)]);
                }
                // The end of the archive: two zero blocks.
                out.write(new byte[2 * BLOCK]);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.e("DotAnalytics.Tar", "Cannot write " + tarFile, e);
            tarFile.delete();
            return false;
        }
        for (File file : files) {
            file.delete();
        }
        return true;
    }

    private static byte[] header(File file, long size) {
        byte[] header = new byte[BLOCK];
        put(header, 0, 100, file.getName());
        put(header, 100, 8, octal(0644, 7));
        put(header, 108, 8, octal(0, 7));
        put(header, 116, 8, octal(0, 7));
        put(header, 124, 12, octal(size, 11));
        put(header, 136, 12, octal(file.lastModified() / 1000, 11));
        // The checksum is summed with its own field filled with spaces.
        put(header, 148, 8, "        ");
        header[156] = '0';
        put(header, 257, 6, "ustar");
        put(header, 263, 2, "00");
        long sum = 0;
        for (byte b : header) {
            sum += b & 0xff;
        }
        put(header, 148, 8, octal(sum, 6) + "\0 ");
        return header;
    }

    private static String octal(long value, int digits) {
        String text = Long.toOctalString(value);
        StringBuilder padded = new StringBuilder();
        for (int i = text.length(); i < digits; i++) {
            padded.append('0');
        }
        return padded.append(text).toString();
    }

    private static void put(byte[] header, int offset, int length, String value) {
        byte[] bytes = value.getBytes(ASCII);
        System.arraycopy(bytes, 0, header, offset, Math.min(length, bytes.length));
    }
}
