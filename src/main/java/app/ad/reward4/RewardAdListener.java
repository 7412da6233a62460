/*
 * Reward ad listener that adds reward, close, video cached and video complete events; only
 * onAdSkip has an empty default.
 */
package app.ad.reward4;

import ad.render.api.AdRenderListener2;

/**
 * 激励广告监听
 */
public interface RewardAdListener extends AdRenderListener2 {
    /**
     * 激励奖励
     */
    void onAdReward();

    /**
     * 激励关闭
     */
    void onAdClose();

    void onVideoCached();

    void onVideoComplete();

    default void onAdSkip() {
    }
}
