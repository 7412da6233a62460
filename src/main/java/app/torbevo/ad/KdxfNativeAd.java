/*
 * Wraps one kdxf ad item for the native-ad framework: getters map fields of adData to the base
 * class's view of an ad, and the returned listeners turn scheme, video and click events into
 * tracking requests. Every report runs a URL from adData.tracking through replaceMacros, which
 * fills time, device-ID and touch or sensor values, before getReport sends it with getHeaders().
 * Exposure URLs also get the ecpm, AES-encrypted by encryptPrice; bid win and loss share one
 * notice URL that differs only in its __TYPE__ value. The quartile flags are instance state, so
 * each quartile is handled at most once per object.
 */
package app.torbevo.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.common.YYLog;
import com.evveza.common.cache.DeviceCache;
import com.evveza.common.util.Util;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.ad.core.AppContext;
import app.ad.listener2.AdActionListener;
import app.ad.listener2.AdStateListener;
import app.ad.listener2.DownloadListener2;
import app.ad.listener2.VideoPlayListener;
import app.ads.request.AdRequest;
import ad.bid.BidParams;
import ad.nativead.NativeAdBase;

public class KdxfNativeAd extends NativeAdBase<KdxfAdData, KdxfAdData.AdItem> {
    // 定义加密密钥
    private static final String aesKey = "PRICE_AES_KEY_16";

    /**
     * Each flag is set the first time onProgress handles its quartile and is never reset, so
     * replaying the video on the same object sends no second quartile report.
     */
    private boolean firstQuartileSent;
    private boolean midPointSent;
    private boolean thirdQuartileSent;

