package com.lanvenor.analytics.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileLister {

    /**
     * The regular files of the folder sorted by name, so the oldest hour comes first; empty when
     * the folder does not exist.
     */
    public static List<File> listFiles(String dir) {
        List<File> files = new ArrayList<File>();
        File[] listed = new File(dir).listFiles();
        if (listed != null) {
            for (File file : listed) {
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        Collections.sort(files);
        return files;
    }
}
