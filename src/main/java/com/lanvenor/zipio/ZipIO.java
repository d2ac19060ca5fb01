package com.lanvenor.zipio;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a file or a directory tree into a zip archive.
 */
public final class ZipIO {

	public static ZipIO instance = new ZipIO();

	/**
	 * Writes src (a file, or a directory with everything in it) to the zip file zipPath. Entry
	 * names are relative to src's parent.
	 */
	public void doZip(String zipPath, String src) {
		File source = new File(src);
		try {
			ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath));
			try {
				add(out, source, source.getName());
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.e("ZipIO", "Cannot write " + zipPath, e);
		}
	}

	private void add(ZipOutputStream out, File file, String name) throws IOException {
		if (file.isDirectory()) {
			out.putNextEntry(new ZipEntry(name + "/"));
			out.closeEntry();
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					add(out, child, name + "/" + child.getName());
				}
			}
			return;
		}
		out.putNextEntry(new ZipEntry(name));
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		out.closeEntry();
	}
}
