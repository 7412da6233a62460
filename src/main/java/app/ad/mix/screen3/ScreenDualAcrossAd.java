/*
 * Dual across screen view for NativeAd2 on top of BaseAcrossAd, supplying its resources and the
 * dual-across layout. If the ad info count is not zero, onBindView shows extraView1 to extraView3,
 * registers all three as click views and sets adShown. From then on, onPause clears the
 * read-activity hold through ActivityHook; onResume does so only while the base class's shown flag
 * is also true.
 */
package app.ad.mix.screen3;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import reader.ad.hook.ActivityHook;
import ad.live.BaseAcrossAd;

public class ScreenDualAcrossAd extends BaseAcrossAd<NativeAd2> {
    /**
     * Set only by onBindView; this class never resets it.
     */
    public boolean adShown;
    public ScreenDualAcrossAd(Context context, NativeAd2 adData, NativeAdListener2 listener) {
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
        return R.layout.ad_mix_screen_dual_across;
    }

    @Override
    public void onBindView() {
        super.onBindView();
        // Only an exact zero stops here; a negative count still shows the three views, unlike the
        // banner views' <= 0 check.
        if (nativeAd.getAdInfo().getCount() == 0) return;
        adShown = true;
        extraView1.setVisibility(View.VISIBLE);
        extraView2.setVisibility(View.VISIBLE);
        extraView3.setVisibility(View.VISIBLE);
        clickViews.add(extraView1);
        clickViews.add(extraView2);
        clickViews.add(extraView3);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adShown) ActivityHook.setHoldInReadActivity(false);
    }
}
