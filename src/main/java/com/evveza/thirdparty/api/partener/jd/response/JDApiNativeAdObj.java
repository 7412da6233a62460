/*
 * Presents one JD API ad, held in adData, through the NativeAdBase getters. Each getter that reads
 * adData falls back to "", 0 or an empty list when adData is null. The material type, behavior and
 * app info depend on whether the video and download URLs are empty. Exposure and a click send each
 * of the ad's tracker URLs, unchanged, through getReport with getHeaders(), and a click lets the
 * base handle it first. Every URL hook passes its URL through replaceMacros, which only turns null
 * into "".
 */
package com.evveza.thirdparty.api.partener.jd.response;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.thirdparty.api.model.ApiAppInfo;
import com.jd.tg.rmp.pubs.TgSsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.nativead.NativeAdBase;
import app.ad.bid.response.BidResponseAd;
import app.ad.listener2.AdActionListener;
import app.ad.listener2.AdStateListener;
import app.ad.listener2.DownloadListener2;
import app.ad.listener2.VideoPlayListener;

/**
 * One ad of the JD API ("jdtgapi") answer, with the response's ad as adData (JdNativeAdLoader has
 * AdLoadManager build it). Exposure and click trackers are reported through the base's getReport;
 * JD sends no loss notice and no macros, so those hooks pass URLs through unchanged.
 */
public class JDApiNativeAdObj extends NativeAdBase<BidResponseAd, TgSsp.Response.Ad> {

    @Override
    public String getId() {
        // A null adData gives "" here. A non-null adData returns whatever its getId gives.
        return adData == null ? "" : adData.getId();
    }

    @Override
    public String getTitle() {
        return adData == null ? "" : adData.getTitle();
    }

    @Override
    public String getDesc() {
        return adData == null ? "" : adData.getDesc();
    }

    @Override
    public String getIconUrl() {
        return adData == null ? "" : adData.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        // The ad's image list is copied into a new ArrayList, so a caller that changes the result
        // leaves adData's own list untouched. A null adData gives an empty list.
        return adData == null ? new ArrayList<>() : new ArrayList<>(adData.getImageUrls());
    }

    @Override
    public int getImageWidth() {
        return adData == null ? 0 : adData.getWidth();
    }

    @Override
    public int getImageHeight() {
        return adData == null ? 0 : adData.getHeight();
    }

    /** The video's address (NativeAd2 reads the video source here). */
    @Override
    public String getBrandName() {
        return adData == null ? "" : adData.getVideoUrl();
    }

    /** 2 for a video, 1 for images, 0 without material. */
    @Override
    public int getMaterialType() {
        // A missing ad, or one the base reports as having no content, gives 0 before the video URL
        // is tested. For example, a video URL of "" gives 1, and any non-empty video URL gives 2.
        if (adData == null || isNoContent()) {
            return 0;
        }
        return TextUtils.isEmpty(adData.getVideoUrl()) ? 1 : 2;
    }

    /** 13 (download) when the ad carries an app download, else 10. */
    @Override
    public int getBehavior() {
        // A null adData gives 0, which is neither of the two behaviors. Otherwise a download URL
        // of "" gives 10, and any non-empty one gives 13.
        if (adData == null) {
            return 0;
        }
        return TextUtils.isEmpty(adData.getDownloadUrl()) ? 10 : 13;
    }

    /** The JD price is in fen like the app's ecpm. */
    @Override
    public int getEcpm() {
        // The price is returned as JD sent it, with no conversion.
        return adData == null ? 0 : adData.getPrice();
    }

    /**
     * createTime is set by the base. 20 * 60 * 1000 = 1,200,000 ms, so an ad created at time t
     * stays valid while now - t is below 1,200,000. adData is not checked here.
     */
    @Override
    public boolean isValid() {
        // 20 minutes from creation, like the other API partners.
        return System.currentTimeMillis() - createTime < 20 * 60 * 1000;
    }

    @Override
    public String getAdvertiserId() {
        // The same tag is used as the cp of the app info built in getAppInfo.
        return "jdtgapi";
    }

    /** The landing page, opened when nothing else handles the click. */
    @Override
    public String getAdSource() {
        return adData == null ? "" : adData.getClickUrl();
    }

