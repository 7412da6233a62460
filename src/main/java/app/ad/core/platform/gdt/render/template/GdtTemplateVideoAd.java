package app.ad.core.platform.gdt.render.template;

import android.content.Context;
import ad.live.BaseAcrossAd;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import com.evveza.ad.R;

/**
 * GDT between-page ad with two pictures across (layout 402), in the mix layout with the GDT logo and icon.
 */
public class GdtTemplateVideoAd extends BaseAcrossAd<NativeAd2> {

    public GdtTemplateVideoAd(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_dual_across;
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
    public int getIconRes() {
        return R.mipmap.yyad_icon_gdt;
    }
}
