/*
 * Callback contract for reward ads, adding reward-report success and close events.
 */
package app.ad.handler;

import app.ad.callback.AdCallback;

/**
 * 奖励广告回调
 */

public interface RewardAdListener extends AdCallback {
    /**
     * 奖励上报成功
     */
    void onRewardReady();
    void onAdClose();
}
