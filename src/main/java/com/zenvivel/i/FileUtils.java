/*
 * Copies files byte for byte and deletes single files or whole directory trees.
 */
package com.zenvivel.i;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

	/**
	 * Copies src to dst, overwriting dst.
	 */
	public static void copy(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		// The nested try blocks close the input even when opening dst throws, and close the output
		// before the input.
		try {
			OutputStream out = new FileOutputStream(dst);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * Deletes a file, or a directory with everything in it.
	 */
	public static void delete(File file) {
		// listFiles gives null for a plain file, which ends the recursion; children go first
		// because a directory is only removed once it is empty.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
