/*
 * Adapts one SDK feed ad to the app's NativeAdBase, AdInfoData and AdMeta interfaces. The
 * constructor parses the SDK's media extra info into EcomInfo for every ad, and into
 * AdCreativeExtra only for image mode 166 or when CsjAdUtils.isProType2 accepts it; most getters
 * read from these and fall back to 0, "" or false when extraInfo is null. The ad view is fetched
 * from the SDK once and cached. bindInteraction registers the container with the SDK, forwarding
 * clicks and shows to the base class and installing a download listener, and win and loss bid
 * results are passed back to the SDK ad.
 */
package tc.t2.t0.tg.ts.feed2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.evveza.ad.base.response.app.YYAdAppInfo;

import java.util.ArrayList;
import java.util.List;

import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import app.sdk.ad.view.core.nativead.NativeAdBase;
import app.ad.core.model.data.live.AdInfoData;
import ad.view.core.base.AdDownloadListener;
import ad.meta.AdMeta;
import app.ad.csj.CsjAdUtils;
import tc.t2.t0.tg.ts.feed.AdCreativeExtra;
import tc.t2.t0.tg.ts.feed.EcomInfo;
import app.ad.bidding.AdReportBean;

/**
 * 穿山甲自渲染信息流广告
 */
public class ToutiaoFeedAd extends NativeAdBase<TTFeedAd, View> implements AdInfoData, AdMeta {

    /**
     * Built for every ad in the constructor; backs isReady and getAdId.
     */
    public EcomInfo mediaInfo;
    /**
     * Null unless the constructor's mode or type check held; each getter that reads it checks for
     * null first.
     */
    public AdCreativeExtra extraInfo;

    public ToutiaoFeedAd(TTFeedAd nativeAd, AdRequest adRequest) {
        super(nativeAd, adRequest);
        // nativeAd is dereferenced here without a null check, so construction needs a non-null SDK
        // ad even though later methods test for null.
        if (nativeAd.getImageMode() == 166 ||
                CsjAdUtils.isProType2(nativeAd.getMediaExtraInfo())) {
            extraInfo = new AdCreativeExtra(nativeAd.getMediaExtraInfo());
        }
        mediaInfo = new EcomInfo(nativeAd.getMediaExtraInfo());
    }

    @Override
    public int getInteractionType() {
        // With no parsed extra info the interaction type is 0.
        if (extraInfo != null) {
            return extraInfo.getInteractionType();
        }
        return 0;
    }

    @Override
    public int getCouponAmount() {
        return extraInfo != null ? extraInfo.getSourceType() : 0;
    }

    @Override
    public boolean isReady() {
        return mediaInfo != null && mediaInfo.isEcomBudget();
    }

    @Override
    public boolean isValid() {
        // Validity is by age alone: with a cache timeout of 30 minutes, an ad whose inherited
        // createTime is 31 minutes old is invalid even though nativeAd is still set.
        return System.currentTimeMillis() - createTime < CsjAdUtils.getCacheTimeout();
    }

    @Override
    public View getAdView(Context context) {
        if (nativeAd == null) {
            return null;
        }
        // The first view taken from the SDK is cached in view and returned on later calls, so
        // every caller gets the same View instance.
        if (view != null) {
            return view;
        }
        view = nativeAd.getAdView();
        return view;
    }

    @Override
    public String getDesc() {
        return nativeAd == null ? "" : nativeAd.getDescription();
    }

    @Override
    public String getIconUrl() {
        return CsjAdUtils.getIconUrl(nativeAd);
    }

    @Override
    public List<String> getImageUrls() {
        if (nativeAd == null) {
            // A new empty list is returned when no SDK ad is held.
            return new ArrayList<>();
        }
        return CsjAdUtils.getAllImageUrls(nativeAd);
    }

    @Override
    public String getTitle() {
        return nativeAd == null ? "" : nativeAd.getTitle();
    }

    @Override
    public boolean isVertical() {
        // Without an SDK ad the ad counts as vertical; otherwise only image modes 16 and 15 do, so
        // mode 166 returns false.
        if (nativeAd == null) {
            return true;
        }
        return nativeAd.getImageMode() == 16 || nativeAd.getImageMode() == 15;
    }

    @Override
    public boolean isVideoAd() {
        return false;
    }

    @Override
    public boolean isAutoPlay() {
        return false;
    }

