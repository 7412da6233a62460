/*
 * Bookshelf cover ad view over an ImageNativeAd. It supplies its layout, video layout, logo and
 * icon resources to BaseBookShelfCoverAd. Once base inflation is done, it binds the base's
 * coverImage view as the ad's image.
 */
package renbezo.ad.core.platform.channel.view.shelf;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import app.ad.core.platform.template.style.bookshelf.BaseBookShelfCoverAd;
import ad.ydsdk.adapter.ImageNativeAd;

public class BookShelfCoverAd extends BaseBookShelfCoverAd<ImageNativeAd> {

    public BookShelfCoverAd(Context context, ImageNativeAd imageNativeAd, NativeAdListener2 nativeAdListener2) {
        super(context, imageNativeAd, nativeAdListener2);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_book_shelf_cover;
    }

    @Override
    public int getVideoLayoutRes() {
        // The video layout, logo and icon are the same resources the other ImageNativeAd views
        // here use; only the main layout differs per class.
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_ruhai;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public void onInflate() {
        super.onInflate();

        // Runs after super.onInflate(), so the base binding always happens first.
        nativeAd.setImageView(coverImage);
    }
}
