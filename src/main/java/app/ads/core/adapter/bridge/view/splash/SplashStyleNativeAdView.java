/*
 * Fills the book-shelf cover base view for an own-API video feed ad with its resources: the cover
 * layout, the wrap-height video container, no logo resource and the default icon.
 */
package app.ads.core.adapter.bridge.view.splash;

import android.content.Context;
import ad.feed.api.VideoFeedAd;
import app.ad.core.platform.template.style.bookshelf.BaseBookShelfCoverAd;
import app.ad.nativead.NativeAdListener2;
import com.evveza.ad.R;

/**
 * Own-API ad in the cover style (layout 200): the mix book-shelf cover layout.
 */
public class SplashStyleNativeAdView extends BaseBookShelfCoverAd<VideoFeedAd> {

    public SplashStyleNativeAdView(Context context, VideoFeedAd ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_book_shelf_cover;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLogoRes() {
        // 0 names no resource, because 0 is never a valid Android resource id.
        return 0;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }
}