    @Override
    public View getCloseView() {
        return null;
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public boolean isDownload() {
        return super.isDownload();
    }

    @Override
    public String getPrefixText() {
        return extraInfo != null ? extraInfo.getBrandName() : "";
    }

    @Override
    public String getButtonText() {
        return nativeAd == null ? "" : nativeAd.getButtonText();
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public boolean isLive() {
        // False whenever extraInfo was not built; FeedAdLoader uses this to choose style 64.
        return extraInfo != null && extraInfo.isDirectDownload();
    }

    @Override
    public boolean hasCoupon() {
        return extraInfo != null && extraInfo.isCustomizable();
    }

    @Override
    public int getTemplateId() {
        return 0;
    }

    @Override
    public String getSuffixText() {
        return extraInfo != null ? extraInfo.getAdTag() : "";
    }

    @Override
    public String getCouponStartTime() {
        return extraInfo != null ? extraInfo.getSubtitle() : "";
    }

    @Override
    public String getCouponEndTime() {
        return extraInfo != null ? extraInfo.getPrivacyUrl() : "";
    }

    @Override
    public String getAdId() {
        // The id comes from the parsed EcomInfo, not from the SDK ad.
        return mediaInfo != null ? mediaInfo.getDiscountInfo() : "";
    }

    @Override
    public int getCouponThreshold() {
        return extraInfo != null ? extraInfo.getStyleType() : 0;
    }

    @Override
    public boolean isThresholdCoupon() {
        return extraInfo != null && extraInfo.isDeepLinkEnabled();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void reportImpression() {
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void reportShow() {
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void onClick() {
        AdTouchHelper.onAdClick(this);
    }

    @Override
    public int getCreativeType() {
        return extraInfo != null ? extraInfo.getCreativeType() : 0;
    }

    @Override
    public void sendWinNotice(int winPrice) {
        if (nativeAd != null) {
            // The int win price is widened to double for the SDK.
            nativeAd.win((double) winPrice);
        }
    }

    @Override
    public void showWithParams(int lossPrice, int reason, String adnId, AdReportBean biddingReportBean) {
        if (nativeAd != null) {
            // Reason 2 sends code "201" and every other reason sends "102", each with adnId mapped
            // through CsjAdUtils.mapChannelCode; biddingReportBean is not used.
            if (reason == 2) {
                nativeAd.loss((double) lossPrice, "201", CsjAdUtils.mapChannelCode(adnId));
            } else {
                nativeAd.loss((double) lossPrice, "102", CsjAdUtils.mapChannelCode(adnId));
            }
        }
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            // The SDK ad is destroyed before super.destroy() runs.
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public void attachView(View parent) {
        AdTouchHelper.handleViewAttached(this, parent);
    }

    @Override
    public void bindInteraction(View adContainer, View adView, View closeView,
                                    List<View> clickableViewList, List<View> creativeViewList, List<View> shakeView, AdDownloadListener downloadListener) {
        // The base class gets all views even with a null nativeAd; only the SDK registration below
        // is skipped then.
        super.bindInteraction(adContainer, adView, closeView,
                clickableViewList, creativeViewList, shakeView, downloadListener);
        if (nativeAd == null) {
            return;
        }
        // The download listener is installed before the container is registered for interaction.
        registerDownloadListener();
        // adContainer is cast to ViewGroup, so a non-ViewGroup container throws
        // ClassCastException; clickableViewList is passed in both the click and creative view
        // positions.
        nativeAd.registerViewForInteraction((ViewGroup) adContainer, clickableViewList, clickableViewList, null, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // Plain and creative clicks both go to the same onAdClick.
                onAdClick();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                onAdClick();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                ToutiaoFeedAd.this.onAdShow();
            }
        });
    }

    private void registerDownloadListener() {
        // 只在第一次进入下载中状态时通知下载开始
        final boolean[] onceStart = new boolean[]{true};
        nativeAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (onceStart[0]) {
                    onceStart[0] = false;
                    reportDownloadStart();
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // App info is built only for download ads holding an SDK ad with compliance info; any
        // missing piece yields null.
        if (!isDownload() || nativeAd == null) {
            return null;
        }
        ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
        if (complianceInfo == null) {
            return null;
        }
        YYAdAppInfo appInfo = new YYAdAppInfo(getBidRequestId(), complianceInfo.getAppName(),
                complianceInfo.getDeveloperName(),
                complianceInfo.getAppVersion(), "");
        appInfo.setPermissionsMap(complianceInfo.getPermissionsMap());
        appInfo.setPrivacyAgreement(complianceInfo.getPrivacyUrl());
        appInfo.setIntroduce(complianceInfo.getFunctionDescUrl());
        // The APK size is set to 0 bytes here.
        appInfo.setApkSizeBytes(0L);
        return appInfo;
    }
}
