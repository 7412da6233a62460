/*
 * Sign-in ad view over an ImageNativeAd, built on the generic SignInAdView. It supplies layout,
 * video layout, logo and icon resources and, after base inflation, binds the base's imageView as
 * the ad's image.
 */
package renbezo.ad.core.platform.channel.view.signin;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import ad.signin.SignInAdView;
import ad.ydsdk.adapter.ImageNativeAd;

public class SignInAd extends SignInAdView<ImageNativeAd> {

    public SignInAd(Context context, ImageNativeAd imageNativeAd, NativeAdListener2 nativeAdListener2) {
        super(context, imageNativeAd, nativeAdListener2);
    }

    @Override
    public int getLayoutRes() {
        // The main layout is the only resource that differs from the other ImageNativeAd views
        // here.
        return R.layout.ad_mix_sign_in;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_ruhai;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public void onInflate() {
        super.onInflate();

        // Bound after super.onInflate() has finished the base binding.
        nativeAd.setImageView(imageView);
    }
}
