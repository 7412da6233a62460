/*
 * Supplies the horizontal insert base view with the resources for an own-API video feed ad: its
 * content layout, a wrap-height video container, no logo resource and a default icon. Inflating
 * and binding stay in the base class.
 */
package app.ads.core.adapter.bridge.view.splash;

import android.content.Context;
import ad.feed.api.VideoFeedAd;
import app.ad.core.sdk.base.view.insert.BaseHorizontalInsertAdView;
import app.ad.nativead.NativeAdListener2;
import com.evveza.ad.R;

/**
 * Own-API splash-style ad (layout 301): the mix horizontal insert layout.
 */
public class SplashNativeAdView extends BaseHorizontalInsertAdView<VideoFeedAd> {

    public SplashNativeAdView(Context context, VideoFeedAd ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getAdContentLayoutID() {
        return R.layout.ad_mix_insert_horizontal_view;
    }

    @Override
    public int getVideoContainerHeightLayoutID() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getAdLogoId() {
        // 0 is never a valid Android resource id, so no logo resource is named here.
        return 0;
    }

    @Override
    public int getAdDefaultIconId() {
        return R.mipmap.yyad_icon_default;
    }
}
