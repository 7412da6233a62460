package com.evveza.common.io;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Files under the app's private files folder, named by relative paths.
 */
public class YYFileUtils {

    /** The file at path under the app's files folder; its parent folders are made. Null without a context. */
    public static File getFile(Context context, String path) {
        if (context == null || path == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }

    /** The whole file as UTF-8 text, null when it is absent or unreadable. */
    public static String readFileContent(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Appends the text to the file (made when absent). */
    public static boolean writeStrFile(File file, String text) {
        if (file == null || text == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(Context context, String path) {
        File file = getFile(context, path);
        return file != null && file.exists() && file.delete();
    }
}
