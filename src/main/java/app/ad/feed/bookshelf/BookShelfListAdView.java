/*
 * Bookshelf list-style native ad view: it hands the list layout plus the shared video, logo and
 * icon resources to its base class, and reports the ad ready ahead of the base binding.
 */
package app.ad.feed.bookshelf;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import app.ad.core.platform.template.style.bookshelf.BaseBookShelfListAd;
import ad.provider.NativeAdCallback;

/**
 * 书架列表样式ADView
 */
public class BookShelfListAdView extends BaseBookShelfListAd<NativeAdCallback> {

    public BookShelfListAdView(Context context, NativeAdCallback nativeAd, NativeAdListener2 nativeAdListener2) {
        super(context, nativeAd, nativeAdListener2);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_book_shelf_list_style;
    }

    /**
     * Same wrap-height video layout, logo and icon as the bookshelf cover view; only the main
     * layout differs.
     */
    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_ruishi;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public void onBindView() {
        nativeAd.onAdReady();
        super.onBindView();
    }
}
