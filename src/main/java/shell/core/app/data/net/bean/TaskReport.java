/*
 * Adds a task id and a level id to ReportBase's fields; CoinsReport and ExposureReport extend it,
 * so both carry these two ids.
 */
package shell.core.app.data.net.bean;

import shell.core.app.data.net.bean.base.ReportBase;

/** Task report body. */
public class TaskReport extends ReportBase {
    private int taskId;
    private int levelId;

    public int getTaskId() { return taskId; }
    public void setTaskId(int taskId) { this.taskId = taskId; }
    public int getLevelId() { return levelId; }
    public void setLevelId(int levelId) { this.levelId = levelId; }
}
