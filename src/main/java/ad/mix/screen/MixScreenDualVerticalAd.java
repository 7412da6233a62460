/*
 * Lays out a native ad in a dual vertical screen template, passing its layout, default icon and
 * video layout ids to the base class. After the base inflation it sets the ad's logo bitmap on the
 * logo view and pins it to the bottom-end corner at 11 dp high. Any non-zero shake type shows the
 * shake group, its view and tip text, and makes all three clickable.
 */
package ad.mix.screen;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evveza.ad.R;
import com.evveza.common.YYUtils;

import ad.live.DualVerticalScreenAdView;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;

public class MixScreenDualVerticalAd extends DualVerticalScreenAdView<NativeAd2> {

    public MixScreenDualVerticalAd(Context context, NativeAd2 ad, NativeAdListener2 nativeAdListener) {
        super(context, ad, nativeAdListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_dual_vertical;
    }

    @Override
    public int getLogoRes() {
        // Returns 0 rather than a resource id; the logo view gets the ad's bitmap in onInflate.
        return 0;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public void onInflate() {
        super.onInflate();
        // Every step below reads nativeAd, so when it is null the view keeps what the base
        // inflation gave it.
        if (nativeAd == null) return;
        logoView.setImageBitmap(nativeAd.getLogoBitmap(rootView.getContext()));

        // Width wraps the bitmap; height is 11 dp turned into pixels, and with adjustViewBounds
        // the width follows the bitmap's aspect ratio.
        FrameLayout.LayoutParams params = new FrameLayout
                .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, YYUtils.dp2px(11));
        params.gravity = Gravity.END | Gravity.BOTTOM;
        params.setMargins(0, 0, 10, 10);
        logoView.setLayoutParams(params);
        logoView.setAdjustViewBounds(true);

        // Only a shake type of exactly zero hides the shake views; for example, both 1 and -1 show
        // them.
        if (nativeAd.getAdContent().getShakeType() == 0) return;
        shakeGroup.setVisibility(View.VISIBLE);
        shakeView.setVisibility(View.VISIBLE);
        shakeTipText.setVisibility(View.VISIBLE);
        clickViews.add(shakeGroup);
        clickViews.add(shakeView);
        clickViews.add(shakeTipText);
    }
}
