/*
 * Passes the native ad data and listener unchanged to BaseDualBannerAd and overrides four getters
 * that each return a fixed resource id: the banner layout, the icon and logo images, and the
 * layout used for video content.
 */
package app.ad.nativefeed;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.core.platform.template.style.banner.BaseDualBannerAd;

public class OppoNativeBannerView extends BaseDualBannerAd<NativeAd2> {

    public OppoNativeBannerView(Context activity, NativeAd2 nativeAdData, NativeAdListener2 ydNativeCallback) {
        super(activity, nativeAdData, ydNativeCallback);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_oppo_banner_dual;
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

}
