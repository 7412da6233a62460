/*
 * Keeps one text file per user and book that lists the chapter ids already recorded, each followed
 * by a dash, for example "5-112-". saveChapter queues a ChapterWriter on the background executor.
 * The writer reads the file through readChapter and appends the id only if it is not already
 * there. readChapter can also be called directly to get the stored text.
 */
package app.download

import android.content.Context
import android.os.Environment
import com.evveza.common.executor.DefaultExecutorSupplier
import com.evveza.common.executor.Priority
import com.evveza.common.executor.PriorityRunnable
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException

object ChapterCache {
    /**
     * Returns the file's lines joined with no separator, or an empty string when the file is
     * missing or cannot be read; since writers never add line breaks, the stored text comes back
     * as written.
     */
    fun readChapter(context: Context, userId: String, bookId: String): String {
        var reader: InputStreamReader? = null

        val path = context.getExternalFilesDir(null).toString() + "/.yyreader/cache/chapter/"
        val file = File(path, userId + "-" + bookId + ".txt")

        val stringBuilder = StringBuilder()
        if (file.exists()) {
            try {
                val fileInputStream = FileInputStream(file)
                try {
                    reader = InputStreamReader(fileInputStream, "utf-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
                val bufferedReader = BufferedReader(reader!!)
                var str: String?
                while ((bufferedReader.readLine().also { str = it }) != null) {
                    stringBuilder.append(str)
                }
                bufferedReader.close()
                fileInputStream.close()
            } catch (e: FileNotFoundException) {
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return stringBuilder.toString()
    }

    /**
     * Returns at once, because the write runs later on a background thread at MEDIUM priority, so
     * an immediate readChapter may not yet show the new id.
     */
    fun saveChapter(context: Context, userId: String, bookId: String, chapterId: String) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(
            ChapterWriter(
                context,
                userId,
                bookId,
                chapterId,
                Priority.MEDIUM
            )
        )
    }

    private class ChapterWriter(
        private val context: Context,
        private val userId: String,
        private val bookId: String,
        private val chapterId: String,
        priority: Priority?
    ) : PriorityRunnable(priority!!
    ) {
        public override fun run() {
            val content = readChapter(context, userId, bookId)
            val len = chapterId.length
            // Already recorded ids are skipped. The match is on whole ids in the stored text,
            // e.g. "12" is not found in "5-112-".
            if (len > 0 && ("-" + content).contains("-$chapterId-")) {
                return
            }

            // When external storage is not mounted, nothing is created or written and the id stays
            // unrecorded.
            val sdState = Environment.getExternalStorageState()
            if (sdState == Environment.MEDIA_MOUNTED) {
                val path = context.getExternalFilesDir(null).toString() + "/.yyreader/cache/chapter/"
                val file = File(path)
                if (!file.exists()) {
                    file.mkdirs()
                }
                val bookFile = File(path, userId + "-" + bookId + ".txt")
                if (!bookFile.exists()) {
                    bookFile.createNewFile()
                }

                var writer: FileWriter? = null
                try {
                    // Append mode keeps the earlier ids, and each write adds the id plus its
                    // trailing dash.
                    writer = FileWriter(bookFile, true)

                    // An empty id is never written, although the directory and file are still
                    // created; for content "5-112-" and id "12", this write leaves "5-112-12-".
                    if (chapterId.length > 0) {
                        writer.write("$chapterId-")
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    if (writer != null) {
                        try {
                            writer.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }
}
