/*
 * Shared base for the local interstitial providers. It keeps the pending-display flag and builds
 * slot wrappers, random ad ids and single-request ad content configs. It also wires a reward-video
 * controller whose callbacks pass the config given to loadAd on to three abstract hooks.
 * Subclasses supply readiness, layout, display and the hooks.
 */
package screen.ad.base;

import android.app.Activity;
import android.content.Context;

import java.util.UUID;

import app.ad.event.AdEventHelper;
import app.ad.event.AdFullCallback;
import ad.view.core.AdController;
import ad.reward.video.RewardAdController;
import ad.slot.AdRequest;
import app.ads.config.AdConfig;
import ad.content.model.AdContentItem;
import app.popup.reward.RewardNotifier;
import app.reader.ad.video.screen.slot.AdHelper;
import app.reader.ad.video.screen.slot.AdProvider;
import app.reader.ad.video.screen.slot.AdSlot2;

/**
 * title: 插屏广告基类
 */
public abstract class ScreenAdBase<Cfg> implements AdProvider<Cfg> {
    /**
     * Set true by a subclass's isReady when it decides to display, and cleared by release here and
     * by the subclasses' loadWithConfig. VipScreenAd reads it to hold back another display while
     * one is pending.
     */
    public boolean shown;
    public long lastLoadTime;
    public int loadCount;

    @Override
    public AdSlot2<Cfg> getSlot(int layout) {
        // Wraps this provider with no config and ignores the layout argument, so subclasses set
        // config, id and priority after calling this.
        return new AdSlot2<>(this);
    }

    @Override
    public void release() {
        shown = false;
    }

    // 生成广告id
    public String generateId(){
        // A random UUID string has 36 characters. Dropping its four hyphens leaves 32 hex
        // characters.
        String uuid= UUID.randomUUID().toString();
        uuid=uuid.replace("-","").toLowerCase();
        return uuid;
    }

    // 构建广告内容
    public AdContentItem buildAdRequest(int originId, String placeId, String style, int time) {
        // Always asks for exactly one ad (reqCount 1) and passes placeId, style and time through.
        // The shown callers pass an empty placeId and time 0.
        AdConfig adConfig = new AdConfig();
        adConfig.cp = "local_api_ad";
        adConfig.placeId = placeId;
        adConfig.reqCount = 1;
        adConfig.siteId = originId;
        adConfig.multiLevel = 2;
        adConfig.style = style;
        adConfig.time = time;
        adConfig.flipSwitchV = 1;
        adConfig.flipSwitch = 1;
        return new AdContentItem(adConfig);
    }

    public void loadAd(Activity activity, int originId, int uReadTime, String style, Cfg config) {
        RewardAdController rewardAdc = new RewardAdController(originId, 0, 0, style, uReadTime);
        // Inside this anonymous listener, this is the listener itself, not the provider, so the
        // AdEventHelper calls receive the callback object. Each hook forwards the config captured
        // by this loadAd call.
        rewardAdc.setHandleListener(new AdFullCallback() {
            @Override
            public void onAdClose(boolean ecpmReportSuccess, boolean isInsert) {
                AdEventHelper.showRewardToast(this, ecpmReportSuccess, isInsert);
                onAdClosed(ecpmReportSuccess, config);
            }

            @Override
            public void onError(int code, String msg) {
                onAdError(code, msg, config);
            }

            @Override
            public void onReward(Context context, final AdRequest adAdapter) {
                RewardNotifier.showRewardToast();
                onRewardEarned(context, adAdapter, config);
            }

            @Override
            public void onAdExposed() {
                AdEventHelper.onAdDestroy(this);
            }

            @Override
            public void onAdComplete() {
                AdEventHelper.onAdHide(this);
            }

            @Override
            public void onAdReady(AdController controller) {
                AdEventHelper.onLoadResult(this, controller);
            }
        });
        rewardAdc.setActivity(activity);
    }

    @Override
    public void init() {
        // ScreenAdManager.init reaches this for every provider it holds.
        AdHelper.register(this);
    }

    public abstract void onAdClosed(boolean ecpmReportSuccess, Cfg config);
    public abstract void onRewardEarned(Context context, AdRequest adAdapter, Cfg config);
    public abstract void onAdError(int code, String msg, Cfg config);
}
