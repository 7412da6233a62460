/*
 * Gives BaseHighLightAd the high-light screen layout, the wrap-height video layout and the default
 * icon, so that it can render a VideoFeedAd.
 */
package app.ads.core.adapter.bridge.view.feed;

import android.content.Context;
import ad.feed.api.VideoFeedAd;
import ad.live.BaseHighLightAd;
import app.ad.nativead.NativeAdListener2;
import com.evveza.ad.R;

/**
 * Own-API full-screen picture ad (normal style): the mix high-light screen layout.
 */
public class OverlayNativeAdView extends BaseHighLightAd<VideoFeedAd> {

    public OverlayNativeAdView(Context context, VideoFeedAd ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_high_light;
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
