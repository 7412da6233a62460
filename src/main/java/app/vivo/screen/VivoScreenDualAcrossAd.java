/*
 * Fits vivo native ad data into the across-screen template from BaseAcrossAd by returning the vivo
 * logo, the icon, the wrap-height video layout and the dual-across layout.
 */
package app.vivo.screen;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.live.BaseAcrossAd;
import app.ad.nativead.NativeAdListener2;

public class VivoScreenDualAcrossAd extends BaseAcrossAd<NativeAd2> {
    public VivoScreenDualAcrossAd(Context mContext, NativeAd2 adPortrayalItem, NativeAdListener2 listener) {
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
        // Only the layout differs from the other screen templates in this package.
        return R.layout.ad_vivo_screen_dual_across;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_vivo;
    }
}
