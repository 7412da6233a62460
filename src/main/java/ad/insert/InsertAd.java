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

    /**
     * The activity the interstitial is shown from and the listener of its events, once shown.
     */
    public android.app.Activity activity;
    public InsertAdListener insertAdListener;

    /**
     * Keeps the activity and listener; a subclass then shows the SDK interstitial.
     */
    public void attachListener(android.app.Activity activity, InsertAdListener listener) {
        this.activity = activity;
        this.insertAdListener = listener;
    }
}