    /**
     * 加密方法
     *
     * @param price 价格
     * @return 加密后的字符串
     */
    private String encryptPrice(String price) {
        // AES in ECB mode with PKCS5 padding, then URL-safe Base64 without line breaks so the
        // result can sit in a query string; any failure, for example a bad key length, returns the
        // literal "0" instead of throwing, so the exposure report is still sent.
        try {
            // 使用AES加密
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec secretKey = new SecretKeySpec(aesKey.getBytes(), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] encrypted = cipher.doFinal(price.getBytes());
            // 返回加密后的字符串
            return Base64.encodeToString(encrypted, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "0"; // 发生异常时返回0
        }
    }

    @Override
    public void init(KdxfAdData baseData, KdxfAdData.AdItem dataBean, AdRequest apiSlot, BidParams bridgeParams, String locationId, Map<String, String> headers) {
        super.init(baseData, dataBean, apiSlot, bridgeParams, locationId, headers);
    }

    /**
     * 处理广告点击事件，上报点击监测链接
     */
    @Override
    public void handleClick(Activity activity, int action) {
        // Base click handling runs first; then each click URL is reported with macros filled now,
        // so the coordinate macros take the interactionListener values current at click time.
        super.handleClick(activity, action);
        if (adData != null && adData.tracking != null) {
            // 这里调用ViewClick监测链接
            List<String> click = adData.tracking.clickUrls;
            if (click != null && !click.isEmpty()) {
                for (String each : click) {
                    getReport(replaceMacros(each), "ViewClick", getHeaders());
                }
            }
        }
    }

    @Override
    public AdStateListener getSchemeListener() {
        // Only uninstall, install, invoke success or failure and the mini-program result send
        // reports; the other callbacks are empty.
        return new AdStateListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAppUninstalled() {
                if (adData != null && adData.tracking != null && adData.tracking.uninstallUrls != null && !adData.tracking.uninstallUrls.isEmpty()) {
                    for (String url : adData.tracking.uninstallUrls) {
                        // __TIMESTAMP__ is filled here with milliseconds before replaceMacros
                        // runs, so in these scheme URLs it carries ms, not the seconds
                        // replaceMacros would insert.
                        String replaceUrl = url.replace("__TIMESTAMP__", System.currentTimeMillis() + "");
                        replaceUrl = replaceMacros(replaceUrl);

                        getReport(replaceUrl, "onAppUninstallByScheme", getHeaders());
                    }
                }
            }

            @Override
            public void onOpenMiniProgramSuccess() {
                if (adData == null || adData.tracking == null || adData.tracking.miniProgramUrls == null || adData.tracking.miniProgramUrls.isEmpty()) {
                    return;
                }
                for (String url : adData.tracking.miniProgramUrls) {
                    // Success and failure report to the same miniProgramUrls list; only the
                    // __MP_RESULT__ value differs: MP_RESULT=1 here, MP_RESULT=0 in
                    // onOpenMiniProgramFail.
                    String replaceUrl = url.replace("__MP_RESULT__", "MP_RESULT=" + 1);
                    replaceUrl = replaceMacros(replaceUrl);
                    getReport(replaceUrl, "onOpenWeChatAppletSuccess", getHeaders());
                }
            }

            @Override
            public void onDeepLinkStart() {

            }

            @Override
            public void onAppInstalled() {
                // Same pattern as onAppUninstalled: each install URL gets a millisecond
                // __TIMESTAMP__ first, then the shared macros.
                if (adData != null && adData.tracking != null && adData.tracking.installUrls != null && !adData.tracking.installUrls.isEmpty()) {
                    for (String url : adData.tracking.installUrls) {
                        String replaceUrl = url.replace("__TIMESTAMP__", System.currentTimeMillis() + "");
                        replaceUrl = replaceMacros(replaceUrl);

                        getReport(replaceUrl, "onAppInstallByScheme", getHeaders());
                    }
                }
            }

            @Override
            public void onDownloadStart() {

            }

            @Override
            public void onInvokeAppFail() {
                // Same pattern for invoke-failure URLs; onInvokeAppSuccess below does the same
                // with invokeSuccessUrls.
                if (adData != null && adData.tracking != null && adData.tracking.invokeFailUrls != null && !adData.tracking.invokeFailUrls.isEmpty()) {
                    for (String url : adData.tracking.invokeFailUrls) {
                        String replaceUrl = url.replace("__TIMESTAMP__", System.currentTimeMillis() + "");
                        replaceUrl = replaceMacros(replaceUrl);

                        getReport(replaceUrl, "onInvokeAppFailByScheme", getHeaders());
                    }
                }
            }

            @Override
            public void onInstallStart() {

            }

            @Override
            public void onInvokeAppSuccess() {
                if (adData != null && adData.tracking != null && adData.tracking.invokeSuccessUrls != null && !adData.tracking.invokeSuccessUrls.isEmpty()) {
                    for (String url : adData.tracking.invokeSuccessUrls) {
                        String replaceUrl = url.replace("__TIMESTAMP__", System.currentTimeMillis() + "");
                        replaceUrl = replaceMacros(replaceUrl);

                        getReport(replaceUrl, "onInvokeAppSuccessByScheme", getHeaders());
                    }
                }
            }

            @Override
            public void onOpenMiniProgramFail() {
                if (adData == null || adData.tracking == null || adData.tracking.miniProgramUrls == null || adData.tracking.miniProgramUrls.isEmpty()) {
                    return;
                }
                for (String url : adData.tracking.miniProgramUrls) {
                    String replaceUrl = url.replace("__MP_RESULT__", "MP_RESULT=" + 0);
                    replaceUrl = replaceMacros(replaceUrl);
                    getReport(replaceUrl, "onOpenWeChatAppletFail", getHeaders());
                }
            }
        };
    }

