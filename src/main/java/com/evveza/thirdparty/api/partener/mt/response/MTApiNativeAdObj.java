/*
 * Presents one Meituan RTB ad (an MTApiResponse.Ad) through the NativeAdBase getters. The ad's
 * interaction code decides its behavior and whether it has app info. The click target prefers the
 * deep link over the landing page. Exposure, click, deep link, win, loss, video start and video
 * end each fire their own URLs through sendTrackers or sendTracker. Those helpers skip empty URLs
 * and fill macros at send time, so the timestamp, touch points and price are those of the moment a
 * tracker fires. An ad counts as valid only when adData is present and it is less than 30 minutes
 * old.
 */
package com.evveza.thirdparty.api.partener.mt.response;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.List;

import ad.nativead.NativeAdBase;
import app.ad.listener2.AdActionListener;
import app.ad.listener2.AdStateListener;
import app.ad.listener2.DownloadListener2;
import app.ad.listener2.VideoPlayListener;

/**
 * Native ad backed by one Meituan RTB ad. Every tracker has its macros filled by replaceMacros
 * and is sent through getReport with getHeaders(); empty trackers are skipped.
 */
public class MTApiNativeAdObj extends NativeAdBase<MTApiResponse, MTApiResponse.Ad> {

    /** Interaction codes of the ad: open a page, download an app, open a deep link. */
    public static final int INTERACTION_PAGE = 1;
    /**
     * These values match the answer's interaction field: 1 is a page, 2 is a download, 3 is a deep
     * link.
     */
    public static final int INTERACTION_DOWNLOAD = 2;
    public static final int INTERACTION_DEEPLINK = 3;

    /**
     * 30 * 60 * 1000L = 1,800,000 ms from the createTime set by the base.
     */
    @Override
    public boolean isValid() {
        // An RTB answer is good for 30 minutes after it was loaded.
        return adData != null && System.currentTimeMillis() - createTime < 30 * 60 * 1000L;
    }

