/*
 * Turns one bid from the SSRtbBidding response into the SDK's native ad model. init keeps the bid,
 * read back as adData, and its creative block as admData. Creative getters read admData and fall
 * back to null or 0 when it is absent, while price, win notice and trackers read the bid itself.
 * Win notice, impression and click trackers go through replaceMacros before getReport sends them.
 * Event trackers are picked by name from the listener callbacks and sent as stored. onDestroy
 * clears admData, after which the getters return their empty results.
 */
package bid.response;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ssp.standardpb.SSRtbBidding;

import ad.nativead.NativeAdBase;
import ad.bid.BidParams;
import app.ads.request.AdRequest;
import app.ad.listener2.AdActionListener;
import app.ad.listener2.AdStateListener;
import app.ad.listener2.DownloadListener2;
import app.ad.listener2.VideoPlayListener;

public class YoujingNativeAd extends NativeAdBase<YoujingFeedAd, SSRtbBidding.BidResponse.Bid> {

    /**
     * Creative part of the bid, set in init and cleared in onDestroy; every getter that reads it
     * checks it for null first.
     */
    public SSRtbBidding.BidResponse.Bid.Adm admData;

    /**
     * Set once the half-way video event is sent; it lives on the ad, so listeners built by
     * separate getVideoListener calls share it.
     */
    public boolean midReported = false;

    @Override
    public void init(YoujingFeedAd nativeAd, SSRtbBidding.BidResponse.Bid dataBean, AdRequest apiSlot,
                          BidParams bridgeSlot, String requestId, Map<String, String> headers) {
        super.init(nativeAd, dataBean, apiSlot, bridgeSlot, requestId, headers);

        // dataBean must be non-null here, since getAdm is called on it directly.
        this.admData = dataBean.getAdm();
    }

    @Override
    public String getDesc() {
        if (admData == null) {
            return null;
        }
        return admData.getDesc();
    }

    @Override
    public List<String> getImageUrls() {
        if (admData == null) {
            return null;
        }
        // Builds a fresh list of each image's URL in order; with no images the list is empty, and
        // null comes back only when admData is missing.
        List<String> urls = new ArrayList<>();
        for (SSRtbBidding.BidResponse.Bid.Adm.Image img:
             admData.getImageList()) {
            urls.add(img.getUrl());
        }
        return urls;
    }

