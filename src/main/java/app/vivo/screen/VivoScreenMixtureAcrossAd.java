/*
 * Fits vivo native ad data into ScreenMixtureBase by returning vivo resource ids for the logo, the
 * icon, the wrap-height video layout and the mixture-across layout.
 */
package app.vivo.screen;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.live.ScreenMixtureBase;
import app.ad.nativead.NativeAdListener2;

/**
 * This class adds no fields and only overrides the four resource getters.
 */
public class VivoScreenMixtureAcrossAd extends ScreenMixtureBase<NativeAd2> {
    public VivoScreenMixtureAcrossAd(Context mContext, NativeAd2 adPortrayalItem, NativeAdListener2 listener) {
        super(mContext, adPortrayalItem, listener);
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_vv;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_vivo_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_vivo_screen_mixture_across;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_vivo;
    }
}
