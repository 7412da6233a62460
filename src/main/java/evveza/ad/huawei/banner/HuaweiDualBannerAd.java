/*
 * Gives a dual-banner ad template fixed resource ids (a logo, an icon, a shared video layout and
 * its own dual banner layout) and leaves all other behaviour to BaseDualBannerAd.
 */
package evveza.ad.huawei.banner;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.core.platform.template.style.banner.BaseDualBannerAd;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;

public class HuaweiDualBannerAd extends BaseDualBannerAd<NativeAd2> {
    /**
     * Forwards all three arguments unchanged, so the class keeps no state of its own.
     */
    public HuaweiDualBannerAd(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_hw;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_huawei_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_huawei_banner_dual;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_huawei;
    }
}
