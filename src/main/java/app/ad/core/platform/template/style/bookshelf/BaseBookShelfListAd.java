package app.ad.core.platform.template.style.bookshelf;

import android.content.Context;

import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import reader.ad.core.api.view.base.AdBaseView;

/**
 * Bookshelf ad shown as a list row. Subclasses supply the layout and resources of their ad network.
 */
public abstract class BaseBookShelfListAd<T extends NativeAd2> extends AdBaseView<T> {

    public BaseBookShelfListAd(Context context, T ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    /** Adds the row's picture and the network's logo over it. */
    @Override
    public void onInflate() {
        super.onInflate();
        mainImage = addPictureView();
        logoImage = new android.widget.ImageView(getHostContext());
        adContainer.addView(logoImage);
    }
}
