/*
 * Adds chapter downloading to paged reading. After each openChapterAt, showNextPage or
 * showPrevPage, a ready result triggers background downloads of uncached upcoming chapters, and a
 * page that is not ready starts a download of its own chapter. Downloads run on the background
 * executor, and results come back to the UI thread through YYHandler. There, a success calls
 * showChapter and pay information goes to notifyPayInfo. The shared loading flag allows one
 * chapter load at a time, and retryCount chooses between a single attempt with neighbour
 * preloading and a retry loop.
 */
package reader.paging;

import com.evveza.adreader.bean.chapter.DLChapterPayInfo;
import com.evveza.adreader.bean.chapter.DLChapterResult;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.ChapterApi;
import com.evveza.adreader.service.readwords.BookReadWordsEngine;
import com.evveza.common.YYHandler;
import com.evveza.common.executor.DefaultExecutorSupplier;
import com.evveza.common.executor.Priority;
import com.evveza.common.executor.PriorityRunnable;
import com.evveza.common.util.Util;

import app.reader.feature.service.data.StorageUtils;
import app.reader.feature.service.event.ChapterLoadFailedEvent;
import app.reader.feature.ui.shelf.check.ShelfChecker;
import app.core.util.helper.ToastHelper;
import lib.event.bus.EventBusHolder;

/**
 * 预加载的章节
 */
public class ChapterPreloader extends ChapterPageController {
    public ChapterPreloader(BookShelfItem bookItem, boolean autoOpenBook, BookReadWordsEngine bookWordsEngine,
                            PageViewHolder readPageViews) {
        super(bookItem, autoOpenBook, bookWordsEngine, readPageViews);
    }

