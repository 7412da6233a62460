/*
 * Supplies BaseAcrossAd with the dual across screen layout, the wrap-height video layout, a logo
 * value and the default icon, for any NativeAd2 subtype T.
 */
package app.ads.core.adapter.bridge.view.feed;

import android.content.Context;
import ad.live.BaseAcrossAd;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import com.evveza.ad.R;

/**
 * Own-API ad with a title and small pictures (layout 402): the mix dual-across screen layout.
 */
public class FeedSmallNativeAdView<T extends NativeAd2> extends BaseAcrossAd<T> {

    public FeedSmallNativeAdView(Context context, T ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_dual_across;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    /**
     * 0 is not a valid resource id, so no logo resource is given.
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
