/*
 * Gives the dual vertical screen base view its resources for any NativeAd2 type: the plain
 * vertical layout, the wrap-height video container and the default icon. Inflating and binding are
 * left to the base class.
 */
package app.ads.sdk.template.layout.view.live;

import android.content.Context;

import com.evveza.ad.R;

import ad.live.DualVerticalScreenAdView;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;

/**
 * Layout 422: a native ad from the insert cache between pages, in the vertical frame.
 */
public class Layout422AdView<T extends NativeAd2> extends DualVerticalScreenAdView<T> {

    public Layout422AdView(Context context, T ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLayoutRes() {
        // This is the only resource that differs from layout 418, which uses the live variant of
        // this layout.
        return R.layout.ad_mix_screen_dual_vertical;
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
