/*
 * Builds an interstitial for the request's place id, sets muted video options, wraps it in an
 * InterstitialAd and starts a regular or full-screen load. The SDK listener carries the result.
 * The wrapper is bound and reported shown only after render succeeds. No-ad and render failures go
 * through both report methods. The context must be an Activity because it is cast for the SDK
 * constructor.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import ad.slot.AdRequest;
import ad.insert.InsertAdBinder;
import app.ad.gdt.GdtAdUtil;
import app.ad.gdt.download.DownloadConfirmHelper;

public class InterstitialLoader {
    /**
     * Both fields are reassigned on every load, and the listener reads these fields, not captured
     * copies.
     */
    public UnifiedInterstitialAD interstitialAd;
    public InterstitialAd adWrapper;

    public void load(Context context, AdRequest adRequest, InsertAdBinder binder) {
        this.interstitialAd = new UnifiedInterstitialAD((Activity) context, adRequest.adContentItem.config.placeId, new UnifiedInterstitialADListener() {
            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                binder.reportEvent(adError.getErrorCode(), adError.getErrorMsg(), adRequest);
                binder.reportEventRaw(adError.getErrorCode(), adError.getErrorMsg(), adRequest);
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                // adWrapper is assigned right after the SDK object is created and before the load
                // starts.
                adWrapper.onAdExposure();
            }

            @Override
            public void onADClicked() {
                adWrapper.onAdClick();
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                adWrapper.onAdClose();
            }

            // bindController and the ready report (onShown) wait for render success.
            @Override
            public void onRenderSuccess() {
                // The request id and eCPM are copied onto the wrapper before binding, so the
                // binder receives a priced ad.
                adWrapper.setPreviousRequestId(GdtAdUtil.getRequestId(interstitialAd.getExtraInfo()));
                adWrapper.setEcpmAndSort(interstitialAd.getECPM());
                binder.bindController(adWrapper);
                binder.onShown(adWrapper);
            }

            @Override
            public void onRenderFail() {
                // A render failure carries no SDK error, so code 0 with a fixed message is
                // reported.
                binder.reportEventRaw(0, "Render Fail", adRequest);
                binder.reportEvent(0, "Render Fail", adRequest);
            }

            @Override
            public void onADReceive() {
                if (interstitialAd == null) {
                    return;
                }
                // The download-confirm listener is installed only when both the request switch is
                // on and the content item is own-rendered.
                if (adRequest.adSwitchOn && adRequest.adContentItem.isOwnRendered()) {
                    interstitialAd.setDownloadConfirmListener(DownloadConfirmHelper.DEFAULT_LISTENER);
                }
            }
        });
        // Video autoplays muted under policy 0 and stays muted on the detail page.
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(0)
                .setDetailPageMuted(true)
                .build();
        interstitialAd.setVideoOption(option);
        adWrapper = new InterstitialAd(interstitialAd, adRequest);
        adWrapper.setAdStyle(13);
        adWrapper.setMaterialType(4);
        adWrapper.setBehavior(0);
        adWrapper.setRequestId("guangdiantong");
        adWrapper.setPreviousRequestId("");
        // When way is 2 the full-screen variant is loaded, and any other value such as 0 uses
        // loadAD. InterstitialAd branches on way 2 in the same way when showing.
        if (adRequest.way == 2) {
            interstitialAd.loadFullScreenAD();
        } else {
            interstitialAd.loadAD();
        }
    }
}
