/*
 * Adapts one parsed ad item from a bid response to the SDK's NativeAdBase contract, exposing its
 * text, images, video and app details and turning its tracking URL lists into reports. Most report
 * URLs go through getEventUrl, which calls getVideoUrl and then replaceMacros to fill placeholders
 * with touch coordinates, touch times, video progress, the click id and an AES-encrypted win
 * price; getReport then sends each one with getHeaders. The listener factories return anonymous
 * callbacks that read adData when they fire, so they report nothing while adData or the list they
 * need is null. The three quarter-progress flags live on the instance, so a video callback reports
 * each quarter mark at most once unless the static setters clear a flag.
 */
package adsdk.thirdparty.api.core.source.feed.partner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.common.util.Util;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.ResponseBody;

import ad.nativead.NativeAdBase;
import app.ad.listener2.AdActionListener;
import app.ad.listener2.AdStateListener;
import app.ad.listener2.DownloadListener2;
import app.ad.listener2.VideoPlayListener;
import app.ad.loader.AdLoadManager;
import ad.adapter.ApiResponse2;
import ad.jixin.AdResponse;
import ad.jixin.AdResponse.AdResponseData.AdGroup.AdItem;
import ad.jixin.AdResponse.AdResponseData.AdGroup.AdItem.AdAppInfo;
import ad.jixin.AdResponse.AdResponseData.AdGroup.AdItem.AdEventTrack;
import ad.jixin.AdResponse.AdResponseData.AdGroup.AdItem.AdImage;
import ad.jixin.AdResponse.AdResponseData.AdGroup.AdItem.AdPermission;
import app.ads.sdk.core.util.CryptoUtils;

/**
 * Both generic arguments come from the parsed response model; adData, interactionListener,
 * behaviorListener, bridgeSlot, createTime and videoProgress are inherited state that the
 * overrides below read but never assign.
 */
public class ApiNativeAd extends NativeAdBase<AdResponse, AdItem> {

    //设置是否已经上报
    private boolean reported25, reported50, reported75;
    /**
     * Starts as an empty string so that replaceMacros can always substitute __clickid__. It stays
     * empty until loadClickId succeeds, so URLs built before that carry an empty click id.
     */
    public String clickId = "";

    /**
     * Static accessors over the private progress flags, called from the anonymous video listener
     * through ApiNativeAd.this. Each setter returns the value it was given.
     */
    public static boolean isReported25(ApiNativeAd ad) {
        return ad.reported25;
    }

    public static boolean setReported25(ApiNativeAd ad, boolean value) {
        ad.reported25 = value;
        return value;
    }

    public static boolean isReported50(ApiNativeAd ad) {
        return ad.reported50;
    }

    public static boolean setReported50(ApiNativeAd ad, boolean value) {
        ad.reported50 = value;
        return value;
    }

    public static boolean isReported75(ApiNativeAd ad) {
        return ad.reported75;
    }

    public static boolean setReported75(ApiNativeAd ad, boolean value) {
        ad.reported75 = value;
        return value;
    }


