package com.evveza.adreader.bean.read;

import java.util.List;

/**
 * The chapter-end task settings from the server: one entry per task kind (reading task, banner,
 * recommended book).
 */
public class ChapterEndTaskCfg {
    public int code;
    public List<DataBean> data;

    /** One chapter-end task's settings. */
    public static class DataBean {
        public int id;
        /** Task kind; a task shows only while the reader's current task type is this one. */
        public int type;
        /** Shows a day at most; below 0 the task has no shows. */
        public int recShowCount;
        /** Days the shown count is kept. */
        public int cacheDay;
        /** First chapter number the task may show at. */
        public int recStartChapter;
        /** Chapters read between two shows. */
        public int recChapterStep;
        /** 1: the recommended book opens in the reading page. */
        public int isGoRead;
    }
}
