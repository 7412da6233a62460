/*
 * Supplies the resource ids that a dual-style banner base class needs to show a NativeAd2. It
 * gives the shared logo and fallback icon, a height-wrapping video layout and its own dual banner
 * layout.
 */
package ad.honor.banner;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.core.platform.template.style.banner.BaseDualBannerAd;

/**
 * Adds no state. The constructor hands all three arguments to BaseDualBannerAd unchanged, so any
 * inflation and binding come from the base class.
 */
public class HonorDualBannerAd extends BaseDualBannerAd<NativeAd2> {

    public HonorDualBannerAd(Context context, NativeAd2 nativeAd2, NativeAdListener2 nativeAdLoadListener) {
        super(context, nativeAd2, nativeAdLoadListener);
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_honor;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_honor_banner_dual;
    }
}
