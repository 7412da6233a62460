/*
 * Single-layout banner template for a NativeAd2 that supplies the resource ids the base banner
 * class asks for: the default icon, the logo, a height-wrapping video layout and the normal banner
 * layout. After the base class initialises its listeners, it attaches an insert-ad listener. That
 * listener ignores errors, downloads, exposures, clicks, closes and download-tip dialogs, and
 * forwards only the ad response to AdResponseHandler.
 */
package app.ad.maplehaze.banner;

import android.content.Context;

import com.evveza.ad.R;

import ad.view.core.AdController;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.view.core.base.AdResponseHandler;
import ad.insert.InsertAdListener;
import app.ad.nativead.NativeAdListener2;
import app.ad.core.platform.template.style.banner.BaseBannerAd;

public class NormalBannerView extends BaseBannerAd<NativeAd2> {
    public NormalBannerView(Context context, NativeAd2 nativeAD, NativeAdListener2 nativeAdListener2) {
        super(context, nativeAD, nativeAdListener2);
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_fl;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_gdt_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        // This is the only resource that differs from the dual banner template.
        return R.layout.ad_mix_banner_normal;
    }

    @Override
    public void initAdListener() {
        super.initAdListener();
        setInsertAdListener(new InsertAdListener(){

            @Override
            public void onAdError(int i, String s) {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onAdResponse(AdController nativeAdController2) {
                // The handler gets this anonymous listener object together with the controller,
                // not the enclosing banner view.
                AdResponseHandler.handleResponse(this, nativeAdController2);
            }

            @Override
            public void onAdExposed(AdController nativeAdController2) {

            }

            @Override
            public void onAdClick(AdController nativeAdController2) {

            }

            @Override
            public void onAdClosed(AdController nativeAdController2) {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }
        });
    }
}
