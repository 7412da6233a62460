/*
 * Lets the across-style screen ad base class draw a NativeAd2 by returning its resources: the
 * shared wrap-height video layout, its own dual-across layout, and the common logo and icon.
 */
package ad.mix.screen2;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import ad.live.BaseAcrossAd;

public class ScreenDualAcrossAd extends BaseAcrossAd<NativeAd2> {
    /**
     * Stores nothing here, so any behaviour change belongs in BaseAcrossAd.
     */
    public ScreenDualAcrossAd(Context context, NativeAd2 nativeAd2, NativeAdListener2 listener) {
        super(context, nativeAd2, listener);
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_dual_across;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_qtt;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }
}
