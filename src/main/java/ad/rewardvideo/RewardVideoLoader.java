/*
 * Loads a Sigmob rewarded-video ad on each loadAd call and turns the SDK's callbacks into
 * RewardAdCallback reports and RewardVideoAd2 events. loadAd builds the request from the slot's
 * placeId, registers the listener, sets the bid floor and CNY currency, and starts loading. It
 * stores the SDK object in sdkAd only after loading has started. On load success the listener
 * reads the SDK object back from sdkAd, wraps it, stores the wrapper in loadedAd and passes it to
 * the callback. Reward, play-start, click and close events reach the wrapper only through
 * loadedAd.
 */
package ad.rewardvideo;

import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.ad.manager.AdManager;
import ad.slot.AdRequest;
import app.ad.sdk.base.view.reward.RewardAdCallback;

public class RewardVideoLoader {

    /**
     * Weak reference, so reward, exposure, click and close events are dropped once the wrapper has
     * been collected.
     */
    public WeakReference<RewardVideoAd2> loadedAd;
    /**
     * Shared by all loadAd calls on this loader; it always points at the SDK object from the
     * latest call.
     */
    public WeakReference<WindRewardVideoAd> sdkAd;

    public RewardVideoLoader() {
    }

    /**
     * Returns null before the first successful load or after the wrapper is collected.
     */
    public RewardVideoAd2 getLoadedAd() {
        if (loadedAd != null) {
            return loadedAd.get();
        }
        return null;
    }

    public void loadAd(final AdRequest adRequest, final RewardAdCallback callback) {
        WindRewardAdRequest windRewardAdRequest = new WindRewardAdRequest(adRequest.adContentItem.config.placeId, "", new HashMap<>());
        windRewardAdRequest.setEnableScreenLockDisPlayAd(false);
        windRewardAdRequest.setEnableKeepOn(true);

        WindRewardVideoAd windRewardedVideoAd = new WindRewardVideoAd(windRewardAdRequest);
        windRewardedVideoAd.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {
            @Override
            public void onRewardAdPreLoadFail(final String placementId) {
                // A preload failure is reported through both reportEvent and reportEventRaw with
                // code 0 and the placement id.
                callback.reportEvent(0, placementId, adRequest);
                callback.reportEventRaw(0, placementId, adRequest);
            }

            @Override
            public void onRewardAdPreLoadSuccess(String placementId) {
            }

            @Override
            public void onRewardAdLoadError(WindAdError error, String placementId) {
                // Only a debug-mode message string is built; the callback hears nothing about load
                // errors.
                if (AdManager.getInstance().getConfigManager().isDebug() && error != null) {
                    String message = "onInterstitialAdLoadError msg: " + error.getMessage() + " code: " + error.getErrorCode() + " s: " + placementId;
                }
            }

            @Override
            public void onRewardAdLoadSuccess(String placementId) {
                // The SDK object comes from sdkAd, which is set after the SDK's loadAd call, so a
                // success raised before that assignment, or after the object was collected, finds
                // null. After a second loadAd, this reads the newer SDK object.
                WindRewardVideoAd sdkAdObj = null;
                if (sdkAd != null) {
                    sdkAdObj = sdkAd.get();
                }

                // A missing SDK object is reported as an event with the text "null obj" and no
                // wrapper is created.
                if (sdkAdObj == null) {
                    callback.reportEvent(0, "null obj", adRequest);
                    callback.reportEventRaw(0, "null obj", adRequest);
                    return;
                }

                RewardVideoAd2 ad2 = new RewardVideoAd2(sdkAdObj, adRequest);
                ad2.setAdType(11);
                ad2.setBiddingType(4);
                ad2.setRenderType(0);
                // Unparseable or empty eCPM strings leave 0: "" stays 0, "7.5" is caught as a
                // NumberFormatException and stays 0, and "120" gives 120.
                int ecpm = 0;
                try {
                    if (!TextUtils.isEmpty(sdkAdObj.getEcpm())) {
                        ecpm = Integer.parseInt(sdkAdObj.getEcpm());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ad2.setEcpm(ecpm);
                ad2.setSdkName("sigmobsdk");
                ad2.setExtraInfo("");
                // Set before the callbacks so that later reward and play events can reach this
                // wrapper.
                loadedAd = new WeakReference<>(ad2);

                // The callback is told of success before onShown, both with the same wrapper.
                callback.onSuccess(ad2);
                callback.onShown(ad2);
            }

            @Override
            public void onRewardAdRewarded(WindRewardInfo info, String placementId) {
                // The SDK's reward info and placement id are not passed on; the wrapper only
                // learns that a reward happened.
                if (getLoadedAd() != null) {
                    getLoadedAd().onReward();
                }
            }

            @Override
            public void onRewardAdPlayStart(String placementId) {
                // Play start is treated as the exposure event for this ad.
                if (getLoadedAd() != null) {
                    getLoadedAd().onAdExposure();
                }
            }

            @Override
            public void onRewardAdPlayEnd(String placementId) {
            }

            @Override
            public void onRewardAdPlayError(WindAdError windError, String placementId) {
            }

            @Override
            public void onRewardAdClicked(String placementId) {
                if (getLoadedAd() != null) {
                    getLoadedAd().onAdClick();
                }
            }

            @Override
            public void onRewardAdClosed(String placementId) {
                if (getLoadedAd() != null) {
                    getLoadedAd().onAdClose();
                }
            }
        });
        windRewardedVideoAd.setBidFloor(adRequest.adContentItem.config.bidFloor);
        // Currency is set to CNY on the SDK object here, matching the CURRENCY sent in win and
        // loss notices.
        windRewardedVideoAd.setCurrency("CNY");
        windRewardedVideoAd.loadAd();
        // Assigned only after loading has started; onRewardAdLoadSuccess depends on this reference
        // to find the SDK object.
        sdkAd = new WeakReference<>(windRewardedVideoAd);
    }
}
