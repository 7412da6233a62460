/*
 * Supplies the horizontal insert view with its GDT resources: the mix horizontal insert layout,
 * the wrap-height video container, and the GDT logo and default icon.
 */
package app.ad.core.platform.gdt.render.screen;

import android.content.Context;
import app.ad.core.sdk.base.view.insert.BaseHorizontalInsertAdView;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import com.evveza.ad.R;

/**
 * GDT horizontal insert ad (layout 301), in the mix insert layout with the GDT logo and icon.
 */
public class GdtDrawAd extends BaseHorizontalInsertAdView<NativeAd2> {

    public GdtDrawAd(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getAdContentLayoutID() {
        return R.layout.ad_mix_insert_horizontal_view;
    }

    @Override
    public int getVideoContainerHeightLayoutID() {
        // The video container wraps its height, the same layout the GDT carousel view uses.
        return R.layout.ad_gdt_video_height_wrap_layout;
    }

    @Override
    public int getAdLogoId() {
        return R.mipmap.yyad_logo_com_gdt;
    }

    @Override
    public int getAdDefaultIconId() {
        return R.mipmap.yyad_icon_gdt;
    }
}
