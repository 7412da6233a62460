package app.download.state;

/**
 * Integer codes 1 to 6 for download task states; BookDownloadManager turns each into a display
 * label.
 */
public class DownloadState {

    public static final int STATE_WAITING = 1;

    public static final int STATE_DOWNLOADING = 2;

    public static final int STATE_PAUSED = 3;

    /**
     * 错误状态
     */
    public static final int STATE_ERROR = 4;

    public static final int STATE_COMPLETE = 5;

    public static final int STATE_DELETED = 6;
}
