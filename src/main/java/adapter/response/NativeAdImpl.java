/*
 * Adapts one ad from AdResponse to the NativeAdBase contract, with adObject holding the whole
 * response and adData the chosen AdItem; getters map fields or return fixed defaults when data is
 * missing. Tracking goes through sendTrackUrls, which fills macros via replaceMacros and hands
 * each URL to getReport. Exposure, click, download, install, video and scheme callbacks each pick
 * a URL list from adData, the last two by event type via findEventUrls. Playback state is kept in
 * fields shared by every listener returned: the last played second feeds the play-time macros, and
 * three flags limit each quartile to one report.
 */
package adapter.response;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.evveza.ad.R;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.List;

import ad.nativead.NativeAdBase;
import app.ad.listener2.AdActionListener;
import app.ad.listener2.AdStateListener;
import app.ad.listener2.DownloadListener2;
import app.ad.listener2.VideoPlayListener;
import app.ads.sdk.core.util.CryptoUtils;

public class NativeAdImpl extends NativeAdBase<AdResponse, AdResponse.AdItem> {
    /**
     * Last second value passed to onProgress. The video listener writes it and replaceMacros reads
     * it for the play-time macros, so URLs sent before any progress see 0.
     */
    private long videoDuration;
    /**
     * Each flag is set once by onProgress and never cleared in this class, so a replay on the same
     * object sends no quartile events again.
     */
    private boolean firstQuartileReported, midpointReported, thirdQuartileReported;

    // Skips empty urls in the list.
    private void sendTrackUrls(List<String> urls, String productName) {
        if (urls != null && urls.size() > 0)
            for (String url : urls) {
                if (TextUtils.isEmpty(url))
                    continue;
                getReport(replaceMacros(url), productName, getHeaders());
            }
    }

