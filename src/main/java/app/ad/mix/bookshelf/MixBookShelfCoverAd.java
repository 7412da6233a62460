/*
 * Supplies the resource ids that BaseBookShelfCoverAd needs to show a NativeAd2 as a bookshelf
 * cover. These are the shared logo, default icon and wrap-height video layout, plus the cover
 * layout. All behaviour beyond choosing these resources stays in the base class.
 */
package app.ad.mix.bookshelf;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import app.ad.core.platform.template.style.bookshelf.BaseBookShelfCoverAd;

public class MixBookShelfCoverAd extends BaseBookShelfCoverAd<NativeAd2> {
    public MixBookShelfCoverAd(Context context, NativeAd2 ad, NativeAdListener2 listener) {
        super(context, ad, listener);
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_bz;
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
        return R.mipmap.yyad_icon_default;
    }
}
