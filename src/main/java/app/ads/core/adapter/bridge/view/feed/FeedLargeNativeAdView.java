/*
 * Fills in the resources BaseBookShelfListAd needs to render an ad in the book-shelf list layout,
 * with video in the wrap-height video layout.
 */
package app.ads.core.adapter.bridge.view.feed;

import android.content.Context;
import app.ad.core.platform.template.style.bookshelf.BaseBookShelfListAd;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import com.evveza.ad.R;

/**
 * Own-API ad with a title and a large picture (layout 202): the mix book-shelf list layout.
 */
public class FeedLargeNativeAdView<T extends NativeAd2> extends BaseBookShelfListAd<T> {

    /**
     * Any NativeAd2 subtype T is accepted.
     */
    public FeedLargeNativeAdView(Context context, T ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_book_shelf_list_style;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    /**
     * 0 names no Android resource, so no logo is supplied.
     */
    @Override
    public int getLogoRes() {
        return 0;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }
}
