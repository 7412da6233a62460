/*
 * Gives a bookshelf list ad template fixed resource ids (logo, icon, the shared video layout and a
 * list style layout) and inherits everything else from BaseBookShelfListAd.
 */
package evveza.ad.huawei.bookshelf;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.core.platform.template.style.bookshelf.BaseBookShelfListAd;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;

public class HuaweiBookShelfListAd extends BaseBookShelfListAd<NativeAd2> {
    public HuaweiBookShelfListAd(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_hw;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_huawei_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        // This list style layout is the only id that sets this class apart from the bookshelf
        // cover template.
        return R.layout.ad_huawei_book_shelf_list_style;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_huawei;
    }
}
