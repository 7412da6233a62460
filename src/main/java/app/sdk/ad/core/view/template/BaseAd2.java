package app.sdk.ad.core.view.template;

import ad.slot.AdRequest;
import ad.view.core.base.BaseAdObject;
import app.ad.sdk.core.model.material.AdMaterial;

/**
 * Base of the template (banner, express) ads an ad SDK returns as material; holds the SDK ad (T).
 */
public abstract class BaseAd2<T> extends BaseAdObject<T> implements AdMaterial {

    public BaseAd2(T nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

}
