/*
 * Gives SignInAdView the resources for a NativeAd2 sign-in ad: its own main layout plus the video
 * layout, logo and icon that the shelf ads also use.
 */
package app.ad.gdt.signin;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import ad.signin.SignInAdView;

public class GdtSignInAd extends SignInAdView<NativeAd2> {

    public GdtSignInAd(Context context, NativeAd2 adInfoData, NativeAdListener2 callback) {
        super(context, adInfoData, callback);
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_gdt_video_height_wrap_layout;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_gdt;
    }

    @Override
    public int getLayoutRes() {
        // The one resource unique to this class.
        return R.layout.ad_gdt_sign_in;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_gdt;
    }

}
