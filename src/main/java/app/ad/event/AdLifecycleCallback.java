package app.ad.event;

/**
 * 广告生命周期回调接口
 */
public interface AdLifecycleCallback {

    /**
     * 广告播放开始时调用
     */
    void onAdStart();

    /**
     * 广告播放结束时调用
     */
    void onAdStop();
}
