package app.ad.core.platform.template.style.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import reader.ad.core.api.view.base.AdBaseView;

/**
 * Page banner with two ads side by side. Subclasses supply the layout and resources of their ad network.
 */
public abstract class BaseDualBannerAd<T extends NativeAd2> extends AdBaseView<T> {

    public BaseDualBannerAd(Context context, T ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    /** The ad network's logo over the picture; the subclass sets its bitmap and place. */
    public ImageView imageView;
    /** The shake hint, hidden until the subclass shows it for a shake ad. */
    public View extraView;

    /** Adds the logo and the hidden shake hint over the inflated layout. */
    @Override
    public void onInflate() {
        super.onInflate();
        imageView = new ImageView(getHostContext());
        adContainer.addView(imageView);
        extraView = new View(getHostContext());
        extraView.setVisibility(View.GONE);
        adContainer.addView(extraView);
        dualAdContainer = addHiddenContainer();
    }

    /** Holds the shake view an SDK renders for a shake ad; hidden until then. */
    public android.widget.FrameLayout dualAdContainer;
}
