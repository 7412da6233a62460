package app.ad.listener2;

/**
 * 视频播放监听器
 */
public interface VideoPlayListener {
    /**
     * 视频准备就绪
     */
    void onPrepared();
    
    /**
     * 视频播放开始
     */
    void onStart();
    
    /**
     * 视频播放暂停
     */
    void onPause();
    
    /**
     * 视频播放继续
     */
    void onResume();
    
    /**
     * 视频播放完成
     */
    void onFinish();
    
    /**
     * 视频播放出错
     */
    void onError(int errorCode, String errorMsg);
    
    /**
     * 视频播放进度更新
     */
    void onProgress(long currentPosition, long duration, long bufferedPosition);
    
    /**
     * 视频静音
     */
    void onMute();
    
    /**
     * 视频声音状态改变
     */
    void onSoundChanged(boolean enabled);
    
    /**
     * 开始缓冲
     */
    void onBuffering();
    
    /**
     * 重播
     */
    void onReplay();
}
