/*
 * Supplies SignInAdView with the sign-in layout plus a fixed icon, logo and wrap-height video
 * layout. It overrides nothing else, so binding, clicks and lifecycle handling all come from the
 * base class.
 */
package app.ad.mix.signin;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import ad.signin.SignInAdView;

public class SignInAd extends SignInAdView<NativeAd2> {
    public SignInAd(Context context, NativeAd2 adData, NativeAdListener2 listener) {
        super(context, adData, listener);
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_kuaishou;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_ks;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_sign_in;
    }
}
