/*
 * Sign-in-page native ad view: it gives the base view its layout, wrap-height video layout, logo
 * and default icon resources, and signals the callback ready before the base binding runs.
 */
package app.ad.core.mix.feed.view.signin;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import ad.provider.NativeAdCallback;

/**
 * The base class shares this simple name, so it is written fully qualified to avoid the clash.
 */
public class SignInAdView extends ad.signin.SignInAdView<NativeAdCallback> {
    public SignInAdView(Context context, NativeAdCallback nativeAd, NativeAdListener2 nativeAdListener2) {
        super(context, nativeAd, nativeAdListener2);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_sign_in;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_ruishi;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public void onBindView() {
        nativeAd.onAdReady();
        super.onBindView();
    }
}
