package ad.activity;

import ad.slot.AdRequest;
import ad.view.core.base.BaseAdObject;
import ad.template.TemplateAd;

/**
 * Base of the ads shown inside an Activity (type 61); holds the SDK ad (T) and its view (V).
 */
public abstract class ActivityAdBase<T, V> extends BaseAdObject<T> implements TemplateAd {

    public V view;

    public ActivityAdBase(T nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }
}
