/*
 * Supplies the resources for a bookshelf list-style ad built on BaseBookShelfListAd. Each override
 * returns one fixed resource id: a logo, a wrap-height video layout, the list-style layout and a
 * default icon. The constructor passes its context, ad and listener straight to the base class.
 */
package ad.nativead.bookshelf;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import app.ad.core.platform.template.style.bookshelf.BaseBookShelfListAd;

public class BookShelfListAd extends BaseBookShelfListAd<NativeAd2> {

    public BookShelfListAd(Context context, NativeAd2 nativeAd2, NativeAdListener2 feedsAdListener) {
        super(context, nativeAd2, feedsAdListener);
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_hc;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_hc_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_book_shelf_list_style;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }
}
