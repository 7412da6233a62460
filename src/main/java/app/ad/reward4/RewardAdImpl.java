/*
 * Shows a rewarded ad by handing the partner entity and a callback object to ApiRewardActivity,
 * then starting that activity in a new task. Through the callback the activity reads play time,
 * reward ratio, countdown and skip time, and reports taps, view binding, and its own show and
 * destroy. It also forwards reward, close and video completion to the listener set through
 * setListener2. Shake is turned on when the activity shows, off after handleClick, and
 * unregistered on destroy.
 */
package app.ad.reward4;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evveza.thirdparty.api.ui.activity.ApiRewardActivity;

import java.util.List;

import app.ads.AdManager;
import ad.render.api.BaseAdRender;

public class RewardAdImpl extends BaseAdRender<RewardAdListener> implements RewardAd {
    public RewardAdListener adListener;
    
    @Override
    public void handleClick(Activity activity, int behavior) {
        super.handleClick(activity, behavior);
        // Shake is switched off only after the base click handling has run.
        setShakeEnabled(false);
    }

    @Override
    public void setListener2(RewardAdListener listener) {
        adListener = listener;
    }

    @Override
    public void showAd() {
        // Without an entity nothing is shown and no listener is called.
        if(nativeAd == null) return;
        
        // The listener from setListener2 is handed to the base only here, so setListener2 must
        // come before showAd for base events to reach it.
        setListener(adListener);
        ApiRewardActivity.setup(nativeAd, new ApiRewardActivity.RewardCallback() {
            
            @Override
            public int getPlayTime() {
                return playTime;
            }
            
            @Override
            public float getRewardRatio() {
                return rewardRatio;
            }
            
            @Override
            public void onClick(Activity activity, float downX, float downY) {
                // The activity reports one touch point, so it is stored as both the down and the
                // up coordinates.
                RewardAdImpl.this.downX = downX;
                RewardAdImpl.this.downY = downY;
                RewardAdImpl.this.upX = downX;
                RewardAdImpl.this.upY = downY;
                // The click goes to the entity's handleClick rather than this class's override, so
                // the shake flag is left unchanged on this path.
                nativeAd.handleClick(activity, nativeAd.getBehavior());
                if (adListener != null) adListener.onAdClick();
            }
            
            @Override
            public void onBindViews(View adView, List<View> clickViews) {
                bindView(adView);
                recordImpression(adView);
                bindClickViews(clickViews, 1);
                
            }

            @Override
            public int getCountdown() {
                int time;
                if (nativeAd != null) {
                    time = nativeAd.getCountdown();
                    if (time <= 0) {
                        // Falls back to the millisecond countdown when the seconds value is zero
                        // or negative. The cast applies before the division, so 15500 ms gives 15
                        // seconds, with the remainder dropped.
                        time = (int) nativeAd.getCountdownMillis() / 1000;
                    }
                } else {
                    time = 0;
                }
                if (AdManager.config.debug) {
                    String msg = "获取倒计时时间: " + time;
                }
                return time;
            }

            @Override
            public int getSkipTime() {
                int time;
                if (nativeAd != null) {
                    time = nativeAd.getSkipTime();
                } else {
                    time = 0;
                }
                if (AdManager.config.debug) {
                    String msg = "获取跳过展示时间: " + time;
                }
                return time;
            }

            @Override
            public void onActivityShow(Activity activity) {
                // Registration is tied to the shown activity and undone in onActivityDestroy, so
                // the two calls must stay paired.
                RewardAdImpl.this.setShakeEnabled(true);
                RewardAdImpl.this.registerShakeListener(activity);
            }

            @Override
            public void onActivityDestroy() {
                RewardAdImpl.this.unregisterShakeListener();
            }

            @Override
            public void onAdReward() {
                if (adListener != null) adListener.onAdReward();
            }

            @Override
            public void onAdClose() {
                if (adListener != null) adListener.onAdClose();
            }

            @Override
            public void onVideoComplete() {
                if (adListener != null) adListener.onVideoComplete();
            }
        });
        Intent intent = new Intent();
        intent.setClass(AdManager.getContext(), ApiRewardActivity.class);
        // Android requires this flag when startActivity is called on a context that is not an
        // Activity, and AdManager.getContext() is used here instead of a caller's Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdManager.getContext().startActivity(intent);
    }
}
