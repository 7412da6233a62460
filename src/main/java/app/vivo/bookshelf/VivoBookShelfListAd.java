/*
 * Fits vivo native ad data into the bookshelf list template by returning the vivo logo and icon,
 * the shared wrap-height video layout and the list-style layout.
 */
package app.vivo.bookshelf;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import app.ad.core.platform.template.style.bookshelf.BaseBookShelfListAd;

public class VivoBookShelfListAd extends BaseBookShelfListAd<NativeAd2> {
    public VivoBookShelfListAd(Context mContext, NativeAd2 nativeAd2, NativeAdListener2 listener) {
        super(mContext, nativeAd2, listener);
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_vv;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_vivo_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        // This list-style layout is the one id that sets this class apart from the cover variant.
        return R.layout.ad_vivo_book_shelf_list_style;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_vivo;
    }
}
