/*
 * Reward video listener that supplies the ad's container and receives reward, close and video-end
 * events.
 */
package app.ad.reward;

import android.view.ViewGroup;

import app.ad.callback.AdCallback;

public interface RewardVideoCallback extends AdCallback {

    /**
     * 获取父容器
     */
    ViewGroup getAdContainer();

    /**
     * 广告奖励发放回调
     */
    void onReward();

    /**
     * 广告关闭回调
     */
    void onAdClose();

    /**
     * 广告播放结束时调用
     */
    void onVideoEnd();

}
