/*
 * Sign-in style native view that only supplies resource IDs to SignInAdView: the logo and default
 * icon mipmaps, the sign-in layout and a wrap-height mixed video layout. The constructor passes
 * the context, ad and listener to the base class unchanged.
 */
package app.ad.mix.style;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import ad.signin.SignInAdView;

public class MixNativeStyle extends SignInAdView<NativeAd2> {

    public MixNativeStyle(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_bz;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_sign_in;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }
}
