/*
 * Adapts one ad item from a ZuiAdResponse to the NativeAdBase contract. Getters expose the item's
 * text, images, video and price, with fallbacks when adData is null, and the tracking callbacks
 * send report URLs. Every tracking path passes its URL through replaceEventMacros, which runs
 * getEventUrl, getVideoUrl and replaceMacros to fill device, time, touch, price, click-id and
 * video macros before inserting an action id. Non-empty results go to getReport with getHeaders.
 * The returned listener objects read adData when they are called, and resolveTrackUrls chooses
 * which install and download URLs apply.
 */
package app.ad.feed.tracking;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.List;

import app.ads.sdk.core.util.DeviceIdentifiers;
import app.ad.listener2.AdActionListener;
import app.ad.listener2.AdStateListener;
import app.ad.listener2.DownloadListener2;
import app.ad.listener2.VideoPlayListener;
import ad.nativead.NativeAdBase;

/**
 * adData, createTime, videoProgress, clickId and interactionListener are not declared here; they
 * are inherited state read from NativeAdBase.
 */
public class FeedAdAdapter extends NativeAdBase<ZuiAdResponse, ZuiAdResponse.AdItem> {
    
    /**
     * Set by the first video progress callback at or past position 50. Nothing in this class
     * resets it, so the progress track fires at most once per adapter, even after replays or
     * across several video listeners.
     */
    private boolean progressReported = false;
    
    // Template ads report through their own track; others prefer the given tracks, else the common track.
    private List<String> resolveTrackUrls(ArrayList<String> specialTracks) {
        // With no item there is nothing to report, so an empty list is returned rather than null;
        // callers iterate the result directly.
        if (adData == null) {
            return new ArrayList<>();
        }
        // Redirect ads ignore the passed tracks entirely and report only templateTrack, giving an
        // empty list when that is null.
        if (isNeedRedirect()) {
            List<String> list = new ArrayList<>();
            if (adData.templateTrack != null) {
                list.add(adData.templateTrack);
            }
            return list;
        }
        // The caller's own list is returned as is.
        if (specialTracks != null && !specialTracks.isEmpty()) {
            return specialTracks;
        }
        List<String> list = new ArrayList<>();
        if (adData.commonTrack != null) {
            list.add(adData.commonTrack);
        }
        return list;
    }
    
    @Override
    public boolean isValid() {
        // Ads expire ten minutes (600,000 ms) after createTime; one created at t is valid at
        // t+599,999 ms and invalid at t+600,000 ms.
        return System.currentTimeMillis() - createTime < 10 * 60 * 1000L;
    }
    
    @Override
    public int getBehavior() {
        if (adData == null) {
            return 0;
        }
        // interact values 2 and 3 map to behavior 13 and any other value to 10; 0 is kept for a
        // missing item.
        return adData.interact == 2 || adData.interact == 3 ? 13 : 10;
    }
    
    @Override
    public String getTitle() {
        return adData == null ? "" : adData.title;
    }
    
    @Override
    public String getDesc() {
        return adData == null ? "" : adData.content;
    }
    
    @Override
    public String getIconUrl() {
        return adData == null ? "" : adData.icon;
    }
    
    @Override
    public List<String> getImageUrls() {
        if (adData == null || adData.images == null || adData.images.size() <= 0) {
            return new ArrayList<>();
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < adData.images.size(); i++) {
            ZuiAdResponse.ImageInfo imgInfo = adData.images.get(i);
            // Null entries and entries with an empty url are skipped, so the result can be shorter
            // than images.
            if (imgInfo != null && !TextUtils.isEmpty(imgInfo.url)) {
                list.add(imgInfo.url);
            }
        }
        return list;
    }
    
    @Override
    public int getImageWidth() {
        // getMaterialType returns 1 only when adData is non-null, so adData is dereferenced here
        // only when an item exists. Video (2) and no-content (0) ads report 0, and only the first
        // image's size is used.
        if (getMaterialType() == 1 && adData.images != null && adData.images.size() > 0) {
            return adData.images.get(0).width;
        }
        return 0;
    }
    
    @Override
    public int getImageHeight() {
        if (getMaterialType() == 1 && adData.images != null && adData.images.size() > 0) {
            return adData.images.get(0).height;
        }
        return 0;
    }
    
