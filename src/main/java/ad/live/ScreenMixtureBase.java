package ad.live;

import android.content.Context;

import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import reader.ad.core.api.view.base.AdBaseView;

/**
 * Between-page screen ad mixing picture and text. Subclasses supply the layout and resources of their ad network.
 */
public abstract class ScreenMixtureBase<T extends NativeAd2> extends AdBaseView<T> {

    public ScreenMixtureBase(Context context, T ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }
}
