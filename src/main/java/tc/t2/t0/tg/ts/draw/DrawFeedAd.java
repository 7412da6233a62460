/*
 * Wraps one SDK draw feed ad so the ad layer can read its text, images, coupon and e-commerce data
 * and drive its lifecycle. The constructor parses the SDK's media extra map into an
 * AdCreativeExtra (only for some creatives) and an EcomInfo, and the getters read those objects or
 * the wrapped nativeAd. bindInteraction registers the content view with the SDK and installs
 * download and video listeners whose callbacks lead to reportClick, reportDownloadStart and
 * notifyExposure. Bidding outcomes go back to the SDK through win and loss, and destroy releases
 * the SDK ad before the base class cleans up.
 */
package tc.t2.t0.tg.ts.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.evveza.ad.base.response.app.YYAdAppInfo;

import java.util.ArrayList;
import java.util.List;

import ad.view.core.AdTouchHelper;
import app.ad.core.model.data.live.AdInfoData;
import ad.view.core.base.AdDownloadListener;
import ad.meta.AdMeta;
import app.sdk.ad.view.core.nativead.NativeAdBase;
import ad.slot.AdRequest;
import app.ad.csj.CsjAdUtils;
import tc.t2.t0.tg.ts.feed.AdCreativeExtra;
import tc.t2.t0.tg.ts.feed.EcomInfo;
import app.ad.bidding.AdReportBean;

