/*
 * Gives BaseHighLightAd the resources for the highlight screen style of a NativeAd2; the base
 * class renders it and calls the listener, using the layout, icon, video layout and logo picked
 * here.
 */
package app.ad.template.screen;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.live.BaseHighLightAd;

public class ScreenHighLightTemplate extends BaseHighLightAd<NativeAd2> {

    /**
     * @param context    上下文
     * @param nativeAd   广告数据
     * @param adListener 广告监听
     */
    public ScreenHighLightTemplate(Context context, NativeAd2 nativeAd, NativeAdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public int getLayoutRes() {
        // Swapping this layout changes the look of this style alone; the other three ids are
        // shared with every template here.
        return R.layout.ad_mix_screen_high_light;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_gdt_video_height_wrap_layout;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_mp;
    }
}
