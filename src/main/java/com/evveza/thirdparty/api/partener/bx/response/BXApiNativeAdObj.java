/*
 * Wraps one bid from a BidResponse as a NativeAdBase native ad. Its getters read title,
 * description, the first image and its size, icon and price from the Bid held in adData, and most
 * return null or 0 when adData is null. Tracking URLs go out through getReport with getHeaders:
 * impressions in reportExposure, click trackers in handleClick, win and loss notices in setPrice
 * and notifyBidFail, and deeplink, install and download trackers through the listeners this class
 * returns. Before sending, placeholder macros in each URL are replaced with click data from
 * interactionListener, slot size from apiSlot or prices passed through encryptPrice. isValid
 * limits how long the ad stays usable after createTime.
 */
package com.evveza.thirdparty.api.partener.bx.response;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.common.YYUtils;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.AdManager;
import app.ads.request.AdRequest;
import app.ad.listener2.AdActionListener;
import app.ad.listener2.AdStateListener;
import app.ad.listener2.DownloadListener2;
import app.ad.listener2.VideoPlayListener;
import ad.bid.BidParams;
import ad.nativead.NativeAdBase;
import ads.bid.response.BidResponse;
import ads.bid.response.BidResponse.SeatBid.Bid;

public class BXApiNativeAdObj extends NativeAdBase<BidResponse, Bid> {
    private final static String logTag2 = "BXApiNativeAdObj";

    /**
     * Returns "" rather than null when url or adData is null, so replaceClickUrls turns a missing
     * landing URL or deeplink into an empty string. Otherwise every occurrence of each macro is
     * replaced, because String.replace is global, and a macro that is absent leaves the URL
     * unchanged.
     */
    private String replaceClickMacros(String url) {
        if (url != null && this.adData != null){
            // One timestamp serves both time macros so they agree, for example 123456 ms gives
            // __clk_time__ "123456" and __clk_time_s__ "123" by integer division. Each call takes
            // its own time, so separate URLs from one click can differ by a few milliseconds.
            long click_time = System.currentTimeMillis();
            long click_time_s = click_time / 1000;

            // With no clickId the __gdt_click_id__ macro stays in the URL as literal text.
            if (this.clickId != null){
                url = url.replace("__gdt_click_id__", this.clickId);
            }

            if (AdManager.config.debug) {
                String clkInfo = "getReplacedUrl clk_x: " + (int) interactionListener.getDownX() + "\n" +
                        "clk_y:" + (int) interactionListener.getDownY() + "\n" +
                        " clk_up_x:" + (int) interactionListener.getUpX() + "\n" +
                        "clk_up_y:" + (int) interactionListener.getUpY();
                String readerDebugSingleton = clkInfo;
            }

            String sld = "";
            // __SLD__ becomes "2" only when the listener reports event type 2, and "0" for any
            // other type.
            if (interactionListener.getEventType() == 2) {
                sld = String.valueOf(2);
            }else {
                sld = String.valueOf(0);
            }
            // Coordinates are cast to int, which truncates, so a down X of 123.7 is sent as "123".
            // The four absolute-coordinate macros are always filled with "-999". __WIDTH__ and
            // __HEIGHT__ come from interactionListener here, not from apiSlot as in
            // reportExposure.
            url = url.replace("__clk_x__", String.valueOf((int) interactionListener.getDownX() ))
                    .replace("__clk_y__", String.valueOf((int) interactionListener.getDownY()))
                    .replace("__clk_up_x__", String.valueOf((int) interactionListener.getUpX()))
                    .replace("__clk_up_y__", String.valueOf( (int) interactionListener.getUpY()))
                    .replace("__clk_abs_x__", "-999" )
                    .replace("__clk_abs_y__", "-999" )
                    .replace("__clk_up_abs_x__", "-999" )
                    .replace("__clk_up_abs_y__", "-999")
                    .replace("__clk_time__", click_time + "")
                    .replace("__clk_time_s__", click_time_s+"" )
                    .replace("__WIDTH__", interactionListener.getWidth()+"" )
                    .replace("__HEIGHT__", interactionListener.getHeight()+"" )
                    .replace("__SLD__", sld)
            ;
        }else {
            return "";
        }
        return url;
    }
    /**
     * Rewrites landingUrl and deeplink in place so that super.handleClick, getAdSource and
     * getDeepLinkUrl see the substituted values. The macros no longer exist after the first
     * substitution, so a later click keeps the first click's coordinates and time in these two
     * URLs.
     */
    private void replaceClickUrls(){
        if(adData  == null) return;
        if (AdManager.config.debug) {
            String readerDebugSingleton = "replaceCLickUrls before click: " + adData.landingUrl;
            String readerDebugSingleton2 = "replaceCLickUrls before deep: " + adData.deeplink;
        }
        adData.landingUrl = replaceClickMacros(adData.landingUrl);
        adData.deeplink = replaceClickMacros(adData.deeplink);
        if (AdManager.config.debug) {
            String readerDebugSingleton = "replaceCLickUrls after click: " + adData.landingUrl;
            String readerDebugSingleton2 = "replaceCLickUrls after deep: " + adData.deeplink;
        }
    }

