/*
 * Tells the dual banner base class which layouts and images to draw a NativeAd2 with: the same
 * wrap-height video layout that every template class here uses, the dual banner layout, and common
 * logo and icon drawables.
 */
package ad.mix.banner2;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import app.ad.core.platform.template.style.banner.BaseDualBannerAd;

public class BannerDualAd extends BaseDualBannerAd<NativeAd2> {
    /**
     * Hands the context, ad and listener straight to the base class and keeps nothing of its own.
     */
    public BannerDualAd(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_banner_dual;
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
