/*
 * Single banner view for NativeAd2 that gives BaseBannerAd its icon, logo, video layout and the
 * normal banner layout. A positive ad info count makes onBindView show extraView, register it as a
 * click view and set adShown. Once adShown is set, onPause clears the read-activity hold through
 * ActivityHook; onResume does so only when the base class's shown flag is also true.
 */
package app.ad.mix.banner2;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;

import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import reader.ad.hook.ActivityHook;
import app.ad.core.platform.template.style.banner.BaseBannerAd;

public class SingleBannerAd extends BaseBannerAd<NativeAd2> {
    /**
     * Set only in onBindView; nothing in this class clears it.
     */
    public boolean adShown;
    public SingleBannerAd(Context context, NativeAd2 adData, NativeAdListener2 listener) {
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
        return R.layout.ad_mix_banner_normal;
    }

    @Override
    public void onBindView() {
        super.onBindView();
        // A zero or negative count returns here. extraView is not touched and adShown stays false.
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
