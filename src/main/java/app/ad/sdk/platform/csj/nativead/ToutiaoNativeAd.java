/*
 * Wraps one TTNativeAd from the bytedance open ad SDK so the app's native ad base class and its
 * AdInfoData and AdMeta interfaces can read it. The constructor parses the SDK's media extra info
 * into helpers: EcomInfo always, and AdCreativeExtra only for image mode 166 or when
 * CsjAdUtils.isProType2 accepts the info. The creative getters delegate to that helper and fall
 * back to an empty string, 0 or false when it was not built. bindInteraction registers the root
 * view with the SDK and turns its click and show callbacks into notifyClick and notifyShow.
 * Bidding results go back to the SDK through win and loss, and destroy releases the SDK ad before
 * the base class.
 */
package app.ad.sdk.platform.csj.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.evveza.ad.base.response.app.YYAdAppInfo;

import java.util.ArrayList;
import java.util.List;

import app.ad.bidding.AdReportBean;
import ad.view.core.AdTouchHelper;
import ad.view.core.base.AdDownloadListener;
import app.ad.core.model.data.live.AdInfoData;
import ad.meta.AdMeta;
import app.sdk.ad.view.core.nativead.NativeAdBase;
import ad.slot.AdRequest;
import app.ad.csj.CsjAdUtils;
import tc.t2.t0.tg.ts.feed.AdCreativeExtra;
import tc.t2.t0.tg.ts.feed.EcomInfo;

/**
 * 穿山甲Banner-信息流广告实现
 */
public class ToutiaoNativeAd extends NativeAdBase<TTNativeAd, View> implements AdInfoData, AdMeta {
    /**
     * Built only when the constructor's image-mode or isProType2 check passes; otherwise null,
     * which each getter reading it checks for.
     */
    public AdCreativeExtra creativeExtra;
    public EcomInfo mediaExtra;
    /**
     * Same object handed to the base class; the constructor dereferences it, so it must be
     * non-null at construction, although later methods still guard against null.
     */
    public final TTNativeAd rawAd;


    public ToutiaoNativeAd(TTNativeAd rawAd, AdRequest request) {
        super(rawAd, request);
        this.rawAd = rawAd;
        // Both conditions read getMediaExtraInfo; for example image mode 166 builds creativeExtra
        // even when isProType2 rejects the info.
        if (rawAd.getImageMode() == 166 || CsjAdUtils.isProType2(rawAd.getMediaExtraInfo())) {
            creativeExtra = new AdCreativeExtra(rawAd.getMediaExtraInfo());
        }
        this.mediaExtra = new EcomInfo(rawAd.getMediaExtraInfo());
    }

