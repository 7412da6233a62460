/*
 * Download callbacks, all empty by default so implementers override only what they track. onError
 * receives a code and message, and onProgress receives an int progress and a long total. Cancel
 * and pause each appear under several independent names.
 */
package app.ad.listener2;

/**
 * 下载监听器
 */
public interface DownloadListener2 {
    default void onCompleted() {}

    default void onError(int code, String msg) {}

    default void onStartDownload() {}

    default void onPause() {}

    default void onProgress(int progress, long total) {}

    default void onResume() {}
    default void onDownloadCancel() {}
    default void onCancel() {}
    default void onCancelDownload() {}
    default void onCanceled() {}
    default void onDownloadPause() {}
    default void onInstall() {}
    default void onInstalled() {}
    default void onPending() {}
}
