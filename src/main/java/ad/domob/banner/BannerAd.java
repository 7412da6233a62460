/*
 * Supplies the resources for the single-layout banner (default icon, Domob logo, a wrap-height
 * video layout and the ad_mix_banner_normal layout) to BaseBannerAd, which builds the view around
 * the NativeAd2. initAdListener keeps the base setup and then registers a download listener. Of
 * that listener's callbacks, only download start and install start act.
 */
package ad.domob.banner;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import ad.view.core.AdController;
import ad.view.core.base.AdDownloadListener;
import ad.view.core.base.AdResponseHandler;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.core.platform.template.style.banner.BaseBannerAd;
import app.ad.domob.data.DomobNativeAd;

/**
 * 多盟 banner（ad_mix_banner_normal 布局）
 */
public class BannerAd extends BaseBannerAd<NativeAd2> {

    public BannerAd(Context context, NativeAd2 ad, NativeAdListener2 nativeAdListener) {
        super(context, ad, nativeAdListener);
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_domob;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_banner_normal;
    }

    @Override
    public void initAdListener() {
        // The base listener setup runs before the download listener is registered, so both are in
        // place once this returns.
        super.initAdListener();
        setDownloadListener(new AdDownloadListener() {
            @Override
            public void onAdError(int code, String message) {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onDownloadStart(AdController adResponse) {
                // When a download begins, this listener and the controller are handed to
                // AdResponseHandler.
                AdResponseHandler.handleResponse(this , adResponse);
            }

            @Override
            public void onInstallStart(AdController adResponse) {
                // Only a DomobNativeAd has a pending callback to mark, so for any other NativeAd2
                // an install start has no effect.
                if(nativeAd instanceof DomobNativeAd){
                    ((DomobNativeAd)nativeAd).markPendingCallback();
                }
            }

            @Override
            public void onDownloadFinish(AdController adResponse) {

            }

            @Override
            public void onInstallFinish(AdController adResponse) {

            }
        });
    }
}
