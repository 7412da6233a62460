/*
 * Supplies BaseBookShelfCoverAd with a fixed icon, logo, wrap-height video layout and the
 * bookshelf cover layout. It overrides nothing else, so binding and clicks come from the base
 * class.
 */
package app.ad.mix.bookshelf2;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import app.ad.core.platform.template.style.bookshelf.BaseBookShelfCoverAd;

public class BookShelfCoverAd extends BaseBookShelfCoverAd<NativeAd2> {
    public BookShelfCoverAd(Context context, NativeAd2 adData, NativeAdListener2 listener) {
        super(context, adData, listener);
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_kuaishou;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_ks;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_book_shelf_cover;
    }
}
