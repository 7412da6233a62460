package app.ad.listener2;

/**
 * 广告状态监听接口
 */
public interface AdStateListener {
    
    
    /**
     * 广告展示
     */
    default void onAdShow() {}
    
    /**
     * 广告点击
     */
    default void onAdClick() {}
    
    /**
     * 广告跳过
     */
    default void onAdSkip() {}
    
    /**
     * 广告曝光
     */
    default void onAdExpose() {}
    
    /**
     * 广告开始播放
     */
    default void onAdStart() {}

    /**
     * 广告暂停
     */
    default void onAdPause() {}

    /**
     * 广告恢复播放
     */
    default void onAdResume() {}

    /**
     * 广告奖励
     */
    default void onAdReward() {}

    /**
     * 广告视频缓存完成
     */
    default void onAdVideoCached() {}

    /**
     * 广告结束
     */
    default void onAdEnd() {}

    /**
     * 广告重播
     */
    default void onAdReplay() {}
    default void onAdLoaded() {}
    default void onAdFailed() {}
    default void onAdDismissed() {}
    default void onAdRefresh() {}
    default void onIntentSuccess() {}
    default void onAppOpen() {}
}
