package app.ad.core.sdk.base.view.insert;

import android.content.Context;

import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;

/**
 * Insert (interstitial) ad view in vertical layout: the horizontal view's base, whose subclasses
 * name their video layout under their own hook.
 */
public abstract class BaseVerticalInsertAdView<T extends NativeAd2> extends BaseHorizontalInsertAdView<T> {

    public BaseVerticalInsertAdView(Context context, T ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    public abstract int getAdVideoHeightLayoutID();

    @Override
    public int getVideoContainerHeightLayoutID() {
        return getAdVideoHeightLayoutID();
    }
}
