package app.ads.core.adapter.bridge.view.interstitial;

import android.content.Context;
import ad.live.DualVerticalScreenAdView;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import com.evveza.ad.R;

/**
 * Own-API between-page ad (feed style): the mix dual-vertical screen layout.
 */
public class InterstitialNativeAdView extends DualVerticalScreenAdView<NativeAd2> {

    /** The factory hands over the ad as it was dispatched: an API ad is no FeedAd, so it takes any NativeAd2. */
    public InterstitialNativeAdView(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_dual_vertical;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLogoRes() {
        return 0;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }
}
