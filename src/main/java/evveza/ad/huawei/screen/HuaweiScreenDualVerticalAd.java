/*
 * Supplies fixed resource ids to a dual vertical screen view: the same logo, icon and video layout
 * as the sibling templates, plus its own dual vertical layout.
 */
package evveza.ad.huawei.screen;

import android.content.Context;

import com.evveza.ad.R;

import ad.live.DualVerticalScreenAdView;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;

public class HuaweiScreenDualVerticalAd extends DualVerticalScreenAdView<NativeAd2> {

    public HuaweiScreenDualVerticalAd(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        // Only forwards its arguments, so every instance reports identical ids regardless of the
        // ad passed in.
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
        return R.layout.ad_huawei_screen_dual_vertical;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_huawei;
    }
}
