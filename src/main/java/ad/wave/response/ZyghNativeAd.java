/*
 * Wraps one creative from an ad API response as a native ad. `init` parses the creative's JSON
 * content into `material`, and the getters map the creative's template code and delivery type onto
 * the numeric categories the base class uses. All tracking reads the first entry of the response's
 * `ads` list. The exposure, click, deep-link, download and video-play hooks each walk one list of
 * tracking URLs, put an AES-encrypted price in place of the price macro, and send each URL through
 * `getReport`. Win and loss notices follow the same path in `setPrice` and `notifyBidFail`, gated
 * on the item's notice type.
 */
package ad.wave.response;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.common.util.Util;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import ad.bid.BidParams;
import app.ad.listener2.AdActionListener;
import app.ad.listener2.AdStateListener;
import app.ad.listener2.DownloadListener2;
import app.ad.listener2.VideoPlayListener;
import ad.nativead.NativeAdBase;
import app.ads.request.AdRequest;

public class ZyghNativeAd extends NativeAdBase<AdResponse, AdResponse.AdCreative> {

    /**
     * Template codes compared against `adData.template`. The getters below branch on them: for
     * example, banner and template give template type 1, while base, feed, interactive and any
     * unlisted code give 2.
     */
    public final int codeBase = 100;
    public final int codeBanner = 201;
    public final int codeFeed = 202;
    public final int codeTemplate = 203;
    public final int codeInteractive = 204;

    /**
     * Filled by `init` from the creative's JSON. The getters treat a null value as "no material"
     * and fall back to empty strings, null or empty lists.
     */
    public AdResponse.AdMaterial material;

    /**
     * Delivery-type codes read from `adData.deliveryType` and translated into behavior codes by
     * `getBehavior`.
     */
    public final int behaviorNone = 1;     //无操作
    public final int behaviorDownload = 2; //下载
    public final int behaviorInstall = 3;  //安装
    public final int behaviorOpen = 4;     //打开

    @Override
    public void init(AdResponse response, AdResponse.AdCreative data, AdRequest apiSlot, BidParams slot, String requestId, Map<String, String> responseHeaders) {
        super.init(response, data, apiSlot, slot, requestId, responseHeaders);
        // Gson maps the `creativeContent` JSON string onto `AdMaterial`. A null content string
        // gives a null material, which every material getter guards against.
        material = Util.Gson.fromJson(data.creativeContent, AdResponse.AdMaterial.class);
    }

    @Override
    public boolean isValid() {
        // Lifetime counts from `createTime`: 30 minutes by default, shortened to 20 for places 1
        // and 6. An ad created 25 minutes ago is still valid for place 2 but not for place 1.
        long aliveTime = 30 * 60 * 1000L;
        if (bridgeSlot != null) {
            if (bridgeSlot.place == 1 || bridgeSlot.place == 6) {
                aliveTime = 20 * 60 * 1000L;
            }
        }
        return System.currentTimeMillis() - createTime < aliveTime;
    }