    @Override
    public int getMaterialType() {
        // Gives 0 with no creative or when the base reports no content. Otherwise a non-empty
        // video URL gives 2 and anything else 1, so a video ad that also carries images still
        // reports 2.
        if (admData == null || isNoContent()) {
            return 0;
        }

        if (!TextUtils.isEmpty(admData.getVideo().getVideoUrl())) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public boolean isValid() {
        // Ads stay usable for 30 minutes from createTime: 30 * 60 * 1000 = 1,800,000 ms, so an ad
        // created at t is valid until just before t + 1,800,000.
        return System.currentTimeMillis() - this.createTime < 30 * 60 * 1000;
    }

    @Override
    public int getEcpm() {
        if (adData == null) {
            return 0;
        }
        // The bid price is cast to int; if it carries a fraction that is dropped, so 12.9 becomes
        // 12.
        return (int) adData.getPrice();
    }

    @Override
    public void setPrice(int price) {
        // The base records the price before the win notice goes out. The notice's __WIN_PRICE__
        // macro is filled by replaceMacros from the bid's own price, not from the price argument.
        super.setPrice(price);
        if (adData == null || TextUtils.isEmpty(adData.getNurl()))
            return;
        getReport(replaceMacros(adData.getNurl()), "biddingSuccess", getHeaders());
    }

    @Override
    public int getBehavior() {
        if (admData == null)
            return 0;
        // Interaction type 2 maps to behavior 13; any other value maps to 10.
        if (admData.getInteractionType() == 2) {
            return 13;
        } else {
            return 10;
        }
    }

    @Override
    public ApiAppInfo getAppInfo() {
        if (admData == null || admData.getApp() == null) {
            return null;
        }
        // The app block fills ApiAppInfo under the same "yj" code that getAdvertiserId returns;
        // introduce URL and package size are set after construction.
        ApiAppInfo info = new ApiAppInfo("yj",  admData.getApp().getAppName(), admData.getApp().getAppDeveloper(),
                admData.getApp().getAppVersion(), admData.getApp().getAppPermissionUrl(),
                admData.getApp().getAppPrivacyPolicy(), admData.getApp().getPackageName(), null);
        info.setIntroduceUrl(admData.getApp().getAppFunctionUrl());
        info.setApkSize(admData.getApp().getPackageSize());
        return info;
    }

    @Override
    public String getIconUrl() {
        if (admData == null)
            return null;
        return admData.getIcon().getUrl();
    }

    @Override
    public String getDownloadUrl() {
        if (admData == null)
            return null;
        return admData.getApp().getDownloadUrl();
    }

    @Override
    public String getDeepLinkUrl() {
        if (admData == null)
            return null;
        return admData.getDeepLink();
    }

    @Override
    public String getLandingUrl() {
        if (admData == null)
            return null;
        return admData.getLandingSite();
    }

    @Override
    public String getTitle() {
        if (admData == null)
            return null;
        return admData.getTitle();
    }

    @Override
    public int getSplashLogoRes() {
        // Logos come from bundled resources, not from the bid.
        return R.mipmap.yyad_logo_splash_youjing;
    }

    @Override
    public int getCompanyLogoRes() {
        return R.mipmap.yyad_logo_com_youjing;
    }

    @Override
    public int getImageHeight() {
        if (admData == null)
            return 0;

        // Video ads (material type 2) take the video's height; others take the first image's, or 0
        // when the image list is empty.
        if (getMaterialType() == 2) {
            return admData.getVideo().getHeight();
        } else {
            if (admData.getImageList().size() <= 0)
                return 0;
            return admData.getImage(0).getHeight();
        }
    }

    @Override
    public int getImageWidth() {
        if (admData == null)
            return 0;

        // Same choice as getImageHeight, applied to width.
        if (getMaterialType() == 2) {
            return admData.getVideo().getWidth();
        } else {
            if (admData.getImageList().size() <= 0)
                return 0;
            return admData.getImage(0).getWidth();
        }
    }

    @Override
    public String getBrandName() {
        if (admData == null)
            return null;

        return admData.getVideo().getVideoUrl();
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public AdStateListener getSchemeListener() {
        // A new listener is built on each call. Only the deep-link success and failure callbacks
        // report, as the dpl_success and dpl_failed tracking events; the rest do nothing.
        return new AdStateListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onInvokeAppSuccessByScheme() {
                reportEvent(YoujingNativeAd.this, "onInvokeAppSuccessByScheme", "dpl_success");
            }

            @Override
            public void onInvokeAppFailByScheme() {
                reportEvent(YoujingNativeAd.this, "onInvokeAppFailByScheme", "dpl_failed");
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onInvokeAppSuccessByPackage() {

            }

            @Override
            public void onInvokeAppStart() {

            }

            @Override
            public void onInvokeAppFailByPackage() {

            }

            @Override
            public void onOpenLandingPage() {

            }

            @Override
            public void onOpenMiniProgram() {

            }

            @Override
            public void onOpenMarket() {

            }
        };
    }

    @Override
    public DownloadListener2 getDownloadListener() {
        // Only download start and completion report, as download_start and download_finish.
        return new DownloadListener2() {
            @Override
            public void onPause() {

            }

            @Override
            public void onStartDownload() {
                reportEvent(YoujingNativeAd.this, "onStartDownload", "download_start");
            }

            @Override
            public void onProgress(int progress, long millis) {

            }

            @Override
            public void onCompleted() {
                reportEvent(YoujingNativeAd.this, "onCompleted", "download_finish");
            }

            @Override
            public void onResume() {

            }

            @Override
            public void onError(int code, String message) {

            }
        };
    }

    @Override
    public VideoPlayListener getVideoListener() {
        return new VideoPlayListener() {
            @Override
            public void onProgress(long second, long progress, long duration) {
                // Progress at or above 50 sends video_mid once. For calls with progress 30, 50 and
                // 70, only the 50 call reports and sets the flag.
                if (progress >= 50 && !midReported) {
                    reportEvent(YoujingNativeAd.this, "onProgress_Middle", "video_mid");
                    midReported = true;
                }
            }

            @Override
            public void onPlay(boolean auto) {
                reportEvent(YoujingNativeAd.this, "onPlay", "video_start");
            }

            @Override
            public void onPause() {
                reportEvent(YoujingNativeAd.this, "onPause", "video_pause");
            }

            @Override
            public void onFinish() {
                reportEvent(YoujingNativeAd.this, "onFinish", "video_end");
            }

            @Override
            public void onUnMute() {

            }

            @Override
            public void onResume() {
                reportEvent(YoujingNativeAd.this, "onPause", "video_resume");
            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onBufferEnd() {

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onMute() {

            }
        };
    }

    @Override
    public AdActionListener getInstallListener() {
        // Only onActionEnd reports, as install_finish; the other install callbacks do nothing.
        return new AdActionListener() {
            @Override
            public void onActionEnd() {
                reportEvent(YoujingNativeAd.this, "onActionEnd", "install_finish");
            }

            @Override
            public void onInstallFailed() {

            }

            @Override
            public void onAppOpened() {

            }

            @Override
            public void onActionStart() {

            }
        };
    }

    @Override
    public String getId() {
        // Returns the slot's extraInfo, or an empty string when init got no slot.
        if (apiSlot == null)
            return "";
        return apiSlot.extraInfo;
    }

    @Override
    public void reportExposure(View view) {
        if (adData == null)
            return;
        // Each impression tracker is expanded with replaceMacros and sent under the tag
        // onAdViewExposed; entries that expand to null or empty are skipped.
        List<String> views = adData.getImpTrackersList();
        for (int i = 0; i < views.size(); i++) {
            String url = replaceMacros(views.get(i));
            if (!TextUtils.isEmpty(url)) {
                getReport(url, "onAdViewExposed", getHeaders());
            }
        }
    }

    @Override
    public void handleClick(Activity activity, int behavior) {
        // Base click handling runs first, and it runs even when there are no click trackers to
        // send.
        super.handleClick(activity, behavior);
        if (adData == null || adData.getClkTrackersList().size() == 0)
            return;

        List<String> clks = adData.getClkTrackersList();
        for (int i = 0; i < clks.size(); i++) {
            String clk = replaceMacros(clks.get(i));
            if (!TextUtils.isEmpty(clk)) {
                getReport(clk, "onAdViewClick", getHeaders());
            }
        }
    }

    /**
     * Static entry used by the listener callbacks. reason becomes trackEvent's type and trackEvent
     * is the event name to match.
     */
    public static void reportEvent(YoujingNativeAd ad, String reason, String trackEvent) {
        ad.trackEvent(reason, trackEvent);
    }

    // 只上报第一个匹配事件且地址非空的监测链接
    private void trackEvent(String type, String tag) {
        if (adData == null || adData.getTrackingList().size() == 0)
            return;
        // Tracking URLs are sent as stored, without replaceMacros, with the event name as tag. If
        // a matching entry has an empty URL, the loop moves on to the next match.
        List<SSRtbBidding.BidResponse.Bid.Tracking> events = adData.getTrackingList();
        for (SSRtbBidding.BidResponse.Bid.Tracking event: events) {
            if (tag.equals(event.getEvent())) {
                String url = event.getUrl();
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                getReport(url, tag, getHeaders());
                return;
            }
        }
    }

    // 替换点击坐标、时间戳和成交价宏
    public String replaceMacros(String url) {
        // Returns null for empty input or once adData is gone; every caller treats null as nothing
        // to send.
        if (adData == null || TextUtils.isEmpty(url)) {
            return null;
        }
        // Coordinates from interactionListener are cast to int before insertion, so a down x of
        // 123.7 turns a=__DOWN_X__ into a=123. Each replace swaps every occurrence of its macro.
        url = url.replace("__DOWN_X__", String.valueOf((int) interactionListener.getDownX()));
        url = url.replace("__DOWN_Y__", String.valueOf((int) interactionListener.getDownY()));
        url = url.replace("__UP_X__", String.valueOf((int) interactionListener.getUpX()));
        url = url.replace("__UP_Y__", String.valueOf((int) interactionListener.getUpY()));
        // __TS__ gets the current time in milliseconds, taken when the URL is expanded.
        url = url.replace("__TS__", String.valueOf(System.currentTimeMillis()));
        // __WIN_PRICE__ uses the bid price in its own string form, without the int cast that
        // getEcpm applies.
        url = url.replace("__WIN_PRICE__", "" + adData.getPrice());
        return url;
    }

    /**
     * From here most overrides return fixed empty values (empty string, null, 0 or false) instead
     * of reading the bid.
     */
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
    public String getFallbackText() {
        return null;
    }

    @Override
    public int getTemplateType() {
        return 0;
    }

    @Override
    public String getAdSourceName() {
        return null;
    }

    @Override
    public String getAdSource() {
        return admData == null ? null : admData.getLandingSite();
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onDestroy() {
        // admData is cleared before the base teardown, so later creative getters return their null
        // or 0 results.
        this.admData = null;
        super.onDestroy();
    }

    @Override
    public void notifyBidFail(int price, int reason, String winAd) {

    }

    @Override
    public String getEventUrl(String url) {
        return null;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String getMiniProgramId() {
        return null;
    }

    @Override
    public String getTrackUrl(String url) {
        return null;
    }

    @Override
    public String getMiniProgramPath() {
        return null;
    }

    @Override
    public String getClickUrl(String url) {
        return null;
    }

    @Override
    public String getVideoUrl(String url, long progress, long duration) {
        return null;
    }

    @Override
    public String getAdvertiserId() {
        // Same code that getAppInfo passes to ApiAppInfo.
        return "yj";
    }

    @Override
    public int getShowType() {
        return 0;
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
    public String getProgressUrl(String url, int progress) {
        return null;
    }

    public String formatInstallUrl(String url) {
        return null;
    }

    @Override
    public boolean isClickable() {
        // Fixed false, whatever the bid contains.
        return false;
    }

    @Override
    public int getBookId() {
        return 0;
    }

    /**
     * Not an override; validity is judged by isValid from createTime.
     */
    public long getExpireTime() {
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
    public int getBidType() {
        return 0;
    }

    @Override
    public boolean isNeedRedirect() {
        return false;
    }
}