    @Override
    public int getMaterialType() {
        // isNoContent comes from the base class; either condition yields type 0.
        if (adData == null || isNoContent()) {
            return 0;
        }
        // Type 2 needs both ctype 4 and a non-empty videoUrl; ctype 4 with an empty videoUrl falls
        // back to 1, as does every other ctype.
        return adData.ctype == 4 && !TextUtils.isEmpty(adData.videoUrl) ? 2 : 1;
    }
    
    @Override
    public boolean isNeedRedirect() {
        // gdt == 1 marks a redirect item, which also makes resolveTrackUrls use templateTrack.
        return adData != null && adData.gdt == 1;
    }
    
    public long getVideoDuration() {
        return adData == null ? 0L : adData.duration;
    }
    
    @Override
    public String getBrandName() {
        return adData == null ? null : adData.videoUrl;
    }
    
    @Override
    public String getEventUrl(String videoUrl) {
        // Passes the base-class videoProgress as startTime and the item duration as endTime, so
        // the video macros reflect the playback position at the moment of reporting.
        return getVideoUrl(videoUrl, videoProgress, getVideoDuration());
    }
    
    /**
     * Fills the macros in the item's videoLink with the given action id and reports it under
     * eventName; nothing is sent when there is no item or the link is empty.
     */
    public void trackEvent(String eventId, String eventName) {
        if (adData == null) {
            return;
        }
        String videoUrl = replaceEventMacros(adData.videoLink, eventId);
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        getReport(videoUrl, eventName, getHeaders());
    }
    
