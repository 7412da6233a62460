/*
 * Fits vivo native ad data into the highlight screen template by returning the vivo logo, the
 * icon, the shared wrap-height video layout and the highlight layout.
 */
package app.vivo.screen;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.live.BaseHighLightAd;
import app.ad.nativead.NativeAdListener2;

public class VivoScreenHighLightAd extends BaseHighLightAd<NativeAd2> {
    public VivoScreenHighLightAd(Context mContext, NativeAd2 adPortrayalItem, NativeAdListener2 listener) {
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
        // This layout id is the only value specific to the highlight style.
        return R.layout.ad_vivo_screen_high_light;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_vivo;
    }
}
