/*
 * Horizontal insert-ad view for NativeAd2 content that only supplies resource ids to
 * BaseHorizontalInsertAdView through these getters. The content uses the horizontal insert layout
 * and the video container uses the shared wrap-height layout. No logo id is given (0), and the
 * default icon is the shared mipmap.
 */
package app.ad.mix.insert;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.core.sdk.base.view.insert.BaseHorizontalInsertAdView;

public class HorizontalInsertAdView extends BaseHorizontalInsertAdView<NativeAd2> {

    public HorizontalInsertAdView(Context context, NativeAd2 nativeAdData, NativeAdListener2 adListener) {
        super(context, nativeAdData, adListener);
    }

    @Override
    public int getAdContentLayoutID() {
        return R.layout.ad_mix_insert_horizontal_view;
    }

    @Override
    public int getVideoContainerHeightLayoutID() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getAdLogoId() {
        return 0;
    }

    @Override
    public int getAdDefaultIconId() {
        return R.mipmap.yyad_icon_default;
    }

}
