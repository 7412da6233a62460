/*
 * Bound service that caches books for offline reading. A client binds, takes the BookDownloader
 * from LocalBinder and calls startDownload. That saves a waiting task, then queues a FutureTask on
 * a single-thread executor, so books download one after another. The running map holds each queued
 * or running book's Future, which keeps a book from being queued twice and lets stop cancel it.
 * download persists the task through DLBookEngine at each step and reports to the callbacks
 * registered for the book.
 */
package com.evveza.adreader.service.download.book;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.evveza.adreader.bean.chapter.ChapterInfo;
import com.evveza.adreader.bean.chapter.DLChapterResult;
import com.evveza.adreader.model.DLBookTask;
import com.evveza.adreader.service.api.ChapterApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import app.download.state.DownloadState;
import app.reader.feature.service.data.StorageUtils;

/**
 * Caches shelf books for offline reading: fetches a book's chapter list, then its free chapters
 * one by one into the chapter store, reporting progress to the callbacks registered for the book.
 * Tasks are kept by DLBookEngine so they survive restarts.
 */
public class DLBookService extends Service {

    /**
     * Callbacks run on the thread making the change: the caller of startDownload for the waiting
     * state, and the executor's thread after that.
     */
    public interface DownloadCallback {
        void onDownloadChange(int bookId, int chapterCount, int currentChapterId, int status);

        void onDownloadResponse(int bookId, int chapterCount, int currentChapterId, int status, String toast);
    }

    public interface BookDownloader {
        /** "已下载" when every chapter is stored, else the task's state label, or "未下载". */
        String getDownloadStatus(int bookId, int chapterCount);

        /** Caches up to maxChapters chapters of the book that are not stored yet. */
        void startDownload(int bookId, String bookName, int chapterCount, int maxChapters);

        void registerCallback(int bookId, DownloadCallback callback);
    }

    /**
     * A same-process client casts the IBinder from onBind to this class.
     */
    public class LocalBinder extends Binder {
        public DLBookService getService() {
            return DLBookService.this;
        }

        public BookDownloader getDownloader() {
            return downloader;
        }
    }

    private final LocalBinder binder = new LocalBinder();
    /**
     * The lists are CopyOnWriteArrayList so the worker thread can iterate them while
     * registerCallback adds to them.
     */
    private final Map<Integer, List<DownloadCallback>> callbacks = new ConcurrentHashMap<>();
    private final Map<Integer, Future<?>> running = new ConcurrentHashMap<>();
    private ExecutorService executor;
    private DLBookEngine engine;

    @Override
    public void onCreate() {
        super.onCreate();
        // One thread, so a second book's download waits in the queue until the first finishes.
        executor = Executors.newSingleThreadExecutor();
        engine = new DLBookEngine(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        stop();
        executor.shutdownNow();
        super.onDestroy();
    }

    /** Cancels every running or waiting download. */
    public void stop() {
        // A queued FutureTask cancelled this way never calls download, so its finally never
        // removes the entry; clearing the map here is what lets those books be started again.
        for (Future<?> f : running.values()) {
            f.cancel(true);
        }
        running.clear();
    }

    private final BookDownloader downloader = new BookDownloader() {
        @Override
        public String getDownloadStatus(int bookId, int chapterCount) {
            // The chapters' ids are the ones in the book's saved chapter list.
            List<ChapterInfo> saved = StorageUtils.getChapterListFile(DLBookService.this, bookId).isFile()
                    ? ChapterApi.instance().downloadChapterList(DLBookService.this, bookId, true, false) : null;
            // Only the first chapterCount entries of the saved list are checked. With chapterCount
            // 10 and 12 saved chapters whose first 10 are stored, the book counts as downloaded. A
            // count of 0 or no saved list never does.
            boolean all = chapterCount > 0 && saved != null && saved.size() >= chapterCount;
            for (int i = 0; i < chapterCount && all; i++) {
                all = StorageUtils.isChapterCached(DLBookService.this, bookId, saved.get(i).getChapterID());
            }
            if (all) {
                return "已下载";
            }
            // Otherwise the first task of this book with a known state names it; a task with
            // another status value is skipped.
            for (DLBookTask t : engine.getTasks()) {
                if (t.getBookId() == bookId) {
                    switch (t.getStatus()) {
                        case DownloadState.STATE_WAITING: return "等待中";
                        case DownloadState.STATE_DOWNLOADING: return "下载中";
                        case DownloadState.STATE_PAUSED: return "暂停";
                        case DownloadState.STATE_ERROR: return "错误";
                        case DownloadState.STATE_COMPLETE: return "完成";
                        default: break;
                    }
                }
            }
            return "未下载";
        }

        @Override
        public void startDownload(int bookId, String bookName, int chapterCount, int maxChapters) {
            // A book already queued or running is ignored, along with this call's maxChapters; the
            // callbacks keep getting the current run's updates.
            if (running.containsKey(bookId)) {
                return;
            }
            DLBookTask task = new DLBookTask(bookId, bookName, chapterCount);
            task.setStatus(DownloadState.STATE_WAITING);
            engine.saveTask(task);
            notifyChange(task);
            FutureTask<Void> future = new FutureTask<>(() -> download(task, maxChapters), null);
            // The entry is put before execute; the other order could let a quick download remove
            // it first and leave a stale entry that blocks later starts.
            running.put(bookId, future);
            executor.execute(future);
        }

        @Override
        public void registerCallback(int bookId, DownloadCallback callback) {
            List<DownloadCallback> list = callbacks.get(bookId);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                callbacks.put(bookId, list);
            }
            if (!list.contains(callback)) {
                list.add(callback);
            }
        }
    };

