/*
 * Wraps an API-delivered NativeAd2 so it can serve as a NativeAdBase feed ad and a VideoFeedAd.
 * Most getters read straight from the wrapped ad and return a neutral default when it is null.
 * Several video and template getters use the wrapped ad's values only when the slot's config cp is
 * "yydsp"; otherwise they fall back to the base class. Bidding calls pass the floor price, bid
 * price, win notice and bid result through to the wrapped ad. bindInteraction hands the views to
 * the wrapped ad and routes its callbacks into the base class's handle methods, so binding must
 * happen before exposure, click and video events can reach the base.
 */
package app.ad.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.base.response.app.YYAdAppInfo;
import com.evveza.common.util.Util;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;
import ad.bid.Payload;
import app.ad.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;
import media.player.config.VideoConfig;
import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import ad.view.core.base.AdDownloadListener;
import app.sdk.ad.view.core.nativead.NativeAdBase;
import ad.feed.api.VideoFeedAd;
import app.ad.bidding.AdReportBean;

/**
 * nativeAd and adSlot come from the base class, and each method that reads nativeAd first checks
 * it for null.
 */
public class NativeAdAdapter extends NativeAdBase<NativeAd2, View> implements VideoFeedAd {

    public NativeAdAdapter(NativeAd2 nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    /**
     * Shows the prompt only once per ad info, gated by the showPrompt flag on its extra; this
     * method reads that flag but never sets it.
     */
    private void showDownloadPrompt(Context context) {
        // 非视频不提示
        if (!isVideoAd()) {
            return;
        }

        // 已提示了
        if (getAdInfo().getExtra().showPrompt) {
            return;
        }

        this.nativeAd.showPrompt(context);
    }

    /**
     * True when any link in the adSlot, adContentItem, config chain is null or the config's cp is
     * anything other than "yydsp", so a missing config counts as not yydsp.
     */
    private boolean isNotYydspTemplate() {
        return adSlot == null
                || adSlot.adContentItem == null
                || adSlot.adContentItem.config == null
                || !"yydsp".equals(adSlot.adContentItem.config.cp);
    }

    @Override
    public int getWidth() {
        return nativeAd == null ? 0 : nativeAd.getAdWidth();
    }

    @Override
    public int getHeight() {
        return nativeAd == null ? 0 : nativeAd.getAdHeight();
    }

    @Override
    public String getSourceName() {
        // Outside the yydsp template the base class supplies the source name, and the wrapped ad's
        // own name is ignored.
        if (isNotYydspTemplate()) {
            return super.getSourceName();
        }
        return nativeAd == null ? "" : nativeAd.getSourceName();
    }

    @Override
    public String getExtraInfo() {
        return nativeAd == null ? "" : nativeAd.getExtraInfo();
    }

    @Override
    public String getSourceLabel() {
        return null;
    }

    @Override
    public String getLogoUrl() {
        return nativeAd == null ? "" : nativeAd.getLogoUrl();
    }

    @Override
    public View getLogoView() {
        return null;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public Bitmap createLogoBitmap(Context context) {
        return null;
    }

    @Override
    public boolean isPackageSupported() {
        // Supported only when the API manager has an API registered under this ad's DSP name; a
        // null wrapped ad is never supported.
        return nativeAd != null && AdManager.getApiManager().hasApi(getDspName());
    }

    @Override
    public boolean canClick() {
        if (isTsSource()) return false;
        // This DSP name is also excluded from bidding below.
        if ("yueyoukuaiyingyong".equals(getDspName())) return false;
        return super.canClick();
    }

    @Override
    public boolean isClickEnabled() {
        return true;
    }

    @Override
    public String getTemplateName() {
        if (isNotYydspTemplate()) {
            return super.getTemplateName();
        }
        // Reaching here means the whole chain is non-null and cp equals "yydsp", so the slot's cp
        // value is returned.
        return adSlot != null
                && adSlot.adContentItem != null
                && adSlot.adContentItem.config != null
                ? adSlot.adContentItem.config.cp : "";
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        YYAdAppInfo appInfo = null;
        // Non-download ads, and ads whose wrapped source has no app info, yield null.
        if (isDownload() && nativeAd != null) {
            ApiAppInfo apiAppInfo = nativeAd.getAppInfo();
            if (apiAppInfo == null) {
                return null;
            }
            appInfo = new YYAdAppInfo(apiAppInfo.cp, apiAppInfo.appName,
                    apiAppInfo.authorName, apiAppInfo.versionName, apiAppInfo.packageName);
            appInfo.setPermissionsUrl(apiAppInfo.permissionsUrl);

            if (apiAppInfo.permissionsMap != null) {
                appInfo.setPermissionsMap(apiAppInfo.permissionsMap);
            }

            appInfo.setPrivacyAgreement(apiAppInfo.privacyAgreement);

            // A non-empty introduce URL wins; otherwise non-empty text is used and flagged as
            // text, and when both are empty no introduction is set.
            if (!TextUtils.isEmpty(apiAppInfo.introduceUrl)) {
                appInfo.setIntroduce(apiAppInfo.introduceUrl);
            } else if (!TextUtils.isEmpty(apiAppInfo.introduceText)) {
                appInfo.setIntroduceTxt(true);
                appInfo.setIntroduce(apiAppInfo.introduceText);
            }
            appInfo.setApkSizeBytes(apiAppInfo.apkSize);
        }

        return appInfo;
    }

    @Override
    public String getDesc() {
        return nativeAd == null ? "" : nativeAd.getDesc();
    }

    @Override
    public String getIconUrl() {
        return nativeAd == null ? "" : nativeAd.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        return nativeAd == null ? new ArrayList<>() : nativeAd.getImageUrls();
    }

    @Override
    public String getTitle() {
        return nativeAd == null ? "" : nativeAd.getTitle();
    }

    @Override
    public boolean isValid() {
        return nativeAd != null && nativeAd.isValid();
    }

    @Override
    public boolean isTsSource() {
        return nativeAd != null && "yytsapi".equals(nativeAd.getDspName());
    }


    @Override
    public boolean isBiddingEnabled() {
        // For any other DSP, bidding is on only when AdTouchHelper allows a countdown for this ad.
        if ("yueyoukuaiyingyong".equals(getDspName())) return false;
        return AdTouchHelper.canShowCountdown(this);
    }

    /** An API ad bids when its slot does (the bidding flag its request carried). */
    @Override
    public boolean isBidding() {
        return getAdSlot() != null && getAdSlot().adContentItem.isShortValidity();
    }

    /** With second-price settlement on, the pool hands the win the runner-up's price. */
    @Override
    public boolean reportsSecondPrice() {
        return nativeAd instanceof ad.bid.response2.BaseNativeAdResponse
                && ((ad.bid.response2.BaseNativeAdResponse) nativeAd).isBivalence();
    }

    @Override
    public void sendWinNotice(int price) {
        if (nativeAd == null) return;
        nativeAd.notifyBidSuccess(price);
    }

    @Override
    public void showWithParams(int price, int code, String winAd, AdReportBean biddingReportBean) {
        if (nativeAd == null) return;
        // Only code 2 is passed through; every other code, for example 0 or 3, is sent as result
        // 1.
        if (code == 2) {
            nativeAd.sendBidResult(price, 2, winAd);
        } else {
            nativeAd.sendBidResult(price, 1, winAd);
        }
    }

    @Override
    public int getAdType() {
        // A yytsapi-sourced ad reports type 1 whatever the base class would say.
        if (isTsSource()) return 1;
        return super.getAdType();
    }

    @Override
    public boolean isDeeplinkEnabled() {
        return false;
    }

    @Override
    public boolean isSameSdk() {
        // Compares the base class's DSP name with the wrapped ad's own DSP name through the API
        // manager.
        return nativeAd != null && AdManager.getApiManager().isSpecialApi(getDspName(), nativeAd.getDspName());
    }

    @Override
    public boolean canDownloadDirectly() {
        if (isTsSource()) return false;
        return super.canDownloadDirectly();
    }

    @Override
    public boolean isActionEnabled() {
        if (isTsSource()) return false;
        return super.isActionEnabled();
    }

    @Override
    public boolean isVideoAd() {
        return nativeAd != null && nativeAd.isVideoAd();
    }

    @Override
    public String getVideoUrl() {
        if (isNotYydspTemplate()) {
            return super.getVideoUrl();
        }
        return nativeAd == null ? "" : nativeAd.getVideoUrl();
    }

    @Override
    public int getRatio() {
        if (isNotYydspTemplate()) {
            return super.getRatio();
        }
        // The wrapped ratio is scaled by 100 and rounded, so 1.777 becomes 178; a null wrapped ad
        // gives 100.
        return nativeAd == null ? 100 : Math.round(nativeAd.getRatio() * 100);
    }

    @Override
    public int getCreativeType() {
        return nativeAd == null ? 0 : nativeAd.getCreativeType();
    }

    @Override
    public boolean isFullScreenEnabled() {
        return false;
    }

    @Override
    public void onAttached() {
        // The show is recorded with AdTouchHelper before the null check, so tracking happens even
        // without a wrapped ad.
        AdTouchHelper.onAdShow(this);
        if (nativeAd == null) return;
        this.nativeAd.onAttached();
    }

    @Override
    public View createAdView(Context context) {
        if (nativeAd == null) {
            return null;
        }

        // layouts 230, 232 and 302 use loading style 2, all others style 1
        int loadingStyle = 1;
        // Any layout value outside these three keeps style 1.
        switch (getLayout()) {
            case 230:
            case 232:
            case 302:
                loadingStyle = 2;
                break;
            default:
                break;
        }

        // Wi-Fi is checked once, when the view is built, so a later change in network does not
        // alter autoplay for this view.
        boolean autoPlay = Util.Network.isWifiConnected();
        VideoConfig config = new VideoConfig.Builder()
                .autoPlay(autoPlay)
                .loadingStyle(loadingStyle)
                .build();
        return nativeAd.createMediaView(context, config);
    }

    @Override
    public void onExposed(View view) {
        // The attach is reported to AdTouchHelper before the null check, and the wrapped ad then
        // records its own impression on the same view.
        AdTouchHelper.handleViewAttached(this, view);
        if (nativeAd == null) return;
        nativeAd.recordImpression(view);
    }

    @Override
    public void onClicked() {
        // The click is recorded with AdTouchHelper first, so it counts even when there is no
        // wrapped ad to forward to.
        AdTouchHelper.onAdClick(this);
        if (nativeAd == null) return;
        nativeAd.onClicked();
    }

    @Override
    public void onStart() {
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void pause() {
        if (nativeAd == null) return;
        nativeAd.pause();
    }

    @Override
    public void resume() {
        if (nativeAd == null) return;
        nativeAd.resume();
    }

    @Override
    public void destroy() {
        // The wrapped ad is released before the base class runs its own teardown.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public int getPlayedTime() {
        return nativeAd == null ? 0 : nativeAd.getPlayedTime();
    }

    @Override
    public int getVideoProgress() {
        if (isNotYydspTemplate()) {
            return super.getVideoProgress();
        }
        // With no wrapped ad, progress reads as 100, the same value a finished video would give.
        return nativeAd == null ? 100 : nativeAd.getProgress();
    }

    @Override
    public int getFloorPrice() {
        return nativeAd == null ? 0 : nativeAd.getFloorPrice();
    }

    @Override
    public void setPrice(int price) {
        if (nativeAd == null) return;
        nativeAd.setBidPrice(price);
    }

    @Override
    public int getBestEcpm() {
        if (nativeAd == null) {
            return 0;
        }

        // For a yytsapi source the plain eCPM is used in place of the best eCPM.
        if ("yytsapi".equals(nativeAd.getDspName())) {
            return nativeAd.getEcpm();
        }
        
        return nativeAd.getBestEcpm();
    }

    @Override
    public Payload getVideoInfo() {
        return nativeAd == null ? null : nativeAd.getPayload();
    }

    @Override
    public boolean isWithinLimit() {
        return nativeAd != null && nativeAd.getPlayedTime() <= nativeAd.getFloorPrice();
    }

    @Override
    public boolean isFinished() {
        if (isNotYydspTemplate()) {
            return super.isFinished();
        }
        // A null wrapped ad counts as finished.
        return nativeAd == null ? true : nativeAd.isFinished();
    }

    @Override
    public void bindInteraction(View rootView, View videoView, View buttonView, List<View> clickList, List<View> creativeList, List<View> directDownloadList, AdDownloadListener listener) {
        // The base binding runs even when there is no wrapped ad, so its own view handling is
        // never skipped.
        super.bindInteraction(rootView, videoView, buttonView, clickList, creativeList, directDownloadList, listener);

        if (nativeAd == null) return;

        // The wrapped ad's callbacks are turned into the base class's handle methods: exposure,
        // click, video end, video pause, download start and error; video start, resume and
        // download progress are ignored.
        nativeAd.bindViews(rootView, videoView, buttonView, clickList, creativeList, directDownloadList, new NativeAdListener2() {
            @Override
            public void onAdExposed() {
                handleExposed();
            }

            @Override
            public void onAdClick() {
                try {
                    if (nativeAd != null) {
                        // The wrapped ad's source id is written as a string into the ad info's
                        // pkgName before the click is handled.
                        getAdInfo().getExtra().pkgName = String.valueOf(nativeAd.getSourceId());
                    }
                    handleClick();
                } catch (Exception e) {
                    // Any exception from the click path is only printed, so a failing click never
                    // reaches the wrapped ad's caller.
                    e.printStackTrace();
                }
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoResume() {
            }

            @Override
            public void onVideoComplete() {
                handleVideoEnd();
            }

            @Override
            public void onVideoPause() {
                handleVideoPause();
            }

            @Override
            public void onStartDownload() {
                handleDownloadStart();
            }

            @Override
            public void onDownloadProgress(int progress) {

            }

            @Override
            public void onAdError(int code, String message) {
                handleError(code, message);
            }
        });
        // The prompt is tried only after the views are bound, and only for video ads that have not
        // shown it yet.
        showDownloadPrompt(rootView.getContext());
    }
}
