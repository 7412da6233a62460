/*
 * Gives the across screen template fixed resource ids (logo, icon, the shared video layout and a
 * dual across layout) and leaves the rest of its behaviour to BaseAcrossAd.
 */
package evveza.ad.huawei.screen;

import android.content.Context;

import com.evveza.ad.R;

import ad.live.BaseAcrossAd;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;

public class HuaweiScreenDualAcrossAd extends BaseAcrossAd<NativeAd2> {

    public HuaweiScreenDualAcrossAd(Context context, NativeAd2 ad, NativeAdListener2 listener) {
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
        // This layout id is the one value that separates this class from the other screen
        // templates here.
        return R.layout.ad_huawei_screen_dual_across;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_huawei;
    }
}
