/*
 * Makes the bookshelf list base class render a NativeAd2 with the shared wrap-height video layout,
 * the list-style shelf layout, and the common logo and default icon drawables.
 */
package ad.mix.shelf;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import app.ad.core.platform.template.style.bookshelf.BaseBookShelfListAd;

public class BookShelfListAd extends BaseBookShelfListAd<NativeAd2> {

    /**
     * Keeps no state and only forwards its arguments to BaseBookShelfListAd.
     */
    public BookShelfListAd(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_book_shelf_list_style;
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
