/*
 * Gives the sign-in ad view base the fixed resources for this ad. These are the layouts for its
 * normal and video forms plus the icon and logo drawables, each returned as a constant resource
 * ID.
 */
package app.ad.toutiao.feed;

import android.content.Context;

import com.evveza.ad.R;

import ad.signin.SignInAdView;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;

public class ToutiaoFeedNativeAd extends SignInAdView<NativeAd2> {

    public ToutiaoFeedNativeAd(Context context, NativeAd2 nativeAd, NativeAdListener2 listener) {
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
    public int getIconRes() {
        return R.mipmap.yyad_icon_csj;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_tt;
    }
}
