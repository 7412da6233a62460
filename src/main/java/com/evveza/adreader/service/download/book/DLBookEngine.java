/*
 * Keeps book download tasks in memory, keyed by book id, and mirrors every change into storage
 * through TaskManager2. The constructor loads the stored tasks, and each synchronized mutator
 * updates the list and storage together. Lookups scan the list linearly by book id.
 */
package com.evveza.adreader.service.download.book;

import android.content.Context;

import com.evveza.adreader.model.DLBookTask;

import java.util.ArrayList;
import java.util.List;

import app.core.common.service.db.TaskManager2;

public class DLBookEngine {

    /**
     * Public and returned directly by getTasks, so callers share this list; getTasks and
     * getTaskCount read it without locking.
     */
    public List<DLBookTask> tasks;

    private final static String TAG = "DLBookEngine";

    private Context context;

    public DLBookEngine(Context context) {
        this.context = context;
        loadTasks();
    }

    /**
     * A non-null list means tasks were already loaded.
     */
    private void loadTasks() {
        // 不做多次载入
        if (tasks != null)
            return;
        tasks = new ArrayList<DLBookTask>();

        TaskManager2.getInstance(context).load(tasks, DLBookTask.class);
    }

    public synchronized void deleteAll() {
        // Storage is cleared by the task class's simple name, then the memory list.
        TaskManager2.getInstance(context).clear(DLBookTask.class.getSimpleName());
        tasks.clear();
    }

    public synchronized boolean removeTask(int bookId) {
        int idx = indexOfTask(bookId);
        if (idx < 0)
            return false;

        // The status is changed to 6 before the task is deleted from storage; false means no task
        // has that book id.
        tasks.get(idx).setStatus(6);
        TaskManager2.getInstance(context).delete(tasks.get(idx));
        tasks.remove(idx);
        return true;


    }

    public List<DLBookTask> getTasks() {
        return tasks;
    }

    /**
     * A new book id is added and saved. For a known id, the chapter count, latest chapter, current
     * chapter and status are copied onto the held task, and the passed task is written with
     * update. Any exception returns false.
     */
    public synchronized boolean saveTask(DLBookTask task) {
        try {
            DLBookTask t = findTask(task.getBookId());
            if (t == null) {
                tasks.add(task);
                TaskManager2.getInstance(context).save(task);
            } else {
                t.setChapterCount(task.getChapterCount());
                t.setLatestChapterId(task.getLatestChapterId());
                t.setCurrentChapterId(task.getCurrentChapterId());
                t.setStatus(task.getStatus());
                TaskManager2.getInstance(context).update(task);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getTaskCount() {
        return tasks.size();
    }

    /**
     * Returns the first index whose book id matches, or -1.
     */
    private synchronized int indexOfTask(int bookId) {
        for (int i = 0; i < tasks.size(); i++)
            if (tasks.get(i).getBookId() == bookId)
                return i;
        return -1;
    }

    private synchronized DLBookTask findTask(int bookId) {
        int idx = indexOfTask(bookId);
        if (idx >= 0)
            return tasks.get(idx);
        return null;
    }


    /**
     * Returns false without touching storage when the book id is unknown.
     */
    public synchronized boolean updateLatestChapter(int bookId, int chapterCount, int chapterId) {
        DLBookTask task = findTask(bookId);
        if (task == null)
            return false;
        task.setChapterCount(chapterCount);
        task.setLatestChapterId(chapterId);
        TaskManager2.getInstance(context).update(task);
        return true;
    }


    /**
     * Works like updateLatestChapter but changes only the current chapter id.
     */
    public synchronized boolean updateCurrentChapter(int bookId, int chapterId) {
        DLBookTask task = findTask(bookId);
        if (task == null)
            return false;
        task.setCurrentChapterId(chapterId);
        TaskManager2.getInstance(context).update(task);
        return true;
    }


}
