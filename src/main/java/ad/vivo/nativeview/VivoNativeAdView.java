/*
 * Sign-in ad view for any NativeAd2. It keeps all behaviour of SignInAdView and only supplies the
 * resource ids the base asks for: the logo and icon images, and the layouts returned from
 * getLayoutRes and getVideoLayoutRes.
 */
package ad.vivo.nativeview;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.signin.SignInAdView;

public class VivoNativeAdView extends SignInAdView<NativeAd2> {

    public VivoNativeAdView(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_vv;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_vivo_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_vivo_sign_in;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_vivo;
    }
}
