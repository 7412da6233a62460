/*
 * Gives a bookshelf cover ad template fixed resource ids (logo, icon, the shared video layout and
 * a cover layout) on top of BaseBookShelfCoverAd, which supplies all other behaviour.
 */
package evveza.ad.huawei.bookshelf;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.core.platform.template.style.bookshelf.BaseBookShelfCoverAd;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;

public class HuaweiBookShelfCoverAd extends BaseBookShelfCoverAd<NativeAd2> {

    public HuaweiBookShelfCoverAd(Context context, NativeAd2 ad, NativeAdListener2 listener) {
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
        // The cover layout is the only id here that differs from the list style in the same
        // package.
        return R.layout.ad_huawei_book_shelf_cover;
    }
    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_huawei;
    }
}