    // The winning price is reported encrypted.
    private String encryptEcpm() {
        try {
            String price = String.valueOf(getEcpm());
            return CryptoUtils.encrypt(price, "0000000000000000");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Nullable
    private List<String> findEventUrls(int eventType, List<AdResponse.EventTrack> eventTracks) {
        if (eventTracks != null && !eventTracks.isEmpty()) {
            for (AdResponse.EventTrack eventTrack : eventTracks) {
                if (eventType == eventTrack.type) {
                    return eventTrack.urls;
                }
            }
        }
        return null;
    }

    @Override
    public String getId() {
        // The id comes from the response-level request id, not from the ad item, so all ads from
        // one response share it.
        if (adObject == null || adObject.data == null)
            return null;
        return adObject.data.requestId;
    }

    @Override
    public int getBehavior() {
        if (adData == null)
            return 0;
        // Download ads give 13 even when they also have a link; otherwise a non-empty link gives
        // 10, and no link gives 0.
        if (adData.isDownloadAd())
            return 13;
        if (!TextUtils.isEmpty(adData.link))
            return 10;
        return 0;
    }

    @Override
    public int getEcpm() {
        if (adData == null)
            return 0;
        // The cast truncates toward zero, e.g. a price of 99.7 becomes 99.
        return (int) adData.price;
    }

    @Override
    public int getMaterialType () {
        // A video URL from getAdTag marks the ad as 2, while content without one is 1.
        if (isNoContent())
            return 0;
        if (!TextUtils.isEmpty(getAdTag()))
            return 2;
        return 1;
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
    public String getTitle() {
        return adData == null ? "" : adData.title;
    }

    @Override
    public String getDesc() {
        return adData == null ? "" : adData.desc;
    }

    @Override
    public String getIconUrl() {
        return adData == null ? null : adData.adIcon;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public String getDownloadUrl() {
        // Only download ads expose link as a download URL; getAdSource returns the same link for
        // any ad.
        if (adData != null && adData.isDownloadAd())
            return adData.link;
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        // A fresh list is returned in every case, empty when there are no images, so callers need
        // no null check.
        List<String> imageUrls = new ArrayList<>();
        if (adData == null || adData.imgs == null)
            return imageUrls;
        for (AdResponse.ImageInfo imageInfo : adData.imgs) {
            imageUrls.add(imageInfo.url);
        }
        return imageUrls;
    }

    @Override
    public String getAdTag() {
        // The video URL serves as the ad tag, which getMaterialType uses to tell video ads apart.
        if (adData == null || adData.video == null)
            return null;
        else
            return adData.video.videoUrl;
    }

    public long getVideoDuration() {
        // A missing video or a non-positive duration gives 0. Integer division drops the fraction,
        // so 1999 yields 1.
        if (adData == null || adData.video == null || adData.video.duration <= 0)
            return 0;
        return adData.video.duration / 1000;
    }

    @Override
    public String getAdSourceName() {
        // Returns the video's endcard URL under this name.
        if (adData == null || adData.video == null)
            return null;
        else
            return adData.video.endcardUrl;
    }

    @Override
    public String getProgressUrl(String cornerName, int ossId) {
        return null;
    }

    @Override
    public String getFallbackText() {
        return null;
    }

    @Override
    public String getBrandName() {
        return null;
    }

    @Override
    public String getLandingUrl() {
        return null;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String getMiniProgramPath() {
        return null;
    }

    @Override
    public int getShowType() {
        return 0;
    }

    @Override
    public int getImageType() {
        return 0;
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public boolean isNeedRedirect() {
        return false;
    }

    @Override
    public String getClickUrl(String cornerName) {
        return null;
    }

    @Override
    public String getEventUrl(String cornerName) {
        return null;
    }

    @Override
    public String getDeepLinkUrl() {
        if (adData == null || adData.appInfo == null)
            return null;
        return adData.appInfo.deepLink;
    }

    @Override
    public String getAdSource() {
        if (adData == null)
            return null;
        return adData.link;
    }

    @Override
    public int getImageHeight() {
        if (adData == null)
            return 0;
        // Whenever a video object exists its height wins, even if it is 0. Only without a video is
        // the first image's double height truncated, e.g. 480.9 gives 480.
        if (adData.video != null)
            return adData.video.height;
        else if (adData.imgs != null && adData.imgs.size() > 0) {
            return (int) adData.imgs.get(0).height;
        }
        return 0;
    }

    @Override
    public int getImageWidth() {
        if (adData == null)
            return 0;
        // Same precedence as getImageHeight: the video width first, then the first image's
        // truncated width.
        if (adData.video != null)
            return adData.video.width;
        else if (adData.imgs != null && adData.imgs.size() > 0) {
            return (int) adData.imgs.get(0).width;
        }
        return 0;
    }

    @Override
    public String getSplashImageUrl() {
        if (adData == null || adData.video == null)
            return null;
        return adData.video.coverUrl;
    }

    @Override
    public void reportExposure(View adView) {
        // Each call sends the impression URLs once through sendTrackUrls; a null ad or list sends
        // nothing.
        if (adData == null || adData.impTrackUrls == null)
            return;
        sendTrackUrls(adData.impTrackUrls, "onAdViewExposed");
    }

    @Override
    public void handleClick(Activity activity, int clickArea) {
        // The base click handling runs first. The click tracking URLs are sent after it, with
        // macros filled from the listener's recorded down and up coordinates.
        super.handleClick(activity, clickArea);
        if (adData == null || adData.clickTrackUrls == null)
            return;
        sendTrackUrls(adData.clickTrackUrls, "onAdViewClick");
    }

    @Override
    public boolean isValid() {
        // 30 * 60 * 1000 is 1,800,000 ms, so the ad counts as valid for thirty minutes after
        // createTime and is already invalid at exactly thirty minutes.
        return System.currentTimeMillis() - createTime < 30 * 60 * 1000;
    }

    @Override
    public int getBookId() {
        return 0;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public DownloadListener2 getDownloadListener() {
        // A new listener is built on each call and reads adData when each callback fires. Only
        // start and completion send tracking URLs.
        return new DownloadListener2() {
            @Override
            public void onPending() {

            }

            @Override
            public void onProgress(int progress, long speed) {

            }

            @Override
            public void onStartDownload() {
                if (adData != null && adData.appInfo != null && adData.appInfo.downloadStartUrls != null)
                    sendTrackUrls(adData.appInfo.downloadStartUrls, "start download");
            }

            @Override
            public void onCompleted() {
                if (adData != null && adData.appInfo != null && adData.appInfo.downloadFinishUrls != null)
                    sendTrackUrls(adData.appInfo.downloadFinishUrls, "finish download");
            }

            @Override
            public void onCanceled() {

            }

            @Override
            public void onError(int errorCode, String fileName) {

            }
        };
    }

    @Override
    public AdActionListener getInstallListener() {
        // Install start and end send the appInfo install URL lists; failure and app-open send
        // nothing.
        return new AdActionListener() {
            @Override
            public void onActionStart() {
                if (adData != null && adData.appInfo != null && adData.appInfo.installStartUrls != null)
                    sendTrackUrls(adData.appInfo.installStartUrls, "install start");
            }

            @Override
            public void onActionEnd() {
                if (adData != null && adData.appInfo != null && adData.appInfo.installFinishUrls != null)
                    sendTrackUrls(adData.appInfo.installFinishUrls, "install end");
            }

            @Override
            public void onInstallFail() {

            }

            @Override
            public void onAppOpened() {

            }
        };
    }

    @Override
    public String getVideoUrl(String action, long videoCurPos, long videoTotalDuration) {
        return null;
    }

    @Override
    public VideoPlayListener getVideoListener() {
        // Each call returns a new listener, but all of them share videoDuration and the quartile
        // flags on this object. The event types used are 1 for start, 2 to 4 for the quartiles, 5
        // finish, 8 skip, 16 close mute, 15 error, 10 preload finish, 17 pause, 18 resume and 6
        // mute.
        return new VideoPlayListener() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onStart(boolean firstStart) {
                if (adData != null && adData.video != null) {
                    List<String> eventUrls = findEventUrls(1, adData.video.eventTracks);
                    if (eventUrls != null)
                        sendTrackUrls(eventUrls, "video start");
                }
            }

            @Override
            public void onProgress(long second, long progress, long duration) {
                // Stored before the null check, so the play-time macros keep updating even without
                // video data.
                videoDuration = second;
                if (adData == null || adData.video == null) {
                    return;
                }
                // The else-if chain sends at most one milestone per call. If progress jumps from
                // 10 to 80, that call sends only the first quartile; the midpoint and third
                // quartile follow on the next two calls, provided progress is still at least 50
                // and 75.
                if (progress >= 25 && !firstQuartileReported) {
                    firstQuartileReported = true;
                    List<String> eventUrls = findEventUrls(2, adData.video.eventTracks);
                    if (eventUrls != null)
                        sendTrackUrls(eventUrls, "video firstquartile");
                } else if (progress >= 50 && !midpointReported) {
                    midpointReported = true;
                    List<String> eventUrls = findEventUrls(3, adData.video.eventTracks);
                    if (eventUrls != null)
                        sendTrackUrls(eventUrls, "video midpoint");
                } else if (progress >= 75 && !thirdQuartileReported) {
                    thirdQuartileReported = true;
                    List<String> eventUrls = findEventUrls(4, adData.video.eventTracks);
                    if (eventUrls != null)
                        sendTrackUrls(eventUrls, "video thirdquartile");
                }
            }

            @Override
            public void onFinish() {
                if (adData != null && adData.video != null) {
                    List<String> eventUrls = findEventUrls(5, adData.video.eventTracks);
                    if (eventUrls != null)
                        sendTrackUrls(eventUrls, "video onFinish");
                }
            }

            @Override
            public void onSkip() {
                if (adData != null && adData.video != null) {
                    List<String> eventUrls = findEventUrls(8, adData.video.eventTracks);
                    if (eventUrls != null)
                        sendTrackUrls(eventUrls, "video onSkip");
                }
            }

            @Override
            public void onCloseMute() {
                if (adData != null && adData.video != null) {
                    List<String> eventUrls = findEventUrls(16, adData.video.eventTracks);
                    if (eventUrls != null)
                        sendTrackUrls(eventUrls, "video onCloseMute");
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (adData != null && adData.video != null) {
                    List<String> eventUrls = findEventUrls(15, adData.video.eventTracks);
                    if (eventUrls != null)
                        sendTrackUrls(eventUrls, "video onError");
                }
            }

            @Override
            public void onPreloadFinish() {
                if (adData != null && adData.video != null) {
                    List<String> eventUrls = findEventUrls(10, adData.video.eventTracks);
                    if (eventUrls != null)
                        sendTrackUrls(eventUrls, "video preloadFinish");
                }
            }

            @Override
            public void onPause() {
                if (adData != null && adData.video != null) {
                    List<String> eventUrls = findEventUrls(17, adData.video.eventTracks);
                    if (eventUrls != null)
                        sendTrackUrls(eventUrls, "video onPause");
                }
            }

            @Override
            public void onResume() {
                if (adData != null && adData.video != null) {
                    List<String> eventUrls = findEventUrls(18, adData.video.eventTracks);
                    if (eventUrls != null)
                        sendTrackUrls(eventUrls, "video onResume");
                }
            }

            @Override
            public void onMute() {
                if (adData != null && adData.video != null) {
                    List<String> eventUrls = findEventUrls(6, adData.video.eventTracks);
                    if (eventUrls != null)
                        sendTrackUrls(eventUrls, "video onMute");
                }
            }
        };
    }

    @Override
    public AdStateListener getSchemeListener() {
        // Only the four scheme callbacks send tracking, looking up types 12, 11, 13 and 14 in
        // appInfo's event tracks; the other callbacks are empty.
        return new AdStateListener() {
            @Override
            public void onAppInstalled() {

            }

            @Override
            public void onInvokeApp() {

            }

            @Override
            public void onInvokeAppFail() {

            }

            @Override
            public void onAppInstallByScheme() {
                if (adData != null && adData.appInfo != null) {
                    List<String> eventUrls = findEventUrls(12, adData.appInfo.eventTracks);
                    if (eventUrls != null)
                        sendTrackUrls(eventUrls, "onAppInstallByScheme");
                }
            }

            @Override
            public void onAppUninstalled() {

            }

            @Override
            public void onAppUninstallByScheme() {
                if (adData != null && adData.appInfo != null) {
                    List<String> eventUrls = findEventUrls(11, adData.appInfo.eventTracks);
                    if (eventUrls != null)
                        sendTrackUrls(eventUrls, "onAppUninstallByScheme");
                }
            }

            @Override
            public void onInvokeAppFailByScheme() {
                if (adData != null && adData.appInfo != null) {
                    List<String> eventUrls = findEventUrls(13, adData.appInfo.eventTracks);
                    if (eventUrls != null)
                        sendTrackUrls(eventUrls, "onInvokeAppFailByScheme");
                }
            }

            @Override
            public void onInvokeAppSuccessByScheme() {
                if (adData != null && adData.appInfo != null) {
                    List<String> eventUrls = findEventUrls(14, adData.appInfo.eventTracks);
                    if (eventUrls != null)
                        sendTrackUrls(eventUrls, "onInvokeAppSuccessByScheme");
                }
            }

            @Override
            public void onInvokeAppSuccess() {

            }

            @Override
            public void onDeepLinkStart() {

            }

            @Override
            public void onDeepLinkEnd() {

            }
        };
    }

    @Override
    public ApiAppInfo getAppInfo() {
        if (adData == null || adData.appInfo == null)
            return null;
        // Only naming and permission fields are passed, with a fixed advertiser string and a null
        // last argument. Download URL, size, logo and md5 are not carried over.
        return new ApiAppInfo(
                "360api",
                adData.appInfo.appName,
                adData.appInfo.corpName,
                adData.appInfo.version,
                adData.appInfo.permissionsUrl,
                adData.appInfo.sensitiveUrl,
                adData.appInfo.packageName,
                null
        );
    }

    @Override
    public String replaceMacros(String url) {
        // Null or empty input returns an empty string before interactionListener is touched.
        if (TextUtils.isEmpty(url)) return "";
        // Every macro is replaced wherever it appears, and the four re_ coordinates are fixed at
        // -999. Second-based timestamps come from integer division of the millisecond values, e.g.
        // a down time of 5250 ms gives __utc_tms__ 5250 and __utc_ts__ 5. Play time uses
        // videoDuration, so a last progress second of 12 gives __play_sec__ 12 and __play_msec__
        // 12000. All arguments are evaluated even when the URL lacks the macro, so encryptEcpm
        // runs on every call.
        url = url.replace("__down_x__", "" + interactionListener.getDownX())
                .replace("__down_y__", "" + interactionListener.getDownY())
                .replace("__up_x__", "" + interactionListener.getUpX())
                .replace("__up_y__", "" + interactionListener.getUpY())
                .replace("__re_down_x__", "-999")
                .replace("__re_down_y__", "-999")
                .replace("__re_up_x__", "-999")
                .replace("__re_up_y__", "-999")
                .replace("__utc_tms__", "" + interactionListener.getDownTime())
                .replace("__utc_end_tms__", "" + interactionListener.getUpTime())
                .replace("__utc_ts__", "" + interactionListener.getDownTime() / 1000L)
                .replace("__utc_end_ts__", "" + interactionListener.getUpTime() / 1000L)
                .replace("__video_duration__", "" + getVideoDuration())
                .replace("__play_sec__", "" + videoDuration)
                .replace("__play_msec__", "" + videoDuration * 1000)
                .replace("__win_price__", encryptEcpm());
        return url;
    }

    @Override
    public String getAdvertiserId() {
        // Same fixed string that getAppInfo passes as its first argument.
        return "360api";
    }

    @Override
    public String getMiniProgramId() {
        return null;
    }

    @Override
    public String getTrackUrl(String cornerName) {
        return null;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getSplashLogoRes() {
        return R.mipmap.yyad_logo_splash_360;
    }

    @Override
    public int getCompanyLogoRes() {
        return R.mipmap.yyad_logo_com_360;
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public int getBidType() {
        return 0;
    }

    @Override
    public int getTemplateType() {
        return 0;
    }

    @Override
    public void notifyBidFail(int lossWinPrice, int secondPrice, String lossWinAdId) {

    }
}
