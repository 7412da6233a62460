/*
 * Sign-in ad view over a NativeAdApi that gives SignInAdView fixed logo, video-layout, layout and
 * icon resource ids. After the base binding has run in onBindView, a content view that is a
 * MediaView also receives the underlying native ad.
 */
package ad.nativead.signin;

import android.content.Context;
import android.view.View;

import com.noah.api.MediaView;
import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import ad.signin.SignInAdView;
import ad.huichuan.nativeapi.NativeAdApi;

public class MixVideoSignInAd extends SignInAdView<NativeAdApi> {

    public MixVideoSignInAd(Context context, NativeAdApi nativeAd2, NativeAdListener2 feedsAdListener) {
        super(context, nativeAd2, feedsAdListener);
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_hc;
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
    public void onBindView() {
        super.onBindView();
        // Only a MediaView content view gets the native ad; a content view of any other type keeps
        // only what the base binding set.
        if (contentView instanceof MediaView) {
            ((MediaView) contentView).setNativeAd(nativeAd.getNativeAd());
        }
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }
}
