/*
 * Adapts a NativeAd2 from an API source to the feed-ad contract of NativeAdBase. It forwards
 * getters, lifecycle calls and bid results to the wrapped ad, and returns neutral defaults ("", 0,
 * null, false or an empty list) when that ad is null. Ranking and display getters use the wrapped
 * ad's values only when the slot's config cp is "yydsp"; otherwise they fall back to the base
 * class. bindInteraction installs the listener that routes the wrapped ad's clicks, exposures,
 * errors and video end into the base class handlers, so those events reach the base class only
 * after it has run.
 */
package ad.feed.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.base.response.app.YYAdAppInfo;
import com.evveza.common.util.Util;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ad.feed.api.VideoFeedAd;
import ad.view.core.AdTouchHelper;
import ad.view.core.base.AdDownloadListener;
import app.sdk.ad.view.core.nativead.NativeAdBase;
import ad.slot.AdRequest;
import app.ad.bidding.AdReportBean;
import app.ads.AdManager;
import media.player.config.VideoConfig;
import ad.bid.Payload;
import app.ad.nativead.NativeAd2;
import app.ad.nativead.NativeAdListener2;

public class FeedNativeAd extends NativeAdBase<NativeAd2, View> implements VideoFeedAd {
    public FeedNativeAd(NativeAd2 nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    /**
     * Starts playback only for video ads whose extra does not disable autoplay; it is called at
     * the end of bindInteraction, after the views are bound.
     */
    private void startVideoIfPlayable(Context context) {
        if (!isVideo()) {
            return;
        }
        if (getAdInfo().getExtra().autoPlayDisabled) {
            return;
        }
        nativeAd.playVideo(context);
    }

    /**
     * Returns false only when the slot, its content item and its config are all present and cp
     * equals "yydsp". Any missing link counts as a non-own source, so the overriding getters fall
     * back to the base class.
     */
    private boolean isNotOwnDspSource() {
        if (adSlot != null && adSlot.adContentItem != null && adSlot.adContentItem.config != null) {
            return !"yydsp".equals(adSlot.adContentItem.config.cp);
        }
        return true;
    }

    @Override
    public String getTitle() {
        return nativeAd == null ? "" : nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd == null ? "" : nativeAd.getDesc();
    }

    @Override
    public String getAdTag() {
        return nativeAd == null ? "" : nativeAd.getAdTag();
    }

    @Override
    public String getIconUrl() {
        return nativeAd == null ? "" : nativeAd.getIconUrl();
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        // Returns a fresh empty list rather than null when there is no wrapped ad, so callers can
        // iterate without a null check.
        return nativeAd == null ? new ArrayList<String>() : nativeAd.getImageUrls();
    }

    @Override
    public String getSourceLabel() {
        return null;
    }

    @Override
    public boolean isValid() {
        return nativeAd != null && nativeAd.isValid();
    }

    @Override
    public void resume() {
        if (nativeAd == null) {
            return;
        }
        nativeAd.onResume();
    }

    @Override
    public void showWithParams(int price, int code, final String winAd, AdReportBean biddingReportBean) {

        // Code 2 is passed through as 2, and every other code, including 0 or negatives, is
        // reported as 1, so the wrapped ad only ever receives those two result codes.
        if (nativeAd == null) return;
        if (code == 2) {
            nativeAd.sendBidResult(price, 2, winAd);
        } else {
            nativeAd.sendBidResult(price, 1, winAd);
        }
    }

    @Override
    public void pause() {
        if (nativeAd == null) {
            return;
        }
        nativeAd.onPause();
    }

    @Override
    public boolean isExpress() {
        return false;
    }

    @Override
    public boolean isClickable() {
        // For own-DSP ads a missing wrapped ad counts as clickable; otherwise the wrapped ad's own
        // flag decides.
        if (isNotOwnDspSource()) {
            return super.isClickable();
        }
        if (nativeAd == null) {
            return true;
        }
        return nativeAd.isClickable();
    }

    @Override
    public int getRatio() {
        if (isNotOwnDspSource()) {
            return super.getRatio();
        }
        // Own-DSP ads take their ratio from the wrapped ad's weight and default to 100 when it is
        // absent; getPriority below follows the same pattern.
        return nativeAd == null ? 100 : nativeAd.getWeight();
    }

    @Override
    public int getPriority() {
        if (isNotOwnDspSource()) {
            return super.getPriority();
        }
        return nativeAd == null ? 100 : nativeAd.getPriority();
    }

    @Override
    public String getTemplateName() {
        if (isNotOwnDspSource()) {
            return super.getTemplateName();
        }
        // This is reached only when cp is "yydsp", so it returns that cp; the null checks repeat
        // those in isNotOwnDspSource.
        if (adSlot != null && adSlot.adContentItem != null && adSlot.adContentItem.config != null) {
            return adSlot.adContentItem.config.cp;
        }
        return "";
    }

    @Override
    public String getSourceName() {
        if (isNotOwnDspSource()) {
            return super.getSourceName();
        }
        return nativeAd == null ? "" : nativeAd.getSourceName();
    }

    @Override
    public int getFloorPrice() {
        return nativeAd == null ? 0 : nativeAd.getFloorPrice();
    }

    @Override
    public int getSettlePrice() {
        return nativeAd == null ? 0 : nativeAd.getSettlePrice();
    }

    @Override
    public int getCreativeType() {
        return nativeAd == null ? 0 : nativeAd.getCreativeType();
    }

    @Override
    public boolean isWithinLimit() {
        if (nativeAd == null) return false;
        // True when the played time does not exceed the floor price value: played 3 with floor 5
        // gives true, and 6 with 5 gives false. Without a wrapped ad it is false.
        return nativeAd.getPlayedTime() <= nativeAd.getFloorPrice();
    }

    @Override
    public int getWidth() {
        return nativeAd == null ? 0 : nativeAd.getAdWidth();
    }

    @Override
    public Payload getVideoInfo() {
        return nativeAd == null ? null : nativeAd.getPayload();
    }

    @Override
    public boolean isSameSdk() {
        if (nativeAd == null) {
            return false;
        }
        // Compares the DSP name held by the base class with the wrapped ad's own DSP name through
        // the API manager.
        return AdManager.getApiManager().isSpecialApi(getDspName(), nativeAd.getDspName());
    }

    @Override
    public boolean isPackageSupported() {
        if (nativeAd == null) {
            return false;
        }
        // Asks the API manager about the base class's DSP name; the wrapped ad is only checked for
        // null.
        return AdManager.getApiManager().hasApi(getDspName());
    }

    @Override
    public int getCount() {
        // The count is the wrapped ad's played time, the same value isWithinLimit compares.
        return nativeAd == null ? 0 : nativeAd.getPlayedTime();
    }

    @Override
    public int getHeight() {
        return nativeAd == null ? 0 : nativeAd.getAdHeight();
    }

    @Override
    public void setPrice(int price) {
        if (nativeAd == null) {
            return;
        }
        nativeAd.setBidPrice(price);
    }

    @Override
    public String getVideoUrl() {
        if (isNotOwnDspSource()) {
            return super.getVideoUrl();
        }
        if (nativeAd == null) return "";
        return nativeAd.getVideoUrl();
    }

    @Override
    public View getVideoView(Context context) {
        if (nativeAd == null) return null;

        // Layouts 230, 232 and 302 get loading style 2 and all others get style 1, while autoplay
        // is on only over Wi-Fi. For example, layout 232 on mobile data builds style 2 with
        // autoplay off.
        int adType = getLayout();
        int action = 1;
        if (adType == 230 || adType == 232 || adType == 302) {
            action = 2;
        }
        VideoConfig videoOption = new VideoConfig.Builder()
                .autoPlay(Util.Network.isWifiConnected())
                .loadingStyle(action)
                .build();
        return nativeAd.createMediaView(context, videoOption);
    }

    @Override
    public boolean isVideo() {
        return nativeAd == null ? false : nativeAd.isVideoAd();
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public View getLogoView() {
        return null;
    }

    @Override
    public boolean hasLogoView() {
        return false;
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public boolean isApiSource() {
        return true;
    }

    @Override
    public void onStart() {
        // Registers the show with AdTouchHelper; onViewPaused and onViewDetached undo it with
        // onAdHide.
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void onViewPaused() {
        // The hide is reported before the null check, so the touch helper is updated even when the
        // wrapped ad is gone.
        AdTouchHelper.onAdHide(this);
        if (nativeAd == null) return;
        nativeAd.pause();
    }

    @Override
    public void onViewDetached() {
        AdTouchHelper.onAdHide(this);
        if (nativeAd == null) return;
        nativeAd.onViewDetached();
    }

    @Override
    public void onExposed(View view) {
        // The view is attached to the touch helper before the wrapped ad records its impression on
        // that same view.
        AdTouchHelper.handleViewAttached(this, view);
        if (nativeAd == null) {
            return;
        }
        nativeAd.recordImpression(view);
    }

    @Override
    public void bindInteraction(View rootView, View videoView, View buttonView, List<View> clickList, List<View> creativeList, List<View> directDownloadList, final AdDownloadListener listener) {
        // The base binding runs first and still runs when there is no wrapped ad; only the
        // listener and view binding below need one.
        super.bindInteraction(rootView, videoView, buttonView, clickList, creativeList, directDownloadList, listener);
        if (nativeAd == null) {
            return;
        }

        // Routes the wrapped ad's callbacks into the base class handlers; download progress,
        // download finish and install start are ignored.
        NativeAdListener2 nativeAdListener = new NativeAdListener2() {
            @Override
            public void onAdError(int code, String message) {
                handleError(code, message);
            }

            @Override
            public void onStartDownload() {
                handleDownloadStart();
            }

            @Override
            public void onDownloadProgress(int progress) {

            }

            @Override
            public void onDownloadFinish() {

            }

            @Override
            public void onInstallStart() {

            }

            @Override
            public void onAdExposed() {
                handleExposed();
            }

            @Override
            public void onAdClick() {
                // The source id is copied into the ad extra before handleClick, so the click
                // handling sees it. Any exception is printed and swallowed, so it does not escape
                // the wrapped ad's callback.
                try {
                    if (nativeAd != null) {
                        getAdInfo().getExtra().sourceId = String.valueOf(nativeAd.getSourceId());
                    }
                    handleClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onVideoComplete() {
                handleVideoEnd();
            }

            @Override
            public void onAdClosedByUser() {
                onClose();
            }
        };

        nativeAd.bindViews(rootView, videoView, buttonView, clickList, creativeList, directDownloadList, nativeAdListener);

        // Playback starts only after bindViews has wired the views to the listener; rootView must
        // be non-null here.
        startVideoIfPlayable(rootView.getContext());
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // App info exists only for download ads. Null means there is none, whether the ad is not a
        // download or the wrapped ad supplies nothing.
        if (!isDownload() || nativeAd == null) {
            return null;
        }
        ApiAppInfo apiAppInfo = nativeAd.getAppInfo();
        if (apiAppInfo == null) {
            return null;
        }
        YYAdAppInfo yyAppInfo = new YYAdAppInfo(apiAppInfo.cp, apiAppInfo.appName,
                apiAppInfo.authorName, apiAppInfo.versionName, apiAppInfo.packageName);

        yyAppInfo.setPermissionsUrl(apiAppInfo.permissionsUrl);
        Map<String, String> permissionMap = apiAppInfo.permissionsMap;
        if (permissionMap != null) {
            yyAppInfo.setPermissionsMap(permissionMap);
        }
        yyAppInfo.setPrivacyAgreement(apiAppInfo.privacyAgreement);
        // An introduce URL wins over introduce text. Text is stored in the same field with the
        // text flag set, and when both are empty nothing is set.
        if (!TextUtils.isEmpty(apiAppInfo.introduceUrl)) {
            yyAppInfo.setIntroduce(apiAppInfo.introduceUrl);
        } else if (!TextUtils.isEmpty(apiAppInfo.introduceText)) {
            yyAppInfo.setIntroduceTxt(true);
            yyAppInfo.setIntroduce(apiAppInfo.introduceText);
        }
        yyAppInfo.setApkSizeBytes(apiAppInfo.apkSize);
        return yyAppInfo;
    }

    @Override
    public void destroy() {
        // The wrapped ad is destroyed before the base class tears down its own state.
        if (nativeAd != null) {
            nativeAd.onDestroy();
        }
        super.destroy();
    }
}
