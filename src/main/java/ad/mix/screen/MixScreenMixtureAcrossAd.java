/*
 * Lays out a native ad in a mixed-content screen template, handing the base class its layout,
 * default icon and video layout ids. After the base inflation the ad's logo bitmap is pinned to
 * the bottom-end corner, 11 dp high with a wrapped width. A positive shake type reveals three
 * extra views and adds them to the clickable views. Zero or below leaves those views untouched.
 */
package ad.mix.screen;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evveza.ad.R;
import com.evveza.common.YYUtils;

import ad.live.ScreenMixtureBase;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;

public class MixScreenMixtureAcrossAd extends ScreenMixtureBase<NativeAd2> {

    public MixScreenMixtureAcrossAd(Context context, NativeAd2 ad, NativeAdListener2 nativeAdListener) {
        super(context, ad, nativeAdListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_mixture_across;
    }

    @Override
    public int getLogoRes() {
        // Returns 0 instead of a resource id; the logo comes from the ad's bitmap in onInflate.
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
        // All later steps read nativeAd, so a null ad leaves only what the base inflation set up.
        if (nativeAd == null) return;
        imageView.setImageBitmap(nativeAd.getLogoBitmap(rootView.getContext()));

        // These are FrameLayout params, so the gravity and margins take effect only under a
        // FrameLayout parent.
        FrameLayout.LayoutParams params = new FrameLayout
                .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, YYUtils.dp2px(11));
        params.gravity = Gravity.END | Gravity.BOTTOM;
        params.setMargins(0, 0, 10, 10);
        imageView.setLayoutParams(params);
        imageView.setAdjustViewBounds(true);

        // Only positive values pass; unlike the dual across and highlight variants, a negative
        // shake type keeps the extra views as they were.
        if (nativeAd.getAdContent().getShakeType() > 0) {
            extraView1.setVisibility(View.VISIBLE);
            extraView2.setVisibility(View.VISIBLE);
            extraView3.setVisibility(View.VISIBLE);
            clickViews.add(extraView1);
            clickViews.add(extraView2);
            clickViews.add(extraView3);
        }
    }
}
