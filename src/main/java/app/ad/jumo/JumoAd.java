/*
 * Adapts one bid item, held in adData, to the native ad base class. The getters read creative
 * fields from adData.material and fall back to 0, "" or null when the data is missing. Tracking
 * follows one path for every event: the listeners and report methods take URL lists from
 * adData.monitor, expand placeholders through getEventUrl, which calls getVideoUrl, which calls
 * replaceMacros, skip URLs that come back empty, and send each one with getReport and a label.
 * Click URLs get touch macros added after that. Three per-instance flags make sure each video
 * quarter mark is reported at most once for an ad object.
 */
package app.ad.jumo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.List;

import ad.nativead.NativeAdBase;
import app.ad.bid.price.PriceEncryptor;
import app.core.ad.sdk.vendor.dsp.response.body.BidResponse;
import app.core.ad.sdk.vendor.dsp.response.body.bid.BidItem;
import ad.tracking.events.TrackingUrl;
import ad.monitor.MonitorEntry;
import ad.monitor.TimedMonitorEntry;
import app.ads.sdk.core.util.CryptoUtils;
import app.ads.sdk.core.util.DeviceIdentifiers;
import app.ad.listener2.AdActionListener;
import app.ad.listener2.AdStateListener;
import app.ad.listener2.DownloadListener2;
import app.ad.listener2.VideoPlayListener;

/**
 * Most overrides return fixed defaults. The real behaviour is in the adData-backed getters and in
 * the listeners, which turn player, download, install and deep-link callbacks into tracking
 * requests.
 */
public class JumoAd extends NativeAdBase<BidResponse, BidItem> {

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
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public String getFallbackText() {
        return null;
    }

    @Override
    public String getAdSourceName() {
        return null;
    }

