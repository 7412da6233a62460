/*
 * Empties and measures the download cache. clearCache deletes the contents of the external
 * Downloads files directory, calls StorageUtils.getSize with true, cancels the book download tasks
 * and stops the download service if one exists. getCacheSize adds that directory's size to
 * StorageUtils.getSize with false.
 */
package app.download

import android.content.Context
import android.os.Environment
import app.manager.DownloadServiceManager
import app.reader.feature.service.data.StorageUtils
import app.core.common.service.db.TaskManager2
import com.evveza.adreader.model.DLBookTask
import com.evveza.common.io.FILE
import java.io.File

/**
 * 缓存清理管理器
 */
class CacheCleaner {
    companion object {
        @JvmStatic
        fun clearCache(context: Context) {
            // 删除下载目录下的全部文件
            val dir: File? = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            // getExternalFilesDir can return null when shared storage is unavailable, and an empty
            // directory skips the shell call; the trailing * removes the directory's contents but
            // keeps the directory itself.
            if (dir != null && dir.listFiles()?.isNotEmpty() == true) {
                val cmd = "rm -rf " + dir.absolutePath + File.separator + "*"
                ShellUtils.execute(cmd, false)
            }

            StorageUtils.getSize(context, true)
            //按标签取消书籍下载任务
            TaskManager2.getInstance(context).cancelByTag(DLBookTask::class.java.simpleName)
            //停止下载服务
            if (DownloadServiceManager.getInstance().downloadService != null) {
                DownloadServiceManager.getInstance().downloadService.stop()
            }
        }

        @JvmStatic
        fun getCacheSize(context: Context): Long {
            var sum: Long = 0

            val dir: File? = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            if (dir != null) {
                sum += FILE.getFolderFileSize(dir)
            }

            sum += StorageUtils.getSize(context, false)

            return sum
        }
    }
}