    @Override
    public VideoPlayListener getVideoListener() {
        return new VideoPlayListener() {
            @Override
            public void onProgress(long currentTimeMs, long currentProgress, long totalTimeMs) {
                // The branches form one else-if chain, so a call handles at most one quartile: if
                // the first callback already reports 80, only the 25% block runs, and the 50% and
                // 75% blocks run on the next two calls still at or above their marks.
                if (currentProgress >= 25 && !firstQuartileSent) {
                    // 只在播放进度首次达到25%时执行
                    firstQuartileSent = true;
                    if (adData == null || adData.tracking == null || adData.tracking.firstQuartileUrls == null) {
                        return;
                    }
                    for (String url : adData.tracking.firstQuartileUrls) {
                        getReport(replaceMacros(url), "firstQuartileUrlReport", getHeaders());
                    }
                } else if (currentProgress >= 50 && !midPointSent) {
                    // 只在播放进度首次达到50%时执行
                    midPointSent = true;
                    if (adData == null || adData.tracking == null || adData.tracking.midPointUrls == null) {
                        return;
                    }
                    for (String url : adData.tracking.midPointUrls) {
                        getReport(replaceMacros(url), "midPointUrlReport", getHeaders());
                    }
                } else if (currentProgress >= 75 && !thirdQuartileSent) {
                    // 只在播放进度首次达到75%时执行
                    thirdQuartileSent = true;
                    if (adData == null || adData.tracking == null || adData.tracking.thirdQuartileUrls == null) {
                        return;
                    }
                    for (String url : adData.tracking.thirdQuartileUrls) {
                        getReport(replaceMacros(url), "thirdQuartileUrlReport", getHeaders());
                    }
                }
            }

            @Override
            public void onPlay(boolean auto) {
                // Play, finish, pause and resume have no once-only flag, so repeated callbacks
                // send repeated reports.
                if (adData == null || adData.tracking == null || adData.tracking.playUrls == null) {
                    return;
                }
                // play事件的监测链接
                List<String> play = adData.tracking.playUrls;
                for (String each : play) {
                    getReport(replaceMacros(each), "onPlay", getHeaders());
                }
            }

            @Override
            public void onUnmute() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onBufferEnd() {

            }

            @Override
            public void onError(int errorCode, String msg) {

            }

            @Override
            public void onMute() {

            }

            @Override
            public void onFinish() {
                if (adData == null || adData.tracking == null || adData.tracking.finishUrls == null) {
                    return;
                }
                // finish事件的监测链接
                List<String> finish = adData.tracking.finishUrls;
                for (String each : finish) {
                    getReport(replaceMacros(each), "onFinish", getHeaders());
                }

            }

            @Override
            public void onPause() {
                if (adData == null || adData.tracking == null || adData.tracking.pauseUrls == null) {
                    return;
                }
                // pause事件的监测链接
                List<String> finish = adData.tracking.pauseUrls;
                for (String each : finish) {
                    getReport(replaceMacros(each), "onPause", getHeaders());
                }
            }

            @Override
            public void onResume() {
                if (adData == null || adData.tracking == null || adData.tracking.resumeUrls == null) {
                    return;
                }
                // onResume事件的监测链接
                List<String> finish = adData.tracking.resumeUrls;
                for (String each : finish) {
                    getReport(replaceMacros(each), "onResume", getHeaders());
                }
            }
        };
    }

    @Override
    public ApiAppInfo getAppInfo() {
        if (adData == null) {
            return null;
        }
        // Treats appSize as megabytes and converts to bytes with 1024-based units, truncated:
        // appSize 2.5 gives 2,621,440.
        ApiAppInfo apiAppInfo = new ApiAppInfo("kdxf", adData.appName, adData.appVersion, adData.developerName, adData.privacyUrl, adData.permissionUrl, adData.appPackage, new HashMap<>());
        apiAppInfo.setIntroduceUrl(adData.introduceUrl);
        apiAppInfo.setApkSize((long) (1024.0 * 1024.0 * adData.appSize));
        return apiAppInfo;
    }

    @Override
    public AdActionListener getInstallListener() {
        return new AdActionListener() {
            @Override
            public void onClicked() {

            }

            @Override
            public void onShown() {

            }

            @Override
            public void onClosed() {

            }

            @Override
            public void onSkipped() {

            }
        };
    }

    public long getVideoDuration() {

        if (adData != null && adData.video != null) {
            // Returned as stored; 0 when there is no ad data or no video.
            return adData.video.duration;
        }
        return 0;
    }

