/*
 * Shows a native ad in the sign-in style by giving the base class the Baidu logo and icon, the
 * sign-in layout and the shared wrap-height video layout; binding itself stays in the base class.
 */
package app.ads.sdk.platform.baidu.view.signin;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import ad.signin.SignInAdView;

public class SignInAd extends SignInAdView<NativeAd2> {

    public SignInAd(Context context, NativeAd2 baseAd, NativeAdListener2 adListener) {
        super(context, baseAd, adListener);
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_bd;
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
        return R.mipmap.yyad_icon_baidu;
    }
}
