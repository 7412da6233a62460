package media.player;

/**
 * Player events. NativeAdBase forwards each of them to the ad's VideoPlayListener.
 */
public interface PlayerListener {
    //监听 onStart
    void onStartCallback();

    //监听 onCompleted
    void onCompletedCallback();

    void onProgress(long second, int progress);

    // 监听onFinish
    void onFinishCallback(long second);

    void onAutoPlayChanged(boolean autoPlay);

    //监听 onResume
    void onResumeCallback(long second);

    void onError(int errorCode, String errorMsg);

    //监听 onPause
    void onPauseCallback(long second);
}
