/*
 * Two-image horizontal ad view. After the base binding, an ad whose interaction type is nonzero
 * gets three extra views shown and added to the click targets, and adVisible is set. For such ads,
 * onPause always clears ActivityHook's hold-in-read-activity flag, and onResume clears it once the
 * view is shown.
 */
package app.ad.feed.mixed;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import reader.ad.hook.ActivityHook;
import ad.live.BaseAcrossAd;
import ad.provider.NativeAdCallback;

/**
 * 双图ADView
 */
public class DualAcrossAdView extends BaseAcrossAd<NativeAdCallback> {
    /**
     * Only ever set to true, in onBindView; this class never resets it, so it lasts for the view's
     * life.
     */
    public boolean adVisible;

    public DualAcrossAdView(Context context, NativeAdCallback nativeAd, NativeAdListener2 nativeAdListener2) {
        super(context, nativeAd, nativeAdListener2);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_dual_across;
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
        nativeAd.onAdReady();
        super.onBindView();
        // Interaction type 0 returns here, leaving the extra views as the base set them and
        // adVisible false; any other value continues.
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
