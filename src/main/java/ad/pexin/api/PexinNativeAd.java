/*
 * Adapts one AdItem to the NativeAdBase interface: init keeps the first metaGroup entry as
 * adMaterial, and the getters map item and material fields onto the base contract, falling back to
 * fixed defaults or null where nothing is supplied. Click, exposure, close and video events go
 * through reportTrack, which sends the item's progress tracks for a given type code only when the
 * creative is a video (creativeType 4). The listener objects for video, deep link, download and
 * install send the material's own URL lists. Every URL passes through getReplacedUrl before
 * getReport, which fills macros from the slot size, touch coordinates, current time, video
 * position and an encrypted price. videoPercentTracks and videoTimeSeconds are filled as side
 * effects of those events, so percentage reporting depends on a matching track having been seen
 * first.
 */
package ad.pexin.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.ads.AdManager;
import ad.bid.BidParams;
import app.ad.listener2.AdActionListener;
import app.ad.listener2.AdStateListener;
import app.ad.listener2.DownloadListener2;
import app.ad.listener2.VideoPlayListener;
import ad.nativead.NativeAdBase;
import app.ads.request.AdRequest;

public class PexinNativeAd extends NativeAdBase<AdResponse, AdResponse.AdItem> {

    /**
     * Set in init to the first metaGroup entry. It stays null when metaGroup is null or empty, and
     * then most getters return a default and the reporting methods return early.
     */
    public AdResponse.AdMaterial adMaterial;
    /**
     * Seeded by reportTrack from the first matching track with a non-empty videoPlayPercentage. It
     * shares track objects with the response, so isReported flags set here live on there.
     */
    public List<AdResponse.VideoPercentTrack> videoPercentTracks;
    /**
     * Whole seconds of playback, set by onProgress as millis / 1000, so 12500 ms gives 12. It
     * fills the __DUR__ macro and stays 0 until progress is reported.
     */
    private long videoTimeSeconds = 0;
    /**
     * Its bytes, in the platform default charset, are used directly as the AES key in
     * encryptPrice.
     */
    private static final String aesKey = "AES_KEY_PLACEHOLDER";
    private static final String logTag3 = "PXApiNativeAdObj";

    /**
     * 参数替换
     */
    private String getReplacedUrl(String url) {
        // A null url or a missing adObject returns an empty string rather than null.
        if (url == null || adObject == null) return "";
        if (AdManager.config.debug) {
            String before = "getReplacedUrl before: " + url;
        }
        // One timestamp feeds both time macros so they agree: ts 1234567 ms gives __MTS__ 1234567
        // and __TS__ 1234.
        long ts = System.currentTimeMillis();
        String clickId = this.clickId;
        // Without a clickId, the __CLICK_ID__ placeholder is left in the URL.
        if (clickId != null) {
            url = url.replace("__CLICK_ID__", clickId);
        }

        // Touch values are read from interactionListener at call time, and the __C_DOWN_ macros
        // add the view's left and top offsets, so left 100 with downX 20 gives 120. No placeholder
        // is a substring of another, so the order of these replacements does not change the
        // result. The price macro is encrypted again on every call.
        url = url.replace("__REQ_WIDTH__", "" + apiSlot.width)
                .replace("__REQ_HEIGHT__", "" + apiSlot.height)
                .replace("__WIDTH__", "" + apiSlot.width)
                .replace("__HEIGHT__", "" + apiSlot.height)
                .replace("__DOWN_X__", "" + interactionListener.getDownX())
                .replace("__DOWN_Y__", "" + interactionListener.getDownY())
                .replace("__UP_X__", "" + interactionListener.getUpX())
                .replace("__UP_Y__", "" + interactionListener.getUpY())
                .replace("__C_DOWN_X__", "" + (interactionListener.getViewLeft() + interactionListener.getDownX()))
                .replace("__C_DOWN_Y__", "" + (interactionListener.getViewTop() + interactionListener.getDownY()))
                .replace("__MTS__", "" + ts)
                .replace("__TS__", "" + (ts / 1000))
                .replace("__DUR__", "" + videoTimeSeconds)
                .replace("__XPRICE__", encryptPrice("" + adData.floorPrice));

        if (AdManager.config.debug) {
            String after = "getReplacedUrl after: " + url;
        }
        return url;
    }


