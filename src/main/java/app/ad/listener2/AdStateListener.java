package app.ad.listener2;

/**
 * 广告状态监听接口
 */
public interface AdStateListener {
    
    
    /**
     * 广告展示
     */
    void onAdShow();
    
    /**
     * 广告点击
     */
    void onAdClick();
    
    /**
     * 广告跳过
     */
    void onAdSkip();
    
    /**
     * 广告曝光
     */
    void onAdExpose();
    
    /**
     * 广告开始播放
     */
    void onAdStart();

    /**
     * 广告暂停
     */
    void onAdPause();

    /**
     * 广告恢复播放
     */
    void onAdResume();

    /**
     * 广告奖励
     */
    void onAdReward();

    /**
     * 广告视频缓存完成
     */
    void onAdVideoCached();

    /**
     * 广告结束
     */
    void onAdEnd();

    /**
     * 广告重播
     */
    void onAdReplay();
}
