/*
 * Lays out a native ad in a highlight screen template, passing its layout, default icon and video
 * layout ids to the base class. Once the base inflation is done, the ad's logo bitmap is placed in
 * the bottom-end corner at a height of 11 dp. Any shake type other than zero then shows three
 * extra views and registers each of them as a click target.
 */
package ad.mix.screen;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evveza.ad.R;
import com.evveza.common.YYUtils;

import ad.live.BaseHighLightAd;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;

public class MixScreenHighLightAd extends BaseHighLightAd<NativeAd2> {
    public MixScreenHighLightAd(Context context, NativeAd2 ad, NativeAdListener2 nativeAdListener) {
        super(context, ad, nativeAdListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_high_light;
    }

    @Override
    public int getLogoRes() {
        // The 0 is not a resource id; the logo shown is the bitmap set in onInflate.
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
        // Later steps read nativeAd and its content, so a null ad stops after the base inflation.
        if (nativeAd == null) return;
        imageView.setImageBitmap(nativeAd.getLogoBitmap(rootView.getContext()));

        FrameLayout.LayoutParams params = new FrameLayout
                .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, YYUtils.dp2px(11));
        params.gravity = Gravity.END | Gravity.BOTTOM;
        // Margins are raw pixels, so the logo's offset from the corner changes visually with
        // screen density.
        params.setMargins(0, 0, 10, 10);
        imageView.setLayoutParams(params);
        imageView.setAdjustViewBounds(true);

        // The check is on zero alone, so negative shake types also make the three extra views
        // visible and clickable.
        if (nativeAd.getAdContent().getShakeType() == 0) return;
        extraView1.setVisibility(View.VISIBLE);
        extraView2.setVisibility(View.VISIBLE);
        extraView3.setVisibility(View.VISIBLE);
        clickViews.add(extraView1);
        clickViews.add(extraView2);
        clickViews.add(extraView3);
    }
}