    @Override
    public String getAdSource() {
        return null;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public int getShowType() {
        return 0;
    }

    @Override
    public boolean isNeedRedirect() {
        return false;
    }

    @Override
    public int getImageType() {
        return 0;
    }

    @Override
    public int getTemplateType() {
        return 0;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void notifyBidFail(int b, int r, String s) {

    }

    /**
     * These are set by the video listener when playback first passes 25, 50 or 75 percent. Nothing
     * in this class clears them, so a replay on the same instance does not report the quarter
     * marks again.
     */
    private boolean reported25;
    private boolean reported50;
    private boolean reported75;

    /**
     * The accessors are static and take the ad as a parameter. The anonymous VideoPlayListener
     * reaches the flags through JumoAd.this.
     */
    public static boolean getReported25(JumoAd ad) {
        return ad.reported25;
    }

    /**
     * Returns the value it was given, so a call can set the flag and be used as a condition in the
     * same expression.
     */
    public static boolean setReported25(JumoAd ad, boolean reported25) {
        ad.reported25 = reported25;
        return reported25;
    }

    public static boolean getReported50(JumoAd ad) {
        return ad.reported50;
    }

    public static boolean setReported50(JumoAd ad, boolean reported50) {
        ad.reported50 = reported50;
        return reported50;
    }

    public static boolean getReported75(JumoAd ad) {
        return ad.reported75;
    }

    public static boolean setReported75(JumoAd ad, boolean reported75) {
        ad.reported75 = reported75;
        return reported75;
    }

    @Override
    public void handleClick(Activity activity, int behavior) {
        super.handleClick(activity, behavior);
        // All three levels can be missing in the bid data. Any null here means the click produces
        // no extra monitor requests beyond what super.handleClick does.
        if (adData != null && adData.monitor != null && adData.monitor.monitors != null) {
            for (MonitorEntry monitorEntry : adData.monitor.monitors) {
                // getClickUrl expands the device, time and video macros, then the touch
                // coordinates. A null or empty entry URL comes back as "" and is skipped.
                String replaceClickMacro = getClickUrl(monitorEntry.url);
                if (TextUtils.isEmpty(replaceClickMacro)) {
                    continue;
                }
                getReport(replaceClickMacro, "ViewClick", getHeaders());
            }
        }
    }

    @Override
    public String replaceMacros(String url) {
        // A single clock reading is used for every time macro. That way the start, end and
        // timestamp values in one URL always agree.
        long now = System.currentTimeMillis();
        // Converts to whole seconds by integer division. For example, now = 5,432,100 ms gives
        // now_s = 5432.
        int now_s = (int) (now / 1000);
        String imei;
        String oaid;
        String androidId;
        // These macros are replaced unconditionally. The price macro gets the ecpm from getEcpm,
        // turned into a string and passed through PriceEncryptor, and the width and height come
        // from the parsed material sizes.
        String newUrl = url.replace("__LEMON__TIMESTAMP__", now + "")
                .replace("__LEMON__WIDTH__", getImageWidth() + "")
                .replace("__LEMON__HEIGHT__", getImageHeight() + "")
                .replace("__LEMON__EVENT_TIME_START__", now + "")
                .replace("__LEMON__EVENT_TIME_SECOND__", now_s + "")
                .replace("__LEMON__EVENT_TIME_END__", now + "")
                .replace("__LEMON__TSS__", now_s + "")
                .replace("__LEMON__IP__", DeviceIdentifiers.getIp())
                .replace("__LEMON__UA__", DeviceIdentifiers.getUserAgent())
                .replace("__LEMON__PRICE__", PriceEncryptor.encryptPriceWithDefaults(getEcpm() + ""));
        // Each identifier is substituted only when it is non-empty. If the device has no IMEI, the
        // IMEI and IMEI-MD5 placeholders stay in the URL verbatim. The MD5 variant uses the same
        // raw value as its input.
        imei = DeviceIdentifiers.getImei();
        if (!TextUtils.isEmpty(imei)) {
            newUrl = newUrl.replace("__LEMON__IMEI__", imei)
                    .replace("__LEMON__IMEIMD5__", CryptoUtils.md5(imei));
        }

        oaid = DeviceIdentifiers.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            newUrl = newUrl.replace("__LEMON__OAID__", oaid);
        }
        androidId = DeviceIdentifiers.getAndroidId();
        if (!TextUtils.isEmpty(androidId)) {
            newUrl = newUrl.replace("__LEMON__ANDROIDID__", androidId)
                    .replace("__LEMON__ANDROIDIDMD5__", CryptoUtils.md5(androidId));
        }
        return newUrl;
    }

    @Override
    public AdStateListener getSchemeListener() {
        // A new listener is created on each call. It reads adData when a callback fires, not when
        // it is created, so it sees whatever bid data the ad holds at that moment.
        return new AdStateListener() {
            @Override
            public void onOpenSchemeSuccess() {
                // Opening by scheme and starting by package name share the same success list and
                // the same fail list. The only difference between them is the label passed to
                // getReport.
                if (adData != null && adData.monitor != null && adData.monitor.events != null && adData.monitor.events.appOpenSuccessUrls != null) {
                    for (TrackingUrl trackingUrl : adData.monitor.events.appOpenSuccessUrls) {
                        String u = getEventUrl(trackingUrl.url);
                        if (TextUtils.isEmpty(u)) {
                            continue;
                        }
                        getReport(u, "onOpenAppBySchemeUrlSuccess", getHeaders());
                    }
                }
            }

            @Override
            public void onOpenSchemeFail() {
                if (adData != null && adData.monitor != null && adData.monitor.events != null && adData.monitor.events.appOpenFailUrls != null) {
                    for (TrackingUrl trackingUrl : adData.monitor.events.appOpenFailUrls) {
                        String u = getEventUrl(trackingUrl.url);
                        if (TextUtils.isEmpty(u)) {
                            continue;
                        }
                        getReport(u, "onOpenAppBySchemeUrlFail", getHeaders());
                    }
                }
            }

            @Override
            public void onStartAppSuccess() {
                if (adData != null && adData.monitor != null && adData.monitor.events != null && adData.monitor.events.appOpenSuccessUrls != null) {
                    for (TrackingUrl trackingUrl : adData.monitor.events.appOpenSuccessUrls) {
                        String u = getEventUrl(trackingUrl.url);
                        if (TextUtils.isEmpty(u)) {
                            continue;
                        }
                        getReport(u, "onStartAppByPackageNameSuccess", getHeaders());
                    }
                }
            }

            @Override
            public void onStartAppFail() {
                if (adData != null && adData.monitor != null && adData.monitor.events != null && adData.monitor.events.appOpenFailUrls != null) {
                    for (TrackingUrl trackingUrl : adData.monitor.events.appOpenFailUrls) {
                        String u = getEventUrl(trackingUrl.url);
                        if (TextUtils.isEmpty(u)) {
                            continue;
                        }
                        getReport(u, "onStartAppByPackageNameFail", getHeaders());
                    }
                }
            }

            // The market, web, mini-program and cancel outcomes send no tracking requests.
            @Override
            public void onOpenMarketSuccess() {

            }

            @Override
            public void onOpenMarketFail() {

            }

            @Override
            public void onOpenWebSuccess() {

            }

            @Override
            public void onOpenWebFail() {

            }

            @Override
            public void onOpenMiniProgramSuccess() {

            }

            @Override
            public void onOpenMiniProgramFail() {

            }

            @Override
            public void onOpenCancel() {

            }
        };
    }

    @Override
    public AdActionListener getInstallListener() {
        // Only the install-start callback reports. Success, failure and cancel are accepted and
        // ignored.
        return new AdActionListener() {

            @Override
            public void onActionStart() {
                // The same pattern is used for every event: null checks down to the list,
                // expansion through getEventUrl, skipping empty results, and one getReport per
                // URL.
                if (adData != null && adData.monitor != null && adData.monitor.events != null && adData.monitor.events.installStartUrls != null) {
                    for (TrackingUrl trackingUrl : adData.monitor.events.installStartUrls) {
                        String u = getEventUrl(trackingUrl.url);
                        if (TextUtils.isEmpty(u)) {
                            continue;
                        }
                        getReport(u, "onStartInstall", getHeaders());
                    }
                }
            }

            @Override
            public void onActionSuccess() {

            }

            @Override
            public void onInstallFail() {

            }

            @Override
            public void onActionCancel() {

            }
        };
    }

    @Override
    public DownloadListener2 getDownloadListener() {
        // Only download start and completion are tracked. Pause, resume, progress and errors do
        // nothing.
        return new DownloadListener2() {
            @Override
            public void onStartDownload() {
                if (adData != null && adData.monitor != null && adData.monitor.events != null && adData.monitor.events.downloadStartUrls != null) {
                    for (TrackingUrl trackingUrl : adData.monitor.events.downloadStartUrls) {
                        String u = getEventUrl(trackingUrl.url);
                        if (TextUtils.isEmpty(u)) {
                            continue;
                        }
                        getReport(u, "onStartDownload", getHeaders());
                    }
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onProgress(int progress, long millis) {

            }

            @Override
            public void onCompleted() {
                // The completion URLs are expanded at call time, so time macros reflect when the
                // download finished.
                if (adData != null && adData.monitor != null && adData.monitor.events != null && adData.monitor.events.downloadCompletedUrls != null) {
                    for (TrackingUrl trackingUrl : adData.monitor.events.downloadCompletedUrls) {
                        String u = getEventUrl(trackingUrl.url);
                        if (TextUtils.isEmpty(u)) {
                            continue;
                        }
                        getReport(u, "Download onCompleted", getHeaders());
                    }
                }
            }

            @Override
            public void onResume() {

            }

            @Override
            public void onError(int code, String msg) {

            }
        };

    }

    @Override
    public String getDeepLinkUrl() {
        // Returns "" rather than null when there is no material, but it may still return null if
        // material.deepLink itself is null.
        return adData == null || adData.material == null ? "" : adData.material.deepLink;
    }

    @Override
    public ApiAppInfo getAppInfo() {
        if (adData != null && adData.material != null) {
            // Builds the app info from material fields, with a fixed source tag as the first
            // argument and null as the last. The introduce URL and APK size are set afterwards
            // through setters.
            ApiAppInfo requestAppInfo = new ApiAppInfo("jumo",
                    adData.material.appId,
                    adData.material.versionName, adData.material.developer,
                    adData.material.permissionUrl, adData.material.privacyUrl,
                    adData.material.appDetails, null);
            requestAppInfo.setIntroduceUrl(adData.material.introduceUrl);
            requestAppInfo.setApkSize(adData.material.apkSize);
            return requestAppInfo;
        }
        return null;
    }

    @Override
    public String getDownloadUrl() {
        return adData == null || adData.material == null ? "" : adData.material.appName;
    }

    @Override
    public int getEcpm() {
        // The price comes straight from the bid item. It feeds the price macro in replaceMacros,
        // so a missing adData puts an encrypted "0" into URLs.
        return adData == null ? 0 : adData.price;
    }

    @Override
    public String getId() {
        if (adData == null) {
            return "";
        }
        // Returns the creative request id, which may be null even when adData is present.
        String id = adData.creativeRequestId;
        String message = "getId: " + id;
        return id;
    }

    @Override
    public List<String> getImageUrls() {
        // Always returns a list, empty when there is no material. Non-empty entries of imageUrls
        // come first in their order, and extraImageUrl, if set, is appended last.
        List<String> list = new ArrayList<>();
        if (adData != null && adData.material != null) {
            if (adData.material.imageUrls != null) {
                for (String url : adData.material.imageUrls) {
                    if (!TextUtils.isEmpty(url)) {
                        list.add(url);
                    }
                }
            }
            if (!TextUtils.isEmpty(adData.material.extraImageUrl)) {
                list.add(adData.material.extraImageUrl);
            }
        }
        return list;
    }

    @Override
    public int getMaterialType() {
        if (adData == null || adData.material == null || isNoContent()) {
            return 0;
        }
        // 2 for video material, 1 otherwise
        return !TextUtils.isEmpty(adData.material.videoUrl) ? 2 : 1;
    }

    @Override
    public String getTitle() {
        return adData == null || adData.material == null ? "" : adData.material.title;
    }

    @Override
    public String getDesc() {
        return adData == null || adData.material == null ? "" : adData.material.description;
    }

    @Override
    public String getBrandName() {
        return adData == null || adData.material == null ? null : adData.material.videoUrl;
    }

    @Override
    public int getBehavior() {
        // The deep link takes precedence. A material with both a deep link and behaviorType 1
        // returns 11, not 13. Any behaviorType other than 1 without a deep link gives 10.
        if (adData == null || adData.material == null) {
            return 0;
        }
        if (!TextUtils.isEmpty(adData.material.deepLink)) {
            return 11;
        } else if (adData.material.behaviorType == 1) {
            return 13;
        } else {
            return 10;
        }
    }

    @Override
    public void reportExposure(View view) {
        // Exposure uses the timed monitor list, expanded through getTrackUrl. That is the same
        // expansion as getEventUrl, so video macros apply when the material is a video.
        if (adData != null && adData.monitor != null && adData.monitor.timedMonitors != null) {
            for (TimedMonitorEntry timedMonitorEntry : adData.monitor.timedMonitors) {
                String url = getTrackUrl(timedMonitorEntry.url);
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                getReport(url, "ViewExposed", getHeaders());
            }
        }
    }

    @Override
    public int getImageWidth() {
        if (adData == null || adData.material == null || adData.material.size == null) {
            return 0;
        }
        // The width is stored as a string. A non-numeric value such as "abc" throws
        // NumberFormatException, which is caught, logged and turned into 0, and that 0 is what the
        // width macro receives.
        try {
            return Integer.parseInt(adData.material.size);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public int getImageHeight() {
        if (adData == null || adData.material == null || adData.material.extraSize == null) {
            return 0;
        }
        try {
            // This follows the same parsing rule for the height, read from extraSize. Missing or
            // unparsable values give 0.
            return Integer.parseInt(adData.material.extraSize);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public String getAdvertiserId() {
        return "jumo";
    }

    @Override
    public String getAdTag() {
        return null;
    }

    @Override
    public String getMiniProgramPath() {
        return null;
    }

    @Override
    public int getBidType() {
        return 0;
    }

    @Override
    public boolean isValid() {
        // The ad counts as valid for 20 * 60 * 1000 = 1,200,000 ms after createTime, which is
        // twenty minutes. A value of 1,199,999 ms passes and 1,200,000 ms fails.
        return (System.currentTimeMillis() - createTime) < 20 * 60 * 1000;
    }

    @Override
    public String getMiniProgramId() {
        return null;
    }

    @Override
    public void setPrice(int ecpm) {
        super.setPrice(ecpm);
    }

    @Override
    public int getSplashLogoRes() {
        return R.mipmap.yyad_logo_splash_jm;
    }

    @Override
    public int getCompanyLogoRes() {
        return R.mipmap.yyad_logo_com_jm;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public String getEventUrl(String url) {
        // A null or empty URL short-circuits to "", before replaceMacros would call url.replace.
        // Every caller relies on the empty result to skip the request.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Substitution order is device/base macros first, then video macros. videoProgress is passed
        // as the play duration.
        return getVideoUrl(url, videoProgress, getVideoDuration());
    }

    @Override
    public String getClickUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // The event and device macros are expanded first, then the click macros. The four touch
        // coordinates come from interactionListener, and every other click placeholder gets a
        // fixed -999 or, for the click area, 0.
        return getEventUrl(url)
                .replace("__LEMON__C_DOWN_X__", interactionListener.getDownX() + "")
                .replace("__LEMON__C_DOWN_Y__", interactionListener.getDownY() + "")
                .replace("__LEMON__C_UP_X__", interactionListener.getUpX() + "")
                .replace("__LEMON__C_UP_Y__", interactionListener.getUpY() + "")
                .replace("__LEMON__C_UP_TIME__", "-999")
                .replace("__LEMON__C_DOWN_OFFSET_X__", "-999")
                .replace("__LEMON__C_DOWN_OFFSET_Y__", "-999")
                .replace("__LEMON__C_UP_OFFSET_X__", "-999")
                .replace("__LEMON__C_UP_OFFSET_Y__", "-999")
                .replace("__LEMON__CLICKAREA__", "0")
                .replace("__LEMON__DOWN_X_ABS__", "-999")
                .replace("__LEMON__DOWN_Y_ABS__", "-999")
                .replace("__LEMON__UP_X_ABS__", "-999")
                .replace("__LEMON__UP_Y_ABS__", "-999");

    }

    @Override
    public String getProgressUrl(String url, int progress) {
        // Expands exactly like getEventUrl. Video macros take the current videoProgress field and
        // the material duration, not the progress argument.
        return getEventUrl(url);
    }

    @Override
    public String getTrackUrl(String url) {
        // Shares getEventUrl's expansion. Exposure URLs therefore get the same time, device and
        // video substitutions as event URLs.
        return getEventUrl(url);
    }


    public long getVideoDuration() {
        // Returned as stored in the material and placed into the duration macros without any unit
        // conversion.
        return adData == null || adData.material == null ? 0 : adData.material.videoDuration;
    }

    @Override
    public String getLandingUrl() {
        // Returns the first material image URL. It is null when there is no data or the image list
        // is empty.
        return adData != null && adData.material != null && adData.material.imageUrls != null && adData.material.imageUrls.size() > 0
                ? adData.material.imageUrls.get(0) : null;
    }

    @Override
    public String getVideoUrl(String url, long playDuration, long totalDuration) {
        // Base macros are replaced first, for every material type. For non-video material, any
        // progress or duration placeholders are left in the URL unchanged.
        String newUrl = replaceMacros(url);
        // video macros only apply to video material
        if (getMaterialType() != 2) {
            return newUrl;
        }
        // Divides the play duration by 1000 using integer division. For example, playDuration =
        // 12,500 gives 12, while totalDuration is passed through as is.
        long progress_time = playDuration == 0 ? 0 : playDuration / 1000;
        return newUrl.replace("__LEMON__PROGRESS__", progress_time + "")
                .replace("__LEMON__VIDEO_DURATION__", totalDuration + "")
                .replace("__LEMON__VD__", progress_time + "")
                .replace("__LEMON__VIDEO_TIME__", totalDuration + "");
    }

    @Override
    public String getSplashImageUrl() {
        return null;
    }

    @Override
    public VideoPlayListener getVideoListener() {
        // The player is expected to report progress as a percentage. Each callback fires at most
        // one quarter mark because the checks are chained with else-if.
        return new VideoPlayListener() {
            @Override
            public void onProgress(long current, long progress, long duration) {
                // This returns before any flag is touched, so a quarter mark can still be reported
                // later if the monitor data arrives.
                if (adData == null || (adData.monitor == null) || adData.monitor.events == null) {
                    return;
                }

                // progress is a percentage; each quarter mark is reported only once
                if (progress >= 25 && !JumoAd.getReported25(JumoAd.this)) {
                    // The flag is set before checking the URL list. A mark with no configured URLs
                    // is still consumed and is not retried on later callbacks.
                    JumoAd.setReported25(JumoAd.this, true);
                    if (adData.monitor.events.progress25Urls == null) {
                        return;
                    }
                    for (TrackingUrl trackingUrl : adData.monitor.events.progress25Urls) {
                        String u = getEventUrl(trackingUrl.url);
                        if (TextUtils.isEmpty(u)) {
                            continue;
                        }
                        getReport(u, "onVideoProgress 25%", getHeaders());
                    }
                } else if (progress >= 50 && !JumoAd.getReported50(JumoAd.this)) {
                    JumoAd.setReported50(JumoAd.this, true);
                    if (adData.monitor.events.progress50Urls == null) {
                        return;
                    }
                    for (TrackingUrl trackingUrl : adData.monitor.events.progress50Urls) {
                        String u = getEventUrl(trackingUrl.url);
                        if (TextUtils.isEmpty(u)) {
                            continue;
                        }
                        getReport(u, "onVideoProgress 50%", getHeaders());
                    }
                } else if (progress >= 75 && !JumoAd.getReported75(JumoAd.this)) {
                    JumoAd.setReported75(JumoAd.this, true);
                    if (adData.monitor.events.progress75Urls == null) {
                        return;
                    }
                    for (TrackingUrl trackingUrl : adData.monitor.events.progress75Urls) {
                        String u = getEventUrl(trackingUrl.url);
                        if (TextUtils.isEmpty(u)) {
                            continue;
                        }
                        getReport(u, "onVideoProgress 75%", getHeaders());
                    }
                }
            }

            @Override
            public void onPlay(boolean auto) {
                // Play is reported every time the callback fires, whether playback started
                // automatically or not, with no once-only flag.
                if (adData != null && adData.monitor != null && adData.monitor.events != null && adData.monitor.events.videoPlayUrls != null) {
                    for (TrackingUrl trackingUrl : adData.monitor.events.videoPlayUrls) {
                        String u = getEventUrl(trackingUrl.url);
                        if (TextUtils.isEmpty(u)) {
                            continue;
                        }
                        getReport(u, "onVideoPlay", getHeaders());
                    }
                }
            }

            @Override
            public void onResume() {

            }

            @Override
            public void onPause() {
                // Pause and replay have no deduplication, so each call sends the full list again.
                if (adData != null && adData.monitor != null && adData.monitor.events != null && adData.monitor.events.videoPauseUrls != null) {
                    for (TrackingUrl trackingUrl : adData.monitor.events.videoPauseUrls) {
                        String u = getEventUrl(trackingUrl.url);
                        if (TextUtils.isEmpty(u)) {
                            continue;
                        }
                        getReport(u, "onVideoPause", getHeaders());
                    }
                }
            }

            @Override
            public void onMute() {

            }

            @Override
            public void onReplay() {
                if (adData != null && adData.monitor != null && adData.monitor.events != null && adData.monitor.events.videoReplayUrls != null) {
                    for (TrackingUrl trackingUrl : adData.monitor.events.videoReplayUrls) {
                        String u = getEventUrl(trackingUrl.url);
                        if (TextUtils.isEmpty(u)) {
                            continue;
                        }
                        getReport(u, "onVideoReplay", getHeaders());
                    }
                }
            }

            @Override
            public void onFinish() {
                // Finish URLs are expanded through getEventUrl with the current videoProgress.
                // Their progress macros therefore reflect the last recorded play position, divided
                // down to seconds.
                if (adData != null && adData.monitor != null && adData.monitor.events != null && adData.monitor.events.videoFinishUrls != null) {
                    for (TrackingUrl trackingUrl : adData.monitor.events.videoFinishUrls) {
                        String u = getEventUrl(trackingUrl.url);
                        if (TextUtils.isEmpty(u)) {
                            continue;
                        }
                        getReport(u, "onVideoFinish", getHeaders());
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onBufferingEnd() {

            }
        };
    }

}
