package app.ad.listener2;

/**
 * 下载监听器
 */
public interface DownloadListener2 {
    void onCompleted();

    void onError(int code, String msg);

    void onStartDownload();

    void onPause();

    /**
     * total is a long, so sizes beyond the int range can be reported.
     */
    void onProgress(int progress, long total);

    void onResume();
}
