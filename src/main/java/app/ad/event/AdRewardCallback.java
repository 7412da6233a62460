package app.ad.event;

import android.content.Context;

import app.ad.callback.AdCallback;
import ad.slot.AdRequest;

/**
 * Reward callback whose close hook reports whether the reward condition was met and whether the
 * user clicked.
 */
public interface AdRewardCallback extends AdCallback {

    /**
     * 广告满足奖励条件
     * @param context 上下文
     * @param slot slot
     */
    void onReward(Context context, AdRequest slot);

    /**
     * 广告关闭时执行
     * @param validReward 是否满足奖励条件
     * @param isClick 是否用户点击广告
     */
    void onAdClose(boolean validReward, boolean isClick);
}
