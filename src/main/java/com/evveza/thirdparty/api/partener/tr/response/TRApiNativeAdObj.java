/*
 * Wraps one ad item from a parsed TR API response as a native ad, reading its title, description,
 * images, video, price and links from adData, and sending tracking URLs as the ad moves through
 * its stages. Each tracker list passes through sendTrackers, which runs replaceMacros on every URL
 * and passes it to getReport with a tag and the request headers. The listeners returned by
 * getSchemeListener, getVideoListener, getDownloadListener and getInstallListener send their lists
 * when their callbacks run. playPosition is state shared across these paths: the video progress
 * callback writes it and replaceMacros reads it into __VD__. setPrice sends the bid notice URL
 * after calling the base setPrice.
 */
package com.evveza.thirdparty.api.partener.tr.response;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ad.listener2.AdActionListener;
import app.ad.listener2.AdStateListener;
import app.ad.listener2.DownloadListener2;
import app.ad.listener2.VideoPlayListener;
import app.ads.request.AdRequest;
import ad.bid.BidParams;
import ad.nativead.NativeAdBase;
import adapter.loader.model.TRApiResponse;

public class TRApiNativeAdObj extends NativeAdBase<TRApiResponse, TRApiResponse.AdItem> {

    /**
     * Last playback position in milliseconds, taken from onProgress and put in for __VD__; it
     * starts at 0, so any tracker sent before the first progress callback carries 0.
     */
    private long playPosition = 0;