    /**
     * Encrypts the price string with AES in ECB mode with PKCS7 padding and Base64-encodes it
     * URL-safe. It strips the line break that Base64 adds without NO_WRAP, then URL-encodes the
     * result so the '=' padding becomes %3D. Any failure is logged and yields the plain string "0"
     * in place of ciphertext.
     */
    private String encryptPrice(String price) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes(), "AES"));
            return URLEncoder.encode(Base64.encodeToString(cipher.doFinal(price.getBytes()), Base64.URL_SAFE).replace("\n", ""), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * 上报视频进度
     */
    private void reportVideoPercent(long position) {
        // position is the progress value from onProgress, compared as a percentage: each
        // checkPoint is scaled by 100 and truncated, so 0.5 becomes 50 and fires at progress 50
        // but not at 49. A jump from 10 to 80 fires every unreported checkpoint up to 80 in one
        // call. A checkpoint without URLs is never marked, so it is checked again each time.
        if (videoPercentTracks != null && videoPercentTracks.size() > 0) {
            int pos0 = (int) (position);
            for (AdResponse.VideoPercentTrack track : videoPercentTracks) {
                int pos1 = (int) (100 * track.checkPoint);
                if (!track.isReported && pos0 >= pos1) {
                    List<String> urls = track.urls;
                    if (null != urls && urls.size() > 0) {
                        for (String url : urls) {
                            getReport(getReplacedUrl(url), "videoPercentReport", getHeaders());
                        }
                        track.isReported = true;
                    }
                }
            }
        }
    }

    /**
     * 事件上报
     */
    private void reportTrack(String trackType, String evenName) {
        // Returns without sending unless there is an ad, a material, a video creative
        // (creativeType 4), a non-empty type and at least one track.
        if (adObject == null || adMaterial == null) {
            return;
        }
        if (adMaterial.creativeType != 4) {
            return;
        }
        if (TextUtils.isEmpty(trackType)) {
            return;
        }
        List<AdResponse.ProgressTrack> tracks = adData.tracks;
        if (tracks == null || tracks.size() <= 0) {
            return;
        }
        // Only the first track whose type equals trackType is handled, and the break skips later
        // tracks with the same type. evenName is only the label passed to getReport.
        for (AdResponse.ProgressTrack tmpTrackObj : tracks) {
            if (!trackType.equals(tmpTrackObj.type)) {
                continue;
            }
            List<String> urls = tmpTrackObj.urls;
            // Seeds percentage tracking once, from whichever matching track first carries a
            // non-empty videoPlayPercentage, so a click or exposure event can also seed it.
            if (videoPercentTracks == null) {
                List<AdResponse.VideoPercentTrack> tmpTrack = tmpTrackObj.videoPlayPercentage;
                if (tmpTrack != null && tmpTrack.size() > 0) {
                    videoPercentTracks = tmpTrackObj.videoPlayPercentage;
                }
            }
            if (null != urls && urls.size() > 0) {
                for (String url : urls) {
                    getReport(getReplacedUrl(url), evenName, getHeaders());
                }
            }
            break;
        }
    }

    @Override
    public void init(AdResponse nad, AdResponse.AdItem adObj, AdRequest slot, BidParams ms, String sn, Map<String, String> extr) {
        // Base initialisation runs before the material is read, and only the first metaGroup entry
        // is kept.
        super.init(nad, adObj, slot, ms, sn, extr);
        List<AdResponse.AdMaterial> mts = adObj.metaGroup;
        if (mts != null && mts.size() > 0) {
            adMaterial = adObj.metaGroup.get(0);
        }
    }


    @Override
    public String getId() {
        if (adObject == null) return "";
        return adData.adKey;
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
        // This is the same floorPrice that getReplacedUrl encrypts into __XPRICE__, and it is 0
        // when there is no ad.
        if (adObject == null) return 0;
        return adData.floorPrice;
    }

    @Override
    public int getBehavior() {
        // interactionType 1 maps to 10 and 2 maps to 12. Any other value, or no material, gives 0.
        if (adMaterial == null) return 0;
        if (adMaterial.interactionType == 1) {
            return 10;
        }
        if (adMaterial.interactionType == 2) {
            return 12;
        }
        return 0;
    }

    @Override
    public String getLogoUrl() {
        if (adObject == null) return "";
        return adData.adlogo;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        if (adMaterial == null) return "";
        return adMaterial.adTitle;
    }

    @Override
    public int getMaterialType() {
        // creativeType 2 or 3 gives 1 and 4 gives 2. getImageWidth and getImageHeight use the
        // value 2 to switch to video dimensions.
        if (adObject == null || adMaterial == null) return 0;

        if (adMaterial.creativeType == 2 || adMaterial.creativeType == 3) {
            return 1;
        }
        if (adMaterial.creativeType == 4) {
            return 2;
        }
        return 0;
    }

    @Override
    public String getDesc() {
        // Falls back from the first desc to brandName and then to an empty string. An empty first
        // desc is still returned as it is.
        if (adMaterial == null) return "";
        if (adMaterial.descs != null && adMaterial.descs.size() > 0) {
            return adMaterial.descs.get(0);
        }
        if (TextUtils.isEmpty(adMaterial.brandName)) {
            return "";
        } else {
            return adMaterial.brandName;
        }
    }

    @Override
    public List<String> getImageUrls() {
        // Never returns null. adsimg comes first, and only when bridgeSlot.place is 1, followed by
        // every material image URL.
        List<String> urlList = new ArrayList<>();
        if (bridgeSlot.place == 1
                && null != adObject
                && null != adData.adsimg) {
            urlList.add(adData.adsimg);
        }
        if (adMaterial != null && adMaterial.imageUrl != null) {
            urlList.addAll(adMaterial.imageUrl);
        }
        return urlList;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getCompanyLogoRes() {
        return R.mipmap.yyad_logo_com_px;
    }

    @Override
    public int getSplashLogoRes() {
        return R.mipmap.yyad_logo_splash_px;
    }

    @Override
    public int getImageWidth() {
        if (adMaterial == null) return 0;
        // 视频素材取视频宽度
        if (getMaterialType() == 2) {
            return adMaterial.videoWidth;
        }
        return adMaterial.materialWidth;
    }

    @Override
    public int getImageHeight() {
        if (adMaterial == null) return 0;
        // 视频素材取视频高度
        if (getMaterialType() == 2) {
            return adMaterial.videoHeight;
        }
        return adMaterial.materialHeight;
    }

    @Override
    public String getBrandName() {
        if (adMaterial == null) return "";
        return adMaterial.videoUrl;
    }

    @Override
    public String getAdSourceName() {
        return null;
    }

    public long getVideoDuration() {
        if (adMaterial == null) return 0;
        return adMaterial.videoDuration;
    }

    /**
     * 事件上报
     */

    @Override
    public void handleClick(Activity ac, int sm) {
        // Base click handling runs first, then the type "0" progress tracks, then every
        // winCNoticeUrls entry, each with touch macros filled from the current interaction.
        super.handleClick(ac, sm);
        if (adMaterial == null) return;
        reportTrack("0", "ViewClick");
        if (adMaterial.winCNoticeUrls != null && !adMaterial.winCNoticeUrls.isEmpty()) {
            for (String url : adMaterial.winCNoticeUrls) {
                getReport(getReplacedUrl(url), "ViewClick", getHeaders());
            }
        }
    }

    @Override
    public void reportExposure(View activity) {
        // Sends the type "1" progress tracks and then every winNoticeUrls entry. This method keeps
        // no record of earlier calls, so each call sends the full set.
        if (adMaterial == null) return;
        reportTrack("1", "ViewExposed");
        if (adMaterial.winNoticeUrls != null && !adMaterial.winNoticeUrls.isEmpty()) {
            for (String url : adMaterial.winNoticeUrls) {
                getReport(getReplacedUrl(url), "ViewExposed", getHeaders());
            }
        }
    }

    @Override
    public void onAdClose() {
        // Close sends the type "2" tracks and then the type "3" tracks, and both still require a
        // video creative.
        reportTrack("2", "onAdClose");
        reportTrack("3", "skip");
    }

    @Override
    public void notifyBidFail(int what, int msg, String ext) {

    }

    /**
     * 事件监听器
     */
    @Override
    public VideoPlayListener getVideoListener() {
        // A new listener is built on each call, bound to this ad. Its track-code events send only
        // when the item has a track with that code and the creative is a video.
        return new VideoPlayListener() {
            @Override
            public void onPlay(boolean am) {
                reportEvent(PexinNativeAd.this, "101000", "onPlay");
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onPrepared() {
                reportEvent(PexinNativeAd.this, "101019", "preloadFinish");
            }

            @Override
            public void onReplay() {
                reportEvent(PexinNativeAd.this, "101009", "onReplay");
            }

            @Override
            public void onProgress(long millsPosition, long progress, long duration) {
                // The position in millis is stored as whole seconds for __DUR__. The progress
                // value, not the position, drives checkpoint reporting, and duration is ignored.
                setVideoTime(PexinNativeAd.this, millsPosition / 1000);
                if (AdManager.config.debug) {
                    String progressLog = "onProgress videoTime: " + getVideoTime(PexinNativeAd.this);
                }
                reportProgress(PexinNativeAd.this, progress);
            }//视频播放进度

            @Override
            public void onMute() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onFinish() {
                // Two different track codes are sent for the same finish event.
                reportEvent(PexinNativeAd.this, "101002", "onFinish");
                reportEvent(PexinNativeAd.this, "101004", "onFinish");
            }

            @Override
            public void onError(int code, String msg) {
            }
        };
    }

    @Override
    public AdStateListener getSchemeListener() {
        // Deep-link callbacks: the pre-launch hook sends dpClickTrackUrls, a failed scheme launch
        // sends dpFailedTrackUrl and a successful one sends dpSuccessTrackUrl. The remaining
        // callbacks do nothing.
        return new AdStateListener() {
            @Override
            public void onStartAppByScheme() {
            }

            @Override
            public void onStartAppByPackage() {
            }

            @Override
            public void onInvokeAppSuccessByPackage() {
            }

            @Override
            public void onInvokeAppFailByPackage() {
            }

            @Override
            public void onStartAppBySchemePrev() {
                if (adMaterial == null) return;
                if (adMaterial.dpClickTrackUrls != null && !adMaterial.dpClickTrackUrls.isEmpty()) {
                    for (String url : adMaterial.dpClickTrackUrls) {
                        String rep = replaceUrl(PexinNativeAd.this, url);
                        getReport(rep, "onStartAppBySchemePrev", getHeaders());
                    }
                }
            }

            @Override
            public void onStartMarket() {

            }

            @Override
            public void onStartMarketSuccess() {
            }

            @Override
            public void onInvokeAppFailByScheme() {
                if (adMaterial == null) return;
                if (adMaterial.dpFailedTrackUrl != null && !adMaterial.dpFailedTrackUrl.isEmpty()) {
                    for (String url : adMaterial.dpFailedTrackUrl) {
                        String rep = replaceUrl(PexinNativeAd.this, url);
                        getReport(rep, "onInvokeAppFailByScheme", getHeaders());
                    }
                }
            }

            @Override
            public void onStartMarketFail() {
            }

            @Override
            public void onInvokeAppSuccessByScheme() {
                if (adMaterial == null) return;
                if (adMaterial.dpSuccessTrackUrl != null && !adMaterial.dpSuccessTrackUrl.isEmpty()) {
                    for (String url : adMaterial.dpSuccessTrackUrl) {
                        String rep = replaceUrl(PexinNativeAd.this, url);
                        getReport(rep, "onInvokeAppSuccessByScheme", getHeaders());
                    }
                }
            }

            @Override
            public void onOpenLandingPage() {
            }
        };
    }

    @Override
    public DownloadListener2 getDownloadListener() {
        // Download start sends the "102000" track and arrDownloadTrackUrl, and completion sends
        // arrDownloadedTrakUrl. The other callbacks do nothing.
        return new DownloadListener2() {
            @Override
            public void onPause() {
            }

            @Override
            public void onCompleted() {
                if (adMaterial == null) return;
                if (adMaterial.arrDownloadedTrakUrl != null && !adMaterial.arrDownloadedTrakUrl.isEmpty()) {
                    for (String url : adMaterial.arrDownloadedTrakUrl) {
                        String urlRealPath = replaceUrl(PexinNativeAd.this, url);
                        getReport(urlRealPath, "onCompleted", getHeaders());
                    }
                }
            }


            @Override
            public void onResume() {
            }

            @Override
            public void onStartDownload() {
                if (adMaterial == null) return;
                // The event track is sent before the empty-list check, so it fires even when there
                // are no download URLs.
                reportEvent(PexinNativeAd.this, "102000", "onStartDownload");
                if (adMaterial.arrDownloadTrackUrl == null || adMaterial.arrDownloadTrackUrl.isEmpty()) return;
                for (String url : adMaterial.arrDownloadTrackUrl) {
                    String rep = replaceUrl(PexinNativeAd.this, url);
                    getReport(rep, "onStartDownload", getHeaders());
                }
            }

            @Override
            public void onProgress(int progress, long millis) {
            }

            @Override
            public void onError(int what, String msg) {
            }


        };
    }

    @Override
    public AdActionListener getInstallListener() {
        // Install start sends arrIntallTrackUrl and activation sends arrIntalledTrackUrl. The
        // failure and success callbacks do nothing.
        return new AdActionListener() {

            @Override
            public void onActionStart() {
                if (adMaterial == null) return;
                if (adMaterial.arrIntallTrackUrl != null && !adMaterial.arrIntallTrackUrl.isEmpty()) {
                    for (String url : adMaterial.arrIntallTrackUrl) {
                        String rep = replaceUrl(PexinNativeAd.this, url);
                        getReport(rep, "onStartInstall", getHeaders());
                    }
                }
            }

            @Override
            public void onInstallActivate() {
                if (adMaterial == null) return;
                if (adMaterial.arrIntalledTrackUrl != null && !adMaterial.arrIntalledTrackUrl.isEmpty()) {
                    for (String url : adMaterial.arrIntalledTrackUrl) {
                        String rep = replaceUrl(PexinNativeAd.this, url);
                        getReport(rep, "onInstallActivate", getHeaders());
                    }
                }
            }

            @Override
            public void onInstallFailed() {
            }

            @Override
            public void onActionSuccess() {

            }
        };
    }

    @Override
    public boolean isDirectDownload() {
        // Only downType 2 counts as a direct download, and no material means false.
        if (adMaterial == null) return false;
        if (adMaterial.downType == 2) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public String getDownloadUrl() {
        if (adMaterial == null) return null;
        return adMaterial.downloadLink;
    }

    @Override
    public String getLandingUrl() {
        if (adMaterial == null) return null;
        return adMaterial.packageName;
    }

    @Override
    public String getFallbackText() {
        return null;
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
    public String getMiniProgramId() {
        return null;
    }

    @Override
    public String getPackageName() {
        return getDownloadUrl();
    }

    @Override
    public int getShowType() {
        return 0;
    }

    @Override
    public int getAdStyle() {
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
    public String getAdvertiserId() {
        // Fixed advertiser id, also passed as the first argument in getAppInfo.
        return "pexinapi";
    }

    @Override
    public String getSplashImageUrl() {
        return null;
    }

    @Override
    public String getDeepLinkUrl() {
        if (adMaterial == null) return null;
        return adMaterial.deepLink;
    }

    @Override
    public String getVideoUrl(String s0, long timeMills, long timeMills1) {
        return null;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public String getClickUrl(String a) {
        return null;
    }

    @Override
    public String replaceMacros(String a) {
        return null;
    }

    @Override
    public String getProgressUrl(String a, int src) {
        return null;
    }

    @Override
    public String getTrackUrl(String a) {
        return null;
    }

    @Override
    public String getAdSource() {
        if (adMaterial == null) return null;
        return adMaterial.clickUrl;
    }

    @Override
    public String getEventUrl(String a) {
        return null;
    }

    @Override

    public ApiAppInfo getAppInfo() {
        if (adMaterial == null) return null;
        // Built fresh on each call from the advertiser id, brandName, apkVer and packageName, with
        // empty strings and an empty map filling the other arguments.
        return new ApiAppInfo(
                getAdvertiserId(),
                adMaterial.brandName,
                "",
                adMaterial.apkVer,
                "",
                "",
                adMaterial.packageName,
                new HashMap<>()
        );
    }

    @Override
    public int getInteractionType() {
        return 0;
    }


    @Override
    public boolean isValid() {
        // An ad stays valid for 10 seconds after createTime: 9999 ms elapsed gives true and 10000
        // gives false.
        long create_interval = System.currentTimeMillis() - createTime;
        if (create_interval < 10000L) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Static pass-throughs to this class's private members for a given ad, used by the listener
     * callbacks. setVideoTime returns the value it stored.
     */
    public static String replaceUrl(PexinNativeAd ad, String url) {
        return ad.getReplacedUrl(url);
    }

    public static void reportEvent(PexinNativeAd ad, String eventType, String tag) {
        ad.reportTrack(eventType, tag);
    }

    public static long getVideoTime(PexinNativeAd ad) {
        return ad.videoTimeSeconds;
    }

    public static long setVideoTime(PexinNativeAd ad, long time) {
        ad.videoTimeSeconds = time;
        return ad.videoTimeSeconds;
    }

    public static void reportProgress(PexinNativeAd ad, long progress) {
        ad.reportVideoPercent(progress);
    }

    @Override
    public int getBidType() {
        return 0;
    }

    @Override
    public boolean isNeedRedirect() {
        return false;
    }
}
