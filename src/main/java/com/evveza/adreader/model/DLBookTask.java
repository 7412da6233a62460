/*
 * One book's offline-caching task as the task manager keeps it. The three-argument constructor
 * fixes the book, and bookId and bookName have no setters. The setters record progress (chapter
 * count, latest and current chapter ids) and the DownloadState value in status.
 */
package com.evveza.adreader.model;

import app.core.common.service.db.TaskManager2;

/**
 * A book being cached for offline reading: how far the download got and its state
 * (app.download.state.DownloadState).
 */
public class DLBookTask implements TaskManager2.Task {

    private int bookId;
    private String bookName;
    private int chapterCount;
    private int latestChapterId;
    private int currentChapterId;
    private int status;

    /**
     * Leaves every field at 0 or null, so such a task's key is "0".
     */
    public DLBookTask() {
    }

    public DLBookTask(int bookId, String bookName, int chapterCount) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.chapterCount = chapterCount;
    }

    @Override
    public String getTaskKey() {
        // The key is the book id's decimal text, e.g. book 1024 gives "1024", so tasks of the same
        // book share a key.
        return String.valueOf(bookId);
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public int getLatestChapterId() {
        return latestChapterId;
    }

    public void setLatestChapterId(int latestChapterId) {
        this.latestChapterId = latestChapterId;
    }

    public int getCurrentChapterId() {
        return currentChapterId;
    }

    public void setCurrentChapterId(int currentChapterId) {
        this.currentChapterId = currentChapterId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
