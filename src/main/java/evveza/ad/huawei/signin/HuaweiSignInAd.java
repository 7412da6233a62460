/*
 * Supplies fixed resource ids to a sign-in ad view: the shared logo, icon and video layout, plus a
 * sign-in layout, with the rest of its behaviour inherited from SignInAdView.
 */
package evveza.ad.huawei.signin;

import android.content.Context;

import com.evveza.ad.R;

import ad.signin.SignInAdView;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;

public class HuaweiSignInAd extends SignInAdView<NativeAd2> {

    public HuaweiSignInAd(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_hw;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_huawei_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        // This is the only id that differs from the banner, bookshelf and screen templates.
        return R.layout.ad_huawei_sign_in;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_huawei;
    }
}
