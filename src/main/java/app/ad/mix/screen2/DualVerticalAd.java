/*
 * Gives DualVerticalScreenAdView its layout, a height-wrapping video layout, a default icon and a
 * logo resource. After the base has bound its views, it registers a click listener for download
 * events. Of the AdDownloadListener callbacks, only onInstallStart and onDownloadStart do
 * anything.
 */
package app.ad.mix.screen2;

import android.content.Context;

import com.evveza.ad.R;

import ad.view.core.AdController;
import ad.view.core.base.AdDownloadListener;
import ad.view.core.base.AdResponseHandler;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import ad.live.DualVerticalScreenAdView;
import app.ad.domob.data.DomobNativeAd;

public class DualVerticalAd extends DualVerticalScreenAdView<NativeAd2> {

    public DualVerticalAd(Context context, NativeAd2 tkData, NativeAdListener2 tkAdListener) {
        super(context, tkData, tkAdListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_dual_vertical;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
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
    public void onBindView() {
        super.onBindView();
        // The base onBindView is called first, so its binding is complete before registerClick
        // attaches the listener.
        registerClick(new AdDownloadListener() {
            @Override
            public void onInstallStart(AdController tcAdView) {
                // The pending-callback mark applies only when the bound ad is a DomobNativeAd;
                // other NativeAd2 types are ignored.
                if (nativeAd instanceof DomobNativeAd) {
                    ((DomobNativeAd) nativeAd).markPendingCallback();
                }
            }

            @Override
            public void onAdError(int code, String msg) {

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
            public void onDownloadStart(AdController bdAdView) {
                // Here, this is the anonymous AdDownloadListener rather than the ad view, so
                // handleResponse gets that listener and the controller.
                AdResponseHandler.handleResponse(this, bdAdView);
            }

            @Override
            public void onDownloadFinish(AdController bdAdView) {

            }

            @Override
            public void onInstallFinish(AdController bdAdView) {

            }
        });
    }
}
