/*
 * Sign-in ad view for a NativeAd2. It overrides the hooks of SignInAdView to supply the sign-in
 * layout, the shared logo, the default icon and the wrap-height video layout. It sets an insert-ad
 * listener after the base listener initialization, and it keeps no state beyond what the base view
 * holds.
 */
package app.ad.core.platform.generic.template.signin;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import ad.view.core.AdController;
import ad.insert.InsertAdListener;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.signin.SignInAdView;

/**
 * 签到
 */
public class SignInTemplate
        extends SignInAdView<NativeAd2> {

    /**
     * Only forwards to SignInAdView, which receives the context, ad data and listener unchanged.
     */
    public SignInTemplate(Context context, NativeAd2 data, NativeAdListener2 callback) {
        super(context, data, callback);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_sign_in;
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
        // The listener is set only after super.initAdListener() returns. Its seven callbacks are
        // empty, so insert-ad events add no behaviour in this view.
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
