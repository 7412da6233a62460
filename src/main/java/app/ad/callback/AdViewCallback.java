package app.ad.callback;

import android.view.ViewGroup;

/**
 * Adds the container to render into, playback progress and a close hook to AdCallback.
 */
public interface AdViewCallback extends AdCallback{

    /**
     * 获取父容器
     */
    ViewGroup getAdContainer();

    /**
     * 广告播放进度
     */
    void onPlayProgress(int currentPositon);

    /**
     * 广告关闭回调
     */
    void onAdClose();

    /**
     * A load has answered and its ads are about to be laid out.
     */
    void onLoadStart();

    /**
     * The shown ad was clicked.
     */
    void onAdClick(ad.view.core.AdController ad);

    /**
     * A rewarded ad closed; the type says which reward path it took.
     */
    void onRewardClose(int rewardType);
}
