/*
 * Requests a splash ad from the SDK for the place id in the request config. On load, it wraps the
 * result in HuichuanSplashAd and gives it fixed metadata. It stores the raw bid on the wrapper and
 * ranks the ad at 84 percent of that bid before passing it to the callback. Later SDK events for
 * click, show, time-over and skip are forwarded to the wrapper held in the splashAd field. Load
 * errors go to the callback's two report methods instead.
 */
package app.ad.partner.huichuan.splash;

import android.content.Context;

import androidx.annotation.NonNull;

import com.noah.api.AdError;
import com.noah.api.SplashAd;
import com.noah.replace.ISplashRewardListener;
import com.evveza.ad.partner.huichuan.HCUtils;

import java.util.Map;

import ads.view.factory.AdDispatcher;
import ad.slot.AdRequest;
import ad.express.ExpressAdCallback;

public class SplashAdLoader {

    /**
     * Holds the wrapper from the most recent successful load and is overwritten by each new one.
     * The event callbacks read this field, not their own argument.
     */
    public HuichuanSplashAd splashAd;

    /**
     * Multiplies the raw bid to give the ranking ecpm: a bid of 999 gives 839.16, which the int
     * cast truncates to 839.
     */
    public final float priceRatio = 0.84f;

    public void load(Context context, AdRequest adSlot, AdDispatcher manager, ExpressAdCallback callback) {
        // The second argument is passed as null; the place id comes from the request's content
        // item config.
        SplashAd.getAd(context, null, adSlot.adContentItem.config.placeId, new SplashAd.AdListener() {
            @Override
            public void onAdLoaded(SplashAd splashAd) {
                // Replacing the field here means event callbacks from an earlier load would act on
                // the newest wrapper if one loader is reused.
                SplashAdLoader.this.splashAd = new HuichuanSplashAd(splashAd, adSlot);
                SplashAdLoader.this.splashAd.setAdDispatcher(manager);
                SplashAdLoader.this.splashAd.setAdStyle(10);
                SplashAdLoader.this.splashAd.setMaterialType(4);
                SplashAdLoader.this.splashAd.setBehavior(0);
                // Every ad from this loader gets the same fixed request id and an empty previous
                // request id.
                SplashAdLoader.this.splashAd.setRequestId("hcsdk");
                SplashAdLoader.this.splashAd.setPreviousRequestId("");

                // The reported bid is discounted before it enters the ranking
                SplashAdLoader.this.splashAd.getExtra().bidPrice = HCUtils.getBidPrice(splashAd);
                SplashAdLoader.this.splashAd.setEcpmAndSort((int) (SplashAdLoader.this.splashAd.getExtra().bidPrice * priceRatio));

                // Loaded here; the ad's exposure reports the show.
                callback.onSuccess(SplashAdLoader.this.splashAd);
            }

            @Override
            public void onAdError(AdError adError) {
                // Both report methods get the same code and message. This path does not call
                // onSuccess, so the callback learns of the failure only through them.
                callback.reportEvent(adError.getErrorCode(), adError.getErrorMessage(), adSlot);
                callback.reportEventRaw(adError.getErrorCode(), adError.getErrorMessage(), adSlot);
            }

            @Override
            public void onAdClicked(SplashAd splashAd) {
                // Guards against events arriving while no wrapper has been loaded yet, since the
                // field starts null.
                if (SplashAdLoader.this.splashAd == null) {
                    return;
                }
                SplashAdLoader.this.splashAd.onClick();
            }

            @Override
            public void onAdShown(SplashAd splashAd) {
                if (SplashAdLoader.this.splashAd == null) {
                    return;
                }
                SplashAdLoader.this.splashAd.onShow();
            }

            @Override
            public void onAdTimeOver(SplashAd splashAd) {
                if (SplashAdLoader.this.splashAd == null) {
                    return;
                }
                // The ad timing out and the user skipping both end up as onAdClose on the wrapper.
                SplashAdLoader.this.splashAd.onAdClose();
            }

            @Override
            public void onAdSkip(SplashAd splashAd) {
                if (SplashAdLoader.this.splashAd == null) {
                    return;
                }
                SplashAdLoader.this.splashAd.onAdClose();
            }

            @Override
            public void onAdExtraStat(int i, String s, Map<String, String> map) {
            }

            @Override
            public void onAdReward(@NonNull ISplashRewardListener iSplashRewardListener) {
            }

            @Override
            public void onSplashLpShow(boolean b) {

            }

            @Override
            public void onInterceptClick(int i, Map<String, String> map) {

            }
        });
    }

}
