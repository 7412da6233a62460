/*
 * Loads one interstitial ad through the SDK and drives it from load to show. The SDK ad is created
 * against the given Activity with a slot config from the request, a listener is set, and loadAd
 * starts the load. On success the listener wraps the ad in an InterstitialAd, stores it in the
 * interstitialAd field and passes it to the binder. When the SDK reports that rendering finished,
 * the same field is used to show the ad, and later exposure, click and close events are forwarded
 * to it.
 */
package app.interstitial;

import android.app.Activity;

import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;
import cn.vlion.ad.inland.core.interstitial.VlionInterstitialAd;
import cn.vlion.ad.inland.core.interstitial.VlionInterstitialListener;

import ad.slot.AdRequest;
import ad.insert.InsertAdBinder;

public class InterstitialAdLoader {
    private static final String TAG = "RSInterstitial";
    /**
     * Shared by all listener callbacks and null until a load succeeds, which is why the render,
     * exposure, click and close callbacks check it first. Each successful load replaces it.
     */
    public InterstitialAd interstitialAd;

    public void loadInterstitial(Activity activity, AdRequest adRequest, InsertAdBinder binder) {
        VlionSlotConfig slotConfig = new VlionSlotConfig.Builder()
                .setSlotID(adRequest.adContentItem.config.placeId)
                .setSize(adRequest.width, adRequest.height)
                .setTolerateTime(5)
                .setImageScale(4)
                .build();
        VlionInterstitialAd vlionInterstitialAd = new VlionInterstitialAd(activity,slotConfig);

        vlionInterstitialAd.setVlionInterstitialListener(new VlionInterstitialListener() {
            @Override
            public void onAdLoadFailure(VlionAdError vlionAdError) {
                // Load, show and render failures are handled alike. A null error is ignored;
                // otherwise the code and description go to both binder reports with status 0.
                if (vlionAdError == null) return;
                String msg = "onAdLoadFailure: code:" + vlionAdError.code + " msg:" + vlionAdError.desc;
                binder.reportEvent(0, "code:" + vlionAdError.code + " msg:" + vlionAdError.desc, adRequest);
                binder.reportEventRaw(0, "code:" + vlionAdError.code + " msg:" + vlionAdError.desc, adRequest);
            }

            @Override
            public void onAdShowFailure(VlionAdError vlionAdError) {
                if (vlionAdError == null) return;
                String msg = "onAdShowFailure: code:" + vlionAdError.code + " msg:" + vlionAdError.desc;
                binder.reportEvent(0, "code:" + vlionAdError.code + " msg:" + vlionAdError.desc, adRequest);
                binder.reportEventRaw(0, "code:" + vlionAdError.code + " msg:" + vlionAdError.desc, adRequest);
            }

            @Override
            public void onAdRenderFailure(VlionAdError vlionAdError) {
                if (vlionAdError == null) return;
                String msg = "onAdRenderFailure: code:" + vlionAdError.code + " msg:" + vlionAdError.desc;
                binder.reportEvent(0, "code:" + vlionAdError.code + " msg:" + vlionAdError.desc, adRequest);
                binder.reportEventRaw(0, "code:" + vlionAdError.code + " msg:" + vlionAdError.desc, adRequest);
            }

            @Override
            public void onAdRenderSuccess() {
                // Showing also needs the Activity stored by the wrapper's attachListener; without
                // it, show does nothing.
                if(InterstitialAdLoader.this.interstitialAd!=null)InterstitialAdLoader.this.interstitialAd.show();
            }

            @Override
            public void onAdExposure() {
                if(interstitialAd!=null)interstitialAd.onAdExposure();
            }

            @Override
            public void onAdClick() {
                if(interstitialAd!=null)interstitialAd.onAdClick();
            }

            @Override
            public void onAdClose() {
                if(interstitialAd!=null)interstitialAd.onAdClose();
            }

            @Override
            public void onAdLoadSuccess(double price) {
                // The wrapper holds the same SDK object that loadAd was called on, so destroying
                // the wrapper destroys this ad.
                interstitialAd = new InterstitialAd(vlionInterstitialAd,adRequest);
                interstitialAd.setAdStyle(13);
                interstitialAd.setMaterialType(4);
                interstitialAd.setBehavior(0);
                // The price is truncated to int, so 8.6 becomes 8.
                interstitialAd.setEcpmAndSort((int) price);
                interstitialAd.setRequestId("ruishisdk");
                interstitialAd.setPreviousRequestId("");
                // The binder receives the parsed ad as controller, then hears that it is ready to show.
                binder.bindController(interstitialAd);
                binder.onShown(interstitialAd);
            }
        });


        // Starts the load; every result arrives through the listener set above.
        vlionInterstitialAd.loadAd();

    }
}
