package ad.render.api;

import ad.nativead.NativeAd2;

/**
 * Base of the API ads rendered by the app: holds the partner's ad entity and the listener the app
 * registered. Like its subclasses, it answers 0 when no entity is set.
 */
public abstract class BaseAdRender<L extends AdRenderListener2> implements AdRenderModel {

    public NativeAd2 nativeAd;
    public L listener;

    public void setListener(L listener) {
        this.listener = listener;
    }

    @Override
    public int getMaterialType() {
        return nativeAd == null ? 0 : nativeAd.getMaterialType();
    }

    @Override
    public int getBehavior() {
        return nativeAd == null ? 0 : nativeAd.getBehavior();
    }

    // Bidding hooks of the wrappers (ads.bid.wrap.*): the partner's bid parameters, as
    // BaseNativeAdResponse reads them; 1 (or off) when there is no ad or no parameters.

    /** Shake sensitivity the wrapper set from its ad (stored values scaled by 0.1). */
    public float shakeSensitivity;

    public void setNativeAd(NativeAd2 nativeAd) {
        this.nativeAd = nativeAd;
    }

    public float getRatio() {
        ad.bid.BidParams params = nativeAd == null ? null : nativeAd.getSlot();
        return params == null ? 1 : params.ecpmPercent;
    }

    public float getPercent() {
        ad.bid.BidParams params = nativeAd == null ? null : nativeAd.getSlot();
        return params == null ? 1 : params.percent;
    }

    public float getWindPercent() {
        ad.bid.BidParams params = nativeAd == null ? null : nativeAd.getSlot();
        return params == null ? 1 : params.windPercent;
    }

    /** Second-price settlement on. */
    public boolean isBivalence() {
        ad.bid.BidParams params = nativeAd == null ? null : nativeAd.getSlot();
        return params != null && params.bivalence;
    }
}
