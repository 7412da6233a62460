package renbezo.ad.core.platform.vlion.view.signin;

import android.content.Context;

import com.evveza.ad.R;

import ad.provider.NativeAdCallback;
import app.ad.nativead.NativeAdListener2;

/**
 * Sign-in page ad of the Vlion (ruishi) feed ads, in the mixed sign-in layout; the ad is told it
 * is ready before the base binding, as in the other views NativeAdFactory builds.
 */
public class SignInAdView extends ad.signin.SignInAdView<NativeAdCallback> {

    public SignInAdView(Context context, NativeAdCallback nativeAd, NativeAdListener2 listener) {
        super(context, nativeAd, listener);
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
