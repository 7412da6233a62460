/*
 * Gives a normal banner ad template fixed resource ids: the same logo, icon and video layout as
 * the dual banner, but its own normal banner layout, with the rest inherited from BaseBannerAd.
 */
package evveza.ad.huawei.banner;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.core.platform.template.style.banner.BaseBannerAd;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;

public class HuaweiNormalBannerAd extends BaseBannerAd<NativeAd2> {
    /**
     * Passes context, ad and listener straight to the base constructor and adds no fields.
     */
    public HuaweiNormalBannerAd(Context context, NativeAd2 ad, NativeAdListener2 listener) {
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
        return R.layout.ad_huawei_banner_normal;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_huawei;
    }
}
