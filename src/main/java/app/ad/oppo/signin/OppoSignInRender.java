/*
 * Gives SignInAdView the resource ids for the sign-in ad style over a NativeAd2. The sign-in
 * layout is its own, while the logo, icon and video layout ids are the shared ones. The
 * constructor forwards its arguments unchanged.
 */
package app.ad.oppo.signin;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import ad.signin.SignInAdView;

public class OppoSignInRender extends SignInAdView<NativeAd2> {

    public OppoSignInRender(Context context, NativeAd2 nativeAd,
                                NativeAdListener2 listener) {
        super(context, nativeAd, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_oppo_sign_in;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_op;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_oppo;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_oppo_video_height_wrap_layout;
    }
}
