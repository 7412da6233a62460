/*
 * Gives the highlight screen ad base class the resources for drawing a NativeAd2: the shared
 * wrap-height video layout, the highlight layout, and the same logo and default icon as the other
 * templates.
 */
package ad.mix.screen2;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import ad.live.BaseHighLightAd;

public class ScreenHighLightAd extends BaseHighLightAd<NativeAd2> {
    /**
     * Passes everything to BaseHighLightAd and keeps no fields of its own.
     */
    public ScreenHighLightAd(Context context, NativeAd2 nativeAd2, NativeAdListener2 listener) {
        super(context, nativeAd2, listener);
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_high_light;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_qtt;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }
}
