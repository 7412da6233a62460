/*
 * Shows a Baidu native ad in the dual vertical screen style and supplies the logo, icon, screen
 * layout and wrap-height video layout to the base class.
 */
package app.ads.sdk.platform.baidu.view.screen;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import ad.live.DualVerticalScreenAdView;

public class DualVerticalScreenAd extends DualVerticalScreenAdView<ShakeNativeAd> {
    public boolean shakeAdded = false;
    public DualVerticalScreenAd(Context context, ShakeNativeAd nativeAd, NativeAdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_bd;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_dual_vertical;
    }

    /**
     * Only delegates to the base binding; unlike HighLightScreenAd, this style adds no shake view
     * of its own.
     */
    @Override
    public void onBindView() {
        super.onBindView();
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_baidu;
    }
}
