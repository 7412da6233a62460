/*
 * Requests an interstitial from the SDK for one ad slot, taking the placement key and size from
 * the AdRequest. It bridges the SDK callbacks to the binder and to the wrapper. When the ad is
 * ready, a fresh InterstitialAd is built and tagged with fixed style, material and behaviour
 * values plus the eCPM that request earned. It is then bound to the binder and reported as shown.
 * A load failure is reported as events instead. The two public fields always describe the most
 * recent request.
 */
package ad.interstitial;

import android.content.Context;

import com.fl.saas.base.interfaces.AdViewInterstitialListener;
import com.fl.saas.config.exception.YdError;
import com.fl.saas.ydsdk.YdInterstitial;

import ad.slot.AdRequest;
import ad.insert.InsertAdBinder;

public class InterstitialLoader {

    private static final String TAG = "RHInterstitial";

    public YdInterstitial interstitial;

    public InterstitialAd interstitialAd;

    /**
     * Each call replaces both fields. The close, display and click callbacks read the wrapper field
     * when they fire, not when load was called, so such a callback from an earlier load acts on the
     * latest wrapper.
     */
    public void load(Context context, AdRequest adSlot, InsertAdBinder insertAdListener) {
        String logMessage = "loadAd context: " + context;
        // A one-element array lets the anonymous listener reach the SDK object being built. That
        // object exists only after build() returns, and a captured local must be effectively
        // final.
        final YdInterstitial[] own = new YdInterstitial[1];

        interstitial = own[0] = new YdInterstitial.Builder(context)
                .setKey(adSlot.adContentItem.config.placeId)
                .setWidth(adSlot.width)
                .setHeight(adSlot.height)
                .setInterstitialListener(new AdViewInterstitialListener() {

                    @Override
                    public void onAdReady() {
                        InterstitialAd ad = new InterstitialAd(own[0], adSlot);
                        // Only the latest request's wrapper is kept in the field. A ready callback
                        // from a superseded request still binds and reports its own wrapper but
                        // leaves the field alone.
                        if (own[0] == interstitial) {
                            interstitialAd = ad;
                        }
                        ad.setAdStyle(13);
                        ad.setMaterialType(4);
                        ad.setBehavior(0);
                        // The eCPM comes from this request's own SDK object, not from the shared
                        // field, which a newer load may have replaced.
                        ad.setEcpmAndSort(own[0].getECPM());
                        ad.setRequestId("ruhai");
                        ad.setPreviousRequestId("");
                        insertAdListener.bindController(ad);
                        insertAdListener.onShown(ad);
                    }

                    @Override
                    public void onAdFailed(YdError ydError) {
                        // A missing error is still reported, as code 0 with the text onLoadFailed,
                        // through both the raw and the normal report.
                        if (ydError == null) {
                            insertAdListener.reportEventRaw(0, "onLoadFailed", adSlot);
                            insertAdListener.reportEvent(0, "onLoadFailed", adSlot);
                        } else {
                            // With a real error the normal report goes first and the raw one
                            // second, the reverse of the null branch.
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
        // The request starts only after the field holds own[0], so a ready callback sees a match
        // in the latest-request check.
        interstitial.requestInterstitial();
    }

}
