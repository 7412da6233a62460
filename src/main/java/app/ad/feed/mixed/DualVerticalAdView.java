/*
 * Vertical two-image ad view. When the ad's interaction type is nonzero, binding also shows the
 * shake group, tip text and shake view, adds them as click targets and sets adVisible. Those ads
 * then clear ActivityHook's hold-in-read-activity flag on pause, and on resume if already shown.
 */
package app.ad.feed.mixed;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import reader.ad.hook.ActivityHook;
import ad.live.DualVerticalScreenAdView;
import ad.provider.NativeAdCallback;

/**
 * 纵向双图ADView
 */
public class DualVerticalAdView extends DualVerticalScreenAdView<NativeAdCallback> {
    public boolean adVisible;

    public DualVerticalAdView(Context context, NativeAdCallback nativeAd, NativeAdListener2 nativeAdListener2) {
        super(context, nativeAd, nativeAdListener2);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_dual_vertical;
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
        if(nativeAd.getAdInfo().getExtra().interactionType == 0){
            return;
        }
        adVisible = true;
        shakeGroup.setVisibility(View.VISIBLE);
        shakeTipText.setVisibility(View.VISIBLE);
        shakeView.setVisibility(View.VISIBLE);
        // Added after super.onBindView, so they join whatever click views the base list already
        // holds.
        clickViews.add(shakeGroup);
        clickViews.add(shakeTipText);
        clickViews.add(shakeView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // shown comes from the base class; onResume needs it as well as adVisible, while onPause
        // checks adVisible alone.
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
