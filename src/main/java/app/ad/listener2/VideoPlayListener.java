/*
 * Video playback callbacks for preparation, play, pause, buffering, sound, progress and
 * completion, all empty by default so implementers override only what they need. onPlay is the
 * only method whose body does something: it forwards to onPlayStart. Several events appear under
 * more than one name, and those methods stay independent.
 */
package app.ad.listener2;

/**
 * 视频播放监听器
 */
public interface VideoPlayListener {
    /**
     * 视频准备就绪
     */
    default void onPrepared() {}
    
    /**
     * 视频播放开始
     */
    default void onStart() {}
    
    /**
     * 视频播放暂停
     */
    default void onPause() {}
    
    /**
     * 视频播放继续
     */
    default void onResume() {}
    
    /**
     * 视频播放完成
     */
    default void onFinish() {}
    
    /**
     * 视频播放出错
     */
    default void onError(int errorCode, String errorMsg) {}
    
    /**
     * 视频播放进度更新
     */
    default void onProgress(long currentPosition, long duration, long bufferedPosition) {}
    
    /**
     * 视频静音
     */
    default void onMute() {}
    
    /**
     * 视频声音状态改变
     */
    default void onSoundChanged(boolean enabled) {}
    
    /**
     * 开始缓冲
     */
    default void onBuffering() {}
    
    /**
     * 重播
     */
    default void onReplay() {}

    /**
     * 视频播放完成回调（播放器的完成事件）
     */
    default void onCompleted() {}

    /**
     * 自动播放状态改变
     */
    default void onAutoPlayChanged(boolean autoPlay) {}
    default void onPlayStop() {}
    default void onPlayLoading() {}
    default void onAutoPlay(boolean auto) {}
    default void onBufferEnd() {}
    default void onBufferStart() {}
    default void onBufferingEnd() {}
    default void onCloseMute() {}
    default void onLoad() {}
    default void onLoadEnd() {}
    default void onLoadStart() {}
    default void onLoading() {}
    /** Playback started; partners that name it onPlayStart get it there. */
    default void onPlay(boolean auto) {
        // Overriding onPlayStart alone is enough to receive onPlay calls. A class that overrides
        // onPlay replaces this forwarding unless it calls VideoPlayListener.super.onPlay.
        onPlayStart(auto);
    }
    default void onPlayStart(boolean auto) {}
    default void onPreloadFinish() {}
    default void onSeek() {}
    default void onSkip() {}
    default void onStalled() {}
    /**
     * Overload of the no-argument onStart; a call to one does not reach an override of the other.
     */
    default void onStart(boolean firstStart) {}
    default void onStop() {}
    /**
     * onUnMute and onUnmute are separate methods; overriding one does not catch calls to the
     * other.
     */
    default void onUnMute() {}
    default void onUnmute() {}
}
