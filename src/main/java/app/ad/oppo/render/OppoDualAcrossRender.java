/*
 * Gives BaseAcrossAd the resource ids for the dual across screen style over a NativeAd2. Only the
 * layout id differs from the sibling renders; the logo, icon and video layout ids are shared. The
 * constructor forwards all three arguments unchanged.
 */
package app.ad.oppo.render;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import ad.live.BaseAcrossAd;

public class OppoDualAcrossRender extends BaseAcrossAd<NativeAd2> {

    public OppoDualAcrossRender(Context context, NativeAd2 nativeAd,
                                NativeAdListener2 listener) {
        super(context, nativeAd, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_oppo_screen_dual_across;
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
