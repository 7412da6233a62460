/*
 * Plugs a GDT NativeAd2 into the dual banner template by answering the four resource hooks of
 * BaseDualBannerAd. That base adds a picture row, a logo, a hidden shake container and hidden
 * coupon views around this layout when it inflates.
 */
package app.ad.core.platform.gdt.render.template;

import android.content.Context;
import app.ad.core.platform.template.style.banner.BaseDualBannerAd;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import com.evveza.ad.R;

/**
 * GDT dual page banner (layout 302): the mix dual banner layout with the GDT logo and icon.
 */
public class GdtTemplateImageAd extends BaseDualBannerAd<NativeAd2> {

    public GdtTemplateImageAd(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_banner_dual;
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
