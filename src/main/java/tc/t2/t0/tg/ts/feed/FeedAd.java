/*
 * Wraps one SDK feed ad behind the shared native ad interfaces, exposing its text, images, coupon
 * fields and e-commerce budget data. Creative fields come from an AdCreativeExtra built only for
 * certain creatives, e-commerce fields from an EcomInfo, and the rest from the wrapped nativeAd.
 * bindInteraction installs the listeners through which the SDK's clicks, exposure and download
 * start are reported, so those events arrive only after it runs. Bid results go back to the SDK
 * through win and loss, and destroy releases the SDK object before the base class.
 */
package tc.t2.t0.tg.ts.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.evveza.ad.base.response.app.YYAdAppInfo;

import java.util.List;

import ad.view.core.AdTouchHelper;
import app.ad.core.model.data.live.AdInfoData;
import ad.view.core.base.AdDownloadListener;
import ad.meta.AdMeta;
import app.sdk.ad.view.core.nativead.NativeAdBase;
import ad.slot.AdRequest;
import app.ad.csj.CsjAdUtils;
import app.ad.bidding.AdReportBean;

/**
 * 穿山甲的信息流广告代理类
 */
public class FeedAd extends NativeAdBase<TTFeedAd, View>
        implements AdInfoData, AdMeta {

    /**
     * Null unless the constructor's creative check passes; the coupon, label and live getters then
     * return an empty string, 0 or false.
     */
    public AdCreativeExtra extraInfo;

    /**
     * Always built in the constructor, so budget and discount reads depend only on what EcomInfo
     * parsed.
     */
    public EcomInfo ecomInfo;

    public FeedAd(TTFeedAd feedAd, AdRequest slotAdEntity) {
        super(feedAd, slotAdEntity);
        // Creative extras are parsed only for image mode 166 or when isProType2 accepts the media
        // extra map; EcomInfo is built for every ad.
        if (feedAd.getImageMode() == 166
                || CsjAdUtils.isProType2(feedAd.getMediaExtraInfo())) {
            extraInfo = new AdCreativeExtra(feedAd.getMediaExtraInfo());
        }
        ecomInfo = new EcomInfo(feedAd.getMediaExtraInfo());
    }

    /**
     * Calls reportDownloadStart on the first onDownloadActive only, using a one-element array the
     * anonymous listener can change; each call starts with a fresh flag.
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
     * Each creative getter reads one AdCreativeExtra field: label, text, tag, string, rate, level,
     * count and code in that order.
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
     * True only when ecom_info held if_ecbudget equal to 1.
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
     * Returns the discount_info text, which is null unless if_ecbudget was 1.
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
     * App details are built only for download ads with SDK compliance info, with APK size fixed at
     * 0; every other case returns null.
     */
    @Override
    public YYAdAppInfo getAppInfo() {
        if (isDownload() && nativeAd != null) {
            ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
            if (complianceInfo != null) {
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
     * Caches the SDK view in the inherited view field on first call and returns that instance
     * afterwards; context is not used.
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
        // Returns null, not an empty list, when there is no SDK ad.
        if (nativeAd == null) {
            return null;
        }
        return CsjAdUtils.getImageUrls(nativeAd);
    }

    @Override
    public String getIconUrl() {
        return CsjAdUtils.getIconUrl(nativeAd);
    }


    @Override
    public String getButtonText() {
        return nativeAd == null ? "" : nativeAd.getButtonText();
    }


    @Override
    public boolean isValid() {
        // Valid while the time since loadTime is below the cache timeout: loaded at 2000 and
        // checked at 9000 means 7000 must be below it.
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
     * Counts as video with no SDK ad, for any live ad, or for image modes 15 and 16.
     */
    @Override
    public boolean isVideoAd() {
        if (nativeAd == null) {
            return true;
        }

        if (isLive()) {
            return true;
        }

        return nativeAd.getImageMode() == 16
                || nativeAd.getImageMode() == 15;

    }

    @Override
    public boolean isClosable() {
        return false;
    }

    /**
     * Show, impression and display all record the same event through AdTouchHelper.onAdShow.
     */
    @Override
    public void reportShow() {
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
