/*
 * Gives BaseBannerAd the normal banner layout, the wrap-height video layout and the default icon,
 * so that a VideoFeedAd renders as a banner.
 */
package app.ads.core.adapter.bridge.view.feed;

import android.content.Context;
import ad.feed.api.VideoFeedAd;
import app.ad.core.platform.template.style.banner.BaseBannerAd;
import app.ad.nativead.NativeAdListener2;
import com.evveza.ad.R;

/**
 * Own-API recommendation ad (layout 901): the mix normal banner layout.
 */
public class RecommendNativeAdView extends BaseBannerAd<VideoFeedAd> {

    public RecommendNativeAdView(Context context, VideoFeedAd ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_banner_normal;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    /**
     * 0 is not a valid resource id, so no logo resource is supplied.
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
