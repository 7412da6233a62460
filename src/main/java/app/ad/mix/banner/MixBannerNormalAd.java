/*
 * Fills in the resource ids that BaseBannerAd leaves to subclasses for showing a NativeAd2 as a
 * normal banner. These are the same logo, icon and video layout as the dual banner, but a
 * different main layout. onBindView only defers to the base class.
 */
package app.ad.mix.banner;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import app.ad.core.platform.template.style.banner.BaseBannerAd;

/**
 * The constructor passes the ad and listener straight to the base template.
 */
public class MixBannerNormalAd extends BaseBannerAd<NativeAd2> {
    public MixBannerNormalAd(Context context, NativeAd2 nativeAd2, NativeAdListener2 callback) {
        super(context, nativeAd2, callback);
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
        return R.layout.ad_mix_banner_normal;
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
