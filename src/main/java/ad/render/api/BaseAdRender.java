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
}
