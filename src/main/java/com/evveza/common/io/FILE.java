package com.evveza.common.io;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Folder sizes and their display.
 */
public class FILE {

    /** Total bytes of the files under the folder (or of the file itself). */
    public static long getFolderFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderFileSize(child);
            }
        }
        return size;
    }

    /** Bytes as "0B", "512B", "1.50KB", "2.00MB" or "1.00GB". */
    public static String FormatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size <= 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
