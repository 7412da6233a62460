package app.ad.sdk.base.ad.splash;

import ad.slot.AdRequest;
import ad.view.core.base.BaseAdObject;
import app.ad.core.base.response.express.ExpressAd;

/**
 * Base of the splash ads an ad SDK returns; holds the SDK ad (T).
 */
public abstract class BaseSplashAd<T> extends BaseAdObject<T> implements ExpressAd {

    /**
     * The SDK ad under the names the wrappers use; the same object as nativeAd.
     */
    public T ad;
    public T platformAd;

    public BaseSplashAd(T nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
        ad = nativeAd;
        platformAd = nativeAd;
    }
}
