/*
 * Vertical counterpart of the horizontal insert view for NativeAd2 content. It gives
 * BaseVerticalInsertAdView the vertical insert layout, the shared wrap-height video layout, a logo
 * id of 0 and the shared default icon.
 */
package app.ad.mix.insert;

import android.content.Context;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.core.sdk.base.view.insert.BaseVerticalInsertAdView;

public class VerticalInsertAdView extends BaseVerticalInsertAdView<NativeAd2> {

    public VerticalInsertAdView(Context context, NativeAd2 nativeAdData, NativeAdListener2 adListener) {
        super(context, nativeAdData, adListener);
    }

    @Override
    public int getAdContentLayoutID() {
        return R.layout.ad_mix_insert_vertical_view;
    }

    @Override
    public int getAdVideoHeightLayoutID() {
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