    /**
     * 加载所选章节，以及其前后一章启动预下载
     *
     * @param chapterId         所选章节id
     */
    private void loadChapterAndNeighbors(int chapterId, int toPageIndexByEnd, int toPageIndexByHead, final boolean bg,
                                         boolean keepCurrentPage, boolean bookReturn) {
        // Nothing loads for a locked book. A second request that arrives while one is in flight is
        // dropped rather than queued.
        if (ShelfChecker.isBookLocked(bookItem.getBookId())) {
            return;
        }
        if (loading) {
            return;
        } else {
            loading = true;
        }
        pendingChapterId = chapterId;
        // The -1 end index comes from showPrevPage when gotoEndPage is set; pendingToEnd records
        // that until the load finishes.
        pendingToEnd = toPageIndexByEnd == -1;
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.IMMEDIATE) {
                    @Override
                    public void run() {
                        DLChapterResult dlChapterResult = ChapterApi.instance().downloadChapter(context,
                                bookItem.getBookId(), bookItem.getBookName(), chapterId, bg);
                        // A background request shows nothing. In both cases loading and
                        // pendingToEnd are cleared on the UI thread; in the foreground case this
                        // happens after showChapter.
                        if (!bg) {
                            YYHandler.getInstance().runOnUi(() -> {
                                // Code 0 is a failure. With no network only a toast is shown;
                                // otherwise ChapterLoadFailedEvent is also posted. Code 1 opens
                                // the chapter at the requested indexes, and codes 2 and 4 open it
                                // at 0 with the returned payInfo. Any other code only clears the
                                // flags.
                                switch (dlChapterResult.code) {
                                    case 0:
                                        if (!Util.Network.isConnected()) {
                                            ToastHelper.show(context, "网络异常，请检查网络", 0);
                                        } else {
                                            ToastHelper.show(context, "获取数据失败", 0);
                                            EventBusHolder.getInstance().post(new ChapterLoadFailedEvent(chapterId));
                                        }
                                        break;
                                    case 1:
                                        showChapter(chapterId, toPageIndexByEnd, toPageIndexByHead, null,
                                                keepCurrentPage, bookReturn);
                                        break;
                                    case 2:
                                    case 4:
                                        showChapter(chapterId, 0, 0, dlChapterResult.payInfo,
                                                keepCurrentPage, bookReturn);
                                        break;
                                }
                                loading = false;
                                pendingToEnd = false;
                            });
                        } else {
                            YYHandler.getInstance().runOnUi(() -> {
                                loading = false;
                                pendingToEnd = false;
                            });
                        }
                    }
                });
        //后台初始化该章节的前后一章。
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.IMMEDIATE) {
                    @Override
                    public void run() {
                        // Neighbour preloading runs in parallel with the main download and ignores
                        // the loading flag. The bounds treat chapter ids as the book id plus a
                        // position: for book 1000 with 50 chapters, chapPrev must exceed 1000 and
                        // chapNext must not exceed 1050. The previous chapter's result is ignored,
                        // while the next chapter's result goes to notifyPayInfo.
                        int chapPrev = chapterId - 1;
                        if (isChapterMissing(chapPrev) && chapPrev > bookItem.getBookId()) {
                            ChapterApi.instance().downloadChapter(context,
                                    bookItem.getBookId(), bookItem.getBookName(), chapPrev, true);

                        }
                        int chapNext = chapterId + 1;
                        if (isChapterMissing(chapNext) && chapNext <= (bookItem.getBookId()
                                + bookItem.getChapterCount())) {
                            DLChapterResult dlChapterResult = ChapterApi.instance().downloadChapter(context,
                                    bookItem.getBookId(), bookItem.getBookName(), chapNext, true);
                            YYHandler.getInstance().runOnUi(() -> {
                                switch (dlChapterResult.code) {
                                    case 1:
                                        notifyPayInfo(null);
                                        break;
                                    case 2:
                                    case 4:
                                        notifyPayInfo(dlChapterResult.payInfo);
                                        break;
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 重试加载该章节，不做预加载
     */
    private void retryLoadChapter(int chapterId, int toPageIndexByEnd, int toPageIndexByHead) {
        if (loading) {
            return;
        } else {
            loading = true;
        }
        pendingChapterId = chapterId;
        pendingToEnd = toPageIndexByEnd == -1;
        DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                .submit(new PriorityRunnable(Priority.IMMEDIATE) {
                    @Override
                    public void run() {
                        // Tries up to retryCount times, waiting 500 ms after each failure and
                        // decrementing the shared count. A success sets the count to 0 and shows
                        // the chapter on the UI thread. If every attempt fails, nothing is shown
                        // and retryCount is left at 0, so the next openChapterAt takes the
                        // single-attempt path.
                        while (retryCount > 0) {
                            DLChapterResult dlChapterResult = ChapterApi.instance().downloadChapter(context,
                                    bookItem.getBookId(), bookItem.getBookName(), chapterId, false);
                            if (dlChapterResult.code == 1) {
                                retryCount = 0;
                                YYHandler.getInstance().runOnUi(() -> {
                                    showChapter(chapterId, toPageIndexByEnd, toPageIndexByHead, null, false, false);
                                });
                                break;
                            } else {
                                try {
                                    Thread.sleep(500);
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                                retryCount--;
                            }
                        }
                        // Unlike in loadChapterAndNeighbors, the flags are cleared here on the
                        // background thread, possibly before the posted showChapter runs.
                        loading = false;
                        pendingToEnd = false;
                    }
                });
    }

    /**
     * 预加载pageCursor的下一章
     */
    private void preloadPendingChapter() {
        // A return value of 0 from findPendingChapter means there is nothing to preload. A chapter
        // that is already cached is skipped.
        int nextChapId = findPendingChapter(pageCursor);
        if (nextChapId == 0) {
            return;
        }
        if (isChapterMissing(nextChapId)) {
            DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                    .submit(new PriorityRunnable(Priority.IMMEDIATE) {
                        @Override
                        public void run() {
                            DLChapterResult dlChapterResult = ChapterApi.instance().downloadChapter(context,
                                    bookItem.getBookId(), bookItem.getBookName(), nextChapId, true);
                            YYHandler.getInstance().runOnUi(() -> {
                                switch (dlChapterResult.code) {
                                    case 1:
                                        notifyPayInfo(null);
                                        break;
                                    case 2:
                                    case 4:
                                        notifyPayInfo(dlChapterResult.payInfo);
                                        break;
                                }
                            });
                        }
                    });
        }
    }

    /**
     * 预加载下一章
     */
    private void preloadAdjacentChapter() {
        // Downloads the cursor's next chapter in the background without reporting the result.
        int nextChapId = pageCursor.getNextChapterId();
        if (nextChapId == 0) {
            return;
        }
        if (isChapterMissing(nextChapId)) {
            DefaultExecutorSupplier.getInstance().forBackgroundTasks()
                    .submit(new PriorityRunnable(Priority.IMMEDIATE) {
                        @Override
                        public void run() {
                            ChapterApi.instance().downloadChapter(context, bookItem.getBookId(),
                                    bookItem.getBookName(), nextChapId, true);
                        }
                    });
        }
    }

    @Override
    public PageLoadResult openChapterAt(boolean isSeekBar, boolean isFirstOpen, int chapterId,
                                        int displayOffset, int naturalOffset,
                                        DLChapterPayInfo payInfo) {
        PageLoadResult pageLoadResult = super.openChapterAt(isSeekBar, isFirstOpen, chapterId, displayOffset,
                naturalOffset, payInfo);
        // A ready page only triggers preloads. Otherwise a load starts only when mode is 1.
        // displayOffset and naturalOffset become the end and head page indexes, and isFirstOpen
        // and isSeekBar are passed on as keepCurrentPage and bookReturn.
        if (pageLoadResult.isReady) {
            preloadPendingChapter();
            preloadAdjacentChapter();
        } else {
            if (mode == 1) {
                if (retryCount <= 0) {
                    loadChapterAndNeighbors(chapterId, displayOffset, naturalOffset, false, isFirstOpen, isSeekBar);//加载章节
                } else {
                    retryLoadChapter(chapterId, displayOffset, naturalOffset);//加载章节
                }
            }
        }
        return pageLoadResult;
    }

    @Override
    public PageLoadResult showNextPage(boolean isBg) {
        PageLoadResult pageLoadResult = super.showNextPage(isBg);
        if (pageLoadResult.isReady) {
            preloadPendingChapter();
        } else {
            // A page that is not ready loads its chapter with both page indexes set to 0.
            loadChapterAndNeighbors(pageLoadResult.chapterId, 0, 0, isBg, false, false);//加载章节
        }
        return pageLoadResult;
    }

    @Override
    public PageLoadResult showPrevPage(boolean isBg, boolean gotoEndPage, boolean isNeedSkipCover,
                                       boolean needCheckBannerState) {
        PageLoadResult pageLoadResult = super.showPrevPage(isBg, gotoEndPage, isNeedSkipCover, needCheckBannerState);
        if (pageLoadResult.isReady) {
            // The next chapter is preloaded only when the cursor is not on the chapter's last
            // page.
            if (!pageCursor.isLastPage()) {
                preloadAdjacentChapter(); // 若本章未最后一页预载下一章
            }
        } else {
            //请求预载
            int toPageIndexByEnd = gotoEndPage ? -1 : 0;
            loadChapterAndNeighbors(pageLoadResult.chapterId, toPageIndexByEnd, 0, isBg, false, isNeedSkipCover);
        }
        return pageLoadResult;
    }

    @Override
    public boolean isChapterMissing(int chapterId) {
        return !StorageUtils.isChapterCached(context, bookItem.getBookId(), chapterId);
    }
}
