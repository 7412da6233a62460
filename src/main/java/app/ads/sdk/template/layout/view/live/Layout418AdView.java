/*
 * Points the dual vertical screen base view at its resources for any NativeAd2 type: the live
 * vertical layout, the wrap-height video container and the default icon. Inflating and binding
 * stay in the base class.
 */
package app.ads.sdk.template.layout.view.live;

import android.content.Context;

import com.evveza.ad.R;

import ad.live.DualVerticalScreenAdView;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;

/**
 * Layout 418: a book's own native ad between pages, in the vertical live frame.
 */
public class Layout418AdView<T extends NativeAd2> extends DualVerticalScreenAdView<T> {

    public Layout418AdView(Context context, T ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLayoutRes() {
        // This is the only resource that differs from layout 422, which uses the non-live vertical
        // layout.
        return R.layout.ad_mix_screen_dual_live_vertical;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }
}
