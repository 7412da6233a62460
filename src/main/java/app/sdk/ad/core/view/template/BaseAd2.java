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

    // BaseAdObject's event hooks as the SDK ads take them unless they say otherwise: show, click
    // and close go to the touch helper; error, reward and skip are events this kind of ad does not
    // report, so they do nothing here.
    @Override
    public void onShow() {
        ad.view.core.AdTouchHelper.onAdShow(this);
    }

    @Override
    public void onClick() {
        ad.view.core.AdTouchHelper.onAdClick(this);
    }

    @Override
    public void onClose() {
        ad.view.core.AdTouchHelper.onAdRelease(this);
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onReward() {
    }

    @Override
    public void onSkip() {
    }
}
