/*
 * Supplies fixed resource ids to a highlight screen template: the shared logo, icon and video
 * layout, plus a highlight layout, with everything else inherited from BaseHighLightAd.
 */
package evveza.ad.huawei.screen;

import android.content.Context;

import com.evveza.ad.R;

import ad.live.BaseHighLightAd;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;

public class HuaweiScreenHighLightAd extends BaseHighLightAd<NativeAd2> {

    public HuaweiScreenHighLightAd(Context context, NativeAd2 ad, NativeAdListener2 listener) {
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
        // Only this layout id differs from the other screen templates in this package.
        return R.layout.ad_huawei_screen_high_light;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_huawei;
    }
}
