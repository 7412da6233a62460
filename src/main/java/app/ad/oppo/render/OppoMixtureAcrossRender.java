/*
 * Gives ScreenMixtureBase the resource ids for the mixture across screen style over a NativeAd2.
 * The layout is style-specific, and the icon, logo and video layout are shared with the other
 * renders. Construction passes straight through to the base.
 */
package app.ad.oppo.render;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import ad.live.ScreenMixtureBase;

public class OppoMixtureAcrossRender extends ScreenMixtureBase<NativeAd2> {

    public OppoMixtureAcrossRender(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
        super(context, nativeAd, listener);
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_oppo;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_op;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_oppo_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_oppo_screen_mixture_across;
    }
}
