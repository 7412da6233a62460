/*
 * Native ad view for the bookshelf cover slot, supplying the layout, video layout, logo and
 * fallback icon resource IDs its base asks for, and marking the ad ready before binding.
 */
package app.ad.feed.bookshelf;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import app.ad.core.platform.template.style.bookshelf.BaseBookShelfCoverAd;
import ad.provider.NativeAdCallback;

/**
 * 书架封面样式ADView
 */
public class BookShelfCoverAdView extends BaseBookShelfCoverAd<NativeAdCallback> {

    public BookShelfCoverAdView(Context context, NativeAdCallback nativeAd, NativeAdListener2 nativeAdListener2) {
        super(context, nativeAd, nativeAdListener2);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_book_shelf_cover;
    }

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
        // The callback hears onAdReady first; only then does the base onBindView run.
        nativeAd.onAdReady();
        super.onBindView();
    }
}
