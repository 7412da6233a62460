/*
 * Supplies the resource ids that the SignInAdView base class asks for when showing a NativeAd2: a
 * logo and a default icon from mipmap resources, plus separate layouts for video and non-video
 * content. The constructor passes the ad and listener straight to the base class.
 */
package ad.mix.feed.style;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import ad.signin.SignInAdView;

public class NativeFeedLayoutAdapter extends SignInAdView<NativeAd2> {
    public NativeFeedLayoutAdapter(Context context, NativeAd2 nativeAd, NativeAdListener2 adInnerListener) {
        super(context, nativeAd, adInnerListener);
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_qtt;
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
