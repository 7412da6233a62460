/*
 * Mixed horizontal ad view for a NativeAd2, extending ScreenMixtureBase. It hands the base class
 * the mixture-across screen layout, the shared logo and default icon, and the wrap-height video
 * layout. It sets an insert-ad listener after super.initAdListener() has run, and it keeps no
 * state of its own.
 */
package app.ad.template.feed;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import ad.view.core.AdController;
import ad.insert.InsertAdListener;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.live.ScreenMixtureBase;

/**
 * 混合横版
 */
public class MixtureAcrossTemplate
        extends ScreenMixtureBase<NativeAd2> {

    /**
     * Forwards to ScreenMixtureBase, which receives the context, ad data and listener as given.
     */
    public MixtureAcrossTemplate(Context context, NativeAd2 data, NativeAdListener2 callback) {
        super(context, data, callback);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_mixture_across;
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
        // This listener is set only after the base initialization. Its callbacks ignore error
        // codes, download and dialog events, and every AdController event.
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
