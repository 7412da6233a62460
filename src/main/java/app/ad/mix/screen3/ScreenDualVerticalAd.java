/*
 * Dual vertical screen view for NativeAd2 on top of DualVerticalScreenAdView, supplying its
 * resources and the dual-vertical layout. For a nonzero ad info count, onBindView shows
 * shakeGroup, shakeView and shakeTipText, makes all three clickable and sets adShown. After that,
 * onPause clears the read-activity hold through ActivityHook; onResume does so only when shown is
 * also true.
 */
package app.ad.mix.screen3;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import reader.ad.hook.ActivityHook;
import ad.live.DualVerticalScreenAdView;

public class ScreenDualVerticalAd extends DualVerticalScreenAdView<NativeAd2> {
    /**
     * Set only by onBindView; nothing here sets it back to false.
     */
    public boolean adShown;
    public ScreenDualVerticalAd(Context context, NativeAd2 adData, NativeAdListener2 listener) {
        super(context, adData, listener);
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_kuaishou;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_ks;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adShown && shown) ActivityHook.setHoldInReadActivity(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_dual_vertical;
    }

    @Override
    public void onBindView() {
        super.onBindView();
        // Only a count of exactly zero returns; a negative count still shows and registers the
        // three shake views.
        if (nativeAd.getAdInfo().getCount() == 0) return;
        adShown = true;
        shakeGroup.setVisibility(View.VISIBLE);
        shakeView.setVisibility(View.VISIBLE);
        shakeTipText.setVisibility(View.VISIBLE);
        clickViews.add(shakeGroup);
        clickViews.add(shakeView);
        clickViews.add(shakeTipText);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adShown) ActivityHook.setHoldInReadActivity(false);
    }
}
