/*
 * Loads an SDK splash ad for one request and turns the SDK's listener callbacks into SplashAdapter
 * events and ExpressAdCallback reports. loadAd builds the SDK object with a load timeout, sets
 * server-side verification and a reward listener, wraps the object in a SplashAdapter, and then
 * fetches either a full-screen or a normal ad. On load, the listener checks expiry and validity,
 * works out the price, and hands the holder to the callback. On no fill, it may first send a loss
 * notice. Dismissal and zoom-out both end in releaseAd, which closes the holder and clears both
 * fields.
 */
package app.ad.splash;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.util.AdError;
import com.evveza.ad.api.AdApi;

import java.util.Map;

import ad.slot.AdRequest;
import ad.express.ExpressAdCallback;
import app.ad.bidding.AdReportBean;
import app.ads.config.AdConfig;
import app.ad.gdt.GdtAdUtil;
import app.ad.gdt.overlay.ZoomOutAnimator;
import app.ad.core.AppContext;
import ads.view.factory.AdDispatcher;
import reader.ad.cache.AdCacheStore;

public class SplashLoader {
    public SplashAdapter adHolder;
    public SplashAD splashAd;

    public SplashLoader() {
        splashAd = null;
    }

    /**
     * This static entry point is used by the dismiss and zoom-out callbacks, and the loader passed
     * in is the one whose fields get cleared.
     */
    public static void handleDismiss(SplashLoader splashLoader) {
        splashLoader.releaseAd();
    }

    private void releaseAd() {
        // The holder is closed once and then dropped, so a second dismiss finds it null and only
        // clears splashAd again.
        if(adHolder != null) {
            adHolder.onAdClose();
            adHolder = null;
        }
        splashAd = null;
    }

