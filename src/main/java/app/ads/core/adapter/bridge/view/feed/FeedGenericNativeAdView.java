/*
 * Supplies BaseVerticalInsertAdView with its content layout, wrap-height video layout, logo id and
 * default icon id.
 */
package app.ads.core.adapter.bridge.view.feed;

import android.content.Context;
import app.ad.core.sdk.base.view.insert.BaseVerticalInsertAdView;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import com.evveza.ad.R;

/**
 * Own-API text ad with a large title (layout 900): the mix vertical insert layout.
 */
public class FeedGenericNativeAdView<T extends NativeAd2> extends BaseVerticalInsertAdView<T> {

    /**
     * The ad type is generic, so any NativeAd2 subtype T is shown with the same layouts.
     */
    public FeedGenericNativeAdView(Context context, T ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getAdContentLayoutID() {
        return R.layout.ad_mix_insert_vertical_view;
    }

    @Override
    public int getAdVideoHeightLayoutID() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    /**
     * 0 is not a valid resource id, so this view supplies no logo.
     */
    @Override
    public int getAdLogoId() {
        return 0;
    }

    @Override
    public int getAdDefaultIconId() {
        return R.mipmap.yyad_icon_default;
    }
}
