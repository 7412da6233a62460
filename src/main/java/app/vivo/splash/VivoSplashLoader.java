/*
 * Requests one vivo splash ad and connects it to the app's wrapper. loadAd builds AdParams from
 * the slot config and creates UnifiedVivoSplashAd with a callback listener, then starts the load.
 * On ready, the SDK view is wrapped in a VivoSplashAd with its metadata and reported as a success.
 * Later show, click, skip and time-over callbacks act on that stored wrapper. Each call overwrites
 * both fields, so one loader tracks only its latest request.
 */
package app.vivo.splash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import app.ad.vivo.VivoAdUtils;
import app.ads.config.AdConfig;
import ad.slot.AdRequest;
import ads.view.factory.AdDispatcher;
import ad.express.ExpressAdCallback;

/**
 * Loads one vivo splash ad for a slot and turns SDK callbacks into ExpressAdCallback events.
 */
public class VivoSplashLoader {

    /**
     * Both fields are shared between loadAd and the SDK callbacks; the wrapper holds its own
     * reference to splashAd for bid notices.
     */
    public UnifiedVivoSplashAd splashAd;
    public VivoSplashAd adWrapper;

    public void loadAd(Context context, AdRequest adSlot, AdDispatcher adDispatcher, ExpressAdCallback loadListener) {
        // A null context returns without calling any listener method; a non-null context must be
        // an Activity, because it is cast when the SDK ad is created.
        if (context == null) {
            return;
        }
        AdConfig config = adSlot.adContentItem.config;
        // A timeout of zero or less falls back to 3000, so a loadTimeout of 0 gives 3000 and 5000
        // stays 5000.
        int timeout = config.loadTimeout <= 0 ? 3000 : config.loadTimeout;

        // 初始化广告位 id
        AdParams.Builder builder = new AdParams.Builder(config.placeId);
        builder.setFetchTimeout(timeout);

        if (!TextUtils.isEmpty("YOUR_WX_APP_ID")) {
            builder.setWxAppid("YOUR_WX_APP_ID");
        }

        builder.setBackUrlInfo(new BackUrlInfo("", ""));
        builder.setSplashOrientation(1);

        builder.setFloorPrice(adSlot.adContentItem.getContentType());
        AdParams adParams = builder.build();
        VivoAdUtils.logFloorPriceWithTag(adParams, "开屏", adSlot.adContentItem.config);

        splashAd = new UnifiedVivoSplashAd((Activity) context, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(@NonNull View view) {
                // Way 2 gives interaction type 101, and any other way gives 100.
                int interactionType = adSlot.way == 2 ? 101 : 100;

                adWrapper = new VivoSplashAd(view, adSlot);
                adWrapper.setAdDispatcher(adDispatcher);
                adWrapper.setAdType(10);
                adWrapper.setInteractionType(interactionType);
                adWrapper.setLoadType(0);
                adWrapper.setMaterialType(4);
                adWrapper.setPlatformStyle(0);
                adWrapper.setPlatformName("vivo");
                adWrapper.setPlatformDesc("");
                // The ecpm is the price the SDK reports for this loaded ad; passing splashAd to
                // the wrapper lets its win and loss notices reach the SDK.
                adWrapper.setEcpm(splashAd.getPrice());
                adWrapper.setSplashAd(splashAd);

                // Loaded here; onAdShow reports the show when the splash is on screen.
                loadListener.onSuccess(adWrapper);
            }

            @Override
            public void onAdFailed(@NonNull VivoAdError vivoAdError) {
                // On failure the SDK ad is destroyed and cleared so the loader keeps no failed
                // instance, and the same code and message are then reported through both
                // reportEvent and reportEventRaw.
                if (splashAd != null) {
                    splashAd.destroy();
                    splashAd = null;
                }
                loadListener.reportEvent(vivoAdError.getCode(), vivoAdError.getMsg(), adSlot);
                loadListener.reportEventRaw(vivoAdError.getCode(), vivoAdError.getMsg(), adSlot);
            }

            @Override
            public void onAdShow() {
                // This callback and the ones below dereference adWrapper, so they depend on
                // onAdReady having set it; the listener hears about the show before the wrapper's
                // own notifyShow.
                loadListener.onShown(adWrapper);
                adWrapper.notifyShow();
            }

            @Override
            public void onAdClick() {
                adWrapper.notifyClick();

            }

            @Override
            public void onAdSkip() {
                // Skip and time-over both close the wrapper in the same way.
                adWrapper.onAdClose();
            }

            @Override
            public void onAdTimeOver() {
                adWrapper.onAdClose();
            }
        }, adParams);
        // The load starts only after the params and listener are in place, and every result
        // arrives through the listener above.
        splashAd.loadAd();
    }
}
