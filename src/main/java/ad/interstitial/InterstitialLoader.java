package ad.interstitial;

import android.content.Context;

import com.fl.saas.base.interfaces.AdViewInterstitialListener;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.ydsdk.YdInterstitial;

import ad.slot.AdRequest;
import ad.insert.InsertAdBinder;

/**
 * Builds and requests one interstitial per load call, and wraps it once the SDK reports it ready.
 */
public class InterstitialLoader {

    private static final String TAG = "RHInterstitial";

    public YdInterstitial interstitial;

    public InterstitialAd interstitialAd;

    /**
     * Each call replaces both fields. The callbacks read the fields when they fire, not when load
     * was called, so a callback from an earlier load acts on the latest wrapper.
     */
    public void load(Context context, AdRequest adSlot, InsertAdBinder insertAdListener) {
        String logMessage = "loadAd context: " + context;

        interstitial = new YdInterstitial.Builder(context)
                .setKey(adSlot.adContentItem.config.placeId)
                .setWidth(adSlot.width)
                .setHeight(adSlot.height)
                .setInterstitialListener(new AdViewInterstitialListener() {

                    @Override
                    public void onAdReady() {
                        // The wrapper exists only after ready. Close, display and click events
                        // arriving earlier are dropped by the null checks below.
                        interstitialAd = new InterstitialAd(interstitial, adSlot);
                        interstitialAd.setAdStyle(13);
                        interstitialAd.setMaterialType(4);
                        interstitialAd.setBehavior(0);
                        // The bid value is read from the SDK at ready time.
                        interstitialAd.setEcpmAndSort(interstitial.getECPM());
                        interstitialAd.setRequestId("ruhai");
                        interstitialAd.setPreviousRequestId("");
                        // onAdLoaded always fires before onLoadSuccess.
                        insertAdListener.bindController(interstitialAd);
                        insertAdListener.onShown(interstitialAd);
                    }

                    @Override
                    public void onAdFailed(YdError ydError) {
                        // A null error still fires both failure callbacks, as code 0 with
                        // "onLoadFailed".
                        if (ydError == null) {
                            insertAdListener.reportEventRaw(0, "onLoadFailed", adSlot);
                            insertAdListener.reportEvent(0, "onLoadFailed", adSlot);
                        } else {
                            insertAdListener.reportEvent(ydError.getCode(), ydError.getMsg(), adSlot);
                            insertAdListener.reportEventRaw(ydError.getCode(), ydError.getMsg(), adSlot);
                            String failMessage = "onAdFailed code: " + ydError.getCode() + " msg:" + ydError.getMsg();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        if (interstitialAd != null) {
                            interstitialAd.onAdClose();
                        }
                    }

                    @Override
                    public void onAdDisplay() {
                        if (interstitialAd != null) {
                            interstitialAd.onAdExposure();
                        }
                    }

                    @Override
                    public void onAdClick(String info) {
                        if (interstitialAd != null) {
                            interstitialAd.onAdClick();
                        }
                    }
                })
                .build();
        interstitial.requestInterstitial();
    }

}
