/*
 * Supplies the floating icon layout and the icon and logo resources for a NativeAd2 floating ad,
 * leaving all binding to BaseFloatingAd.
 */
package app.ad.core.view.source.toutiao.floating;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.core.view.base.template.floating.BaseFloatingAd;

public class FloatingIconAd extends BaseFloatingAd<NativeAd2> {

    public FloatingIconAd(Context context, NativeAd2 nativeAd, NativeAdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_main_floating_icon_view;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_csj;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_tt;
    }

    /**
     * Returns 0, so no video layout resource is named for this ad.
     */
    @Override
    public int getVideoLayoutRes() {
        return 0;
    }
}
