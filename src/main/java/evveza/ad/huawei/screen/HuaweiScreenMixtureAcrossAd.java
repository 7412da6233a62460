/*
 * Supplies fixed resource ids to a mixture screen template: the shared logo, icon and video
 * layout, plus its own mixture across layout, over ScreenMixtureBase.
 */
package evveza.ad.huawei.screen;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.live.ScreenMixtureBase;
import app.ad.nativead.NativeAdListener2;

public class HuaweiScreenMixtureAcrossAd extends ScreenMixtureBase<NativeAd2> {

    public HuaweiScreenMixtureAcrossAd(Context context, NativeAd2 ad, NativeAdListener2 listener) {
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
        // Each getter returns a constant, so the ids never depend on the ad or listener passed to
        // the constructor.
        return R.layout.ad_huawei_screen_mixture_across;
    }
    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_huawei;
    }
}
