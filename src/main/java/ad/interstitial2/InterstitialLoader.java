/*
 * Loads a Sigmob new-interstitial ad on each loadAd call and turns the SDK's listener callbacks
 * into InsertAdBinder reports and InterstitialAd events. loadAd builds the request from the slot's
 * placeId, registers the listener, sets the bid floor, keeps a weak reference to the SDK object
 * and then starts loading. On load success the listener wraps the SDK object in an InterstitialAd,
 * fills in its type, eCPM and SDK name, stores it in loadedAd and hands it to the binder. Later
 * show, click and close callbacks reach that wrapper only through loadedAd.
 */
package ad.interstitial2;

import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.ad.manager.AdManager;
import ad.slot.AdRequest;
import ad.insert.InsertAdBinder;

public class InterstitialLoader {

    /**
     * Held weakly, so this loader does not keep the wrapper alive; once it is collected, the show,
     * click and close callbacks find nothing and do nothing.
     */
    public WeakReference<InterstitialAd> loadedAd;
    /**
     * Weak handle to the SDK object from the most recent loadAd call; each call replaces it.
     */
    public WeakReference<WindNewInterstitialAd> sdkAd;

    /**
     * Returns null both before any successful load and after the wrapper has been garbage
     * collected.
     */
    private InterstitialAd getLoadedAd() {
        if (loadedAd != null) {
            return loadedAd.get();
        }
        return null;
    }

    public void loadAd(final AdRequest adRequest, final InsertAdBinder insertAdBinder) {
        // The second argument and the option map are empty; only the configured placeId varies
        // between requests.
        WindNewInterstitialAdRequest windInterstitialAdRequest = new WindNewInterstitialAdRequest(adRequest.adContentItem.config.placeId, "", new HashMap<>());
        // Screen-lock display is turned off and keep-on is turned on for every request built here.
        windInterstitialAdRequest.setEnableScreenLockDisPlayAd(false);
        windInterstitialAdRequest.setEnableKeepOn(true);

        final WindNewInterstitialAd windInterstitialAd = new WindNewInterstitialAd(windInterstitialAdRequest);

        windInterstitialAd.setWindNewInterstitialAdListener(new WindNewInterstitialAdListener() {
            @Override
            public void onInterstitialAdPreLoadFail(String s) {
                // A preload failure is reported to the binder twice, through reportEvent and
                // reportEventRaw, both with code 0 and the string the SDK passed.
                insertAdBinder.reportEvent(0, s, adRequest);
                insertAdBinder.reportEventRaw(0, s, adRequest);
            }

            @Override
            public void onInterstitialAdPreLoadSuccess(String s) {
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
                // A load error only builds a message string, and only in debug mode with a
                // non-null error; nothing is reported to the binder.
                if (AdManager.getInstance().getConfigManager().isDebug() && windAdError != null) {
                    String message = "onInterstitialAdLoadError msg: " + windAdError.getMessage() + " code: " + windAdError.getErrorCode() + " s: " + s;
                }
            }

            @Override
            public void onInterstitialAdLoadSuccess(String s) {
                // The SDK object is the one created by this call to loadAd().
                WindNewInterstitialAd sdkAdObj = windInterstitialAd;

                // Reached only if the SDK object is missing; this is reported as a load failure.
                if (sdkAdObj == null) {
                    insertAdBinder.reportEvent(0, "null obj", adRequest);
                    insertAdBinder.reportEventRaw(0, "null obj", adRequest);
                    return;
                }

                InterstitialAd ad2 = new InterstitialAd(sdkAdObj, adRequest);
                ad2.setAdType(13);
                ad2.setBiddingType(4);
                ad2.setRenderType(0);
                // Any parse problem leaves eCPM at 0: "" or null skips parsing, "12.5" throws
                // NumberFormatException and is caught, while "35" gives 35.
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
                // Stored before the binder is called, so exposure, click and close callbacks
                // raised from then on can find this wrapper.
                loadedAd = new WeakReference<>(ad2);

                // The binder receives the controller before onShown is signalled for the same
                // wrapper.
                insertAdBinder.bindController(ad2);
                insertAdBinder.onShown(ad2);
            }

            @Override
            public void onInterstitialAdShowError(WindAdError windAdError, String s) {
            }

            @Override
            public void onInterstitialAdShow(String s) {
                // Routes the SDK's show callback to the wrapper's exposure event; it is ignored
                // when no wrapper is held.
                if (getLoadedAd() != null) {
                    getLoadedAd().onAdExposure();
                }
            }

            @Override
            public void onInterstitialAdClicked(String s) {
                if (getLoadedAd() != null) {
                    getLoadedAd().onAdClick();
                }
            }

            @Override
            public void onInterstitialAdClosed(String s) {
                if (getLoadedAd() != null) {
                    getLoadedAd().onAdClose();
                }
            }
        });
        windInterstitialAd.setBidFloor(adRequest.adContentItem.config.bidFloor);
        // Assigned before loadAd().
        sdkAd = new WeakReference<>(windInterstitialAd);
        windInterstitialAd.loadAd();
    }

}
