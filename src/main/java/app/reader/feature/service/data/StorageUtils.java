package app.reader.feature.service.data;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The on-device chapter store: one text file per chapter under files/books/&lt;bookId&gt;/, plus
 * the book's chapter list as chapters.json.
 */
public class StorageUtils {

    public static File getBookDir(Context context, int bookId) {
        return new File(new File(context.getFilesDir(), "books"), String.valueOf(bookId));
    }

    public static File getChapterFile(Context context, int bookId, int chapterId) {
        return new File(getBookDir(context, bookId), chapterId + ".txt");
    }

    public static File getChapterListFile(Context context, int bookId) {
        return new File(getBookDir(context, bookId), "chapters.json");
    }

    public static boolean isChapterCached(Context context, int bookId, int chapterId) {
        File f = getChapterFile(context, bookId, chapterId);
        return f.isFile() && f.length() > 0;
    }

    public static boolean isChapterDownloaded(Context context, int bookId, int chapterId) {
        return isChapterCached(context, bookId, chapterId);
    }

    public static String readText(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes through a temporary file so a reader never sees half a chapter. */
    public static boolean writeText(File file, String text) {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        // A temporary file of its own: the page's download and the neighbour preload may write
        // the same chapter at once, and a shared one would be taken (renamed) by the other.
        File tmp = null;
        try {
            tmp = File.createTempFile(file.getName(), ".tmp", dir);
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            if (tmp != null) {
                tmp.delete();
            }
            return false;
        }
        return tmp.renameTo(file);
    }

    /** Size in bytes of the chapter store; with clear the store is emptied (the size before is returned). */
    public static long getSize(Context context, boolean clear) {
        File root = new File(context.getFilesDir(), "books");
        long size = sizeOf(root);
        if (clear) {
            delete(root);
        }
        return size;
    }

    private static long sizeOf(File f) {
        if (f.isFile()) {
            return f.length();
        }
        long sum = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                sum += sizeOf(c);
            }
        }
        return sum;
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }
}
