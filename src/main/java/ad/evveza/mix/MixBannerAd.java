/*
 * Single-banner counterpart of the dual-banner template: it picks the normal banner layout and
 * shares the video layout, logo and icon. It prepares the ad before base inflation and enables an
 * extra view when the ad info count is above zero. That choice is stored in hasExtraView, which
 * later gates clearing the hold-in-read-activity flag on resume and pause.
 */
package ad.evveza.mix;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;

import app.ad.nativead.NativeAdListener2;
import reader.ad.hook.ActivityHook;
import ad.provider.NativeAdCallback;
import app.ad.core.platform.template.style.banner.BaseBannerAd;

public class MixBannerAd extends BaseBannerAd<NativeAdCallback> {

    /**
     * False until onInflate finds a positive count in the ad info.
     */
    public boolean hasExtraView = false;

    public MixBannerAd(Context context, NativeAdCallback adData, NativeAdListener2 adListener) {
        super(context, adData, adListener);
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_banner_normal;
    }

    @Override
    public void onInflate() {
        // Called first, so the ad is prepared before super.onInflate and before its info is read.
        nativeAd.prepare();
        super.onInflate();
        if (nativeAd.getAdInfo().getCount() > 0){ //判断是否有绑定extra view
            hasExtraView = true;
            extraView.setVisibility(View.VISIBLE);
            clickViews.add(extraView);
        }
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
    public void onResume() {
        super.onResume();
        // Cleared on resume only after the ad has been shown; onPause clears it whenever an extra
        // view exists.
        if (hasExtraView && shown) {
            ActivityHook.setHoldInReadActivity(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hasExtraView) {
            ActivityHook.setHoldInReadActivity(false);
        }
    }
}