    /** The download link used for behavior 13. */
    @Override
    public String getPackageName() {
        // This returns the same value as getDownloadUrl.
        return getDownloadUrl();
    }

    @Override
    public String getDownloadUrl() {
        return adData == null ? "" : adData.getDownloadUrl();
    }

    /** The deep link, also used to test whether the app is installed. */
    @Override
    public String getLandingUrl() {
        return getDeepLinkUrl();
    }

    @Override
    public String getDeepLinkUrl() {
        return adData == null ? "" : adData.getDeepLink();
    }

    @Override
    public ApiAppInfo getAppInfo() {
        // Only an ad with a download URL carries app info. Author, version, permissions URL and
        // privacy are "", and the permissions map is a new empty HashMap rather than null.
        if (adData == null || TextUtils.isEmpty(adData.getDownloadUrl())) {
            return null;
        }
        return new ApiAppInfo("jdtgapi", adData.getAppName(), "", "", "", "",
                adData.getPackageName(), new HashMap<>());
    }

    @Override
    public void reportExposure(View container) {
        if (adData == null) {
            return;
        }
        // Exposure URLs are sent exactly as JD sent them, with no macro filling, one getReport
        // call per URL.
        for (String url : adData.getExposureTrackers()) {
            getReport(url, "onAdViewExposed", getHeaders());
        }
    }

    @Override
    public void handleClick(Activity activity, int behavior) {
        // The base handles the click first, even when adData is null. The click trackers are sent
        // only after that, and only when the ad exists.
        super.handleClick(activity, behavior);
        if (adData == null) {
            return;
        }
        for (String url : adData.getClickTrackers()) {
            getReport(url, "onAdViewClick", getHeaders());
        }
    }

    /**
     * Closing sends nothing to JD.
     */
    @Override
    public void onAdClose() {
    }

    /**
     * JD has no loss notice, so a lost bid sends nothing.
     */
    @Override
    public void notifyBidFail(int biddingType, int ecpm, String adSource) {
    }

    @Override
    public String replaceMacros(String url) {
        // The only change is that null becomes "". Every URL hook below routes through this
        // method, so filling macros would need a change here alone.
        return url == null ? "" : url;
    }

    @Override
    public String getTrackUrl(String url) {
        return replaceMacros(url);
    }

    @Override
    public String getProgressUrl(String url, int progress) {
        return replaceMacros(url);
    }

    @Override
    public String getClickUrl(String url) {
        return replaceMacros(url);
    }

    @Override
    public String getEventUrl(String url) {
        return replaceMacros(url);
    }

    @Override
    public String getVideoUrl(String videoUrl, long startTime, long progress) {
        return replaceMacros(videoUrl);
    }

    @Override
    public AdActionListener getInstallListener() {
        // Each call returns a new listener that overrides nothing, so the interface's defaults
        // apply.
        return new AdActionListener() {
        };
    }

    @Override
    public DownloadListener2 getDownloadListener() {
        return new DownloadListener2() {
        };
    }

    @Override
    public AdStateListener getSchemeListener() {
        return new AdStateListener() {
        };
    }

    @Override
    public VideoPlayListener getVideoListener() {
        return new VideoPlayListener() {
        };
    }

    @Override
    public boolean isClickable() {
        // This is true even when adData is null.
        return true;
    }

    @Override
    public boolean isNeedRedirect() {
        return false;
    }

    // JD sends none of these: neutral answers.

    @Override
    public String getMiniProgramPath() {
        return null;
    }

    @Override
    public String getMiniProgramId() {
        return null;
    }

    @Override
    public String getAdSourceName() {
        return null;
    }

    @Override
    public String getFallbackText() {
        return null;
    }

    @Override
    public String getSplashImageUrl() {
        return null;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public String getAdTag() {
        return null;
    }

    /**
     * This returns "", while the string getters above return null.
     */
    @Override
    public String getExtra() {
        return "";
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
    public int getBookId() {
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
    public int getInteractionType() {
        return 0;
    }

    @Override
    public int getBidType() {
        return 0;
    }

    @Override
    public int getSplashLogoRes() {
        return 0;
    }

    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public int getCompanyLogoRes() {
        return 0;
    }
}
