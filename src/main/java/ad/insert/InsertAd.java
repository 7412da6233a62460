package ad.insert;

import android.app.Activity;

import ad.slot.AdRequest;
import ad.view.core.base.BaseAdObject;


/**
 * Base of the interstitial ads an ad SDK returns; holds the SDK ad (T).
 */
public abstract class InsertAd<T> extends BaseAdObject<T> implements InsertAdController {

    public InsertAd(T nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    /** The listener the page attached; SDK callbacks report to it. */
    public InsertAdListener insertAdListener;
    public Activity activity;

    /**
     * Keeps the listener and binds the activity; the SDK's class shows the ad and calls super.
     */
    @Override
    public void attachListener(Activity activity, InsertAdListener listener) {
        this.activity = activity;
        this.insertAdListener = listener;
        attachContext(activity);
    }

    /** A second listener besides the attached one; null for none. */
    public InsertAdListener fallbackListener;

    @Override
    public void setFallbackListener(InsertAdListener listener) {
        this.fallbackListener = listener;
    }

    /** The win notice sent to the SDK: the ad's own price, kept in step with its ecpm. */
    public final java.util.Map<String, Object> winParams = new java.util.HashMap<>();

    @Override
    public void setEcpmAndSort(int ecpm) {
        super.setEcpmAndSort(ecpm);
        winParams.put("winPrice", ecpm);
    }

    /** How the ad's price is settled; 0 for a plain ecpm price. */
    public int getPriceType() {
        return 0;
    }
}
