/*
 * Supplies the layout, video layout, logo and icon resources that BaseBookShelfCoverAd needs for a
 * NativeAd2 ad, and adds no behavior of its own.
 */
package app.ad.gdt.shelf;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import app.ad.core.platform.template.style.bookshelf.BaseBookShelfCoverAd;

public class GdtShelfCoverAd extends BaseBookShelfCoverAd<NativeAd2> {

    public GdtShelfCoverAd(Context context, NativeAd2 adInfoData, NativeAdListener2 callback) {
        super(context, adInfoData, callback);
    }

    @Override
    public int getVideoLayoutRes() {
        // Shared with GdtShelfListAd and GdtSignInAd, which return the same video layout.
        return R.layout.ad_gdt_video_height_wrap_layout;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_gdt;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_gdt_book_shelf_cover;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_gdt;
    }

}
