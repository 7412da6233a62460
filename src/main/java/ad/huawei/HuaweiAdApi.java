/*
 * Wraps one parsed ad response and its selected content item so the shared native-ad base class
 * can display it, track it and settle bids on it. Getters read titles, images, app details and the
 * landing link out of adData.metaData, URL-decoding text fields, and return 0, "", null or an
 * empty list when the needed data is absent. Lifecycle callbacks for exposure, click, close, video
 * playback, download, install and scheme launch each look up the monitor whose eventType matches a
 * fixed name. They pass its URLs through replaceMacros, which fills in size and touch data from
 * interactionListener, and then send them with getReport. Auction outcomes go back through the win
 * URL (nurl) and the loss URL (lurl) after their auction macros are substituted.
 */
package ad.huawei;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.common.YYLog;
import com.evveza.common.util.Util;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.listener2.AdActionListener;
import app.ad.listener2.AdStateListener;
import app.ad.listener2.DownloadListener2;
import app.ad.listener2.VideoPlayListener;
import ad.channel.ids.AdChannelUtils;
import ad.nativead.NativeAdBase;
import app.ads.sdk.core.util.CryptoUtils;

/**
 * adObject is read as the whole response (its slots list) and adData as the single content item
 * that every getter and monitor callback works from; both are fields of the base class.
 */
public class HuaweiAdApi extends NativeAdBase<AdResponse, AdResponse.AdSlot2.AdContent> {
    private static final String TAG = "HWApi";

    @Override
    public String getAdSourceName() {
        return null;
    }

    @Override
    public String getAdvertiserId() {
        // Fixed advertiser key; getAppInfo passes the same literal as the first ApiAppInfo
        // argument.
        return "huaweiapi";
    }

    @Override
    public String getEventUrl(String url) {
        return null;
    }

    @Override
    public String getTrackUrl(String url) {
        return null;
    }

    @Override
    public String getProgressUrl(String url, int progress) {
        return null;
    }

    @Override
    public String getVideoUrl(String url, long startTime, long progress) {
        return null;
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }

    @Override
    public boolean isNeedRedirect() {
        return false;
    }

    @Override
    public int getBidType() {
        return 0;
    }

    @Override
    public String getId() {
        // Only the first slot's id is used; a null or empty slot list yields "" rather than null.
        if (adObject != null && adObject.slots != null && adObject.slots.size() > 0) {
            return adObject.slots.get(0).slotId;
        }
        return "";
    }

    @Override
    public boolean isValid() {
        // Default lifetime is 20 × 60 × 1000 = 1,200,000 ms, so an ad created 21 minutes ago is no
        // longer valid.
        int timeOut = 20 * 60 * 1000;
        // For place 6 the window widens to 5000 × 1000 = 5,000,000 ms, about 83 minutes.
        if (bridgeSlot != null && bridgeSlot.place == 6) {
            timeOut = 5000 * 1000;
        }
        // A createTime later than the current clock makes the difference negative, so such an ad
        // still counts as valid.
        return System.currentTimeMillis() - createTime < timeOut;
    }