    /**
     * Writes every byte as two hex digits: the 0xFF mask turns a negative byte such as -1 into 255
     * ("ff"), and a single digit gets a leading zero, so 10 becomes "0a". Output length is always
     * twice the input length, in upper case.
     */
    private static String toHexString(byte[] bArr) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bArr) {
            String hexString = Integer.toHexString(b & 0xFF);
            if (hexString.length() == 1) {
                sb.append("0").append(hexString);
            } else {
                sb.append(hexString);
            }
        }
        return sb.toString().toUpperCase();
    }
    /**
     * Returns null when either the text or the key is null; otherwise it encrypts the
     * platform-default byte encoding of the text.
     */
    private String encryptAes(String str, String str2) throws Exception {
        if (str2 == null || str == null) {
            return null;
        }
        return encryptAesToHex(str.getBytes(), str2);
    }

    /**
     * Upper-cases the hex and then lowercases it, so callers always receive lowercase hex, e.g. a
     * 16-byte cipher block becomes 32 lowercase characters.
     */
    private String encryptAesToHex(byte[] value, String str) throws Exception {
        if (str == null || value == null) {
            return null;
        }
        return toHexString(aesEncrypt(value, str)).toLowerCase();
    }

    /**
     * Checks the key length in characters, not bytes, and returns null for any other length. The
     * key's bytes serve both as the AES key and as the CBC initialization vector. With PKCS5
     * padding the output is the input length rounded up to the next 16-byte block, so a 3-byte
     * price such as "150" encrypts to 16 bytes.
     */
    private static byte[] aesEncrypt(byte[] bArr, String str) throws Exception {
        if (str == null || bArr == null) {
            return null;
        }
        // the key has to be exactly 16 characters
        if (str.length() != 16) {
            return null;
        }
        byte[] bytes = str.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "AES");
        Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
        instance.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(str.getBytes()));
        return instance.doFinal(bArr);
    }

    // 获取wp
    private String encryptWinPrice(String ecpm) {
        String apiKey = "YOUR_AES_KEY_16B";
        try {
            return encryptAes(ecpm, apiKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取ClickId回调。
    private void loadClickId(String url){
        getRequest(url, getHeaders(), new AdLoadManager.Callback() {
            @Override
            public void onSuccess(ResponseBody data) {
                try {
                    ApiResponse2.ApiResponseData body = Util.Gson.fromJson(data.string(), ApiResponse2.class).data;
                    if (body ==null){
                        return;
                    }
                    clickId = body.clickId;
                    behaviorListener.reportAppInfo(body.dstLink,"",getAppInfo());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }
    /**
     * Builds a loss-notice URL: reason code 1 sends fail code 0 with the message "low_price", and
     * any other code sends fail code 4 with the second message. Both messages are URL-encoded
     * before substitution. An empty template yields "", which getReport then receives from
     * notifyBidFail.
     */
    public String buildFailUrl(String ulr,int code){
        if (TextUtils.isEmpty(ulr)) return "";
        int failCode = 0;
        String failMsg = "";
        try {
            if (code == 1){
                failMsg = URLEncoder.encode("low_price","UTF-8");
            }else {
                failCode = 4;
                failMsg = URLEncoder.encode("tiem_out","UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // replaceMacros runs first, so the loss URL also gets coordinates, timestamps, click id
        // and win price before the two fail placeholders are filled.
        return replaceMacros(ulr)
                .replace("__fail_code__", ""+failCode)
                .replace("__fail_msg__", failMsg);
    }

    @Override
    public String getEventUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        // Common path for click, track, install, download and video reports. It passes the
        // inherited videoProgress as the play time and uses a duration of 0 when there is no video
        // object. An empty or null URL returns "" before any substitution, which is what makes
        // callers' isEmpty checks skip it.
        return getVideoUrl(url, videoProgress, adData == null || adData.video == null ? 0 : adData.video.duration);
    }

    @Override
    public String getClickUrl(String url) {
        return getEventUrl(url);
    }

    @Override
    public String getTrackUrl(String url) {
        return getEventUrl(url);
    }

    @Override
    public void notifyBidFail(int price, int reason, String winAd) {
        if (adData == null) return;
        // Reports only to the item's loss URL (lurl); the price and winAd arguments are not used
        // here.
        getReport(buildFailUrl(adData.lurl, reason), "biddingFail", getHeaders());
    }

    /**
     * The url must be non-null, and interactionListener must be set, because every placeholder
     * calls into it. The four __re_*__ placeholders always get -999. Times are given both as raw
     * values and divided by 1000: an up time of 12345 fills __utc_end_tms__ with 12345 and
     * __utc_end_ts__ with 12.
     */
    @Override
    public String replaceMacros(String url) {
        return url.replace("__down_x__", "" + interactionListener.getDownX())
                .replace("__down_y__", "" + interactionListener.getDownY())
                .replace("__up_x__", "" + interactionListener.getUpX())
                .replace("__up_y__", "" + interactionListener.getUpY())
                .replace("__re_down_x__", "-999")
                .replace("__re_down_y__", "-999")
                .replace("__re_up_x__", "-999")
                .replace("__re_up_y__", "-999")
                .replace("__win_price__", encryptWinPrice(""+getEcpm()))
                .replace("__clickid__", clickId)
                .replace("__utc_end_tms__", ""+interactionListener.getUpTime())
                .replace("__utc_tms__", ""+interactionListener.getDownTime())
                .replace("__utc_end_ts__", ""+interactionListener.getUpTime()/1000)
                .replace("__utc_ts__", ""+interactionListener.getDownTime()/1000)
                ;
    }

    @Override
    public String getProgressUrl(String url, int progress) {
        // Returns null for every input, so this class does not build progress URLs through this
        // method; quarter progress is reported by the video listener instead.
        return null;
    }

    @Override
    public String getVideoUrl(String url, long playTime, long videoDuration) {
        // Integer division truncates: a playTime of 15300 fills __play_msec__ with 15300 and
        // __play_sec__ with 15. The common macros are replaced first, then the three video
        // placeholders.
        long playSeconds = playTime / 1000;
        return replaceMacros(url)
                .replace("__play_msec__", playTime + "")
                .replace("__play_sec__", playSeconds + "")
                .replace("__video_duration__", videoDuration + "");
    }

    @Override
    public void handleClick(Activity activity, int behavior) {
        // The base class handles the click itself before the click trackers are reported, so a
        // missing adData or tracker list skips only the reporting.
        super.handleClick(activity, behavior);
        if (adData == null || adData.clickTrackUrls == null) return;
        // Each click-tracking URL is filled through getClickUrl and sent separately; entries that
        // are null or empty are skipped without stopping the loop.
        for (String url : adData.clickTrackUrls) {
            String param = getClickUrl(url);
            if (TextUtils.isEmpty(param)) continue;

            getReport(param, "ViewClick", getHeaders());
        }

    }

    @Override
    public void onAdClose() {

    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public int getShowType() {
        return 0;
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
    public String getAdvertiserId() {
        return "jixin";
    }

    @Override
    public int getImageType() {
        return 0;
    }

    @Override
    public String getAdSourceName() {
        // Returns the video's slot id, or "" when there is no video object.
        if (adData == null || adData.video == null)
            return "";
        return adData.video.slotId;
    }

    @Override
    public AdActionListener getInstallListener()  {
        // A new listener object is created on each call. Only onActionStart reports: it sends
        // every URL in the app info's ssUrls list.
        return new AdActionListener() {
            @Override
            public void onActionStart() {
                if (adData != null && adData.appInfo != null && adData.appInfo.ssUrls != null) {
                    for (String ssUrl : adData.appInfo.ssUrls) {
                        String param = getEventUrl(ssUrl);
                        if (TextUtils.isEmpty(param)) continue;
                        getReport(param, "onStartInstall", getHeaders());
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
            public void onAppOpened() {

            }
        };
    }

    @Override
    public AdStateListener getSchemeListener() {
        // Every callback that reports scans appInfo.eventTracks for the first entry of its type:
        // 11 for uninstalled, 12 for installed, 13 for open-app paused and 14 for open-app
        // resumed. An entry whose URL list is null is skipped and the search goes on. The break
        // after a matching entry with URLs means later entries of the same type are ignored.
        return new AdStateListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAppUninstalled() {
                    if (adData == null || adData.appInfo == null || adData.appInfo.eventTracks == null) {
                        return;
                    }

                    for (AdEventTrack eventTrack : adData.appInfo.eventTracks) {
                        if (eventTrack.eventType == 11) {//包名卸载回调地址。
                            if (eventTrack.eventTrackUrls == null) {
                                continue;
                            }
                            for (String url : eventTrack.eventTrackUrls) {
                                String param = getEventUrl(url);
                                if (TextUtils.isEmpty(param)) continue;

                                getReport(param, "onAppUninstallByScheme", getHeaders());
                            }
                            break;
                        }
                    }
            }

            @Override
            public void onDeepLinkFailed() {

            }

            @Override
            public void onDeepLinkStart() {

            }

            @Override
            public void onAppInstalled() {
                if (adData == null || adData.appInfo == null || adData.appInfo.eventTracks == null) {
                    return;
                }

                for (AdEventTrack eventTrack : adData.appInfo.eventTracks) {
                    if (eventTrack.eventType == 12) {//包名安装回调地址。
                        if (eventTrack.eventTrackUrls == null) {
                            continue;
                        }
                        for (String url : eventTrack.eventTrackUrls) {
                            String param = getEventUrl(url);
                            if (TextUtils.isEmpty(param)) continue;

                            getReport(param, "onAppInstallByScheme", getHeaders());
                        }
                        break;
                    }
                }
            }

            @Override
            public void onOpenAppFailed() {

            }

            @Override
            public void onOpenAppPaused() {
                if (adData == null || adData.appInfo == null || adData.appInfo.eventTracks == null) {
                    return;
                }

                for (AdEventTrack eventTrack : adData.appInfo.eventTracks) {
                    if (eventTrack.eventType == 13) {//DeepLink拉起成功回调地址。
                        if (eventTrack.eventTrackUrls == null) {
                            continue;
                        }
                        for (String url : eventTrack.eventTrackUrls) {
                            String param = getEventUrl(url);
                            if (TextUtils.isEmpty(param)) continue;
                            getReport(param, "OpenAppByScheme onPause", getHeaders());
                        }
                        break;
                    }
                }
            }

            @Override
            public void onOpenAppStart() {

            }

            @Override
            public void onOpenAppResumed() {
                if (adData == null || adData.appInfo == null || adData.appInfo.eventTracks == null) {
                    return;
                }

                for (AdEventTrack eventTrack : adData.appInfo.eventTracks) {
                    if (eventTrack.eventType == 14) {//DeepLink拉起成功回调地址。
                        if (eventTrack.eventTrackUrls == null) {
                            continue;
                        }
                        for (String url : eventTrack.eventTrackUrls) {
                            String param = getEventUrl(url);
                            if (TextUtils.isEmpty(param)) continue;
                            // Reports under the same log tag as onOpenAppPaused; only the event
                            // type (14) differs.
                            getReport(param, "OpenAppByScheme onPause", getHeaders());
                        }
                        break;
                    }
                }
            }

            @Override
            public void onOpenAppEnd() {

            }
        };
    }

    @Override
    public DownloadListener2 getDownloadListener() {
        // Only download start and completion report: start sends the dsUrls list and completion
        // sends the dfUrls list. Pause, resume, progress and error are accepted and ignored.
        return new DownloadListener2() {
            @Override
            public void onPause() {
            }

            @Override
            public void onProgress(int progress, long millis) {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onCompleted() {
                if (adData == null || adData.appInfo == null || adData.appInfo.dfUrls == null) return;
                for (String dfUrl : adData.appInfo.dfUrls) {
                    String param = getEventUrl(dfUrl);
                    if (TextUtils.isEmpty(param)) continue;

                    getReport(param, "onDownloadCompleted", getHeaders());
                }
            }

            @Override
            public void onStartDownload() {
                if (adData == null || adData.appInfo == null || adData.appInfo.dsUrls == null) return;
                for (String dsUrl : adData.appInfo.dsUrls) {
                    String param = getEventUrl(dsUrl);
                    if (TextUtils.isEmpty(param)) continue;

                    getReport(param, "onStartDownload", getHeaders());
                }
            }
        };
    }

    @Override
    public String getPackageName() {
        // Returns the item's link when there is no app info; otherwise it returns the app info's
        // downLoadUrl field, which may itself be null or empty.
        if (adData == null) return "";

        String url = adData.link;
        if (adData.appInfo != null) {
            url = adData.appInfo.downLoadUrl;
        }
        return url;
    }

    @Override
    public String getDeepLinkUrl() {
        // Same choice as getPackageName: the item's link unless app info exists, in which case the
        // app info's deepLink field wins even when it is empty.
        if (adData == null) return "";

        String url = adData.link;
        if (adData.appInfo != null) {
            url = adData.appInfo.deepLink;
        }
        return url;
    }


    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public int getBookId() {
        return 0;
    }

    @Override
    public String getAdSource() {
        if (adData == null) return "";
        return adData.link;
    }

    @Override
    public List<String> getImageUrls() {
        // Returns a fresh list on each call, including for the no-data case, so callers may modify
        // it. It keeps every image's url, including null ones, in the same order as imgs.
        if (adData == null || adData.imgs == null) return new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (AdImage img : adData.imgs) {
            urls.add(img.url);
        }
        return urls;
    }

    @Override
    public String getLandingUrl() {
        if (adData == null || adData.video == null) return "";
        return adData.video.landingUrl;
    }

    @Override
    public String getSplashImageUrl() {
        return null;
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public String getFallbackText() {
        return null;
    }

    @Override
    public String getTitle() {
        // The title arrives URL-encoded: "a+b%21" decodes to "a b!". If decoding throws, str keeps
        // its empty starting value, so the result is "" and never the raw text.
        if (adData == null || TextUtils.isEmpty(adData.title)) return "";
        String str = "";
        try {
            str = URLDecoder.decode(adData.title, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    @Override
    public String getAdTag() {
        return null;
    }

    @Override
    public String getDesc() {
        // Decoded the same way as getTitle; a malformed escape yields "".
        if (adData == null || TextUtils.isEmpty(adData.desc)) return "";

        String str = "";
        try {
            str = URLDecoder.decode(adData.desc, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    @Override
    public String getId() {
        if (adData == null) return "";
        return adData.creativeId;
    }


    @Override
    public String getIconUrl() {
        if (adData == null) return "";
        return adData.adIcon;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    /**
     * The price is narrowed to int by the cast; this same value becomes the encrypted
     * __win_price__ macro.
     */
    @Override
    public int getEcpm() {
        if (adData == null) return 0;
        return (int) adData.price;
    }

    @Override
    public String getBrandName() {
        if (adData == null || adData.video == null) return "";
        return adData.video.videoUrl;
    }


    @Override
    public int getMaterialType() {
        // The order decides the type: any image makes it 1 even when a video landing URL exists; 2
        // needs a non-empty landing URL from the video object; everything else is 0. Both width
        // and height getters depend on this result.
        if (adData == null || isNoContent()) return 0;


        if (getImageUrls().size() > 0) {
            return 1;
        }

        if (!TextUtils.isEmpty(getLandingUrl())) {
            return 2;
        }

        return 0;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public ApiAppInfo getAppInfo() {
        // Returns null unless both the developer name and the privacy URL are non-empty, so
        // callers such as loadClickId may pass null on to reportAppInfo.
        if (adData == null ||
                adData.appInfo == null ||
                TextUtils.isEmpty(adData.appInfo.appDeveloper) ||
                TextUtils.isEmpty(adData.appInfo.appPrivacyUrl)) {
            return null;
        }
        AdAppInfo jxAppInfo = adData.appInfo;
        Map<String, String> permissionList = new HashMap<>();
        // prefer appPermContent when present, otherwise fall back to the title/desc permission list
        if (jxAppInfo.appPermContent != null && jxAppInfo.appPermContent.size() > 0) {
            for (String content : jxAppInfo.appPermContent) {
                if (TextUtils.isEmpty(content)) continue;
                permissionList.put(content, CryptoUtils.getPermissionDesc(content));
            }
        } else {
            if (jxAppInfo.permissions != null && jxAppInfo.permissions.size() > 0) {
                for (AdPermission permission : jxAppInfo.permissions) {
                    String title = permission.title;
                    String desc = permission.desc;
                    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc)) continue;
                    permissionList.put(title, desc);
                }
            }

        }
        // Filled positionally from the app info; the introduce URL and APK size are set afterwards
        // through setters.
        ApiAppInfo appInfo = new ApiAppInfo(
                "jixin", "", jxAppInfo.appDeveloper,
                jxAppInfo.version, null, jxAppInfo.appPrivacyUrl,
                jxAppInfo.pkgName, permissionList
        );
        appInfo.setIntroduceUrl(jxAppInfo.appDescUrl);
        appInfo.setApkSize(jxAppInfo.size);
        return appInfo;
    }

    @Override
    public boolean isNeedRedirect() {
        // Only a downloadAd value of exactly 2 asks for redirection; 0, 1 or any other value does
        // not.
        if (adData == null) return false;
        return adData.downloadAd == 2;
    }

    @Override
    public int getBehavior() {
        // A downloadAd of 0 maps to behavior 10, and every other value, including 2, maps to 13.
        // The case with no data returns 0.
        if (adData == null) return 0;

        if (adData.downloadAd == 0) {
            return 10;
        }

        return 13;
    }

    @Override
    public int getImageWidth() {
        // Width comes from the first image for material type 1 and from the video for type 2.
        // Other types, or a missing source, give 0. The cast narrows the image width to int.
        if (adData == null) return 0;
        int materialType = getMaterialType();
        if (materialType == 1) {
            if (adData.imgs == null || adData.imgs.size() <= 0) return 0;
            AdImage img = adData.imgs.get(0);
            return (int) img.width;
        }
        if (materialType == 2) {
            if (adData.video == null) return 0;
            return adData.video.width;
        }
        return 0;
    }

    @Override
    public int getImageHeight() {
        // Mirrors getImageWidth so that width and height always come from the same source.
        if (adData == null) return 0;
        int materialType = getMaterialType();
        if (materialType == 1) {
            if (adData.imgs == null || adData.imgs.size() <= 0) return 0;
            AdImage img = adData.imgs.get(0);
            return (int) img.height;
        }
        if (materialType == 2) {
            if (adData.video == null) return 0;
            return adData.video.height;
        }

        return 0;
    }


    @Override
    public boolean isValid() {
        // The default lifetime is 30 minutes (1,800,000 ms); a bridge slot with place 1 or 6 cuts
        // it to 20 minutes. An ad created 25 minutes ago is still valid elsewhere but expired for
        // those two places.
        long limitValidTime = 30 * 60 * 1000;
        if (bridgeSlot != null) {
            if (bridgeSlot.place == 1 || bridgeSlot.place == 6) {
                limitValidTime = 20 * 60 * 1000;
            }
        }
        return System.currentTimeMillis() - createTime < limitValidTime;
    }

    @Override
    public String getDownloadUrl() {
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

    public long getStartTime() {
        // Returns the video's start time, or 0 when there is no video object.
        if (adData == null || adData.video == null) return 0;
        return adData.video.startTime;
    }

    @Override
    public void setPrice(int price) {
        super.setPrice(price);
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getCompanyLogoRes() {
        return R.mipmap.yyad_logo_com_jixin;
    }

    @Override
    public int getSplashLogoRes() {
        return R.mipmap.yyad_logo_splash_jixin;
    }


    @Override
    public void reportExposure(View adView) {
        // Each impression URL is filled through getTrackUrl, which is the same macro path as click
        // URLs, and reported separately. Calling this again sends the impressions again, since no
        // flag guards it.
        if (adData == null || adData.impTrackUrls == null) return;
        for (String impTrackUrl : adData.impTrackUrls) {
            String param = getTrackUrl(impTrackUrl);
            if (TextUtils.isEmpty(param)) continue;
            getReport(param, "ViewExposed", getHeaders());
        }
    }


    @Override
    public VideoPlayListener getVideoListener() {
        // Resume (type 18), pause (17) and finish (5) use the same first-matching-entry scan over
        // video.eventTracks as the scheme listener. onProgress handles the quarter marks: types 2,
        // 3 and 4.
        return new VideoPlayListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onPrepared() {
            }

            @Override
            public void onStop() {

            }

            @Override
            public void onResume() {
                if (adData == null || adData.video == null || adData.video.eventTracks == null) {
                    return;
                }

                for (AdEventTrack eventTrack : adData.video.eventTracks) {
                    if (eventTrack.eventType == 18) {//播放继续
                        if (eventTrack.eventTrackUrls == null) {
                            continue;
                        }
                        for (String url : eventTrack.eventTrackUrls) {
                            String param = getEventUrl(url);
                            if (TextUtils.isEmpty(param)) continue;
                            getReport(param, "onVideoResume", getHeaders());
                        }
                        break;
                    }
                }
            }

            @Override
            public void onReplay() {

            }

            @Override
            public void onPlay(boolean b) {

            }

            @Override
            public void onMute() {

            }

            @Override
            public void onPause() {
                if (adData == null || adData.video == null || adData.video.eventTracks == null) {
                    return;
                }

                for (AdEventTrack eventTrack : adData.video.eventTracks) {
                    if (eventTrack.eventType == 17) {//播放暂停
                        if (eventTrack.eventTrackUrls == null) {
                            continue;
                        }
                        for (String url : eventTrack.eventTrackUrls) {
                            String param = getEventUrl(url);
                            if (TextUtils.isEmpty(param)) continue;
                            getReport(param, "onVideoPause", getHeaders());
                        }
                        break;
                    }
                }
            }

            @Override
            public void onFinish() {
                if (adData == null || adData.video == null || adData.video.eventTracks == null) {
                    return;
                }

                for (AdEventTrack eventTrack : adData.video.eventTracks) {
                    if (eventTrack.eventType == 5) {//播放结束
                        if (eventTrack.eventTrackUrls == null) {
                            continue;
                        }
                        for (String url : eventTrack.eventTrackUrls) {
                            String param = getEventUrl(url);
                            if (TextUtils.isEmpty(param)) continue;
                            getReport(param, "onVideoFinish", getHeaders());
                        }
                        break;
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onProgress(long second, long progress, long duration) {
                if (adData == null || adData.video == null || adData.video.eventTracks == null) {
                    return;
                }

                // Only one branch can run per call, trying the lowest unreported mark first. A
                // first callback at 80 reports only 25; the next two callbacks at 80 or above
                // report 50 and then 75. The flag is set before the scan, so a mark with no
                // matching track entry is still treated as reported.
                if (progress >= 25  && !isReported25(ApiNativeAd.this)) {
                    setReported25(ApiNativeAd.this, true);
                    for (AdEventTrack eventTrack : adData.video.eventTracks) {
                        if (eventTrack.eventType == 2) {//播放进度25%
                            if (eventTrack.eventTrackUrls == null) {
                                continue;
                            }
                            for (String url : eventTrack.eventTrackUrls) {
                                String param = getEventUrl(url);
                                if (TextUtils.isEmpty(param)) continue;
                                getReport(param, "onProgress 25%", getHeaders());
                            }
                            break;
                        }
                    }
                } else if (progress >= 50  && !isReported50(ApiNativeAd.this)) {
                    setReported50(ApiNativeAd.this,true);
                    for (AdEventTrack eventTrack : adData.video.eventTracks) {
                        if (eventTrack.eventType == 3) {//播放进度50%
                            if (eventTrack.eventTrackUrls == null) {
                                continue;
                            }
                            for (String url : eventTrack.eventTrackUrls) {
                                String param = getEventUrl(url);
                                if (TextUtils.isEmpty(param)) continue;
                                getReport(param, "onProgress 50%", getHeaders());
                            }
                            break;
                        }
                    }

                } else if (progress >= 75  && !isReported75(ApiNativeAd.this)) {
                    setReported75(ApiNativeAd.this,true);
                    for (AdEventTrack eventTrack : adData.video.eventTracks) {
                        if (eventTrack.eventType == 4) {//播放进度75%
                            if (eventTrack.eventTrackUrls == null) {
                                continue;
                            }
                            for (String url : eventTrack.eventTrackUrls) {
                                String param = getEventUrl(url);
                                if (TextUtils.isEmpty(param)) continue;
                                getReport(param, "onProgress 75%", getHeaders());
                            }
                            break;
                        }
                    }
                }
            }
        };

    }


}
