/*
 * Binds a live-room screen ad over AdInfoData rather than NativeAd2. onInflate looks up a
 * sensorless shake view and its tip text, which onBindView needs afterwards. When the slot's shake
 * type is non-zero, onBindView shows the shake group, view and tip, adds them to clickViews and
 * sets shakeEnabled. onResume and onStop pass false to ActivityHook.setHoldInReadActivity only for
 * ads with that flag.
 */
package app.ad.toutiao.video;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evveza.ad.R;
import com.evveza.ad.reader.view.ShakeViewWithoutSensor;

import reader.ad.hook.ActivityHook;
import app.ad.nativead.NativeAdListener2;
import app.ad.core.model.data.live.AdInfoData;
import ad.live.LiveScreenAdView2;

public class LiveScreenAd extends LiveScreenAdView2<AdInfoData> {

    /**
     * True only after a non-zero shake type was seen in onBindView.
     */
    public boolean shakeEnabled;
    public ShakeViewWithoutSensor shakeView;
    public TextView shakeTip;

    public LiveScreenAd(Context context, AdInfoData adInfoData, NativeAdListener2 adListener) {
        super(context, adInfoData, adListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_live;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_csj;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_tt;
    }

    /**
     * No video layout is named for the live ad.
     */
    @Override
    public int getVideoLayoutRes() {
        return 0;
    }

    @Override
    public void onInflate() {
        super.onInflate();
        // These lookups must run before onBindView, which dereferences both fields when shake is
        // enabled.
        shakeView = (ShakeViewWithoutSensor) findView(R.id.ad_mix_screen_live_shake_view);
        shakeTip = (TextView) findView(R.id.ad_mix_screen_live_shake_tip);
    }

    @Override
    public void onBindView() {
        super.onBindView();

        // Shake type 0 returns early, so none of the shake views are made visible or clickable.
        if (nativeAd.getAdSlot().getShakeType() == 0) {
            return;
        }
        shakeEnabled = true;
        shakeGroup.setVisibility(View.VISIBLE);
        shakeView.setVisibility(View.VISIBLE);
        shakeTip.setVisibility(View.VISIBLE);
        clickViews.add(shakeGroup);
        clickViews.add(shakeView);
        clickViews.add(shakeTip);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume clears the hold only on the read page.
        if (shakeEnabled) {
            if (inReadPage) {
                ActivityHook.setHoldInReadActivity(false);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop clears the hold whenever shake was enabled.
        if (shakeEnabled) {
            ActivityHook.setHoldInReadActivity(false);
        }
    }

}