    @Override
    public ApiAppInfo getAppInfo() {
        // Returns null unless apkInfo is present; URLs, developer, version and package name are
        // copied as they are, and only the name and description are URL-decoded.
        if (adData != null && adData.metaData != null && adData.metaData.apkInfo != null) {
            String developer = adData.metaData.apkInfo.developerName;
            String versionName = adData.metaData.apkInfo.versionName;
            String privacyUrl = adData.metaData.apkInfo.permissionUrl;
            String policyUrl = adData.metaData.privacyUrl;
            String introduceUrl = adData.metaData.apkInfo.detailUrl;
            String appName = "";
            String introduceText = "";
            // Both decodes share one try block, so if the app name is null or badly encoded,
            // URLDecoder throws, the description is never decoded, and both stay "".
            try {
                appName = URLDecoder.decode(adData.metaData.apkInfo.appName, "UTF-8");
                introduceText = URLDecoder.decode(adData.metaData.apkInfo.appDesc, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Keyed by the decoded label, so two permissions whose labels decode to the same text
            // end up as one entry, and the description of the later one wins.
            Map<String, String> permissions = new HashMap<>();
            if (adData.metaData.apkInfo.permissions != null) {
                for (AdResponse.AdSlot2.AdContent.AdMetaData.ApkInfo.ApkPermission permission : adData.metaData.apkInfo.permissions) {
                    String permissionLabel = "";
                    String permissionDesc = "";
                    try {
                        // A label that is null, empty or decodes to an empty string is dropped by
                        // the continue below, before any description work is done.
                        if (!TextUtils.isEmpty(permission.permissionLabel)) {
                            permissionLabel = URLDecoder.decode(permission.permissionLabel, "UTF-8");
                        }
                        if (TextUtils.isEmpty(permissionLabel)) {
                            continue;
                        }
                        if (!TextUtils.isEmpty(permission.groupDesc)) {
                            permissionDesc = URLDecoder.decode(permission.groupDesc, "UTF-8");
                        }
                        // When the group description is missing or decodes to empty, CryptoUtils
                        // supplies a description looked up from the decoded label.
                        if (TextUtils.isEmpty(permissionDesc)) {
                            permissionDesc = CryptoUtils.getPermissionDesc(permissionLabel);
                        }
                    } catch (Exception e) {
                        // The exception does not skip the entry: the put below still runs with
                        // whatever label and description had been set before the failure, which
                        // may be "" for either.
                        e.printStackTrace();
                    }
                    permissions.put(permissionLabel, permissionDesc);
                }
            }
            ApiAppInfo appInfo = new ApiAppInfo("huaweiapi", appName, developer, versionName, privacyUrl, policyUrl,
                    adData.metaData.apkInfo.packageName, permissions);
            appInfo.setIntroduceUrl(introduceUrl);
            appInfo.setIntroduceText(introduceText);
            appInfo.setApkSize(adData.metaData.apkInfo.fileSize);
            return appInfo;
        }
        return null;
    }

    public boolean isBidding() {
        // Same interactionType value 2 that getBehavior maps to behavior 13.
        return adData != null && adData.interactionType == 2;
    }

    @Override
    public int getInteractionType() {
        return adData == null ? 0 : adData.interactionType;
    }

    @Override
    public void setPrice(int price) {
        // The base class records the price first; the log then shows this ad's own eCPM next to
        // the second-place price that was passed in.
        super.setPrice(price);
        YYLog.logD(TAG, "竞价成功,价格：" + getEcpm() + "，排名第二的价格:" + price);
        // No win notice is sent without a win URL; TextUtils.isEmpty already covers null as well.
        if (adData != null && adData.nurl != null && !TextUtils.isEmpty(adData.nurl)) {
            if (price <= 0) {
                getEcpm();
            }
            YYLog.logD(TAG, "biddingSuccess before: " + adData.nurl);
            // Only the AUCTION_LOSS macro is filled in, with "0", and every occurrence is
            // replaced. For example "w?loss=AUCTION_LOSS" becomes "w?loss=0", and any other macros
            // in nurl are sent literally.
            String url = adData.nurl.replace("AUCTION_LOSS", "0");
            YYLog.logD(TAG, "biddingSuccess after: " + url);
            getReport(url, "biddingSuccess", getHeaders());
        }
    }

    @Override
    public void notifyBidFail(int price, int type, String winMadeBy) {
        YYLog.logD(TAG, "biddingFail price:" + price);
        // A loss notice is sent only when the response carried a loss URL; otherwise the failure
        // is just logged.
        if (adData != null && adData.lurl != null && !TextUtils.isEmpty(adData.lurl)) {
            YYLog.logD(TAG, "biddingFail before: " + adData.lurl);
            String url = buildLossUrl(adData.lurl, type, price, winMadeBy);
            YYLog.logD(TAG, "biddingFail after: " + url);
            getReport(url, "biddingFail", getHeaders());
        }
    }

    /**
     * Fills the loss URL's auction macros. For example, with type 1 and a non-empty winMadeBy,
     * "l?c=AUCTION_LOSS&p=AUCTION_PRICE&cur=AUCTION_CURRENCY&cp=AUCTION_CP_ID" becomes c=103, p
     * set to formatPrice(price), cur=CNY and cp set to getCpId(winMadeBy).
     */
    public String buildLossUrl(String url, int type, int price, String winMadeBy) {
        // Loss reason code is 102 for every type except 1, which maps to 103.
        int lomCode = 102;
        if (type == 1) {
            lomCode = 103;
        }

        String winAdECPMInYuan = AdChannelUtils.formatPrice(price);

        String cpid = winMadeBy;
        // When winMadeBy is null or empty, the AUCTION_CP_ID macro is left in the URL as it is.
        if (!TextUtils.isEmpty(cpid)) {
            cpid = AdChannelUtils.getCpId(cpid);
            url = url.replace("AUCTION_CP_ID", cpid);
        }
        // String.replace substitutes every occurrence of each macro, and the replacements are
        // applied in this order to the running result.
        url = url.replace("AUCTION_LOSS", lomCode + "").
                replace("AUCTION_PRICE", winAdECPMInYuan).
                replace("AUCTION_CURRENCY", "CNY");

        return url;
    }

    @Override
    public int getBehavior() {
        // No content means behavior 0. Interaction types 2 and 5 map to 13, and every other type,
        // including 0, maps to 10.
        if (adData == null) {
            return 0;
        }
        if (adData.interactionType == 2 || adData.interactionType == 5) {
            return 13;
        }
        return 10;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public List<String> getImageUrls() {
        // Builds a new list on each call in metaData order, so callers may modify it; null urls in
        // image entries are added as they are, and no images gives an empty list, never null.
        if (adData != null && adData.metaData != null && adData.metaData.imageInfo != null && adData.metaData.imageInfo.size() > 0) {
            List<String> urls = new ArrayList<>();
            for (AdResponse.AdSlot2.AdContent.AdMetaData.ImageInfo imageInfo : adData.metaData.imageInfo) {
                urls.add(imageInfo.url);
            }
            return urls;
        }
        return new ArrayList<>();
    }

    @Override
    public int getImageHeight() {
        // Height, like width below, comes from the first image only; later images may differ in
        // size.
        if (adData != null && adData.metaData != null && adData.metaData.imageInfo != null && adData.metaData.imageInfo.size() > 0) {
            return adData.metaData.imageInfo.get(0).height;
        }
        return 0;
    }

    @Override
    public int getImageWidth() {
        if (adData != null && adData.metaData != null && adData.metaData.imageInfo != null && adData.metaData.imageInfo.size() > 0) {
            return adData.metaData.imageInfo.get(0).width;
        }
        return 0;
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
    public String getDesc() {
        // Returns null only when metaData or the title is absent; if decoding throws, the result
        // is "" instead.
        if (adData != null && adData.metaData != null && !TextUtils.isEmpty(adData.metaData.title)) {
            String title = "";
            try {
                title = URLDecoder.decode(adData.metaData.title, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return title;
        }
        return null;
    }

    @Override
    public String getTitle() {
        // Same decode pattern as getDesc, but applied to metaData.label: null when the label is
        // absent, "" when decoding fails.
        if (adData != null && adData.metaData != null && !TextUtils.isEmpty(adData.metaData.label)) {
            String title = "";
            try {
                title = URLDecoder.decode(adData.metaData.label, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return title;
        }
        return null;
    }

    @Override
    public String getIconUrl() {
        // Returns apkInfo.appIcon directly, which may itself be null even when apkInfo is present;
        // "" is returned only when apkInfo is missing.
        if (adData != null && adData.metaData != null && adData.metaData.apkInfo != null) {
            return adData.metaData.apkInfo.appIcon;
        }
        return "";
    }

    @Override
    public String getBrandName() {
        if (adData != null && adData.metaData != null && adData.metaData.videoInfo != null) {
            return adData.metaData.videoInfo.downloadUrl;
        }
        return "";
    }

    @Override
    public String getMiniProgramPath() {
        return null;
    }

    @Override
    public int getImageType() {
        return 0;
    }

    @Override
    public int getEcpm() {
        if (adData == null) {
            return 0;
        }
        // Scales the response price by 100 and truncates toward zero, so a fractional price of
        // 1.239 gives 123.9, which becomes 123.
        return (int) (adData.price * 100);
    }

    @Override
    public int getMaterialType() {
        // An ad with no content is reported as material type 0, whatever its creativeType.
        if (adData == null || isNoContent()) {
            return 0;
        }
        // Creative types 6, 9, 11 and 106 map to material type 2; every other creative type maps
        // to 1.
        if (adData.creativeType == 6 || adData.creativeType == 9 ||
                adData.creativeType == 11 || adData.creativeType == 106) {
            return 2;
        }
        return 1;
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
    public String getLogoUrl() {
        return null;
    }

    @Override
    public int getAdStyle() {
        return 0;
    }

    @Override
    public long getCreateTime() {
        if (adData != null && adData.metaData != null && adData.metaData.videoInfo != null) {
            return adData.metaData.videoInfo.duration;
        }
        return 0;
    }

    @Override
    public String getMiniProgramId() {
        return null;
    }

    @Override
    public String getAdTag() {
        return null;
    }

    @Override
    public String getAdSource() {
        if (adData != null && adData.metaData != null) {
            return adData.metaData.clickUrl;
        }
        return "";
    }

    @Override
    public AdActionListener getInstallListener() {
        // A new listener is created on each call; only onActionStart reports anything, and it
        // sends the "install" monitor URLs. The other three callbacks do nothing.
        return new AdActionListener() {
            @Override
            public void onActionStart() {
                if (adData != null && adData.monitors != null) {
                    // Monitors are scanned in order. A matching monitor whose urls list is null is
                    // skipped so that a later one can match, and empty URLs inside a list are
                    // skipped one at a time.
                    for (AdResponse.AdSlot2.AdContent.Monitor monitor : adData.monitors) {
                        if ("install".equals(monitor.eventType)) {
                            if (monitor.urls == null) {
                                continue;
                            }
                            for (String url : monitor.urls) {
                                if (TextUtils.isEmpty(url)) {
                                    continue;
                                }
                                url = replaceMacros(url);
                                getReport(url, "onStartInstall", getHeaders());
                            }
                            // Stops after the first matching monitor that has a URL list, so
                            // further "install" monitors are never reported.
                            break;
                        }
                    }
                }
            }

            @Override
            public void onActionSuccess() {

            }

            @Override
            public void onActionEnd() {

            }

            @Override
            public void onActionCancel() {

            }
        };
    }

    @Override
    public AdStateListener getSchemeListener() {
        // Of all the state callbacks, only onIntentSuccess and onAppOpen send reports; the rest
        // are empty.
        return new AdStateListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdExpose() {

            }

            @Override
            public void onAdFailed() {

            }

            @Override
            public void onAdDismissed() {

            }

            @Override
            public void onAdStart() {

            }

            @Override
            public void onAdEnd() {

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdReward() {

            }

            @Override
            public void onAdRefresh() {

            }

            @Override
            public void onIntentSuccess() {
                if (adData != null && adData.monitors != null) {
                    for (AdResponse.AdSlot2.AdContent.Monitor monitor : adData.monitors) {
                        // Reports the "intentSuccess" monitor URLs, using the same first-match
                        // search as the install listener.
                        if ("intentSuccess".equals(monitor.eventType)) {
                            if (monitor.urls == null) {
                                continue;
                            }
                            for (String url : monitor.urls) {
                                if (TextUtils.isEmpty(url)) {
                                    continue;
                                }
                                url = replaceMacros(url);
                                getReport(url, "onAppInstallByScheme", getHeaders());
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onAppOpen() {
                if (adData != null && adData.monitors != null) {
                    for (AdResponse.AdSlot2.AdContent.Monitor monitor : adData.monitors) {
                        // Reports the "appOpen" monitor URLs, again using only the first matching
                        // monitor that has a URL list.
                        if ("appOpen".equals(monitor.eventType)) {
                            if (monitor.urls == null) {
                                continue;
                            }
                            for (String url : monitor.urls) {
                                if (TextUtils.isEmpty(url)) {
                                    continue;
                                }
                                url = replaceMacros(url);
                                getReport(url, "onInvokeAppSuccessByScheme", getHeaders());
                            }
                            break;
                        }
                    }
                }
            }
        };
    }

    @Override
    public String getFallbackText() {
        return null;
    }

    @Override
    public VideoPlayListener getVideoListener() {
        // Only start, pause, resume and finish map to monitors: "playStart", "playPause",
        // "playResume" and "playEnd". Progress, buffering, mute, error, replay and loading send
        // nothing.
        return new VideoPlayListener() {
            @Override
            public void onStart() {
                if (adData != null && adData.monitors != null) {
                    for (AdResponse.AdSlot2.AdContent.Monitor monitor : adData.monitors) {
                        // Each call re-runs the search, so calling onStart twice reports the
                        // play-start URLs twice.
                        if ("playStart".equals(monitor.eventType)) {
                            if (monitor.urls == null) {
                                continue;
                            }
                            for (String url : monitor.urls) {
                                if (TextUtils.isEmpty(url)) {
                                    continue;
                                }
                                url = replaceMacros(url);
                                getReport(url, "onVideoPlay", getHeaders());
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onBuffering() {
            }

            @Override
            public void onPlayStop() {

            }

            @Override
            public void onProgress(long millis, long allDuration, long left) {

            }

            @Override
            public void onPause() {
                if (adData != null && adData.monitors != null) {
                    for (AdResponse.AdSlot2.AdContent.Monitor monitor : adData.monitors) {
                        if ("playPause".equals(monitor.eventType)) {
                            if (monitor.urls == null) {
                                continue;
                            }
                            for (String url : monitor.urls) {
                                if (TextUtils.isEmpty(url)) {
                                    continue;
                                }
                                url = replaceMacros(url);
                                getReport(url, "onVideoPause", getHeaders());
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onResume() {
                if (adData != null && adData.monitors != null) {
                    for (AdResponse.AdSlot2.AdContent.Monitor monitor : adData.monitors) {
                        if ("playResume".equals(monitor.eventType)) {
                            if (monitor.urls == null) {
                                continue;
                            }
                            for (String url : monitor.urls) {
                                if (TextUtils.isEmpty(url)) {
                                    continue;
                                }
                                url = replaceMacros(url);
                                getReport(url, "onVideoResume", getHeaders());
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                if (adData != null && adData.monitors != null) {
                    for (AdResponse.AdSlot2.AdContent.Monitor monitor : adData.monitors) {
                        // The "playEnd" monitor is reported from onFinish, not from onPlayStop,
                        // which is left empty.
                        if ("playEnd".equals(monitor.eventType)) {
                            if (monitor.urls == null) {
                                continue;
                            }
                            for (String url : monitor.urls) {
                                if (TextUtils.isEmpty(url)) {
                                    continue;
                                }
                                url = replaceMacros(url);
                                getReport(url, "onVideoFinish", getHeaders());
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onMute() {

            }

            @Override
            public void onError(int code, String reason) {

            }

            @Override
            public void onReplay() {

            }

            @Override
            public void onPlayLoading() {

            }
        };
    }

    @Override
    public void handleClick(Activity activity, int type) {
        // The base click handling runs first, then the "click" monitor URLs are reported with
        // macros filled from the current touch data.
        super.handleClick(activity, type);
        if (adData != null && adData.monitors != null) {
            for (AdResponse.AdSlot2.AdContent.Monitor monitor : adData.monitors) {
                // Only the first "click" monitor with a non-null URL list is sent, because of the
                // break below.
                if ("click".equals(monitor.eventType)) {
                    ArrayList<String> clickUrls = monitor.urls;
                    if (clickUrls == null) {
                        continue;
                    }
                    for (String clickUrl : clickUrls) {
                        if (TextUtils.isEmpty(clickUrl)) {
                            continue;
                        }
                        clickUrl = replaceMacros(clickUrl);
                        getReport(clickUrl, "onAdViewClick", getHeaders());
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onAdClose() {
        if (adData != null && adData.monitors != null) {
            for (AdResponse.AdSlot2.AdContent.Monitor monitor : adData.monitors) {
                // The close event is matched under the lowercase name "userclose", unlike the
                // camelCase names the video and scheme monitors use.
                if ("userclose".equals(monitor.eventType)) {
                    ArrayList<String> clickUrls = monitor.urls;
                    if (clickUrls == null) {
                        continue;
                    }
                    for (String clickUrl : clickUrls) {
                        if (TextUtils.isEmpty(clickUrl)) {
                            continue;
                        }
                        clickUrl = replaceMacros(clickUrl);
                        getReport(clickUrl, "onAdClose", getHeaders());
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void reportExposure(View container) {
        // Sends the "imp" monitor URLs each time it is called.
        if (adData != null && adData.monitors != null) {
            for (AdResponse.AdSlot2.AdContent.Monitor monitor : adData.monitors) {
                if ("imp".equals(monitor.eventType)) {
                    ArrayList<String> exposeUrls = monitor.urls;
                    if (exposeUrls == null) {
                        continue;
                    }
                    for (String exposeUrl : exposeUrls) {
                        if (TextUtils.isEmpty(exposeUrl)) {
                            continue;
                        }
                        exposeUrl = replaceMacros(exposeUrl);
                        getReport(exposeUrl, "onAdViewExposed", getHeaders());
                    }
                    break;
                }
            }
        }
    }


    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_huawei;
    }

    @Override
    public int getCompanyLogoRes() {
        return R.mipmap.yyad_logo_com_hw;
    }

    @Override
    public int getSplashLogoRes() {
        return R.mipmap.yyad_logo_splash_hw;
    }

    @Override
    public String getLandingUrl() {
        // Stays "" when there is no intent, and also when decoding throws.
        String convertUrl = "";
        if (adData != null && adData.metaData != null && !TextUtils.isEmpty(adData.metaData.intent)) {
            if (adData.metaData.intent.startsWith("hwpps://landingpage")) {
                convertUrl = adData.metaData.intent;
            } else {
                try {
                    convertUrl = URLDecoder.decode(adData.metaData.intent, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return convertUrl;
    }

    @Override
    public DownloadListener2 getDownloadListener() {
        // Only the start and completion of a download are reported, to the "downloadstart" and
        // "download" monitors; progress, pause, cancel and error are empty.
        return new DownloadListener2() {
            @Override
            public void onStartDownload() {
                if (adData != null && adData.monitors != null) {
                    for (AdResponse.AdSlot2.AdContent.Monitor monitor : adData.monitors) {
                        if ("downloadstart".equals(monitor.eventType)) {
                            if (monitor.urls == null) {
                                continue;
                            }
                            for (String url : monitor.urls) {
                                if (TextUtils.isEmpty(url)) {
                                    continue;
                                }
                                url = replaceMacros(url);
                                getReport(url, "onStartDownload", getHeaders());
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onProgress(int s, long total) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onDownloadCancel() {

            }

            @Override
            public void onCompleted() {
                if (adData != null && adData.monitors != null) {
                    for (AdResponse.AdSlot2.AdContent.Monitor monitor : adData.monitors) {
                        // Completion is matched by the exact name "download", which is distinct
                        // from "downloadstart" because equals compares whole strings.
                        if ("download".equals(monitor.eventType)) {
                            if (monitor.urls == null) {
                                continue;
                            }
                            for (String url : monitor.urls) {
                                if (TextUtils.isEmpty(url)) {
                                    continue;
                                }
                                url = replaceMacros(url);
                                getReport(url, "onDownloadCompleted", getHeaders());
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(int type, String message) {

            }
        };
    }


    @Override
    public String getPackageName() {
        String url = "";
        // Reads apkInfo.url, falling back to secondUrl when url is null or empty; returns "" only
        // when apkInfo or metaData is missing.
        if (adData != null && adData.metaData != null && adData.metaData.apkInfo != null) {
            url = adData.metaData.apkInfo.url;
            url = TextUtils.isEmpty(url) ? adData.metaData.apkInfo.secondUrl : url;
        }
        return url;
    }

    @Override
    public String getSplashImageUrl() {
        return null;
    }

    @Override
    public String replaceMacros(String url) {
        // Null or empty input returns "", so callers never pass null on to getReport.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // action type 2 carries no touch coordinates
        if (interactionListener.getEventType() == 2) {
            // In this branch the down and up position and time macros are left in the URL
            // literally, and __HW_SLD__ becomes 2.
            return url.replace("__HW_W__", interactionListener.getWidth() + "").
                    replace("__HW_H__", interactionListener.getHeight() + "").
                    replace("__HW_DENSITY__", String.valueOf(Util.Size.getDensity())).
                    replace("__HW_SLD__", String.valueOf(2));
        }
        // Coordinates are cast to int, which truncates, so a down X of 120.7 becomes "120". Times
        // and sizes are appended as their decimal string, and __HW_SLD__ becomes 0. The values
        // come from interactionListener when the report is built, so they reflect its latest
        // recorded interaction.
        return url.replace("__HW_W__", interactionListener.getWidth() + "").
                replace("__HW_H__", interactionListener.getHeight() + "").
                replace("__HW_DOWN_X__", String.valueOf((int) interactionListener.getDownX())).
                replace("__HW_DOWN_Y__", String.valueOf((int) interactionListener.getDownY())).
                replace("__HW_UP_X__", String.valueOf((int) interactionListener.getUpX())).
                replace("__HW_UP_Y__", String.valueOf((int) interactionListener.getUpY())).
                replace("__HW_DOWN_TIME__", interactionListener.getDownTime() + "").
                replace("__HW_UP_TIME__", interactionListener.getUpTime() + "").
                replace("__HW_DENSITY__", String.valueOf(Util.Size.getDensity())).
                replace("__HW_SLD__", String.valueOf(0));
    }

    @Override
    public String getClickUrl(String impId) {
        return null;
    }

    @Override
    public String getDeepLinkUrl() {
        return null;
    }
}
