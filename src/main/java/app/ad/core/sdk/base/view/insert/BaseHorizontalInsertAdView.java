package app.ad.core.sdk.base.view.insert;

import android.content.Context;

import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import reader.ad.core.api.view.base.AdBaseView;

/**
 * Insert (interstitial) ad view in horizontal layout. Subclasses name the content layout, the video
 * layout, the network's logo and the default icon; this base hands them to AdBaseView.
 */
public abstract class BaseHorizontalInsertAdView<T extends NativeAd2> extends AdBaseView<T> {

    public BaseHorizontalInsertAdView(Context context, T ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    public abstract int getAdContentLayoutID();

    public abstract int getVideoContainerHeightLayoutID();

    public abstract int getAdLogoId();

    public abstract int getAdDefaultIconId();

    @Override
    public int getLayoutRes() {
        return getAdContentLayoutID();
    }

    @Override
    public int getVideoLayoutRes() {
        return getVideoContainerHeightLayoutID();
    }

    @Override
    public int getLogoRes() {
        return getAdLogoId();
    }

    @Override
    public int getIconRes() {
        return getAdDefaultIconId();
    }
}
