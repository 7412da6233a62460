/*
 * Binds a dual-card video ad laid out top and bottom. onBindView writes a ready AdMeta's id into
 * ecomText rather than a separate id view. A non-zero shake type shows the shake group, view and
 * tip, adds all three to clickViews and sets hasCoupon. That flag alone decides whether onResume
 * and onPause pass false to ActivityHook.setHoldInReadActivity.
 */
package app.ad.toutiao.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;

import reader.ad.hook.ActivityHook;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import ad.meta.AdMeta;
import ad.live.DualVerticalScreenAdView;

/**
 * (双卡)视频 上下
 */
public class DualVerticalAd extends DualVerticalScreenAdView<NativeAd2> {

    /**
     * Despite its name, this is set from the shake type, not from any coupon data.
     */
    public boolean hasCoupon;

    public DualVerticalAd(Context context, NativeAd2 nativeAd, NativeAdListener2 adListener) {
        super(context, nativeAd, adListener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_dual_vertical;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_csj;
    }

    @Override
    public int getLogoRes() {
        return R.mipmap.yyad_logo_com_tt;
    }

    @Override
    public int getVideoLayoutRes() {
        return R.layout.ad_mix_video_height_wrap_layout;
    }

    @Override
    public void onBindView() {
        super.onBindView();
        if (nativeAd instanceof AdMeta) {
            AdMeta adMeta = (AdMeta) nativeAd;
            if (adMeta.isReady()) {
                String adId = adMeta.getAdId();
                // ecomText is reused to carry the id, so any text the base class put there is
                // replaced.
                if (!TextUtils.isEmpty(adId)) {
                    ecomText.setVisibility(View.VISIBLE);
                    ecomText.setText(adId);
                }
            }
        }
        // Shake type 0 returns early and leaves hasCoupon false.
        if (nativeAd.getAdSlot().getShakeType() == 0) {
            return;
        }
        hasCoupon = true;
        shakeGroup.setVisibility(View.VISIBLE);
        shakeView.setVisibility(View.VISIBLE);
        shakeTipText.setVisibility(View.VISIBLE);
        clickViews.add(shakeGroup);
        clickViews.add(shakeView);
        clickViews.add(shakeTipText);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both hasCoupon and inReadPage must hold for resume to clear the hold.
        if (hasCoupon) {
            if (inReadPage) {
                ActivityHook.setHoldInReadActivity(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing clears the hold whenever hasCoupon is set.
        if (hasCoupon) {
            ActivityHook.setHoldInReadActivity(false);
        }
    }
}
