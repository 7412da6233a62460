package com.evveza.adreader.ui.read.readPage.recommend;

import java.util.HashMap;
import java.util.Map;

import ad.reward.withdraw.ChapterEndTaskBase;

/**
 * The chapter-end recommendation flows of the reading page, by task type; a flow finds the next
 * one here to preload its data.
 */
public class RecommendProcessManager {

    public final Map<Integer, ChapterEndTaskBase> processes = new HashMap<>();

    /** Adds the flow for its task type and lets it reach the others. */
    public void register(int taskType, ChapterEndTaskBase task) {
        processes.put(taskType, task);
        task.setProcessManager(this);
    }
}
