package app.ad.core.mix.feed.view.signin;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import app.ad.core.mix.common.widget.signin.BaseSignInAdView;
import ad.provider.NativeAdCallback;

/**
 * Supplies only layout, video layout, logo and icon resources. Binding beyond prepare() is left to
 * the base class.
 */
public class SignInAdView extends BaseSignInAdView<NativeAdCallback> {
    public SignInAdView(Context context, NativeAdCallback nativeAd, NativeAdListener2 nativeAdListener2) {
        super(context, nativeAd, nativeAdListener2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_mix_sign_in;
    }

    @Override
    public int getVideoLayoutId() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLogoResId() {
        return R.mipmap.yyad_logo_com_ruishi;
    }

    @Override
    public int getIconResId() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public void bindAdViews() {
        // prepare() must come before the base binding; keep that order.
        nativeAd.prepare();
        super.bindAdViews();
    }
}
