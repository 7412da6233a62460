package ad.insert;

import ad.slot.AdRequest;
import ad.view.core.base.BaseAdObject;


/**
 * Base of the interstitial ads an ad SDK returns; holds the SDK ad (T).
 */
public abstract class InsertAd<T> extends BaseAdObject<T> implements InsertAdController {

    public InsertAd(T nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }
}
