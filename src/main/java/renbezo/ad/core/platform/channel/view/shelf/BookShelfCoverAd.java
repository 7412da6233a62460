package renbezo.ad.core.platform.channel.view.shelf;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import renbezo.ad.core.platform.base.view.shelf.BaseBookShelfCoverAd;
import ad.ydsdk.adapter.ImageNativeAd;

/**
 * Book-shelf cover ad for image-native ads. It adds only resource ids and the cover image binding:
 * no shake views and no lifecycle overrides.
 */
public class BookShelfCoverAd extends BaseBookShelfCoverAd<ImageNativeAd> {

    public BookShelfCoverAd(Context context, ImageNativeAd imageNativeAd, NativeAdListener2 nativeAdListener2) {
        super(context, imageNativeAd, nativeAdListener2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_mix_book_shelf_cover;
    }

    @Override
    public int getVideoLayoutId() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLogoResId() {
        return R.mipmap.yyad_logo_com_ruhai;
    }

    @Override
    public int getIconResId() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public void bindViews() {
        super.bindViews();

        // Runs after super.bindViews(), so the base binding always happens first.
        nativeAd.setImageView(coverImage);
    }
}
