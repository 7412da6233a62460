/*
 * Builds a live-screen ad view for AdInfoData and adds shake-interaction controls when the ad's
 * interaction type is nonzero, recording that in videoReady. While videoReady is set, hiding the
 * ad, or resuming after it was shown, calls ActivityHook.setHoldInReadActivity(false). The
 * remaining overrides return fixed layout, icon and logo resources.
 */
package app.ad.toutiao.video;

import android.content.Context;
import android.view.View;

import com.evveza.ad.R;

import ad.live.LiveScreenAdView;
import app.ad.core.model.data.live.AdInfoData;
import app.ad.nativead.NativeAdListener2;
import reader.ad.hook.ActivityHook;

public class ToutiaoVideoNativeAd extends LiveScreenAdView<AdInfoData> {

    /**
     * Set only in onBindView, and only for a nonzero interaction type; gates both ActivityHook
     * calls.
     */
    public boolean videoReady;

    public ToutiaoVideoNativeAd(Context context, AdInfoData nativeAd, NativeAdListener2 listener) {
        super(context, nativeAd, listener);
    }

    @Override
    public void onBindView() {
        super.onBindView();
        // 类型为0时不展示交互控件
        if (nativeAd.getAdContent().getInteractType() != 0) {
            videoReady = true;
            shakeGroup.setVisibility(View.VISIBLE);
            shakeView.setVisibility(View.VISIBLE);
            shakeTipText.setVisibility(View.VISIBLE);

            // Added to the inherited clickViews list after super.onBindView has run.
            clickViews.add(shakeGroup);
            clickViews.add(shakeView);
            clickViews.add(shakeTipText);
        }
    }

    @Override
    public void onAdHidden() {
        super.onAdHidden();
        if (videoReady) {
            ActivityHook.setHoldInReadActivity(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoReady && adShown) {
            ActivityHook.setHoldInReadActivity(false);
        }
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_dual_live_vertical;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_csj;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_tt;
    }
}