    @Override
    public DownloadListener2 getDownloadListener() {
        return new DownloadListener2() {
            @Override
            public void onPause() {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onProgress(int i, long apkLength) {

            }

            @Override
            public void onInstalled() {

            }

            @Override
            public void onError(int i, String msg) {

            }
        };
    }

    @Override
    public String getFallbackText() {
        return null;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public int getBehavior() {
        // A non-empty miniProgramId gives 11 regardless of interactionType; otherwise
        // interactionType 3 gives 13, 9 gives 14, 2 gives 10, and any other value or missing data
        // gives 0.
        if (adData == null) {
            return 0;
        }

        if (!TextUtils.isEmpty(adData.miniProgramId)) {
            return 11;
        }
        if (adData.interactionType == 3) {
            return 13;
        } else if (adData.interactionType == 9) {
            return 14;
        } else if (adData.interactionType == 2) {
            return 10;
        }

        return 0;
    }

    @Override
    public int getBookId() {
        return 0;
    }

    @Override
    public String getDesc() {
        return adData != null ? adData.desc : "";
    }

    @Override
    public int getEcpm() {
        if (adData == null) {
            return 0;
        }
        // price is scaled by 100 and truncated toward zero: price 12.345 gives 1234.
        // reportExposure divides this back by 100, so the exposure price keeps at most two
        // decimals.
        int ecpm = (int) (adData.price * 100.0);
        return ecpm;
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return null != adData && null != adData.icon ? adData.icon.url : null;
    }

    @Override
    public String getId() {
        // Reads the id from adObject rather than adData, unlike the other getters.
        if (adObject == null) {
            return "";
        }
        return adObject.id;
    }

    @Override
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        // At most one image URL; an empty list, never null, when there is no image.
        if (adData != null && adData.image != null) {
            urls.add(adData.image.url);
        }
        return urls;
    }

    @Override
    public String getLogoUrl() {

        return null;
    }

    @Override
    public int getMaterialType() {
        // 0 when isNoContent(); otherwise 2 when getBrandName(), which returns the video URL, is
        // non-empty, else 1.
        if (isNoContent()) {
            return 0;
        }
        if (!TextUtils.isEmpty(getBrandName())) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public String getTitle() {
        return adData != null ? adData.title : "";
    }

    @Override
    public String getBrandName() {
        // Returns the video URL, which getMaterialType checks to choose between 2 and 1.
        if (adData == null || adData.video == null) {
            return null;
        }
        return adData.video.url;
    }

    @Override
    public String getAdSourceName() {
        return null;
    }

    @Override
    public String getLandingUrl() {
        return adData != null ? adData.landingUrl : null;
    }

    @Override
    public String getDeepLinkUrl() {
        return adData != null ? adData.deepLinkUrl : null;
    }


    @Override
    public void onAdClose() {
    }


    @Override
    public String getDownloadUrl() {
        return adData != null ? adData.downloadUrl : null;
    }

    @Override
    public String getMiniProgramId() {
        return adData != null ? adData.miniProgramId : null;
    }

    @Override
    public String getMiniProgramPath() {
        return adData != null ? adData.miniProgramPath : null;
    }

    @Override
    public String getClickUrl(String extra) {
        return null;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public int getTemplateType() {
        return 0;
    }

    @Override
    public void reportExposure(View view) {
        // 曝光上报
        if (adData == null || adData.tracking == null) {
            return;
        }
        // 这里调用ViewExposed监测链接
        List<String> view_report_url = adData.tracking.exposureUrls;
        if (view_report_url != null && !view_report_url.isEmpty()) {
            for (String each : view_report_url) {
                // 曝光链接中的价格宏替换为加密后的ecpm
                String replaceUrl = each.replace("${AUCTION_PRICE}", encryptPrice(getEcpm() / 100.0 + ""));
                getReport(replaceMacros(replaceUrl), "ViewExposed", getHeaders());
            }
        }
    }

    @Override
    public boolean isValid() {
        if (null == bridgeSlot) {
            // An ad stays valid for 1,800,000 ms (30 minutes) after createTime; when
            // bridgeSlot.place is 1 or 6 the window is 5,000,000 ms, about 83 minutes.
            return System.currentTimeMillis() - createTime < 1800000L;
        }
        return System.currentTimeMillis() - createTime < (bridgeSlot.place == 1
                || bridgeSlot.place == 6 ? 5000000L : 1800000L);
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
    public int getImageWidth() {
        if (adData == null) {
            return 0;
        }
        int width = 0;
        // Video dimensions are used only when a video with a non-empty URL exists; otherwise the
        // image's, and 0 if neither is present.
        if (null != adData.video && !TextUtils.isEmpty(adData.video.url)) {
            width = adData.video.width;
        } else if (null != adData.image) {
            width = adData.image.width;
        }
        return width;
    }

    @Override
    public int getSplashLogoRes() {
        return R.mipmap.yyad_logo_splash_kdxf;
    }

    @Override
    public int getImageHeight() {
        int height = 0;
        if (adData == null) {
            return 0;
        }
        // Same source choice as getImageWidth, so width and height always come from the same
        // asset.
        if (null != adData.video && !TextUtils.isEmpty(adData.video.url)) {
            height = adData.video.height;
        } else if (null != adData.image) {
            height = adData.image.height;
        }
        return height;
    }

    @Override
    public int getCompanyLogoRes() {
        return R.mipmap.yyad_logo_com_kdxf;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    /**
     * 竞败时上报此接口
     *
     * @param winCpm 竞胜价格
     * @param reason 竞败原因
     * @param winAd  竞胜广告源,可能为null
     */
    @Override
    public void notifyBidFail(int winCpm, int reason, String winAd) {
        // No report without a notice URL; a loss replaces __TYPE__ with 101, while setPrice uses
        // the same URL with 100. winCpm, reason and winAd are not put into the URL.
        if (null == adData || null == adData.tracking || TextUtils.isEmpty(adData.tracking.noticeUrl)) {
            return;
        }

        // 请求bidding链接
        String biddingUrl = adData.tracking.noticeUrl;
        String replaceUrl = biddingUrl.replace("__TYPE__", "101");
        replaceUrl = replaceMacros(replaceUrl);
        getReport(replaceUrl, "biddingFail", getHeaders());
    }

    @Override
    public String getSplashImageUrl() {
        return null;
    }

    @Override
    public String getAdTag() {
        return null;
    }

    @Override
    public String getAdSource() {
        // Returns the landing URL, the same value as getLandingUrl.
        return adData != null ? adData.landingUrl : null;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    /**
     * 竞胜时上报此接口
     *
     * @param cpm 价格
     */
    @Override
    public void setPrice(int cpm) {
        // super.setPrice runs before the check, so the price is stored even when no notice URL
        // exists.
        super.setPrice(cpm);
        if (adData == null || adData.tracking == null || TextUtils.isEmpty(adData.tracking.noticeUrl)) {
            return;
        }
        // 请求bidding链接
        String biddingUrl = adData.tracking.noticeUrl;
        String replaceUrl = biddingUrl.replace("__TYPE__", "100");
        replaceUrl = replaceMacros(replaceUrl);
        getReport(replaceUrl, "biddingSuccess", getHeaders());
    }

    @Override
    public int getBidType() {
        return 0;
    }

    @Override
    public String getEventUrl(String extra) {
        return null;
    }

    @Override
    public String replaceMacros(String url) {
        // One clock read feeds both macros: __TIMESTAMP__ gets whole seconds (ts 123456789 gives
        // 123456) and __TS__ gets milliseconds.
        long ts = System.currentTimeMillis();
        long secondStamp = ts / 1000;
        url = url.replace("__OS__", "0");
        url = url.replace("__TIMESTAMP__", secondStamp + "");
        url = url.replace("__TS__", ts + "");

        // Each device-ID macro is replaced only when its value is non-empty; otherwise the macro
        // text stays in the URL unchanged.
        String imei = DeviceCache.getIMEI(AppContext.getContext());
        if (!TextUtils.isEmpty(imei)) {
            url = url.replace("__IMEI__", imei);
        }
        String oaid = AppContext.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            url = url.replace("__OAID__", oaid);
        }
        String androidId = Util.Device.getAndroidID();
        if (!TextUtils.isEmpty(androidId)) {
            url = url.replace("__ANDROIDID__", androidId);
        }
        // Without an interaction listener, every coordinate, slide and acceleration macro stays
        // unreplaced.
        if (interactionListener == null) {
            return url;
        }
        float downX = interactionListener.getDownX();
        float downY = interactionListener.getDownY();
        float upX = interactionListener.getUpX();
        float upY = interactionListener.getUpY();
        // Event type 2, or any coordinate equal to 0, writes -999 into all four __DOWN_/__UP_
        // macros; otherwise the float values are written, for example 120.5.
        if (interactionListener.getEventType() == 2 || downX == 0 || downY == 0 || upX == 0 || upY == 0) {
            url = url.replace("__DOWN_X__", String.valueOf(-999))
                    .replace("__DOWN_Y__", String.valueOf(-999))
                    .replace("__UP_X__", String.valueOf(-999))
                    .replace("__UP_Y__", String.valueOf(-999));
        } else {
            url = url.replace("__DOWN_X__", String.valueOf(downX))
                    .replace("__DOWN_Y__", String.valueOf(downY))
                    .replace("__UP_X__", String.valueOf(upX))
                    .replace("__UP_Y__", String.valueOf(upY));
        }
        // __SLD__ and __CLICK_SLD__ both get 2 for event type 2 and 0 for any other type.
        url = url.replace("__SLD__", interactionListener.getEventType() == 2 ? String.valueOf(2) : String.valueOf(0));

        if (2 == interactionListener.getEventType()) {
            // Accelerations are scaled by 100 and truncated: 0.456 gives 45, -1.239 gives -123. If
            // all three end as 0, each is sent as -999.
            int xValue = (int) (interactionListener.getAccelX() * 100);
            int yValue = (int) (interactionListener.getAccelY() * 100);
            int zValue = (int) (interactionListener.getAccelZ() * 100);
            if (xValue == 0 && yValue == 0 && zValue == 0) {
                xValue = -999;
                yValue = -999;
                zValue = -999;
            }
            YYLog.logD("SensorTag", "替换前url:" + url);
            YYLog.logD("SensorTag", "x加速度:" + xValue + " y加速度:" + yValue + " z加速度:" + zValue);
            // For event type 2 the __CLICK_ coordinate macros are emptied, while the plain
            // __DOWN_/__UP_ macros already hold -999.
            url = url.replace("__ACC_X__", String.valueOf(xValue))
                    .replace("__ACC_Y__", String.valueOf(yValue))
                    .replace("__ACC_Z__", String.valueOf(zValue))
                    .replace("__CLICK_DOWN_X__", "")
                    .replace("__CLICK_DOWN_Y__", "")
                    .replace("__CLICK_UP_X__", "")
                    .replace("__CLICK_UP_Y__", "");
            YYLog.logD("SensorTag", "替换后url:" + url);
        } else {
            // For other event types the __CLICK_ macros get the raw floats even when one is 0,
            // unlike the __DOWN_/__UP_ macros above, which switch to -999 in that case.
            url = url.replace("__CLICK_DOWN_X__", String.valueOf(downX))
                    .replace("__CLICK_DOWN_Y__", String.valueOf(downY))
                    .replace("__CLICK_UP_X__", String.valueOf(upX))
                    .replace("__CLICK_UP_Y__", String.valueOf(upY));
        }
        url = url.replace("__CLICK_SLD__", interactionListener.getEventType() == 2 ? String.valueOf(2) : String.valueOf(0));
        return url;
    }

    @Override
    public String getTrackUrl(String extra) {
        return null;
    }

    @Override
    public String getAdvertiserId() {
        // Fixed source tag, the same one getAppInfo passes to ApiAppInfo.
        return "kdxf";
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String getProgressUrl(String extra, int progress) {
        return null;
    }

    @Override
    public boolean isNeedRedirect() {
        return false;
    }

    @Override
    public String getVideoUrl(String url, long progress, long duration) {
        return null;
    }
}
