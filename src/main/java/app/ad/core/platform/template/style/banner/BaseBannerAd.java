package app.ad.core.platform.template.style.banner;

import android.content.Context;

import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import reader.ad.core.api.view.base.AdBaseView;

/**
 * Page banner with one ad. Subclasses supply the layout and resources of their ad network.
 */
public abstract class BaseBannerAd<T extends NativeAd2> extends AdBaseView<T> {

    public BaseBannerAd(Context context, T ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }
}
