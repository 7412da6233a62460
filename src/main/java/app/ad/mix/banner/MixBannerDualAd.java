/*
 * Fills in the resource ids that BaseDualBannerAd leaves to subclasses for showing a NativeAd2 as
 * a dual banner. These are the shared logo and default icon mipmaps, the wrap-height video layout
 * and the dual banner layout. onBindView adds nothing to the base binding.
 */
package app.ad.mix.banner;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import app.ad.core.platform.template.style.banner.BaseDualBannerAd;

/**
 * The constructor passes the ad and listener straight to the base template.
 */
public class MixBannerDualAd extends BaseDualBannerAd<NativeAd2> {
    public MixBannerDualAd(Context context, NativeAd2 ad, NativeAdListener2 callback) {
        super(context, ad, callback);
    }

    //广告logo的位置;
    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_bz;
    }

    //视频布局文件
    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_banner_dual;
    }

    @Override
    public void onBindView() {
        super.onBindView();
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }
}