    @Override
    public void init(BidResponse nativeAd, Bid dataBean, AdRequest apiSlot, BidParams bridgeSlot, String requestId, Map<String, String> headers) {
        super.init(nativeAd, dataBean, apiSlot, bridgeSlot, requestId, headers);
    }


    /**
     * Maps clickAction 1 to 13, 0 to 10 and 3 to 14. Any other value, or no data, gives 0.
     */
    @Override
    public int getBehavior() {
        if(adData == null) return 0;
        if(adData.clickAction == 1) {
            return 13;
        }
        if(adData.clickAction == 0) {
            return 10;
        }
        if(adData.clickAction == 3) {
            return 14;
        }
        return 0;
    }

    @Override
    public String getTitle() {
        if(adData == null) return null;
        Bid.NativeAd2 nativeAd = adData.nativeAd;
        if (nativeAd != null) {
            return nativeAd.title;
        }
        return null;
    }

    @Override
    public String getDesc() {
        if(adData == null) return null;
        Bid.NativeAd2 nativeAd = adData.nativeAd;
        if (nativeAd != null) {
            return nativeAd.description;
        }
        return null;
    }

    /**
     * Returns at most the first native image. Once a nativeAd block exists it wins over the
     * banner, even if its image list is empty or its first entry is null; the banner is read only
     * when nativeAd is null.
     */
    @Override
    public List<String> getImageUrls() {

        if(adData == null) return null;
        Bid.NativeAd2 nativeAd = adData.nativeAd;
        Bid.BannerInfo image  = adData.banner;
        if (nativeAd != null) {
            if (nativeAd.images == null || nativeAd.images.size() == 0) {
                return null;
            }
            if (nativeAd.images.get(0) == null) {
                return null;
            }
            return new ArrayList<String>() {{
                add(nativeAd.images.get(0).imageUrl);
            }};
        } else if (image != null) {
            return new ArrayList<String>() {{
                add(image.imageUrl);
            }};
        }
        return null;
    }

    @Override
    public String getIconUrl() {

        if(adData == null) return null;
        return adData.sourceLogo;
    }

    @Override
    public String getAdSourceName() {
        return null;
    }

    @Override
    public String replaceMacros(String url) {
        return null;
    }

    /**
     * Uses the same precedence as getImageUrls, so the height always belongs to the image that
     * getImageUrls returns, or is 0 when there is none.
     */
    @Override
    public int getImageHeight() {

        if(adData == null) return 0;
        Bid.NativeAd2 nativeAd = adData.nativeAd;
        Bid.BannerInfo image  = adData.banner;
        if (nativeAd != null) {
            if (nativeAd.images == null || nativeAd.images.size() == 0) {
                return 0;
            }
            if (nativeAd.images.get(0) == null) {
                return 0;
            }
            return nativeAd.images.get(0).height;
        } else if (image != null) {
            return  image.height;
        }
        return 0;
    }

    /**
     * Uses the same precedence and zero fallbacks as getImageHeight, applied to width.
     */
    @Override
    public int getImageWidth() {
        if(adData == null) return 0;
        Bid.NativeAd2 nativeAd = adData.nativeAd;
        Bid.BannerInfo image  = adData.banner;
        if (nativeAd != null) {
            if (nativeAd.images == null || nativeAd.images.size() == 0) {
                return 0;
            }
            if (nativeAd.images.get(0) == null) {
                return 0;
            }
            return nativeAd.images.get(0).width;
        } else if (image != null) {
            return  image.width;
        }
        return 0;
    }

