package ad.base.mix.banner;

import android.content.Context;
import android.widget.ImageView;

import app.ad.core.platform.template.style.banner.BaseBannerAd;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;

/**
 * Page banner of the mix templates: a one-ad banner whose network logo sits in logoView, and
 * whose subclasses fill their views in onBindViews once the base has bound the ad.
 */
public abstract class BaseMixBannerAd<T extends NativeAd2> extends BaseBannerAd<T> {

    /** The network's logo over the picture (the banner's logo image). */
    public ImageView logoView;

    public BaseMixBannerAd(Context context, T ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public void onInflate() {
        super.onInflate();
        logoView = imageView;
    }

    @Override
    public void onBindView() {
        super.onBindView();
        onBindViews();
    }

    /** Fills the subclass's views after the base binding. */
    public void onBindViews() {
    }
}
