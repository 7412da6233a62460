/*
 * Checks which shelf books need caching and starts a download for any the download service does
 * not yet report as done. checkDownloadBooks skips null, deleted and uncached entries, looks each
 * remaining id up on the shelf, and hands each shelf book to startIfNotDownloaded. That method
 * first calls fetchStatus, which needs the downloader from DownloadServiceManager. So init must
 * have run before any status query or download can happen; until then both return early. State
 * codes from the service are turned into readable labels only for debug logging.
 */
package app.download.book;

import com.google.gson.Gson;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.shelf.BookState;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.download.book.DLBookService;
import com.evveza.common.YYLog;
import com.evveza.common.util.Util;

import java.util.List;

import app.ad.manager.AdManager;
import app.download.state.DownloadState;
import app.reader.core.data.manager.BookShelfManager;
import app.manager.DownloadServiceManager;

/**
 * 书籍下载管理
 */
public class BookDownloadManager {
    private static final String LOG_TAG = "DLBookNew";

    /**
     * Eagerly built single shared instance; the class holds no fields, so calls share state only
     * through the managers it delegates to.
     */
    private static final BookDownloadManager INSTANCE = new BookDownloadManager();

    public static BookDownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * 检查下载书籍管理
     */
    public void checkDownloadBooks(List<BookState> updateBooks) {
        // A null or empty list is a no-op, so callers need not check before passing the server's
        // update list.
        if (updateBooks == null || updateBooks.size() == 0)
            return;
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            YYLog.logD(LOG_TAG, "checkDownLoadBooks updateBooks: " + new Gson().toJson(updateBooks));
        }
        for (BookState book : updateBooks) {
            // Entries with del == 1 are skipped even if they are marked for caching.
            if (book == null || book.getDel() == 1)
                continue;
            // Only isCache == 1 counts; any other value, including 0, leaves the book alone.
            if (book.getIsCache() ==  1) {
                BookShelfItem shelfBook = BookShelfManager.getInstance().getBookById(book.getBookId());
                // A cache flag for a book that is not on the local shelf is ignored, since
                // downloading needs the shelf item's name and chapter count.
                if (shelfBook == null) {
                    continue;
                }
                YYLog.logD(LOG_TAG, "需要缓存的书籍: " + shelfBook.getBookName() + " bookId:" + shelfBook.getBookId());
                startIfNotDownloaded(shelfBook);
            }
        }
    }

    /**
     * 初始化下载相关资源
     */
    public void init() {
        // Binds the download service to the application context; getDownloader in the methods
        // below returns null until this has taken effect.
        DownloadServiceManager.getInstance()
                .init(EvveZaApplication.getInstance());
    }

    /**
     * 获取下载状态
     * 以BookId检索之
     */
    public String fetchStatus(int bookId, int chapterCount) {
        // Returns null when no downloader is bound or any call throws, so a null result means
        // unknown, not "not downloaded".
        try {
            DLBookService.BookDownloader dlService = DownloadServiceManager.getInstance().getDownloader();
            if (dlService == null)
                return null;
            // Registers a listener for this book on every status query; both callbacks only write
            // debug logs and change no state.
            DownloadServiceManager.getInstance().registerCallback(EvveZaApplication.getInstance(), bookId, new DLBookService.DownloadCallback() {
                @Override
                public void onDownloadChange(int bookId, int chapterCount, int currentChapterId, int status) {
                    if (AdManager.getInstance().getConfigManager().isDebug()) {
                        BookShelfItem item = BookShelfManager.getInstance().getBookById(bookId);
                        if (item != null) {
                            YYLog.logD(LOG_TAG, "下载的变化通知 书名：" + item.getBookName() + " bookId: " + bookId
                                    + " 状态：" + describeState(BookDownloadManager.this, status));
                        }
                    }
                }

                @Override
                public void onDownloadResponse(int bookId, int chapterCount, int currentChapterId, int status, String toast) {
                    if (AdManager.getInstance().getConfigManager().isDebug()) {
                        BookShelfItem item = BookShelfManager.getInstance().getBookById(bookId);
                        if (item != null) {
                            YYLog.logD(LOG_TAG, "设置动作相应 书名：" + item.getBookName() + " bookId: " + bookId
                                    + " 状态：" + describeState(BookDownloadManager.this, status));
                        }
                    }
                }
            });
            // The string comes straight from the service; startIfNotDownloaded compares it with
            // one exact literal.
            return dlService.getDownloadStatus(bookId, chapterCount );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 开始下载书籍
     */
    public void startDownload(BookShelfItem book){
        try {
            // With no network the request is dropped rather than queued; nothing retries it later.
            if (!Util.Network.isConnected()) {
                YYLog.logD(LOG_TAG, "switchDLBookTaskStatus: 网络异常，请检查网络");
                return;
            }
            DLBookService.BookDownloader dlService = DownloadServiceManager.getInstance().getDownloader();
            if (dlService == null) {
                YYLog.logD(LOG_TAG, "switchDLBookTaskStatus: " + "系统错误");
                return;
            }
            YYLog.logD(LOG_TAG, "开始下载: " + book.getBookName() + " bookId:" + book.getBookId());
            // Passes the shelf item's id, name and chapter count with a fixed 20 as the last
            // argument.
            dlService.startDownload(book.getBookId(), book.getBookName(), book.getChapterCount(), 20);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the six DownloadState codes to display labels; any other value, for example 0, gives
     * the "unknown" label.
     */
    private String stateName(int state) {
        switch (state) {
            case DownloadState.STATE_WAITING:    return "等待中";
            case DownloadState.STATE_DOWNLOADING:    return "下载中";
            case DownloadState.STATE_PAUSED:         return "暂停";
            case DownloadState.STATE_ERROR:          return "错误，大概率是该书C2没有下载资源";
            case DownloadState.STATE_COMPLETE:      return "完成";
            case DownloadState.STATE_DELETED:      return "删除";
            default:
                return  "未知";
        }
    }

    /**
     * Static entry point used by the anonymous callback in fetchStatus to reach the private
     * stateName.
     */
    public static String describeState(BookDownloadManager downloadManager, int state) {
        return downloadManager.stateName(state);
    }

    private void startIfNotDownloaded(BookShelfItem book) {
        String status = fetchStatus(book.getBookId(), book.getChapterCount());
        String infoStatus = "下载书籍判断 " + book.getBookName() + " bookId:" + book.getBookId() + " status: " + status;
        // Only an exact match skips the download; a null status (service unavailable or query
        // failed) falls through to startDownload, which then makes its own network and downloader
        // checks.
        if ("已下载".equals(status)) {
            YYLog.logD(LOG_TAG, book.getBookName() + ": 已经下载过，不再重复下载");
            return;
        }
        startDownload(book);
    }
}
