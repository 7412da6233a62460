/*
 * Supplies the list-style layout, icon, logo and video layout resources for a NativeAd2 bookshelf
 * list ad. All view handling is inherited from BaseBookShelfListAd.
 */
package app.ad.core.view.source.toutiao.shelf;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.core.platform.template.style.bookshelf.BaseBookShelfListAd;

public class BookShelfListAd extends BaseBookShelfListAd<NativeAd2> {
    public BookShelfListAd(Context context, NativeAd2 nativeAd, NativeAdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_book_shelf_list_style;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_csj;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_tt;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }
}
