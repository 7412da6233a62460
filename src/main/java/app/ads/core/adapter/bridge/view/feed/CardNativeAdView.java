/*
 * Gives ScreenMixtureBase the layout, video layout, logo and default icon it needs to render a
 * VideoFeedAd in the across mixture screen layout.
 */
package app.ads.core.adapter.bridge.view.feed;

import android.content.Context;
import ad.feed.api.VideoFeedAd;
import ad.live.ScreenMixtureBase;
import app.ad.nativead.NativeAdListener2;
import com.evveza.ad.R;

/**
 * Own-API card ad (layout 404): the mix mixture-across screen layout.
 */
public class CardNativeAdView extends ScreenMixtureBase<VideoFeedAd> {

    public CardNativeAdView(Context context, VideoFeedAd ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_mixture_across;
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
