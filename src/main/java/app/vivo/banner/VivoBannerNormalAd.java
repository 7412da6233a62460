/*
 * Fits vivo native ad data into the single banner template by returning the vivo logo, the icon,
 * the shared wrap-height video layout and the normal banner layout.
 */
package app.vivo.banner;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import app.ad.core.platform.template.style.banner.BaseBannerAd;

public class VivoBannerNormalAd extends BaseBannerAd<NativeAd2> {
    public VivoBannerNormalAd(Context mContext, NativeAd2 adPortrayalItem, NativeAdListener2 listener) {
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
        // Only this layout id differs from VivoBannerDualAd; the logo, icon and video ids are the
        // same.
        return R.layout.ad_vivo_banner_normal;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_vivo;
    }
}