    /**
     * A null list sends nothing, and null or "" entries are skipped. Macros are filled separately
     * for each URL, so __TS__ can differ by a few milliseconds between URLs of the same list.
     */
    private void sendTrackers(List<String> urls, String tag) {
        if (urls == null) return;
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) continue;
            getReport(replaceMacros(url), tag, getHeaders());
        }
    }

    /**
     * This is the single-URL form, used for the win and loss notices.
     */
    private void sendTracker(String url, String tag) {
        if (TextUtils.isEmpty(url)) return;
        getReport(replaceMacros(url), tag, getHeaders());
    }

    /**
     * Fills the time, price, size and touch macros; touch points the ad did not record are -999.
     */
    @Override
    public String replaceMacros(String url) {
        if (url == null) return "";
        long time = System.currentTimeMillis();
        // If the base has no interactionListener, all four touch macros stay -999.
        String downX = "-999", downY = "-999", upX = "-999", upY = "-999";
        if (interactionListener != null) {
            // The cast to int drops any fraction, so a coordinate of 123.7 is written as 123.
            downX = String.valueOf((int) interactionListener.getDownX());
            downY = String.valueOf((int) interactionListener.getDownY());
            upX = String.valueOf((int) interactionListener.getUpX());
            upY = String.valueOf((int) interactionListener.getUpY());
        }
        // For example, with apiSlot 640 by 100, "w=__WIDTH__&h=__HEIGHT__" becomes "w=640&h=100",
        // and with a null apiSlot it becomes "w=0&h=0". __VIDEO_TIME__ takes the base's
        // videoProgress. The price comes from getPrice2.
        return url.replace("__TS__", String.valueOf(time))
                .replace("__PRICE__", String.valueOf(getPrice2()))
                .replace("__WIDTH__", String.valueOf(apiSlot == null ? 0 : apiSlot.width))
                .replace("__HEIGHT__", String.valueOf(apiSlot == null ? 0 : apiSlot.height))
                .replace("__DOWN_X__", downX).replace("__DOWN_Y__", downY)
                .replace("__UP_X__", upX).replace("__UP_Y__", upY)
                .replace("__VIDEO_TIME__", String.valueOf(videoProgress));
    }

    @Override
    public String getTrackUrl(String url) {
        return replaceMacros(url);
    }

    @Override
    public String getProgressUrl(String url, int progress) {
        // replaceMacros leaves __PROGRESS__ alone, so it is filled afterwards. For example,
        // "p=__PROGRESS__" with progress 50 becomes "p=50".
        return replaceMacros(url).replace("__PROGRESS__", String.valueOf(progress));
    }

    @Override
    public String getClickUrl(String url) {
        return replaceMacros(url);
    }

    @Override
    public String getEventUrl(String url) {
        return replaceMacros(url);
    }

    @Override
    public String getVideoUrl(String videoUrl, long position, long duration) {
        if (videoUrl == null) return "";
        // The position is put in first, so replaceMacros finds no __VIDEO_TIME__ left to fill with
        // videoProgress. For example, "vt=__VIDEO_TIME__&d=__VIDEO_DURATION__" with position 5000
        // and duration 15000 becomes "vt=5000&d=15000".
        return replaceMacros(videoUrl.replace("__VIDEO_TIME__", String.valueOf(position)))
                .replace("__VIDEO_DURATION__", String.valueOf(duration));
    }

    @Override
    public String getTitle() {
        return adData == null ? "" : adData.title;
    }

    @Override
    public String getId() {
        return adData == null ? "" : adData.adId;
    }

    @Override
    public String getDesc() {
        return adData == null ? "" : adData.desc;
    }

    @Override
    public String getIconUrl() {
        return adData == null ? "" : adData.iconUrl;
    }

    @Override
    public List<String> getImageUrls() {
        // This returns the answer's own list, not a copy, so changes made by callers reach adData.
        return adData == null || adData.imageUrls == null ? new ArrayList<>() : adData.imageUrls;
    }

    /** The video address (the base plays getBrandName). */
    @Override
    public String getBrandName() {
        // A missing ad gives null here, not "".
        return adData == null ? null : adData.videoUrl;
    }

    @Override
    public int getMaterialType() {
        // 0 no material, 2 video, 1 pictures.
        if (adData == null || isNoContent()) return 0;
        return TextUtils.isEmpty(adData.videoUrl) ? 1 : 2;
    }

    @Override
    public int getImageWidth() {
        return adData == null ? 0 : adData.width;
    }

    @Override
    public int getImageHeight() {
        return adData == null ? 0 : adData.height;
    }

    @Override
    public int getEcpm() {
        // The price is in fen, as the answer carries it.
        return adData == null ? 0 : adData.price;
    }

    @Override
    public int getInteractionType() {
        // A missing ad gives 0, which is none of the three interaction codes.
        return adData == null ? 0 : adData.interaction;
    }

    /** A download ad is behavior 13 (the base downloads getPackageName); the others open a page (10). */
    @Override
    public int getBehavior() {
        // For example, interaction 2 gives 13, while 1, 3 or 0 give 10.
        return getInteractionType() == INTERACTION_DOWNLOAD ? 13 : 10;
    }

    @Override
    public boolean isClickable() {
        return adData != null;
    }

    /** The page the click opens: the deep link when there is one, else the landing page. */
    @Override
    public String getAdSource() {
        if (adData == null) return "";
        // For example, a deep link of "" with a landing page set opens the landing page.
        return TextUtils.isEmpty(adData.deeplinkUrl) ? adData.landingUrl : adData.deeplinkUrl;
    }

    @Override
    public String getAdTag() {
        // The ad tag carries the landing page, even when getAdSource picked the deep link.
        return adData == null ? "" : adData.landingUrl;
    }

    @Override
    public String getDeepLinkUrl() {
        return adData == null ? "" : adData.deeplinkUrl;
    }

    /** The app's package, which the base checks for installation before opening. */
    @Override
    public String getLandingUrl() {
        return adData == null ? "" : adData.packageName;
    }

    /** The download link of a download ad (behavior 13). */
    @Override
    public String getPackageName() {
        // This returns the same value as getDownloadUrl.
        return getDownloadUrl();
    }

    @Override
    public String getDownloadUrl() {
        return adData == null ? "" : adData.downloadUrl;
    }

    @Override
    public ApiAppInfo getAppInfo() {
        // Only a download ad (interaction 2) has app info, and its permissions map is null.
        if (adData == null || getInteractionType() != INTERACTION_DOWNLOAD) return null;
        return new ApiAppInfo("meituan", adData.appName, "", "", "", "", adData.packageName, null);
    }

    @Override
    public String getAdvertiserId() {
        return "meituan";
    }

    @Override
    public String getAdSourceName() {
        return "";
    }

    @Override
    public int getCompanyLogoRes() {
        // The splash logo and the company logo both use the same default logo.
        return R.mipmap.yyad_logo_com_default;
    }

    @Override
    public int getSplashLogoRes() {
        return R.mipmap.yyad_logo_com_default;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public String getLogoUrl() {
        return "";
    }

    @Override
    public String getFallbackText() {
        return "";
    }

    @Override
    public String getSplashImageUrl() {
        // The first image doubles as the splash image, and an ad with no images gives "".
        List<String> images = getImageUrls();
        return images.isEmpty() ? "" : images.get(0);
    }

    @Override
    public int getShowType() {
        return 0;
    }

    @Override
    public int getTemplateType() {
        return 0;
    }

    @Override
    public int getImageType() {
        return 0;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public int getBookId() {
        return 0;
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public int getBidType() {
        return 0;
    }

    @Override
    public boolean isNeedRedirect() {
        return false;
    }

    @Override
    public String getMiniProgramPath() {
        return "";
    }

    @Override
    public String getMiniProgramId() {
        return "";
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void reportExposure(View view) {
        if (adData == null) return;
        // Exposure fires only the impression trackers.
        sendTrackers(adData.impTrackers, "onAdViewExposed");
    }

    @Override
    public void handleClick(Activity activity, int behavior) {
        // The base handles the click before any tracker is sent.
        super.handleClick(activity, behavior);
        if (adData == null) return;
        sendTrackers(adData.clickTrackers, "onAdViewClick");
        // Deep link trackers go out with every click on an ad that has a deep link.
        if (!TextUtils.isEmpty(adData.deeplinkUrl)) {
            sendTrackers(adData.deeplinkTrackers, "onDeeplink");
        }
    }

    /** The win notice carries the settled price in the __PRICE__ macro. */
    @Override
    public void setPrice(int ecpm) {
        // The base takes the new price before the win notice is filled and sent.
        super.setPrice(ecpm);
        if (adData != null) {
            sendTracker(adData.winNoticeUrl, "onBidWin");
        }
    }

    @Override
    public void notifyBidFail(int price, int reason, String winAd) {
        if (adData == null || TextUtils.isEmpty(adData.lossNoticeUrl)) return;
        // __WIN_PRICE__ is set from the price argument before replaceMacros fills the rest. For
        // example, "wp=__WIN_PRICE__" with price 120 becomes "wp=120".
        sendTracker(adData.lossNoticeUrl.replace("__WIN_PRICE__", String.valueOf(price)), "onBidLoss");
    }

    @Override
    public AdStateListener getSchemeListener() {
        // No listener is returned for scheme, install or download events.
        return null;
    }

    @Override
    public AdActionListener getInstallListener() {
        return null;
    }

    @Override
    public DownloadListener2 getDownloadListener() {
        return null;
    }

    /** Video start and end go to their trackers. */
    @Override
    public VideoPlayListener getVideoListener() {
        // Each call returns a new listener. It reads adData when the event fires, so a missing ad
        // sends nothing.
        return new VideoPlayListener() {
            @Override
            public void onStart() {
                if (adData != null) sendTrackers(adData.videoStartTrackers, "onVideoStart");
            }

            @Override
            public void onCompleted() {
                if (adData != null) sendTrackers(adData.videoEndTrackers, "onVideoEnd");
            }
        };
    }
}
