/*
 * Two-image horizontal ad view for a NativeAd2, built on BaseAcrossAd. It returns the dual-across
 * screen layout, the common logo, the default icon and the wrap-height video layout for the base
 * class to use. It sets an insert-ad listener after the base listener initialization, and it holds
 * no state of its own.
 */
package app.ad.template.feed;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import ad.view.core.AdController;
import ad.insert.InsertAdListener;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.live.BaseAcrossAd;

/**
 * 双图横版
 */
public class DualAcrossTemplate
        extends BaseAcrossAd<NativeAd2> {

    /**
     * Forwards the context, ad data and listener to BaseAcrossAd without keeping copies.
     */
    public DualAcrossTemplate(Context context, NativeAd2 data, NativeAdListener2 callback) {
        super(context, data, callback);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_dual_across;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_fl;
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
    public void initAdListener() {
        super.initAdListener();
        // super.initAdListener() must complete before this listener is set. None of the seven
        // callbacks contain code, so insert events are left to whatever the base class does.
        setInsertAdListener(new InsertAdListener() {
            @Override
            public void onAdError(int code, String message) {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onAdExposed(AdController baseAdController) {

            }

            @Override
            public void onAdClick(AdController baseAdController) {

            }

            @Override
            public void onAdClosed(AdController baseAdController) {

            }
        });
    }
}