    @Override
    public int getTemplateType() {
        if (adData == null) {
            return 0;
        }

        // Banner (201) and template (203) give 1. Feed (202), for example, falls through to 2, as
        // do base, interactive and any unknown code.
        if (adData.template == codeBanner || adData.template == codeTemplate) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getShowType() {
        return 0;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public String getAdvertiserId() {
        return "zyghapi";
    }

    @Override
    public int getImageType() {
        if (adData == null) {
            return 0;
        }

        // Banner and template give 2. Base, feed, interactive and any other code give 1.
        if (adData.template == codeBanner || adData.template == codeTemplate) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getMaterialType() {
        if (adData == null) {
            return 0;
        }

        // Template (203) and interactive (204) give 2. Every other code, such as banner 201, gives
        // 1.
        if (adData.template == codeTemplate || adData.template == codeInteractive) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getEcpm() {
        if (adObject == null) {
            return 0;
        }

        // The ecpm is the price of the first ad item, the same item whose tracking lists every
        // report below uses.
        return adObject.ads.get(0).price;
    }

    @Override
    public int getCompanyLogoRes() {
        return R.mipmap.yyad_logo_com_zygh;
    }

    @Override
    public int getSplashLogoRes() {
        return R.mipmap.yyad_logo_splash_zygh;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public String getId() {
        return adObject == null ? "" : adObject.requestId;
    }

    @Override
    public int getBookId() {
        return 0;
    }

    @Override
    public String getTitle() {
        return material == null ? "" : material.title;
    }

    @Override
    public String getDesc() {
        return material == null ? "" : material.desc;
    }

    @Override
    public String getFallbackText() {
        return material == null ? "" : material.btnLabel;
    }

    @Override
    public int getBehavior() {
        // Returns 0 when there is no data. Otherwise delivery type 4 maps to 14, 3 to 13, 2 to 11,
        // and 1 or any unrecognized value to 10.
        if (adData == null) {
            return 0;
        }

        //1无操作 2下载 3安装 4打开
        if (adData.deliveryType == behaviorOpen) {
            return 14;
        }

        if (adData.deliveryType == behaviorInstall) {
            return 13;
        }

        if (adData.deliveryType == behaviorDownload) {
            return 11;
        }

        return 10;
    }

    @Override
    public String getLandingUrl() {
        return adData == null ? null : adData.packageName;
    }

    @Override
    public String getPackageName() {
        return getDownloadUrl();
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public boolean isNeedRedirect() {
        return false;
    }

    @Override
    public String getAdSourceName() {
        return null;
    }

    @Override
    public String getSplashImageUrl() {
        // A cover is returned only when the template is none of base, banner or feed, i.e.
        // template, interactive or any unlisted code.
        return adData == null || material == null || adData.template == codeBase || adData.template == codeBanner || adData.template == codeFeed ? null : material.cover;
    }

    @Override
    public int getBidType() {
        return 0;
    }

    @Override
    public int getImageWidth() {
        return 0;
    }

    @Override
    public int getImageHeight() {
        return 0;
    }

    public long getDuration() {
        // Uses the same template filter as the splash image. `material.duration` is a string, so
        // "15" gives 15, while a non-numeric value is logged and gives 0.
        if (adData == null || material == null || adData.template == codeBase || adData.template == codeBanner || adData.template == codeFeed || TextUtils.isEmpty(material.duration)) {
            return 0;
        }

        int duration = 0;
        try {
            duration = Integer.parseInt(material.duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    @Override
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();

        if (adData == null || material == null || material.url == null) {
            return urls;
        }

        // Template and interactive creatives return an empty list. Every other template returns a
        // one-element list holding `material.url`.
        if (adData.template == codeTemplate || adData.template == codeInteractive) {
            return urls;
        }

        urls.add(material.url);

        return urls;
    }

    @Override
    public String getBrandName() {
        // Applies the same template filter as `getSplashImageUrl`, but returns `material.url`
        // rather than the cover.
        return adData == null || material == null || adData.template == codeBase || adData.template == codeBanner || adData.template == codeFeed ? null : material.url;
    }

    @Override
    public String getIconUrl() {
        return material == null ? "" : material.icon;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public ApiAppInfo getAppInfo() {
        if (adData == null) {
            return null;
        }

        // Built fresh on each call from `adData` fields, with an empty string as the first
        // argument and an empty map as the last.
        return new ApiAppInfo("", adData.appName, adData.developer, adData.appVersion, adData.permissionDescUrl, adData.privacyPolicyUrl, adData.packageName, new HashMap<>());
    }

    @Override
    public String getAdTag() {
        return null;
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void setPrice(int price) {
        // The base class records the price first. A win notice goes out only when `noticeType` is
        // 2 or 4, with the given price encrypted and the type macro set to "1".
        super.setPrice(price);

        if (adObject == null || adObject.ads == null || adObject.ads.get(0) == null) {
            return;
        }

        AdResponse.AdItem creative = adObject.ads.get(0);

        if (creative.noticeType != 2 && creative.noticeType != 4) {
            return;
        }

        String url = buildBiddingUrl(creative.noticeUrl, price, "1");

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Labelled "biddingSuccess" and sent with the same headers as every other report in this
        // class.
        getReport(url, "biddingSuccess", getHeaders());
    }

    @Override
    public void notifyBidFail(int price, int loseReason, String winAdSource) {
        // Nothing is sent when the response has no first ad item.
        if (adObject == null || adObject.ads == null || adObject.ads.get(0) == null) {
            return;
        }

        AdResponse.AdItem creative = adObject.ads.get(0);

        // A loss notice is sent only for `noticeType` 3 or 4, so type 4 items get both win and
        // loss notices. The given price is encrypted and the type macro set to "2".
        if (creative.noticeType != 3 && creative.noticeType != 4) {
            return;
        }

        String url = buildBiddingUrl(creative.noticeUrl, price, "2");

        if (TextUtils.isEmpty(url)) {
            return;
        }

        getReport(url, "biddingFail", getHeaders());
    }

    @Override
    public String getDownloadUrl() {
        return adData == null ? null : adData.downloadUrl;
    }

    @Override
    public String getDeepLinkUrl() {
        return adData == null ? null : adData.deepLink;
    }

    @Override
    public String getAdSource() {
        return adData == null ? null : adData.landingPage;
    }

    @Override
    public String getMiniProgramId() {
        return adData == null ? null : adData.weChatMiniAppId;
    }

    @Override
    public String getMiniProgramPath() {
        return adData == null ? null : adData.weChatMiniAppPath;
    }

    @Override
    public String getTrackUrl(String reportUrl) {
        return null;
    }

    @Override
    public String getVideoUrl(String reportUrl, long playedSeconds, long totalSeconds) {
        return null;
    }

    @Override
    public String getProgressUrl(String reportUrl, int progress) {
        return null;
    }

    @Override
    public String getClickUrl(String reportUrl) {
        return null;
    }

    @Override
    public String getEventUrl(String reportUrl) {
        return null;
    }

    @Override
    public String replaceMacros(String reportUrl) {
        return null;
    }

    @Override
    public AdStateListener getSchemeListener() {
        // A new listener on each call. `onAdShow` sends the item's `deepLinkFailureUrls` and
        // `onAdClick` its `deepLinkSuccessUrls`; the remaining callbacks do nothing.
        return new AdStateListener() {
            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdShow() {
                if (adObject == null || adObject.ads == null || adObject.ads.get(0) == null) {
                    return;
                }

                List<String> urls = adObject.ads.get(0).tracking.deepLinkFailureUrls;

                if (null == urls) {
                    return;
                }

                for (String url : urls) {
                    // Each URL gets its price macro filled through `fillBiddingPrice` with
                    // `getPrice2`. URLs that come out empty are skipped rather than stopping the
                    // loop.
                    String reportUrl = fillBiddingPrice(url, getPrice2());
                    if (TextUtils.isEmpty(reportUrl)) {
                        continue;
                    }

                    getReport(reportUrl, "onAppUninstallByScheme", getHeaders());
                }
            }

            @Override
            public void onAdClick() {
                if (adObject == null || adObject.ads == null || adObject.ads.get(0) == null) {
                    return;
                }

                List<String> urls = adObject.ads.get(0).tracking.deepLinkSuccessUrls;

                if (null == urls) {
                    return;
                }

                for (String url : urls) {
                    String reportUrl = fillBiddingPrice(url, getPrice2());
                    if (TextUtils.isEmpty(reportUrl)) {
                        continue;
                    }

                    getReport(reportUrl, "onAppInstallByScheme", getHeaders());
                }
            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdReward() {

            }

            @Override
            public void onAdEnd() {

            }

            @Override
            public void onAdError() {

            }

            @Override
            public void onAdStart() {

            }

            @Override
            public void onVideoEnd() {

            }

            @Override
            public void onAdPause() {

            }

            @Override
            public void onAdResume() {

            }
        };
    }

    @Override
    public AdActionListener getInstallListener() {
        // Every callback is empty, so install progress produces no reports.
        return new AdActionListener() {
            @Override
            public void onActionStart() {

            }

            @Override
            public void onActionEnd() {

            }

            @Override
            public void onActionCancel() {

            }

            @Override
            public void onActionSuccess() {

            }
        };
    }

    @Override
    public DownloadListener2 getDownloadListener() {
        // Only download start and completion send their tracking lists. Progress, install, pause
        // and error do nothing.
        return new DownloadListener2() {
            @Override
            public void onStartDownload() {
                if (adObject == null || adObject.ads == null || adObject.ads.get(0) == null) {
                    return;
                }

                List<String> urls = adObject.ads.get(0).tracking.downloadStartTrackUrls;

                if (null == urls) {
                    return;
                }

                for (String url : urls) {
                    String endUrl = fillBiddingPrice(url, getPrice2());
                    if (TextUtils.isEmpty(endUrl)) {
                        continue;
                    }

                    getReport(endUrl, "onStartDownload", getHeaders());
                }
            }

            @Override
            public void onCompleted() {
                if (adObject == null || adObject.ads == null || adObject.ads.get(0) == null) {
                    return;
                }

                List<String> urls = adObject.ads.get(0).tracking.downloadEndTrackUrls;

                if (null == urls) {
                    return;
                }

                for (String url : urls) {
                    String reportUrl = fillBiddingPrice(url, getPrice2());
                    if (TextUtils.isEmpty(reportUrl)) {
                        continue;
                    }

                    getReport(reportUrl, "onCompleted", getHeaders());
                }
            }

            @Override
            public void onProgress(int progress, long millis) {

            }

            @Override
            public void onInstall() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onError(int err, String message) {

            }
        };
    }

    @Override
    public VideoPlayListener getVideoListener() {
        // Reports only playback start, whether automatic or not, and playback finish. The other
        // callbacks do nothing.
        return new VideoPlayListener() {
            @Override
            public void onLoad() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onPlay(boolean auto) {
                if (adObject == null || adObject.ads == null || adObject.ads.get(0) == null) {
                    return;
                }

                List<String> urls = adObject.ads.get(0).tracking.playStartTrackUrls;

                if (null == urls) {
                    return;
                }

                for (String url : urls) {
                    String reportUrl = fillBiddingPrice(url, getPrice2());
                    if (TextUtils.isEmpty(reportUrl)) {
                        continue;
                    }

                    getReport(reportUrl, "onPlay", getHeaders());
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onProgress(long second, long progress, long duration) {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onFinish() {
                if (adObject == null || adObject.ads == null || adObject.ads.get(0) == null) {
                    return;
                }

                List<String> urls = adObject.ads.get(0).tracking.playEndTrackUrls;

                if (null == urls) {
                    return;
                }

                for (String url : urls) {
                    String reportUrl = fillBiddingPrice(url, getPrice2());
                    if (TextUtils.isEmpty(reportUrl)) {
                        continue;
                    }

                    getReport(reportUrl, "onFinish", getHeaders());
                }
            }

            @Override
            public void onMute() {

            }

            @Override
            public void onError(int err, String message) {

            }
        };
    }

    @Override
    public void reportExposure(View view) {
        // Keeps no record of earlier calls, so each call sends the full impression list again.
        if (adObject == null || adObject.ads == null || adObject.ads.get(0) == null) {
            return;
        }

        List<String> urls = adObject.ads.get(0).tracking.impressUrls;

        if (null == urls) {
            return;
        }

        for (String url : urls) {
            String reportUrl = fillBiddingPrice(url, getPrice2());
            if (TextUtils.isEmpty(reportUrl)) {
                continue;
            }

            getReport(reportUrl, "onAdViewExposed", getHeaders());
        }
    }

    @Override
    public void handleClick(Activity activity, int type) {
        // The base class click handling runs first, then each click tracking URL is sent with the
        // filled-in price.
        super.handleClick(activity, type);

        if (adObject == null || adObject.ads == null || adObject.ads.get(0) == null) {
            return;
        }

        List<String> urls = adObject.ads.get(0).tracking.clickUrls;

        if (null == urls) {
            return;
        }

        for (String url : urls) {
            String reportUrl = fillBiddingPrice(url, getPrice2());
            if (TextUtils.isEmpty(reportUrl)) {
                continue;
            }

            getReport(reportUrl, "onAdViewClick", getHeaders());
        }
    }

    public String getSecretKey() {
        // Read from the request slot's extras. Its UTF-8 bytes become the AES key, so a key that
        // is not 16, 24 or 32 bytes long makes encryption fail, and the price is then filled in as
        // "".
        return apiSlot.getExtra("secret_key");
    }

    // Without bidding the floor price is reported instead of the given one
    private String fillBiddingPrice(String url, int price) {
        String secretKey = getSecretKey();
        // With bidding off, a floor of 50 and a price of 80, the string "50" is encrypted.
        String priceStr = String.valueOf(apiSlot.bidding ? price : apiSlot.bidFloor);
        String encryptPrice = encryptPrice(priceStr, secretKey);
        // Replaces every occurrence of the macro. If encryption returned "", the macro is simply
        // removed and the URL is still reported.
        return url.replace("__BIDDING_PRICE__", encryptPrice);
    }

    private String buildBiddingUrl(String url, int price, String type) {
        String secretKey = getSecretKey();
        String encryptPrice = encryptPrice(String.valueOf(price), secretKey);
        // Unlike `fillBiddingPrice`, this always uses the passed price. The type macro is "1" for
        // a win and "2" for a loss.
        return url.replace("__BIDDING_PRICE__", encryptPrice).replace("__TYPE__", type);
    }

    private String encryptPrice(String price, String secretKey) {
        // An empty price or missing key gives "", which callers then substitute for the macro.
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(secretKey)) {
            return "";
        }

        try {
            Cipher crypt = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec key = new SecretKeySpec(secretKey.getBytes("utf-8"), "AES");
            // Mode 1 is `Cipher.ENCRYPT_MODE`. With PKCS5 padding, any price string under 16
            // bytes, such as "80", encrypts to exactly one 16-byte block.
            crypt.init(1, key);
            byte[] encrypt = crypt.doFinal(price.getBytes());
            // `URL_SAFE` uses '-' and '_' instead of '+' and '/', and `NO_WRAP` drops line breaks;
            // '=' padding is kept. A 16-byte block therefore becomes 24 characters ending in "==".
            return Base64.encodeToString(encrypt, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as a wrong key length, is logged and falls through to an empty
            // result.
            e.printStackTrace();
        }
        return "";
    }
}
