/*
 * Binds a mixed across-screen video ad. onInflate looks up the live button and coupon views that
 * onBindView later fills. onBindView shows a ready AdMeta's id. For a live AdInfoData it also
 * shows a button with an animated icon and text, plus an optional coupon badge, and adds those
 * views to clickViews. A positive shake type separately reveals three extra views and sets
 * hasCoupon. That flag lets onResume and onPause pass false to ActivityHook.setHoldInReadActivity.
 */
package app.ad.toutiao.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.evveza.ad.R;
import com.evveza.common.glide.YYImageUtil;

import reader.ad.hook.ActivityHook;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.core.model.data.live.AdInfoData;
import ad.meta.AdMeta;
import tc.t2.t0.report.AdUtils;
import ad.live.ScreenMixtureBase;

public class MixtureAcrossAd extends ScreenMixtureBase<NativeAd2> {
    
    /**
     * Live-room button parts: root, left icon and label. They are only shown for live ads.
     */
    public ViewGroup btnRoot;
    public AppCompatImageView btnLeftIcon;
    public TextView btnText;
    /**
     * Coupon badge: root, amount text and a flag that threshold coupons hide.
     */
    public ViewGroup couponRoot;
    public TextView couponAmount;
    public TextView couponFlag;
    
    /**
     * Set by a positive shake type in onBindView, not by the coupon badge.
     */
    public boolean hasCoupon;
    
    public MixtureAcrossAd(Context context, NativeAd2 nativeAd, NativeAdListener2 adListener) {
        super(context, nativeAd, adListener);
    }
    
    @Override
    public int getLayoutRes() {
        return R.layout.ad_mix_screen_mixture_across;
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
    public void onInflate() {
        // The base inflation runs first, then these lookups. onBindView relies on them being
        // non-null for live ads.
        super.onInflate();
        btnRoot = (ViewGroup) findView(R.id.ad_mix_screen_mixture_across_btn);
        btnLeftIcon = (AppCompatImageView) findView(R.id.ad_mix_screen_mixture_across_btn_left);
        btnText = (TextView) findView(R.id.ad_mix_screen_mixture_across_btn_text);
        couponRoot = (ViewGroup) findView(R.id.ad_mix_screen_mixture_across_live_coupon);
        couponAmount = (TextView) findView(R.id.ad_mix_screen_mixture_across_live_coupon_amount);
        couponFlag = (TextView) findView(R.id.ad_mix_screen_mixture_across_live_coupon_flag);
    }
    
    @Override
    public void onBindView() {
        super.onBindView();
        if (nativeAd instanceof AdMeta) {
            AdMeta adMeta = (AdMeta) nativeAd;
            if (adMeta.isReady()) {
                String adId = adMeta.getAdId();
                // The id appears only for an AdMeta that is ready and has a non-empty id.
                if (!TextUtils.isEmpty(adId)) {
                    adIdText.setVisibility(View.VISIBLE);
                    adIdText.setText(adId);
                }
            }
        }
        
        // The instanceof test runs before the cast, so a non-AdInfoData ad skips the live button
        // and coupon instead of throwing.
        if (nativeAd instanceof AdInfoData && ((AdInfoData) nativeAd).isLive()) {
            btnRoot.setVisibility(View.VISIBLE);
            // The same mipmap is passed as both the image to load and the fallback.
            YYImageUtil.loadResGifImage(getContext(), R.mipmap.yyad_srceen_ad_live,
                    btnLeftIcon, R.mipmap.yyad_srceen_ad_live);
            // An empty or null button text from the ad falls back to a fixed label.
            btnText.setText(TextUtils.isEmpty(nativeAd.getButtonText()) ? "去直播间" : nativeAd.getButtonText());
            clickViews.add(btnRoot);
            clickViews.add(btnLeftIcon);
            clickViews.add(btnText);
            
            AdInfoData adInfoData = (AdInfoData) nativeAd;
            if (adInfoData.hasCoupon()) {
                couponRoot.setVisibility(View.VISIBLE);
                clickViews.add(couponRoot);
                // A threshold coupon hides couponFlag and shows threshold and amount together. A
                // plain coupon keeps the flag and shows only the formatted amount.
                if (adInfoData.isThresholdCoupon()) {
                    couponFlag.setVisibility(View.GONE);
                    couponAmount.setText(AdUtils.formatThreshold(adInfoData.getCouponThreshold(), adInfoData.getCouponAmount()));
                } else {
                    couponAmount.setText(AdUtils.formatCoupon(adInfoData.getCouponAmount()));
                }
            }
        }
        
        // Evaluated for every ad, live or not: any positive shake type reveals the extra views.
        if (nativeAd.getAdSlot().getShakeType() > 0) {
            hasCoupon = true;
            extraView1.setVisibility(View.VISIBLE);
            extraView2.setVisibility(View.VISIBLE);
            extraView3.setVisibility(View.VISIBLE);
            clickViews.add(extraView1);
            clickViews.add(extraView2);
            clickViews.add(extraView3);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Resume clears the hold only when the ad is on the read page.
        if (hasCoupon) {
            if (inReadPage) {
                ActivityHook.setHoldInReadActivity(false);
            }
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Pause clears it whenever hasCoupon is set.
        if (hasCoupon) {
            ActivityHook.setHoldInReadActivity(false);
        }
    }
}
