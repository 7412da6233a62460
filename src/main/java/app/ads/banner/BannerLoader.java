/*
 * Creates a banner view for the request's place id, wraps it in a BannerAd and starts the load.
 * The SDK listener then drives the callback. On receipt the wrapper gets its request id and eCPM
 * and is passed to onSuccess and onShown. A missing ad is reported through both report methods.
 * The context must be an Activity, because it is cast for the view constructor.
 */
package app.ads.banner;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import ad.slot.AdRequest;
import app.sdk.core.ad.callback.notify.AdLoadCallback;
import app.ad.gdt.GdtAdUtil;

public class BannerLoader {
    /**
     * Both fields stay null until load runs and are replaced on each call. The listener reads
     * these fields, not captured copies.
     */
    public UnifiedBannerView bannerView;
    public BannerAd bannerAd;

    public void load(Context context, AdRequest adRequest, AdLoadCallback callback) {
        this.bannerView = new UnifiedBannerView((Activity) context, adRequest.adContentItem.config.placeId, new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                // If either field is unset when the ad arrives, both report methods receive an
                // error instead of the callback receiving a null ad.
                if (bannerView == null || bannerAd == null) {
                    callback.reportEventRaw(0, "banner view nil", adRequest);
                    callback.reportEvent(0, "banner view nil", adRequest);
                } else {
                    // The previous request id cleared during setup is replaced by the one taken
                    // from the view's extra info.
                    bannerAd.setPreviousRequestId(GdtAdUtil.getRequestId(bannerView.getExtraInfo()));
                    bannerAd.setEcpmAndSort(bannerView.getECPM());
                    callback.onSuccess(bannerAd);
                    callback.onShown(bannerAd);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                callback.reportEvent(adError.getErrorCode(), adError.getErrorMsg(), adRequest);
                callback.reportEventRaw(adError.getErrorCode(), adError.getErrorMsg(), adRequest);
            }

            @Override
            public void onADExposure() {
                if (bannerAd != null) {
                    bannerAd.onAdExposure();
                }
            }

            @Override
            public void onADClosed() {
                if (bannerAd != null) {
                    bannerAd.onAdClose();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClicked() {
                if (bannerAd != null) {
                    bannerAd.onAdClick();
                }
            }
        });
        // The wrapper is assigned before loadAD starts the request, so callbacks from that request
        // find it set.
        bannerAd = new BannerAd(bannerView, adRequest);
        bannerAd.setAdStyle(16);
        bannerAd.setMaterialType(4);
        bannerAd.setBehavior(0);
        bannerAd.setRequestId("guangdiantong");
        bannerAd.setPreviousRequestId("");
        // Refresh is configured before loadAD so that it applies to this load.
        bannerView.setRefresh(0);
        bannerView.loadAD();
    }
}