    private void download(DLBookTask task, int maxChapters) {
        int bookId = task.getBookId();
        try {
            task.setStatus(DownloadState.STATE_DOWNLOADING);
            engine.saveTask(task);
            notifyChange(task);
            // useCache false fetches the list fresh and saves it, which refreshes the file
            // getDownloadStatus reads.
            List<ChapterInfo> chapters = ChapterApi.instance().downloadChapterList(this, bookId, false, true);
            if (chapters == null) {
                finish(task, DownloadState.STATE_ERROR, "获取章节失败");
                return;
            }
            engine.updateLatestChapter(bookId, chapters.size(),
                    chapters.isEmpty() ? 0 : chapters.get(chapters.size() - 1).getChapterID());
            List<ChapterInfo> todo = new ArrayList<>();
            for (ChapterInfo c : chapters) {
                if (!StorageUtils.isChapterCached(this, bookId, c.getChapterID()) && todo.size() < maxChapters) {
                    todo.add(c);
                }
            }
            int failed = 0;
            for (ChapterInfo c : todo) {
                // Interruption is checked only between chapters; the chapter being fetched is not
                // abandoned by this loop.
                if (Thread.currentThread().isInterrupted()) {
                    finish(task, DownloadState.STATE_PAUSED, "已暂停");
                    return;
                }
                DLChapterResult r = ChapterApi.instance().downloadChapter(this, bookId, task.getBookName(), c.getChapterID(), true);
                // A chapter that must be bought or needs VIP counts as failed, like a network
                // error.
                if (r.code != DLChapterResult.OK) {
                    failed++;
                    continue;
                }
                // Only stored chapters move the progress, so currentChapterId is the last chapter
                // actually stored.
                engine.updateCurrentChapter(bookId, c.getChapterID());
                task.setCurrentChapterId(c.getChapterID());
                notifyChange(task);
            }
            // ERROR only when every queued chapter failed: 5 queued with 3 failing gives COMPLETE
            // and "3章未能下载", while 5 failing gives ERROR.
            finish(task, failed == todo.size() && failed > 0 ? DownloadState.STATE_ERROR : DownloadState.STATE_COMPLETE,
                    failed == 0 ? "下载完成" : failed + "章未能下载");
        } finally {
            // Runs on every exit, early returns included, so a finished book can be started again.
            running.remove(bookId);
        }
    }

    private void finish(DLBookTask task, int status, String toast) {
        task.setStatus(status);
        engine.saveTask(task);
        List<DownloadCallback> list = callbacks.get(task.getBookId());
        if (list != null) {
            for (DownloadCallback cb : list) {
                cb.onDownloadResponse(task.getBookId(), task.getChapterCount(), task.getCurrentChapterId(), status, toast);
            }
        }
    }

    private void notifyChange(DLBookTask task) {
        List<DownloadCallback> list = callbacks.get(task.getBookId());
        if (list != null) {
            for (DownloadCallback cb : list) {
                cb.onDownloadChange(task.getBookId(), task.getChapterCount(), task.getCurrentChapterId(), task.getStatus());
            }
        }
    }
}