    @Override
    public String getId() {
        // Returns "" rather than null when adObject is missing.
        return adObject == null ? "" : adObject.requestId;
    }

    @Override
    public int getMaterialType() {
        // Reports material type 1 only when bid data exists and isNoContent is false.
        if (adData == null || isNoContent()) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public int getTemplateType() {
        return 0;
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
    public int getEcpm() {
        if(adData == null) return 0;
        // The bid's price field is returned unchanged as the eCPM.
        return adData.price;
    }

    @Override
    public String getSplashImageUrl() {
        return null;
    }

    public long getVideoDuration() {
        return 0;
    }

    @Override
    public int getShowType() {
        return 0;
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public int getBookId() {
        return 0;
    }

    @Override
    public int getImageType() {
        return 0;
    }

    // RC4-encrypts the price and returns it URL-safe Base64 encoded
    private String encryptPrice(String p) {
        String rc = rc4Key;
        byte[] bytes = YYUtils.encryptWithRC4(p, rc);
        // If encryption yields no bytes, the literal "0" is substituted for the encrypted price.
        if (bytes == null) return "0";
        String s = Base64.encodeToString(bytes, Base64.URL_SAFE);
        if(s == null) return null;
        // Android Base64 without NO_WRAP inserts line breaks and ends with a newline, so these are
        // stripped to keep the value on one URL line. The '=' padding is kept because NO_PADDING
        // is not set.
        return s.replaceAll(" ", "").replaceAll("\n","");
    }
    @Override
    public void setPrice(int price) {
        // The base class records the price first, so this still happens even when no notice URL is
        // present.
        super.setPrice(price);
        if(adData == null) return;

        if(TextUtils.isEmpty(adData.noticeUrl)) return ;

        String priceStr =  price+"";

        String priceEncrypt = encryptPrice(priceStr);
        if (AdManager.config.debug) {
            String readerDebugSingleton = "竞价成功，上保价格: " + priceStr + " priceEncrypt:" + priceEncrypt;
        }

        // For a price of 500, __bid_price_plain__ becomes "500" and __bid_price__ becomes the
        // encrypted form of "500". String.replace needs non-null replacements, so
        // apiSlot.extraInfo must be set here.
        String reportUrl = adData.noticeUrl.replace("__bid_price__", priceEncrypt)
                .replace("__bid_price_plain__", price+"")
                .replace("__bid_id__", apiSlot.extraInfo)
                ;

        if (AdManager.config.debug) {
            String readerDebugSingleton = "biddingSuccess: "   + reportUrl;
        }

        getReport(reportUrl, "biddingSuccess", getHeaders());
    }

    @Override
    public void notifyBidFail(int bid_price_plain, int lose_reason, String bidding_ad_source) {
        if(adData == null) return;

        if(TextUtils.isEmpty(adData.noticeUrl)) return ;

        if (AdManager.config.debug) {
            String readerDebugSingleton = "竞价失败，上保价格: " + bid_price_plain ;
        }

        String reportUrl = adData.noticeUrl
                .replace("__TYPE__",  (lose_reason == 0) ? "101": "106");

        getReport(reportUrl, "biddingFail", getHeaders());
    }

    /**
     * Applies the click macros to each non-empty URL before sending it, so deeplink, install and
     * download trackers carry the last interaction's coordinates and the time of reporting. A null
     * or empty list sends nothing.
     */
    public void reportEvents( List<String> urls ) {
        if(urls == null || urls.size() == 0 ) return;
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            if (!TextUtils.isEmpty(url)) {
                url = replaceClickMacros(url);
                getReport(url, "eventReport", getHeaders());
            }

        }
    }

    @Override
    public void handleClick(Activity activity, int behavior) {
        // Must run before the superclass handles the click so that it opens the substituted
        // landing URL or deeplink rather than one still holding raw macros.
        replaceClickUrls();
        super.handleClick(activity, behavior);

        // Click trackers fire after the superclass handles the click. Each tracker gets its own
        // macro pass and timestamp, and empty entries are skipped.
        if(adData == null || adData.clickTracks == null || adData.clickTracks.size() == 0) return;
        for (int i = 0; i < adData.clickTracks.size(); i++) {
            String clickUrl = adData.clickTracks.get(i);
            if (!TextUtils.isEmpty(clickUrl)) {
                if (AdManager.config.debug) {
                    String readerDebugSingleton = "adClick before: " + clickUrl;
                }
                clickUrl = replaceClickMacros(clickUrl);
                if (AdManager.config.debug) {
                    String readerDebugSingleton = "adClick after: " + clickUrl;
                }

                getReport(clickUrl, "onAdViewClick", getHeaders());
            }

        }
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public String getTrackUrl(String url) {
        return null;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public String getAdTag() {
        return null;
    }

    @Override
    public String getPackageName() {
        // Returns the app block's downloadUrl field, or null when there is no bid data or no app
        // block.
        return adData == null || adData.app == null ? null : adData.app.downloadUrl;
    }

    @Override
    public String getBrandName() {
        return null;
    }

    @Override
    public int getBidType() {
        return 0;
    }

    @Override
    public boolean isNeedRedirect() {

        if (adData == null) return false;
        // Comparing from Integer.valueOf(1) means a null gdtTrack gives false instead of throwing.
        return adData.app != null && Integer.valueOf(1).equals(adData.app.gdtTrack);
    }

    @Override
    public String getClickUrl(String url) {
        return null;
    }

    @Override
    public String getDeepLinkUrl() {
        if(adData == null) return null;
        // Before a click this holds the raw deeplink. After a click it holds the substituted one,
        // or "" if the deeplink was null.
        return adData.deeplink;
    }

    @Override
    public String getEventUrl(String url) {
        return null;
    }

    @Override
    public String getVideoUrl(String url, long progress, long duration) {
        return null;
    }

    @Override
    public String getProgressUrl(String url, int progress) {
        return null;
    }

    @Override
    public String getAdSource() {

        if(adData == null) return null;
        // Returns adData.landingUrl, which replaceClickUrls rewrites on click, so its value
        // depends on whether a click has already happened.
        return adData.landingUrl;
    }

    @Override
    public String getLandingUrl() {

        if(adData == null) return null;
        // Returns the app block's bundle field, or null when there is no app block.
        return adData.app == null ? null : adData.app.bundle;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public int getSplashLogoRes() {
        return R.mipmap.yyad_logo_splash_baixun;
    }

    @Override
    public int getCompanyLogoRes() {
        return R.mipmap.yyad_logo_com_baixun;
    }

    @Override
    public String getAdvertiserId() {
        return "bx";
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }

    @Override
    public String getMiniProgramId() {

        if(adData == null) return null;
        return adData.wxId;
    }

    @Override
    public String getMiniProgramPath() {
        if(adData == null) return null;
        return adData.wxPath;
    }

    /**
     * One key is shared by every instance and used by encryptPrice for both the win notice and the
     * impression price.
     */
    private static final String rc4Key = "RC4_KEY_PLACEHOLDER";
    @Override
    public ApiAppInfo getAppInfo() {
        // Permissions with an empty title or description are skipped. If two permissions share a
        // title, HashMap.put keeps the later description.
        if(adData == null || adData.app == null) return null;

        Map<String , String> permissionMap = new HashMap<>();
        if(adData.app.permissions != null) {
            for (Bid.PermissionItem item : adData.app.permissions) {
                String key = item.title;
                String value = item.desc;
                if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    permissionMap.put(key ,value);
                }
            }
        }

        // Tags the info with the source code "bx" and passes permissionLink, privacyPolicy and
        // bundle straight from the app block.
        ApiAppInfo apiAppInfo = new ApiAppInfo("bx",adData.app.name,  adData.app.developerName, adData.app.version,
                adData.app.permissionLink, adData.app.privacyPolicy ,adData.app.bundle,
                permissionMap);

        apiAppInfo.setIntroduceText(adData.app.introduction);
        return apiAppInfo;
    }

    @Override
    public AdStateListener getSchemeListener() {
        // Each call builds a new listener. It reads adData when a callback fires, not when the
        // listener is created. Only deeplink success, failure and not-installed send trackers;
        // every other callback does nothing.
        return new AdStateListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onDeeplinkSuccess() {

                if(adData == null) return;

                reportEvents(adData.deeplinkTracks);

            }

            @Override
            public void onDeeplinkFail() {

                if(adData == null) return;
                reportEvents(adData.deeplinkFailTracks);

            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onDislike() {

            }

            @Override
            public void onDeeplinkStart() {

            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onDeeplinkNotInstalled() {

                if(adData == null) return;
                reportEvents(adData.deeplinkNotInstalledTracks);

            }
        };
    }

    @Override
    public AdActionListener getInstallListener() {
        // Only onAppOpen reports, sending the app's installTracks; cancel, start and failure send
        // nothing.
        return new AdActionListener() {
            @Override
            public void onAppOpen() {

                if(adData == null || adData.app == null) return;
                reportEvents(adData.app.installTracks);

            }

            @Override
            public void onActionCancel() {

            }

            @Override
            public void onActionStart() {

            }

            @Override
            public void onActionFail() {

            }
        };
    }

    @Override
    public DownloadListener2 getDownloadListener() {
        // Only download start and completion report, sending downloadStartTracks and
        // downloadTracks; install, pause, progress and error do nothing.
        return new DownloadListener2() {
            @Override
            public void onInstalled() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStartDownload() {

                if(adData == null || adData.app == null) return;
                reportEvents(adData.app.downloadStartTracks);
            }

            @Override
            public void onProgress( int progress , long millis) {

            }

            @Override
            public void onCompleted() {

                if(adData == null || adData.app == null) return;
                reportEvents(adData.app.downloadTracks);
            }

            @Override
            public void onError(int errorCode, String msg) {

            }
        };
    }

    @Override
    public VideoPlayListener getVideoListener() {
        // Every callback is empty, so no video event sends a tracker.
        return new VideoPlayListener() {
            @Override
            public void onProgress(long second, long progress, long duration) {

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onReplay() {

            }

            @Override
            public void onUnmute() {

            }

            @Override
            public void onPlay(boolean auto) {

            }

            @Override
            public void onMute() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }
        };
    }

    @Override
    public void reportExposure(View adContainer) {
        // No price is encrypted when there are no impression URLs, because both checks return
        // first.
        if(adData == null) return;
        if(adData.impTracks == null || adData.impTracks.size() == 0) return;
        // The price is encrypted once and reused for every impression URL. For a price of 300,
        // each URL gets "300" as the plain price and the encrypted form of "300".
        String priceStr =  adData.price + "" ;
        String priceEncrypt = encryptPrice(priceStr);
        if (AdManager.config.debug) {
            String readerDebugSingleton = "realPrice: " +priceStr +" priceEncrypt:" + priceEncrypt + "-end";
        }

        for (int i = 0; i < adData.impTracks.size(); i++) {
            String reportUrl = adData.impTracks.get(i);
            if (!TextUtils.isEmpty(reportUrl)) {
                if (AdManager.config.debug) {
                    String readerDebugSingleton = "exposureUrl before: " + reportUrl;
                }

                // Unlike click URLs, impression URLs get no click macros, and __WIDTH__ and
                // __HEIGHT__ come from the requested slot size in apiSlot. A null
                // apiSlot.extraInfo would make replace throw.
                reportUrl = reportUrl
                            .replace("__bid_price__", priceEncrypt)
                            .replace("__bid_price_plain__", adData.price +"" )
                            .replace("__bid_id__", apiSlot.extraInfo)
                            .replace("__WIDTH__" , apiSlot.width+"" )
                            .replace("__HEIGHT__" , apiSlot.height+"" )
                    ;
                if (AdManager.config.debug) {
                    String readerDebugSingleton = "exposureUrl  after: " + reportUrl;
                }
                getReport(reportUrl, "onAdViewExposed", getHeaders());
            }

        }
    }

    @Override
    public boolean isValid() {
        // Ads expire after 30 minutes, or 20 minutes for places 1 and 6
        long duration = 1800000L;
        // Without a bridgeSlot the 30-minute default applies.
        if (bridgeSlot != null) {
            if (bridgeSlot.place  == 1
                    || bridgeSlot.place  == 6
            ) {
                duration = 1200000L;
            }else {
                duration = 1800000L;
            }
        }
        // Age is measured from createTime. For example, an ad created 1500000 ms ago is still
        // valid for place 3 (limit 1800000) but expired for place 1 (limit 1200000).
        return System.currentTimeMillis() - createTime < duration;
    }
}