public class DrawFeedAd extends NativeAdBase<TTDrawFeedAd, View>
        implements AdInfoData, AdMeta {
    /**
     * Null unless the constructor's creative check passes; every coupon, label and live getter
     * then falls back to an empty string, 0 or false.
     */
    public AdCreativeExtra extraInfo;

    /**
     * Always built by the constructor, so the budget and discount getters depend only on what
     * EcomInfo parsed.
     */
    public EcomInfo ecomInfo;

    public DrawFeedAd(TTDrawFeedAd drawFeedAd, AdRequest slotAdEntity) {
        super(drawFeedAd, slotAdEntity);
        // Creative extras are parsed only for image mode 166 or when isProType2 accepts the media
        // extra map; the e-commerce info below is parsed for every ad.
        if (drawFeedAd.getImageMode() == 166
                || CsjAdUtils.isProType2(drawFeedAd.getMediaExtraInfo())) {
            extraInfo = new AdCreativeExtra(drawFeedAd.getMediaExtraInfo());
        }
        ecomInfo = new EcomInfo(drawFeedAd.getMediaExtraInfo());
    }

    /**
     * Installs an SDK download listener that calls reportDownloadStart on the first
     * onDownloadActive only; the one-element array lets the anonymous class flip the flag. A fresh
     * flag is created on each call, so a second bindInteraction arms the report again.
     */
    private void bindDownloadListener() {
        //只在第一次下载进度回调时上报
        final boolean[] displayed = {true};
        nativeAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long l, long l1, String s, String s1) {
                if (displayed[0]) {
                    displayed[0] = false;
                    reportDownloadStart();
                }
            }

            @Override
            public void onDownloadPaused(long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadFailed(long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadFinished(long l, String s, String s1) {

            }

            @Override
            public void onInstalled(String s, String s1) {

            }
        });
    }

    /**
     * A video click is reported like any other click; retry clicks are ignored.
     */
    private void bindDrawVideoListener() {
        nativeAd.setDrawVideoListener(new TTDrawFeedAd.DrawVideoListener() {
            @Override
            public void onClick() {
                reportClick();
            }

            @Override
            public void onClickRetry() {

            }
        });
    }

    /**
     * The creative getters map one-to-one onto AdCreativeExtra: label is the prefix, text the
     * suffix, tag and string the coupon times, rate the amount, level the threshold, count the
     * interaction type and code the creative type.
     */
    @Override
    public String getPrefixText() {
        return extraInfo != null ? extraInfo.getLabel() : "";
    }

    @Override
    public String getSuffixText() {
        return extraInfo != null ? extraInfo.getText() : "";
    }

    @Override
    public String getCouponStartTime() {
        return extraInfo != null ? extraInfo.getTag() : "";
    }

    @Override
    public String getCouponEndTime() {
        return extraInfo != null ? extraInfo.getString() : "";
    }

    @Override
    public int getCouponAmount() {
        return extraInfo != null ? extraInfo.getRate() : 0;
    }

    @Override
    public int getCouponThreshold() {
        return extraInfo != null ? extraInfo.getLevel() : 0;
    }

    @Override
    public int getInteractionType() {
        return extraInfo != null ? extraInfo.getCount() : 0;
    }

    @Override
    public int getCreativeType() {
        return extraInfo != null ? extraInfo.getCode() : 0;
    }

    @Override
    public boolean hasCoupon() {
        return extraInfo != null && extraInfo.isFlagA();
    }

    @Override
    public boolean isThresholdCoupon() {
        return extraInfo != null && extraInfo.isFlagB();
    }

    @Override
    public boolean isLive() {
        return extraInfo != null && extraInfo.isFlagC();
    }

    /**
     * True only when ecom_info carried if_ecbudget equal to 1.
     */
    @Override
    public boolean isReady() {
        return ecomInfo != null && ecomInfo.isEcomBudget();
    }

    @Override
    public boolean isDownloadEligible() {
        return isDownload();
    }

    @Override
    public boolean isSkippable() {
        return false;
    }

    @Override
    public int getSortIndex() {
        return 0;
    }

    @Override
    public String getDesc() {
        return nativeAd == null ? "" : nativeAd.getDescription();
    }

    /**
     * Returns the discount_info text parsed by EcomInfo, which stays null unless if_ecbudget was
     * 1.
     */
    @Override
    public String getAdId() {
        return ecomInfo != null ? ecomInfo.getDiscountInfo() : "";
    }

    @Override
    public String getTitle() {
        return nativeAd == null ? "" : nativeAd.getTitle();
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public String getFooterText() {
        return null;
    }

    /**
     * App details exist only for download ads whose SDK compliance info is present; otherwise
     * null. The APK size is always reported as 0 and the fifth constructor argument is an empty
     * string.
     */
    @Override
    public YYAdAppInfo getAppInfo() {
        if (isDownload() && nativeAd != null){
            ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
            if (complianceInfo != null){
                YYAdAppInfo adAppInfo = new YYAdAppInfo(getBidRequestId(), complianceInfo.getAppName(), complianceInfo.getDeveloperName(),
                        complianceInfo.getAppVersion(), "");
                adAppInfo.setPermissionsMap(complianceInfo.getPermissionsMap());
                adAppInfo.setPrivacyAgreement(complianceInfo.getPrivacyUrl());
                adAppInfo.setIntroduce(complianceInfo.getFunctionDescUrl());
                adAppInfo.setApkSizeBytes(0L);
                return adAppInfo;
            }
            return null;
        }

        return null;
    }

    @Override
    public View getIconView() {
        return null;
    }

    /**
     * The first call fetches the view from the SDK and keeps it in the inherited view field, so
     * later calls return that same instance; context is not used.
     */
    @Override
    public View getAdView(Context context) {
        if (nativeAd == null) {
            return null;
        }

        if (view != null) {
            return view;
        }
        view = nativeAd.getAdView();
        return view;
    }

    @Override
    public View getCloseView() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        // Gives an empty list rather than null when there is no SDK ad, so callers can iterate the
        // result directly.
        if (nativeAd == null) {
            return new ArrayList<String>();
        }
        return CsjAdUtils.getImageUrls(nativeAd);
    }

    @Override
    public String getIconUrl() {
        if (nativeAd == null) {
            return "";
        }
        return CsjAdUtils.getIconUrl(nativeAd);
    }


    @Override
    public String getButtonText() {
        return nativeAd == null ? "" : nativeAd.getButtonText();
    }


    @Override
    public boolean isValid() {
        // Valid while less than the cache timeout has passed since loadTime: loaded at 1000 and
        // checked at 5000, the elapsed 4000 must be below the timeout.
        return (System.currentTimeMillis() - loadTime) < CsjAdUtils.getCacheTimeout();
    }

    @Override
    public void showWithParams(int winPrice, int lossReason, String adnId, AdReportBean reportBean) {
        if (nativeAd != null) {
            if (lossReason == 2) {
                nativeAd.loss((double) winPrice, "201", CsjAdUtils.mapChannelCode(adnId));
            } else {
                nativeAd.loss((double) winPrice, "102", CsjAdUtils.mapChannelCode(adnId));
            }
        }
    }

    @Override
    public void sendWinNotice(int winPrice) {
        if (nativeAd != null) {
            nativeAd.win((double) winPrice);
        }
    }

    /**
     * With no SDK ad this answers true; otherwise only image modes 15 and 16 count as video, and
     * live status is not considered.
     */
    @Override
    public boolean isVideoAd() {

        if (nativeAd == null) {
            return true;
        }

        return nativeAd.getImageMode() == 16
                || nativeAd.getImageMode() == 15;

    }

    @Override
    public boolean isClosable() {
        return false;
    }

    @Override
    public void reportShow() {
        // Show, impression and display all record the same event through AdTouchHelper.onAdShow.
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void reportImpression() {
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void reportDisplay() {
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void bindInteraction(View content, View logo, View closeView,
                          List<View> clickViews,
                          List<View> creativeViews,
                          List<View> downloadViews,
                          AdDownloadListener downloadListener) {

        super.bindInteraction(content, logo, closeView, clickViews, creativeViews, downloadViews, downloadListener);
        if (nativeAd == null) {
            return;
        }

        bindDownloadListener();
        bindDrawVideoListener();

        nativeAd.registerViewForInteraction((ViewGroup) content,
                clickViews, clickViews, null, new TTNativeAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        reportClick();
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        reportClick();
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        notifyExposure();
                    }
                });
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public int getSourceType() {
        return 0;
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public void attachView(View contentView) {
        AdTouchHelper.handleViewAttached(this, contentView);
    }
}
