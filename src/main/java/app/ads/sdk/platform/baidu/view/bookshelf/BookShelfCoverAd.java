/*
 * Shows a native ad in the bookshelf cover style by handing the base class the Baidu logo and
 * icon, the cover layout and the wrap-height video layout that the other styles here share; all
 * binding stays in the base class.
 */
package app.ads.sdk.platform.baidu.view.bookshelf;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import app.ad.core.platform.template.style.bookshelf.BaseBookShelfCoverAd;

public class BookShelfCoverAd extends BaseBookShelfCoverAd<NativeAd2> {

    public BookShelfCoverAd(Context context, NativeAd2 baseAd, NativeAdListener2 adListener) {
        super(context, baseAd, adListener);
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_bd;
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
    public int getIconRes() {
        return R.mipmap.yyad_icon_baidu;
    }
}