    /**
     * The central macro pass for all tracks. A null or empty url becomes "", so callers skip it.
     * Otherwise getEventUrl fills the generic and video macros first, then actionId replaces both
     * __EVENT__ and __ACTION_ID__; for example "a?e=__EVENT__" with "6" becomes "a?e=6".
     */
    public String replaceEventMacros(String url, String actionId) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return getEventUrl(url).replace("__EVENT__", actionId).replace("__ACTION_ID__", actionId);
    }
    
    @Override
    public String getVideoUrl(String url, long startTime, long endTime) {
        // Converts startTime from ms to whole seconds. For 12500, "12" fills __VIDEO_DURATION__
        // and __START_TIME__ and the raw "12500" fills __PROGRESS__; endTime is not used in the
        // substitutions.
        long second = startTime == 0L ? 0L : startTime / 1000L;
        String startTimeStr = "" + second;
        String endTimeStr = "" + startTime;
        // Generic macros are filled before the video ones; url must be non-null here because
        // replace is called on it.
        url = replaceMacros(url);
        return url.replace("__VIDEO_DURATION__", startTimeStr).replace("__START_TIME__", startTimeStr).replace("__PROGRESS__", endTimeStr);
    }
    
    @Override
    public String replaceMacros(String url) {
        // A single timestamp fills both event-time macros, so start and end are identical. Down
        // and up coordinates are fixed at -999, while the offsets come from interactionListener,
        // which must be set before any URL is built.
        long currentTime = System.currentTimeMillis();
        return url.replace("__DEVICE_ID__", DeviceIdentifiers.getDeviceId())
                .replace("__EVENT_TIME__", "" + currentTime)
                .replace("__EVENT_TIME_END__", "" + currentTime)
                .replace("__OFFSET_X__", "" + interactionListener.getOffsetX())
                .replace("__OFFSET_Y__", "" + interactionListener.getOffsetY())
                .replace("__VIDEO_TIME__", "" + getVideoDuration())
                .replace("__PRICE__", "" + getEcpm())
                .replace("__DOWN_X__", "-999")
                .replace("__DOWN_Y__", "-999")
                .replace("__UP_X__", "-999")
                .replace("__UP_Y__", "-999")
                .replace("__CLICK_ID__", "" + clickId);
    }
    
    @Override
    public int getSplashLogoRes() {
        return R.mipmap.yyad_logo_splash_lenovo;
    }
    
    @Override
    public int getCompanyLogoRes() {
        return R.mipmap.yyad_logo_com_lenovo;
    }
    
    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }
    
    @Override
    public void setPrice(int price) {
        super.setPrice(price);
    }
    
    @Override
    public String getAdSourceName() {
        return null;
    }
    
    @Override
    public String getExtra() {
        return "";
    }
    
    @Override
    public String getLogoUrl() {
        return null;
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
    public int getEcpm() {
        // Price is narrowed to int by a cast, and a missing item gives 0; the same value fills
        // __PRICE__ in replaceMacros.
        return adData == null ? 0 : (int) adData.price;
    }
    
    @Override
    public String getClickUrl(String clickUrl) {
        // Click tracks use action id 0.
        return replaceEventMacros(clickUrl, "0");
    }
    
    @Override
    public void reportExposure(View view) {
        // Each impression URL gets action id 0 through getTrackUrl and is reported as ViewExposed;
        // the view argument is not read.
        if (adData == null || adData.impTracks == null) {
            return;
        }
        for (String exposureUrl : adData.impTracks) {
            exposureUrl = getTrackUrl(exposureUrl);
            if (!TextUtils.isEmpty(exposureUrl)) {
                getReport(exposureUrl, "ViewExposed", getHeaders());
            }
        }
    }
    
    @Override
    public String getTrackUrl(String exposureUrl) {
        return replaceEventMacros(exposureUrl, "0");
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
    public boolean isClickable() {
        return false;
    }
    
    @Override
    public String getAdvertiserId() {
        return "lx";
    }
    
    @Override
    public String getFallbackText() {
        return null;
    }
    
    @Override
    public String getProgressUrl(String winUrl, int winPrice) {
        return null;
    }
    
    @Override
    public int getInteractionType() {
        return 0;
    }
    
    @Override
    public void notifyBidFail(int winPrice, int lossReason, String winAdn) {
    }
    
    @Override
    public String getSplashImageUrl() {
        return null;
    }
    
    @Override
    public String getDeepLinkUrl() {
        return null;
    }
    
    @Override
    public String getAdTag() {
        return null;
    }
    
    @Override
    public String getPackageName() {
        return null;
    }
    
    @Override
    public String getDownloadUrl() {
        return null;
    }
    
    @Override
    public int getAdStyle() {
        return 0;
    }
    
    @Override
    public ApiAppInfo getAppInfo() {
        return null;
    }
    
    @Override
    public String getId() {
        return null;
    }
    
    @Override
    public void onAdClose() {
    }
    
    @Override
    public String getMiniProgramPath() {
        return null;
    }
    
    @Override
    public void handleClick(final Activity activity, int clickType) {
        // Base click handling runs first, then each click track is reported; a missing item or
        // list still lets the base handling run.
        super.handleClick(activity, clickType);
        if (adData == null || adData.clickTracks == null) {
            return;
        }
        for (String clickUrl : adData.clickTracks) {
            clickUrl = getClickUrl(clickUrl);
            if (!TextUtils.isEmpty(clickUrl)) {
                getReport(clickUrl, "ViewClick", getHeaders());
            }
        }
    }
    
    @Override
    public AdActionListener getInstallListener() {
        return new AdActionListener() {
            @Override
            public void onActionStart() {
                // A null installTracks list stops reporting even for redirect ads, whose
                // templateTrack resolveTrackUrls would otherwise supply.
                if (adData == null || adData.installTracks == null) {
                    return;
                }
                for (String installUrl : resolveTrackUrls(adData.installTracks)) {
                    // Install start uses action id 6.
                    installUrl = replaceEventMacros(installUrl, "6");
                    if (!TextUtils.isEmpty(installUrl)) {
                        getReport(installUrl, "onStartInstall", getHeaders());
                    }
                }
            }
            
            @Override
            public void onActionSuccess() {
            }
            
            @Override
            public void onInstallFailed() {
            }
            
            @Override
            public void onActionCancel() {
            }
        };
    }
    
    @Override
    public DownloadListener2 getDownloadListener() {
        return new DownloadListener2() {
            @Override
            public void onPause() {
            }
            
            @Override
            public void onProgress(int progress, long totalSize) {
            }
            
            @Override
            public void onResume() {
            }
            
            @Override
            public void onCompleted() {
                if (adData == null || adData.downloadCompleteTracks == null) {
                    return;
                }
                // Download completion reports with action id 7, using the same track resolution as
                // install.
                for (String completedUrl : resolveTrackUrls(adData.downloadCompleteTracks)) {
                    completedUrl = replaceEventMacros(completedUrl, "7");
                    if (!TextUtils.isEmpty(completedUrl)) {
                        getReport(completedUrl, "onDownloadCompleted", getHeaders());
                    }
                }
            }
            
            @Override
            public void onError(int errorCode, String errorMsg) {
            }
            
            @Override
            public void onStartDownload() {
                if (adData == null || adData.downloadCompleteTracks == null) {
                    return;
                }
                // Reports the same resolved list as onCompleted, with action id 5 instead of 7.
                for (String downloadUrl : resolveTrackUrls(adData.downloadCompleteTracks)) {
                    downloadUrl = replaceEventMacros(downloadUrl, "5");
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        getReport(downloadUrl, "onStartDownload", getHeaders());
                    }
                }
            }
        };
    }
    
    @Override
    public String getMiniProgramId() {
        // Both getMiniProgramId and getLandingUrl return the item's curl.
        return adData == null ? "" : adData.curl;
    }
    
    @Override
    public String getLandingUrl() {
        return adData == null ? "" : adData.curl;
    }
    
    @Override
    public String getAdSource() {
        return adData == null ? "" : adData.deeplink;
    }
    
    @Override
    public AdStateListener getSchemeListener() {
        return new AdStateListener() {
            @Override
            public void onDeepLinkClick() {
                if (adData == null || adData.dpClickTracks == null) {
                    return;
                }
                // Deep-link click and scheme-install reports use action id 0 and read
                // dpClickTracks and dpUpTracks directly, without resolveTrackUrls.
                for (String deepClickUrl : adData.dpClickTracks) {
                    deepClickUrl = replaceEventMacros(deepClickUrl, "0");
                    if (!TextUtils.isEmpty(deepClickUrl)) {
                        getReport(deepClickUrl, "deepLinkClick", getHeaders());
                    }
                }
            }
            
            @Override
            public void onAppInstallByScheme() {
                if (adData == null || adData.dpUpTracks == null) {
                    return;
                }
                for (String deepUpUrl : adData.dpUpTracks) {
                    deepUpUrl = replaceEventMacros(deepUpUrl, "0");
                    if (!TextUtils.isEmpty(deepUpUrl)) {
                        getReport(deepUpUrl, "onAppInstallByScheme", getHeaders());
                    }
                }
            }
            
            @Override
            public void onAdClick() {
            }
            
            @Override
            public void onLandingPageShown() {
            }
            
            @Override
            public void onLandingPageClosed() {
            }
            
            @Override
            public void onDeepLinkStart() {
            }
            
            @Override
            public void onDeepLinkFailed() {
            }
            
            @Override
            public void onAppNotInstalled() {
            }
            
            @Override
            public void onAppOpened() {
            }
            
            @Override
            public void onMarketOpened() {
            }
            
            @Override
            public void onMarketFailed() {
            }
        };
    }
    
    @Override
    public VideoPlayListener getVideoListener() {
        return new VideoPlayListener() {
            @Override
            public void onMute() {
            }
            
            @Override
            public void onError(int errorCode, String errorMsg) {
            }
            
            @Override
            public void onPlayStart(boolean isAutoPlay) {
                // Autoplay reports action id 2 and a user-started play reports 1.
                String actionId = isAutoPlay ? "2" : "1";
                trackEvent(actionId, "onPlay");
            }
            
            @Override
            public void onPause() {
                trackEvent("0", "onPause");
            }
            
            @Override
            public void onResume() {
            }
            
            @Override
            public void onReplay() {
                trackEvent("0", "onReplay");
            }
            
            @Override
            public void onUnmute() {
            }
            
            @Override
            public void onProgress(long progress, long currentPosition, long totalDuration) {
                // The flag makes this a one-shot report: the first callback with currentPosition
                // at 50 or above sends action id 4, and later callbacks are ignored.
                if (currentPosition >= 50L && !progressReported) {
                    progressReported = true;
                    trackEvent("4", "onProgress 50%");
                }
            }
            
            @Override
            public void onBufferEnd() {
            }
            
            @Override
            public void onBuffering() {
            }
            
            @Override
            public void onFinish() {
                // Completion reports action id 3.
                trackEvent("3", "onFinish");
            }
        };
    }
    

    @Override
    public int getBidType() {
        return 0;
    }
}
