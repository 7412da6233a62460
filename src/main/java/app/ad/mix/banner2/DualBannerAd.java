/*
 * Dual banner view for NativeAd2 that gives BaseDualBannerAd its icon, logo, video and layout
 * resources. When the ad info count is positive, onBindView shows extraView, adds it to the click
 * views and sets adShown. After that, onPause always clears the read-activity hold through
 * ActivityHook; onResume does so only if the base class's shown flag is also true.
 */
package app.ad.mix.banner2;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import reader.ad.hook.ActivityHook;
import app.ad.core.platform.template.style.banner.BaseDualBannerAd;

public class DualBannerAd extends BaseDualBannerAd<NativeAd2> {
    /**
     * Set only in onBindView; nothing in this class sets it back to false.
     */
    public boolean adShown;
    public DualBannerAd(Context context, NativeAd2 adData, NativeAdListener2 listener) {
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
        return R.layout.ad_mix_banner_dual;
    }

    @Override
    public void onBindView() {
        super.onBindView();
        // A count of zero or less returns here. extraView is left as the layout and base class set
        // it, and adShown stays false.
        if (nativeAd.getAdInfo().getCount() <= 0) return;
        adShown = true;
        extraView.setVisibility(View.VISIBLE);
        clickViews.add(extraView);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adShown) ActivityHook.setHoldInReadActivity(false);
    }
}
