/*
 * Supplies the resource ids that DualVerticalScreenAdView needs for a dual vertical screen ad
 * built on NativeAd2. It reuses the shared logo, icon and video layout and picks the dual vertical
 * layout. onDismiss keeps the base dismissal unchanged.
 */
package app.ad.mix.screen;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import ad.live.DualVerticalScreenAdView;

/**
 * Listener callbacks reach the base class through this constructor.
 */
public class MixScreenDualVerticalAd extends DualVerticalScreenAdView<NativeAd2> {
    public MixScreenDualVerticalAd(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_bz;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_dual_vertical;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }
}
