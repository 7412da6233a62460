/*
 * Makes the bookshelf cover base class draw a NativeAd2 with the shared wrap-height video layout,
 * the cover-style shelf layout, and the same logo and default icon that the other templates
 * return.
 */
package ad.mix.shelf;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import app.ad.core.platform.template.style.bookshelf.BaseBookShelfCoverAd;

public class BookShelfCoverAd extends BaseBookShelfCoverAd<NativeAd2> {

    /**
     * Forwards the context, ad and listener unchanged to BaseBookShelfCoverAd.
     */
    public BookShelfCoverAd(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_book_shelf_cover;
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
