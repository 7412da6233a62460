/*
 * Lays out a native ad in a two-image banner template. The layout, default icon and video layout
 * ids are passed to the base class. After the base inflation runs, the ad's own logo bitmap is
 * pinned to the bottom-end corner at a fixed 11 dp height. When the ad content reports a positive
 * shake type, the extra view is shown and registered as clickable.
 */
package ad.mix.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evveza.ad.R;
import com.evveza.common.YYUtils;

import app.ad.core.platform.template.style.banner.BaseDualBannerAd;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;

/**
 * 双图横幅广告
 */
public class MixBannerDualAd extends BaseDualBannerAd<NativeAd2> {

    public MixBannerDualAd(Context context, NativeAd2 ad, NativeAdListener2 nativeAdListener) {
        super(context, ad, nativeAdListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_banner_dual;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getLogoRes() {
        // Returns 0 instead of a resource id; the logo picture is set from the ad's bitmap in
        // onInflate.
        return 0;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public void onInflate() {
        super.onInflate();
        // Every step below dereferences nativeAd, so a null ad keeps only what the base inflation
        // did.
        if (nativeAd == null) return;
        imageView.setImageBitmap(nativeAd.getLogoBitmap(rootView.getContext()));

        FrameLayout.LayoutParams params = new FrameLayout
                .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, YYUtils.dp2px(11));
        params.gravity = Gravity.END | Gravity.BOTTOM;
        // These margins are raw pixels, not dp, unlike the 11 dp height above.
        params.setMargins(0, 0, 10, 10);
        imageView.setLayoutParams(params);
        imageView.setAdjustViewBounds(true);

        // Only values above zero count; zero or a negative shake type leaves the extra view as the
        // layout set it.
        if (nativeAd.getAdContent().getShakeType() > 0) {
            extraView.setVisibility(View.VISIBLE);
            clickViews.add(extraView);
        }
    }
}
