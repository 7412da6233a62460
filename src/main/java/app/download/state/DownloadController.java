/*
 * Contract for setting and reading a per-book download task state, keyed by book id.
 */
package app.download.state;

public interface DownloadController {

    /**
     * 更新任务状态
     */
    void updateTaskState(int bookId, int state);

    /**
     * 获取任务状态
     */
    int getTaskState(int bookId);

    /**
     * 检查任务状态
     */
    int checkTaskState(int bookId, int bid);
}