    @Override
    public boolean isValid() {
        // The ad stays valid for 15 * 60 * 1000 = 900000 ms after createTime: at createTime +
        // 899999 it is valid, and at createTime + 900000 it is not.
        return System.currentTimeMillis() - createTime < 15 * 60 * 1000;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    /**
     * A null or empty list sends nothing and blank entries are skipped; duplicate URLs are each
     * sent again, once per entry, in list order.
     */
    private void sendTrackers(List<String> urls, String tag) {
        if (urls == null || urls.size() <= 0) return;
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) continue;
            url = replaceMacros(url);
            getReport(url, tag, getHeaders());
        }
    }

    public String replaceMacros(String url) {
        // Returns an empty string rather than null when there is no URL or no ad data, so a caller
        // still gets a usable string.
        if (url == null || adData == null) return "";
        // One timestamp is read once and used for all four time macros, so __TS__, __AZMTS__,
        // __STS__ and __ETS__ always carry the same value.
        long time = System.currentTimeMillis();
        // When clickId is null, the CLICK_ID placeholder is left as it is in the URL.
        if (clickId != null) {
            url = url.replace("CLICK_ID", clickId);
        }
        // __SLD__ gets 2 only when the listener's event type is 2, and 0 for every other event
        // type.
        int ld = interactionListener.getEventType() == 2 ? 2 : 0;
        // 坐标类宏无法获取时统一填 -999; a touch on the ad gives its press and release points.
        boolean touched = interactionListener.getEventType() == 1;
        // String.replace changes every occurrence and leaves absent placeholders alone; float
        // coordinates are cast to int and so truncated, e.g. a down X of 123.7 becomes "123". The
        // __AZCX__, __AZCY__, __DSCX__ and __DSCY__ macros are always -999.
        url = url.replace("__AZMX__", touched ? (int) interactionListener.getDownX() + "" : "-999")
                .replace("__AZMY__", touched ? (int) interactionListener.getDownY() + "" : "-999")
                .replace("__AZCX__", "-999").replace("__AZCY__", "-999")
                .replace("__DSMX__", touched ? (int) interactionListener.getUpX() + "" : "-999")
                .replace("__DSMY__", touched ? (int) interactionListener.getUpY() + "" : "-999")
                .replace("__DSCX__", "-999").replace("__DSCY__", "-999")
                .replace("__TS__", time + "").replace("__AZMTS__", time + "")
                .replace("__STS__", time + "").replace("__ETS__", time + "")
                .replace("__SLD__", ld + "").replace("__VD__", playPosition + "")
                .replace("__AMSW__", apiSlot.width + "").replace("__AMSH__", apiSlot.height + "");
        return url;
    }

    @Override
    public void init(TRApiResponse nativeAd, TRApiResponse.AdItem dataBean, AdRequest apiSlot, BidParams bridgeSlot, String requestId, Map<String, String> reportExtra) {
        // Only forwards to the base class; this class sets up no state of its own here.
        super.init(nativeAd, dataBean, apiSlot, bridgeSlot, requestId, reportExtra);
    }

    @Override
    public int getMaterialType() {
        // Returns 0 with no data or no content, 2 when the video URL is non-empty, and 1
        // otherwise; an item with both an image and a video URL gives 2.
        if (adData == null || isNoContent()) return 0;
        if (adData.video != null && !TextUtils.isEmpty(adData.video.videoUrl)) {
            return 2;
        }
        return 1;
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
    public int getInteractionType() {
        return 0;
    }

    @Override
    public String getTrackUrl(String url) {
        return null;
    }

    @Override
    public String getClickUrl(String url) {
        return null;
    }

    @Override
    public String getEventUrl(String url) {
        return null;
    }

    public String replaceInstallUrl(String url) {
        return null;
    }

    @Override
    public String getProgressUrl(String url, int progress) {
        return null;
    }

    @Override
    public String getVideoUrl(String url, long position, long total) {
        return null;
    }

    @Override
    public int getImageWidth() {
        // Image dimensions come first from img and only then from video, so an item with only a
        // video gives the video's width.
        if (adData == null) return 0;
        if (adData.img != null) return adData.img.width;
        if (adData.video != null) return adData.video.width;
        return 0;
    }

    @Override
    public int getImageHeight() {
        if (adData == null) return 0;
        if (adData.img != null) return adData.img.height;
        if (adData.video != null) return adData.video.height;
        return 0;
    }

    @Override
    public String getIconUrl() {
        if (adData == null) return null;
        return adData.icon;
    }

    @Override
    public List<String> getImageUrls() {
        // Returns a one-element list holding the image URL, which may itself be null; it returns
        // null when there is no image info.
        if (adData == null || adData.img == null) return null;
        TRApiResponse.AdItem.ImageInfo img = adData.img;
        return new ArrayList<String>() {{
            add(img.imgUrl);
        }};
    }

    @Override
    public String getBrandName() {
        if (adData == null || adData.video == null) return null;
        return adData.video.videoUrl;
    }

    @Override
    public String getAdSourceName() {
        if (adData == null || adData.video == null) return null;
        return adData.video.endImage;
    }

    @Override
    public int getBehavior() {
        if (adData == null) return 0;
        // interactionType 2 maps to 13; every other value, 3 included, maps to 10.
        return adData.interactionType == 2 ? 13 : 10;
    }

    @Override
    public boolean isClickable() {
        if (adData == null) return false;
        // Clickable only when interactionType is exactly 3.
        return adData.interactionType == 3;
    }

    @Override
    public int getCompanyLogoRes() {
        return R.mipmap.yyad_logo_com_tr;
    }

    @Override
    public boolean isNeedRedirect() {
        return false;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        if (adData == null) return null;
        return adData.title;
    }

    @Override
    public int getSplashLogoRes() {
        return R.mipmap.yyad_logo_splash_tr;
    }

    @Override
    public String getDesc() {
        if (adData == null) return null;
        return adData.desc;
    }

    public long getExpireTime() {
        return 0;
    }

    @Override
    public int getEcpm() {
        if (adData == null) return 0;
        // The item's price is returned as the eCPM, or 0 when there is no ad data.
        return adData.price;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public String getFallbackText() {
        return null;
    }

    @Override
    public void onAdClose() {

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
    public String getId() {
        // The ad id is the same as the request id.
        return getRequestId();
    }

    @Override
    public String getAdSource() {
        if (adData == null) return "";
        return adData.targetUrl;
    }

    @Override
    public String getAdTag() {
        if (adData == null) return "";
        return adData.targetUrl;
    }

    @Override
    public String getDeepLinkUrl() {
        if (adData == null) return "";
        return adData.deeplink;
    }

    @Override
    public ApiAppInfo getAppInfo() {
        return null;
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }

    @Override
    public int getBidType() {
        return 0;
    }

    @Override
    public String getAdvertiserId() {
        // A fixed advertiser id, the same for every instance.
        return "tairui";
    }

    @Override
    public String getMiniProgramPath() {
        return null;
    }

    @Override
    public String getMiniProgramId() {
        return null;
    }

    @Override
    public void reportExposure(View containerView) {
        if (adData == null) return;
        sendTrackers(adData.impTrackUrls, "onAdViewExposed");
    }

    @Override
    public void handleClick(Activity activity, int action) {
        // The base click handling runs first and runs even when adData is null; the click trackers
        // follow it only when data exists.
        super.handleClick(activity, action);
        if (adData == null) return;
        sendTrackers(adData.clickTrackUrls, "onAdViewClick");
    }

    @Override
    public AdStateListener getSchemeListener() {
        // Each call builds a new listener; only onDeeplinkSuccess sends anything, and its other
        // callbacks do nothing.
        return new AdStateListener() {

            @Override
            public void onDeeplinkSuccess() {
                if (adData == null) return;
                sendTrackers(adData.deeplinkTrackUrls, "SuccessByDP");
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdDismissed() {

            }

            @Override
            public void onLandingOpen() {

            }

            @Override
            public void onLandingClose() {

            }

            @Override
            public void onDeeplinkStart() {

            }

            @Override
            public void onDeeplinkFail() {

            }

            @Override
            public void onAppNotInstalled() {

            }

            @Override
            public void onMarketOpen() {

            }

            @Override
            public void onWebOpen() {

            }

            @Override
            public void onAdShow() {

            }
        };
    }

    @Override
    public VideoPlayListener getVideoListener() {
        // Each call returns a new listener, but all of them write the same playPosition field of
        // this ad.
        return new VideoPlayListener() {
            @Override
            public void onProgress(long millisecond, long duration, long videoMinute) {
                // The position is stored before the tracker checks, so __VD__ in the other
                // trackers has it with no progress tracks too.
                playPosition = millisecond;// 记录视频播放时长毫秒数
                // 根据上报间隔，计算需要上报的时长，只有需要到达上报时间点的才上报
                if (adData == null || adData.video == null || adData.video.videoTracker == null
                        || adData.video.videoTracker.progressTrackUrls == null) return;
                List<TRApiResponse.AdItem.VideoInfo.VideoTracker.ProgressTrack> progressTrackList =
                        adData.video.videoTracker.progressTrackUrls;
                if (progressTrackList.size() <= 0) return;
                // Integer division truncates to whole seconds, e.g. 4999 ms gives 4.
                int position = (int) (millisecond / 1000);
                for (TRApiResponse.AdItem.VideoInfo.VideoTracker.ProgressTrack progressTrack : progressTrackList) {
                    if (progressTrack == null || progressTrack.url == null
                            || progressTrack.url.size() == 0) continue; // url为空，直接忽略
                    // Tracks match on whole seconds, so a track at 5000 ms and one at 5999 ms both
                    // match a callback at 5400 ms. A track is sent on every callback that falls in
                    // its second, so several callbacks within one second send it several times.
                    if ((progressTrack.millisec / 1000) != position) continue;
                    for (String url : progressTrack.url) {
                        // Track URLs go through the same macro expansion, so __VD__ carries the
                        // millisecond just stored rather than the whole second.
                        url = replaceMacros(url);
                        getReport(url, "onProgress", getHeaders());
                    }
                }
            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onPlayStart(boolean auto) {
                // Start, pause, resume and finish share this guard; a null list inside
                // videoTracker is then left to sendTrackers, which ignores it.
                if (adData == null || adData.video == null || adData.video.videoTracker == null) return;
                sendTrackers(adData.video.videoTracker.startPlayTrackUrls, "onPlay");
            }

            @Override
            public void onStop() {

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onPause() {
                if (adData == null || adData.video == null || adData.video.videoTracker == null) return;
                sendTrackers(adData.video.videoTracker.pausePlayTrackUrls, "onPause");
            }

            @Override
            public void onResume() {
                if (adData == null || adData.video == null || adData.video.videoTracker == null) return;
                sendTrackers(adData.video.videoTracker.resumePlayTrackUrls, "onResume");
            }

            @Override
            public void onFinish() {
                if (adData == null || adData.video == null || adData.video.videoTracker == null) return;
                sendTrackers(adData.video.videoTracker.endPlayTrackUrls, "onFinish");
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onMute() {

            }

            @Override
            public void onUnmute() {

            }
        };
    }

    @Override
    public String getPackageName() {
        if (adData == null || adData.video == null) return null;
        return adData.video.endLandingUrl;
    }

    @Override
    public DownloadListener2 getDownloadListener() {
        // Only the start and completion of a download send trackers; pause, resume, progress and
        // error do nothing.
        return new DownloadListener2() {
            @Override
            public void onPause() {

            }

            @Override
            public void onStartDownload() {
                if (adData == null) return;
                sendTrackers(adData.startDownloadTrackUrls, "onStartDownload");
            }

            @Override
            public void onResume() {

            }

            @Override
            public void onProgress(int percent, long downloadId) {

            }

            @Override
            public void onCompleted() {
                if (adData == null) return;
                sendTrackers(adData.finishDownloadTrackUrls, "onCompleted");
            }

            @Override
            public void onError(int code, String msg) {

            }

        };
    }

    @Override
    public String getLandingUrl() {
        if (adData == null || adData.download == null) return "";
        return adData.download.bundle;
    }

    @Override
    public AdActionListener getInstallListener() {
        // Install start, activation and end each send their own tracker list; an install error
        // sends nothing.
        return new AdActionListener() {
            @Override
            public void onActionStart() {
                if (adData == null) return;
                sendTrackers(adData.startInstallTrackUrls, "onStartInstall");
            }

            @Override
            public void onInstallActivate() {
                if (adData == null) return;
                sendTrackers(adData.installActiveTrackUrls, "onInstallActivate");
            }

            @Override
            public void onActionEnd() {
                if (adData == null) return;
                sendTrackers(adData.finishInstallTrackUrls, "onInstallEnd");
            }

            @Override
            public void onInstallError() {

            }
        };
    }

    @Override
    public String getSplashImageUrl() {
        if (adData == null || adData.video == null) return null;
        return adData.video.coverUrl;
    }

    @Override
    public void notifyBidFail(int winPrice, int lossReason, String winADN) {
    }

    @Override
    public void setPrice(int newPrice) {
        // The base setPrice is called first. Then the notice URL is sent only when it is
        // non-empty, expanded through replaceMacros and tagged biddingSuccess; each call to
        // setPrice sends it again.
        super.setPrice(newPrice);
        if (adData == null || TextUtils.isEmpty(adData.noticeUrl)) return;
        String url = replaceMacros(adData.noticeUrl);
        getReport(url, "biddingSuccess", getHeaders());
    }

}