    public void loadAd(final Context context, final AdRequest adRequest, AdDispatcher adDispatcher, final ExpressAdCallback listener) {
        // Without a context, the request fails at once with code 0 on both reporting methods, and
        // no SDK object is created.
        if(context == null) {
            listener.reportEventRaw(0, "context null", adRequest);
            listener.reportEvent(0, "context null", adRequest);
            return;
        }
        final AdConfig adConfig = adRequest.adContentItem.config;
        int loadTimeout = adConfig.loadTimeout;
        // A zero or negative configured timeout falls back to 3000. For example, loadTimeout -1
        // becomes 3000 before it is passed to the SDK.
        if (loadTimeout <= 0) {
            loadTimeout = 3000;
        }
        splashAd = new SplashAD(context, adConfig.placeId,  new SplashADZoomOutListener() {

            @Override
            public void onADDismissed() {
                handleDismiss(SplashLoader.this);
            }

            @Override
            public void onZoomOut() {
                ZoomOutAnimator.getInstance().isShowing = true;
                // The first child of the holder's container goes to ZoomOutAnimator with the
                // activity's decor view. The context is cast to Activity, so a non-Activity
                // context throws ClassCastException here.
                View container = adHolder.container.getChildAt(0);
                Activity activity = (Activity) context;
                ZoomOutAnimator.getInstance().attachSplash(splashAd, container, activity.getWindow().getDecorView());
                // After the view is handed over, the loader releases its holder just as it does on
                // dismiss.
                handleDismiss(SplashLoader.this);
            }

            @Override
            public void onZoomOutPlayFinish() {
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
                // Clicks and exposures are dropped once releaseAd has cleared the holder.
                if (adHolder == null) {
                    return;
                }
                adHolder.onAdClick();
            }

            @Override
            public void onADTick(long l) {
            }

            @Override
            public void onADExposure() {
                if (adHolder == null) {
                    return;
                }
                adHolder.onAdExpose();
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // The SDK's expire timestamp is compared with elapsedRealtime. A value already in
                // the past means the ad expired before loading finished, and it is reported with
                // code -1.
                if(expireTimestamp < SystemClock.elapsedRealtime()) {
                    listener.reportEventRaw(-1, "ad timeout", adRequest);
                    listener.reportEvent(-1, "ad timeout ", adRequest);
                    splashAd = null;
                    return;
                }
                // An ad that the SDK calls invalid is reported with code 20013 and never reaches
                // onSuccess.
                if (!splashAd.isValid()) {
                    listener.reportEventRaw(20013, "ad invalid", adRequest);
                    listener.reportEvent(20013, "ad invalid", adRequest);
                    return;
                }
                Map<String, Object> extraInfo = splashAd.getExtraInfo();
                boolean isRewardAd = false;
                // isRewardAd stays false when the key is missing or its value is null; a present
                // value is cast to boolean.
                boolean containsAdValue = extraInfo.containsKey("is_reward_ad");
                if(containsAdValue) {
                    Object adValue = extraInfo.get("is_reward_ad");
                    if(adValue != null) {
                        isRewardAd = (boolean)adValue;
                    }
                }
                int price = 0;
                // With multiLevel 3, the exact eCPM is the price. Otherwise the eCPM level string
                // is parsed only if it is non-empty and all digits, so "120" gives 120, while ""
                // or "12a" leaves the price at 0.
                if(adConfig.multiLevel == 3) {
                    price = splashAd.getECPM();
                }else {
                    String ecpmLevel = splashAd.getECPMLevel();
                    if (!TextUtils.isEmpty(ecpmLevel) && TextUtils.isDigitsOnly(ecpmLevel)) {
                        price = Integer.parseInt(splashAd.getECPMLevel());
                    }
                }
                // Reward splash ads mark the holder's extra with platformTag 1.
                if(isRewardAd) {
                    adHolder.getExtra().platformTag = 1;
                }
                adHolder.setRequestId(GdtAdUtil.getRequestId(splashAd.getExtraInfo()));
                adHolder.setEcpm(price);
                // The holder is reported as loaded; its exposure reports the show.
                listener.onSuccess(adHolder);
            }

            @Override
            public void onNoAD(AdError adError) {
                // With multiLevel 3, a no-fill still sends a loss notice. lossType 6 makes
                // SplashAdapter send lossReason 2 with the SDK's eCPM, or with 0 when splashAd is
                // already gone.
                if(adConfig.multiLevel == 3) {
                    int gdtEcpm = splashAd != null ? splashAd.getECPM() : 0;
                    AdReportBean reportBean = new AdReportBean();
                    reportBean.setBidding(adRequest.adContentItem.isShortValidity());
                    if (adHolder != null) {
                        adHolder.showWithParams(gdtEcpm, 6, "", reportBean);
                    }
                }
                listener.reportEvent(adError.getErrorCode(), adError.getErrorMsg(), adRequest);
                listener.reportEventRaw(adError.getErrorCode(), adError.getErrorMsg(), adRequest);
                // splashAd is cleared after the errors are reported, while the holder is kept.
                splashAd = null;
            }

            @Override
            public boolean isSupportZoomOut() {
                return true;
            }
        }, loadTimeout);
        // Server-side verification sends the current user id with custom data "{}". The reward
        // listener claims a coin reward through AdApi, using the context as an Activity.
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder().setCustomData("{}").setUserId(AppContext.getUserId()).build();
        splashAd.setServerSideVerificationOptions(options);
        splashAd.setRewardListener(map -> AdApi.claimCoinReward((Activity) context));
        // The holder is created after the SDK object, because it wraps that object, and before any
        // fetch, so the listener callbacks can find it.
        adHolder = new SplashAdapter(splashAd, adRequest);
        adHolder.attachDispatcher(adDispatcher);
        adHolder.setAdTypeCode(10);
        adHolder.setRenderMode(4);
        adHolder.setCacheFlag(0);
        adHolder.setChannelCode("guangdiantong");
        adHolder.setRequestId("");

        // Preloading runs only when the cache store enables it, and the store is marked once
        // preload has been called.
        if (AdCacheStore.isPreloadEnabled()) {
            splashAd.preLoad();
            AdCacheStore.markPreloaded();
        }
        // way 2 fetches a full-screen splash, and any other way fetches a normal one. Display is
        // left to SplashAdapter.attachListener, which calls showFullScreenAd or showAd.
        if (adRequest.way == 2) {
            splashAd.fetchFullScreenAdOnly();
        } else {
            splashAd.fetchAdOnly();
        }
    }
}