    @Override
    public void bindInteraction(View rootView, View videoView, View buttonView, List<View> clickList, List<View> creativeList, List<View> directDownloadList, AdDownloadListener listener) {
        // The base class receives the views first; the SDK registration below is skipped when
        // rawAd is null.
        super.bindInteraction(rootView, videoView, buttonView, clickList, creativeList, directDownloadList, listener);
        if (rawAd == null) return;
        // The same clickList fills both the click and creative slots, and either SDK click
        // callback ends in notifyClick, so the two kinds of click are not told apart downstream.
        rawAd.registerViewForInteraction((ViewGroup) rootView, clickList, clickList, null, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                notifyClick();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                notifyClick();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                notifyShow();
            }
        });
    }
    @Override
    public boolean isReady() {
        // Readiness depends only on the e-commerce budget flag parsed from media extra info, not
        // on load age; see isValid for the time check.
        return mediaExtra != null && mediaExtra.isEcomBudget();
    }
    @Override
    public String getCreativeTag() {
        return creativeExtra != null ? creativeExtra.getCreativeTag() : "";
    }

    @Override
    public String getButtonText() {
        return rawAd == null ? "" : rawAd.getButtonText();
    }

    @Override
    public boolean isVideoCreative() {
        return creativeExtra != null && creativeExtra.isVideoCreative();
    }
    @Override
    public String getAdId() {
        // Returns the discount info string parsed into mediaExtra, or an empty string when
        // mediaExtra is null.
        return mediaExtra != null ? mediaExtra.getDiscountInfo() : "";
    }
    @Override
    public String getSourceTag() {
        return creativeExtra != null ? creativeExtra.getSourceTag() : "";
    }

    @Override
    public int getInteractionType() {
        return creativeExtra != null ? creativeExtra.getInteractionType() : 0;
    }

    @Override
    public int getCreativeType() {
        return creativeExtra != null ? creativeExtra.getCreativeType() : 0;
    }

    @Override
    public boolean isDownloadCreative() {
        return creativeExtra != null && creativeExtra.isDownloadCreative();
    }

    @Override
    public String getExtraLabel() {
        return creativeExtra != null ? creativeExtra.getExtraLabel() : "";
    }

    @Override
    public String getExtraTitle() {
        return creativeExtra != null ? creativeExtra.getExtraTitle() : "";
    }

    @Override
    public int getImageStyle() {
        return creativeExtra != null ? creativeExtra.getImageStyle() : 0;
    }

    @Override
    public boolean isValid() {
        // Age check against the base class's loadTime: if the timeout were 30 minutes, an ad
        // loaded 10 minutes ago is valid and one loaded 31 minutes ago is not. isExpired stays
        // false either way.
        return (System.currentTimeMillis() - loadTime) < CsjAdUtils.getCacheTimeout();
    }

    @Override
    public boolean isVideoAd() {
        return creativeExtra != null && creativeExtra.isVideoAd();
    }

    @Override
    public boolean isBiddingAd() {
        return false;
    }

    @Override
    public int getAdStyle() {
        return creativeExtra != null ? creativeExtra.getAdStyle() : 0;
    }

    @Override
    public boolean isExpired() {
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
    public View getIconView() {
        return null;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void attachView(View rootView) {
        // Touch tracking is delegated to AdTouchHelper: attachView registers the root, onShow and
        // onAdRendered both report a show, and onClose releases the ad.
        AdTouchHelper.handleViewAttached(this, rootView);
    }

    @Override
    public void onShow() {
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void onAdRendered() {
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void onClose() {
        AdTouchHelper.onAdRelease(this);
    }

    @Override
    public int getAdWidth() {
        return 0;
    }

    @Override
    public int getAdHeight() {
        return 0;
    }

    @Override
    public View getAdView2(Context context) {
        // Caches the SDK view in the inherited view field, so rawAd.getAdView runs at most once
        // per wrapper; later calls return that same View whatever context is passed.
        if (rawAd == null) return null;
        if (view != null) {
            return view;
        }
        return view = rawAd.getAdView();
    }

    @Override
    public void destroy() {
        // The SDK ad is destroyed before the base class cleans up its own state.
        if (rawAd != null) {
            rawAd.destroy();
        }
        super.destroy();
    }

    @Override
    public void sendWinNotice(int price) {
        if (rawAd == null) return;
        // Prices arrive as ints while the SDK takes doubles, hence the cast.
        rawAd.win((double) price);
    }

    @Override
    public void showWithParams(int price, int reason, String winPlatCode, AdReportBean lossReportBean) {
        if (rawAd == null) return;
        // Reason 2 is reported with loss code "201" and every other reason with "102"; the winning
        // platform code is translated through CsjAdUtils.mapChannelCode. lossReportBean is not
        // read.
        if (reason == 2) {
            rawAd.loss((double) price, "201", CsjAdUtils.mapChannelCode(winPlatCode));
        } else {
            rawAd.loss((double) price, "102", CsjAdUtils.mapChannelCode(winPlatCode));
        }
    }

    @Override
    public boolean isDownloadable() {
        return isDownload();
    }

    @Override
    public String getDesc() {
        return rawAd == null ? "" : rawAd.getDescription();
    }

    @Override
    public String getIconUrl() {
        return CsjAdUtils.getIconUrl(rawAd);
    }

    @Override
    public List<String> getImageUrls() {
        return rawAd == null ? new ArrayList<>() : CsjAdUtils.getAllImageUrls(rawAd);
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return rawAd == null ? "" : rawAd.getTitle();
    }

    @Override
    public boolean isLargeImage() {
        // With no SDK ad the layout counts as large; otherwise only image modes 16 and 15 do, so
        // for example mode 166 does not.
        if (rawAd == null) return true;
        return rawAd.getImageMode() == 16 || rawAd.getImageMode() == 15;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // App info exists only for download ads that carry compliance info; otherwise null.
        if (!isDownload() || rawAd == null) return null;
        ComplianceInfo complianceInfo = rawAd.getComplianceInfo();
        if (complianceInfo == null) return null;
        // The request id comes from getBidRequestId, the last constructor argument is an empty
        // string, and the APK size is set to 0 below.
        YYAdAppInfo appInfo = new YYAdAppInfo(getBidRequestId(), complianceInfo.getAppName(), complianceInfo.getDeveloperName(), complianceInfo.getAppVersion(), "");
        appInfo.setPermissionsMap(complianceInfo.getPermissionsMap());
        appInfo.setPrivacyAgreement(complianceInfo.getPrivacyUrl());
        appInfo.setIntroduce(complianceInfo.getFunctionDescUrl());
        appInfo.setApkSizeBytes(0L);
        return appInfo;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }
}
