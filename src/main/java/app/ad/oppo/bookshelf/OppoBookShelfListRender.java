/*
 * Supplies the resource ids for the bookshelf list style over a NativeAd2. The list layout is its
 * own, while the logo, icon and video layout are the same ones the cover render returns. The
 * constructor hands context, ad and listener unchanged to BaseBookShelfListAd.
 */
package app.ad.oppo.bookshelf;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import app.ad.core.platform.template.style.bookshelf.BaseBookShelfListAd;

public class OppoBookShelfListRender extends BaseBookShelfListAd<NativeAd2> {

    public OppoBookShelfListRender(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_oppo_book_shelf_list_style;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_op;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_oppo_video_height_wrap_layout;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_oppo;
    }
}
