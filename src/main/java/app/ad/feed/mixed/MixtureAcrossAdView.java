/*
 * Mixed horizontal ad view built on ScreenMixtureBase. After the base binding, an ad with a
 * nonzero interaction type shows three extra views, registers them as click targets and sets
 * adVisible. That flag gates clearing ActivityHook's hold-in-read-activity flag on pause and, when
 * shown, on resume.
 */
package app.ad.feed.mixed;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import reader.ad.hook.ActivityHook;
import ad.live.ScreenMixtureBase;
import ad.provider.NativeAdCallback;

/**
 * 混合横向ADView
 */
public class MixtureAcrossAdView extends ScreenMixtureBase<NativeAdCallback> {

    /**
     * Remains false for interaction type 0, so the lifecycle hooks below leave ActivityHook alone.
     */
    public boolean adVisible;

    public MixtureAcrossAdView(Context context, NativeAdCallback nativeAd, NativeAdListener2 nativeAdListener2) {
        super(context, nativeAd, nativeAdListener2);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_mixture_across;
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
        // Reported to the callback before the base binding, matching the other mixed views.
        nativeAd.onAdReady();
        super.onBindView();
        if(nativeAd.getAdInfo().getExtra().interactionType == 0){
            return;
        }
        adVisible = true;
        extraView1.setVisibility(View.VISIBLE);
        extraView2.setVisibility(View.VISIBLE);
        extraView3.setVisibility(View.VISIBLE);
        clickViews.add(extraView1);
        clickViews.add(extraView2);
        clickViews.add(extraView3);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both checks use state from binding: adVisible from onBindView here, shown from the base
        // class.
        if(adVisible && shown) {
            ActivityHook.setHoldInReadActivity(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adVisible) {
            ActivityHook.setHoldInReadActivity(false);
        }
    }
}
