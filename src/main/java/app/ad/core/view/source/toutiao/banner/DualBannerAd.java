/*
 * Binds a two-card banner ad into the ad_tt_dual_banner layout. onBindView runs after the base
 * binding and fills in several optional parts: ad id text, a title and price line for ad style 64,
 * a coupon card, and a shake area. The extra views it shows are added to the inherited clickViews
 * list. The coupon card is chosen by whether both coupon dates are present, and it is revealed two
 * seconds later on the main dispatcher. couponShown is set only when the slot's shake type is
 * positive, and it decides whether onResume and onStop pass false to
 * ActivityHook.setHoldInReadActivity.
 */
package app.ad.core.view.source.toutiao.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lrz.coroutine.Dispatcher;
import com.evveza.ad.R;

import reader.ad.hook.ActivityHook;
import app.ad.nativead.NativeAdListener2;
import app.ad.sdk.core.model.nativead.NativeAd2;
import app.ad.core.model.data.live.AdInfoData;
import ad.meta.AdMeta;
import tc.t2.t0.report.AdUtils;
import app.ad.core.platform.template.style.banner.BaseDualBannerAd;
import app.common.coroutine.task.AsyncRunner;

public class DualBannerAd extends BaseDualBannerAd<NativeAd2> {
    
    /**
     * Set in onBindView only when the shake type is above zero, not by coupon data. It gates the
     * ActivityHook calls in onResume and onStop.
     */
    public boolean couponShown;
    
    /**
     * Coupon card views are looked up in onBindView, not at inflate time. The coupon1 fields are
     * filled only when both dates exist and the coupon2 fields otherwise, so one set stays null.
     */
    public ViewGroup coupon1Root;
    public TextView coupon1Text;
    public TextView coupon1Time;
    public ViewGroup coupon2Root;
    public TextView coupon2Text;
    public DualBannerAd(Context context, NativeAd2 nativeAd, NativeAdListener2 adListener) {
        super(context, nativeAd, adListener);
    }  
    
    @Override
    public int getLayoutRes() {
        return R.layout.ad_tt_dual_banner;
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
    
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindView() {
        // Base binding runs first, and the steps below then override the text and visibility of
        // the inherited views.
        super.onBindView();
        if (nativeAd instanceof AdMeta) {
            AdMeta adMeta = (AdMeta) nativeAd;
            // The ad id is shown only when the ad is an AdMeta, reports ready and has a non-empty
            // id. It then takes the place of the ecom line, which is set GONE and no longer
            // reserves space.
            if (adMeta.isReady()) {
                String adId = adMeta.getAdId();
                if (!TextUtils.isEmpty(adId)) {
                    adIdText.setVisibility(View.VISIBLE);
                    ecomText.setVisibility(View.GONE);
                    adIdText.setText(adId);
                }
            }
        }
        // Style 64 assumes the ad object is also an AdInfoData. Any other type makes the cast
        // below throw ClassCastException.
        if (nativeAd.getAdSlot().getAdStyle() == 64) {
            AdInfoData adInfo = (AdInfoData) nativeAd;
            titleText.setText(adInfo.getTitle());
            clickViews.add(titleText);
            // Prefix and suffix are joined with no separator. This text is hidden again below when
            // a coupon exists.
            ecomText.setText(adInfo.getPrefixText() + adInfo.getSuffixText());
            if (adInfo.hasCoupon()) {
                ecomText.setVisibility(View.INVISIBLE);
                couponText.setVisibility(View.VISIBLE);
                clickViews.add(couponText);
    
                // A threshold coupon shows threshold and amount together through
                // AdUtils.formatThreshold. Other coupons prefix the yyad_live_coupon string to the
                // formatted amount.
                if (adInfo.isThresholdCoupon()) {
                    couponText.setText(AdUtils.formatThreshold(adInfo.getCouponThreshold(), adInfo.getCouponAmount()));
                } else {
                    couponText.setText(getContext().getString(R.string.yyad_live_coupon) + AdUtils.formatCoupon(adInfo.getCouponAmount()));
                }
                String startDate = adInfo.getCouponStartTime();
                String endDate = adInfo.getCouponEndTime();
                ViewGroup coupon = null;
                // The dated card is used only if both start and end are non-empty. Its time line
                // reads fixed text, start, fixed text, end. If either date is empty, the undated
                // coupon2 card is used instead.
                if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                    coupon1Root = (ViewGroup) findView(R.id.read_page_dual_banner_coupon1_root);
                    coupon1Text = (TextView) findView(R.id.read_page_dual_banner_coupon1_txt);
                    coupon1Text.setText(String.valueOf(adInfo.getCouponAmount()));
                    coupon1Time = (TextView) findView(R.id.read_page_dual_banner_coupon1_time);
                    coupon1Time.setText("有效期" + startDate + "至" + endDate);
                    clickViews.add(coupon1Root);
                    clickViews.add(coupon1Text);
                    clickViews.add(coupon1Time);
                    coupon = coupon1Root;
                } else {
                    coupon2Root = (ViewGroup) findView(R.id.read_page_dual_banner_coupon2_root);
                    coupon2Text = (TextView) findView(R.id.read_page_dual_banner_coupon2_txt);
                    coupon2Text.setText(String.valueOf(adInfo.getCouponAmount()));
                    clickViews.add(coupon2Root);
                    clickViews.add(coupon2Text);
                    coupon = coupon2Root;
                }
                // Copied into an effectively final local so the lambda can capture it.
                ViewGroup finalCoupon = coupon;
                //延迟显示优惠券
                AsyncRunner.schedule(Dispatcher.MAIN, () -> onCouponDelayElapsed(finalCoupon), 2 * 1000);
            } else {
                // Without a coupon, the ecom line itself becomes clickable.
                clickViews.add(ecomText);
            }
            //双卡点击bottom整体区域
            bottomView.setVisibility(View.VISIBLE);
            clickViews.add(bottomView);
        }
        // Independent of ad style: any positive shake type shows shakeGroup and marks couponShown.
        if (nativeAd.getAdSlot().getShakeType() > 0) {
            couponShown = true;
            shakeGroup.setVisibility(View.VISIBLE);
            clickViews.add(shakeGroup);
        }
    }

    /**
     * Called by the scheduled task 2000 ms after onBindView. It only forwards to revealCoupon.
     */
    private void onCouponDelayElapsed(ViewGroup coupon) {
        revealCoupon(coupon);
    }

    /**
     * Shows the chosen card and hides placeholderView with GONE.
     */
    private void revealCoupon(ViewGroup coupon) {
        coupon.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the hold only when shake was enabled and the ad sits in the read page.
        if (couponShown) {
            if (inReadPage) {
                ActivityHook.setHoldInReadActivity(false);
            }
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // Unlike onResume, stopping clears the hold whenever shake was enabled, whatever
        // inReadPage is.
        if (couponShown) {
            ActivityHook.setHoldInReadActivity(false);
        }
    }

}
