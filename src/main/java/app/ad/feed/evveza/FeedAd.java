/*
 * Wraps one parsed FeedResponse ad item as a NativeAdBase, so mediation code can read its title,
 * description, images, icon, deep link and landing URL. The content getters check adObject and its
 * data first. When no ad is loaded they return an empty string, null, zero or an empty list.
 * Exposure and click tracking send reports to the item's showReport and clickReport URLs through
 * the inherited getReport, using getHeaders. The listener getters return new listeners with empty
 * callbacks, and most of the remaining bid, tracking and template hooks return fixed default
 * values.
 */
package app.ad.feed.evveza;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.R;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.List;

import ad.nativead.NativeAdBase;
import app.ad.listener2.AdActionListener;
import app.ad.listener2.AdStateListener;
import app.ad.listener2.DownloadListener2;
import app.ad.listener2.VideoPlayListener;

public class FeedAd extends NativeAdBase<FeedResponse, FeedResponse.AdData> {

    /**
     * A new anonymous AdStateListener is made on every call. All of its callbacks are empty, so
     * state events for this ad are received and dropped.
     */
    @Override
    public AdStateListener getSchemeListener() {
        return new AdStateListener() {

            @Override
            public void onReady() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onAdExpose() {

            }

            @Override
            public void onRetry() {

            }

            @Override
            public void onRefresh() {

            }

            @Override
            public void onRelease() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onHide() {

            }

            @Override
            public void onClose() {

            }
        };
    }

    /**
     * This works like the state listener: it returns a new VideoPlayListener whose callbacks do
     * nothing, including onError and onProgress.
     */
    @Override
    public VideoPlayListener getVideoListener() {
        return new VideoPlayListener() {

            @Override
            public void onAutoPlay(boolean auto) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onProgress(long second, long progress, long duration) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onMute() {

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onUnmute() {

            }

            @Override
            public void onBuffering() {

            }
        };
    }

    /**
     * Returns "" rather than null when no ad is loaded, so callers can compare the id without a
     * null check.
     */
    @Override
    public String getId() {
        if (adObject != null && adObject.data != null) {
            return adObject.data.adCode;
        }
        return "";
    }

    @Override
    public String getAdSourceName() {
        if (adObject != null && adObject.data != null) {
            return adObject.data.imageUrl;
        }
        return null;
    }

    @Override
    public String getTitle() {
        if (adObject != null && adObject.data != null) {
            return adObject.data.title;
        }
        return "";
    }

    @Override
    public String getBrandName() {
        if (adObject != null && adObject.data != null) {
            return adObject.data.videoUrl;
        }
        return null;
    }


    @Override
    public String getDesc() {
        if (adObject != null && adObject.data != null) {
            return adObject.data.description;
        }
        return "";
    }

    @Override
    public String getIconUrl() {
        if (adObject != null && adObject.data != null) {
            return adObject.data.iconUrl;
        }
        return "";
    }

    /**
     * Wraps the single image URL in a new list of one element. A null imageUrl still gives a list
     * of size one holding null. Only the case with no loaded ad gives an empty list.
     */
    @Override
    public List<String> getImageUrls() {
        if (adObject != null && adObject.data != null) {
            List<String> imageList = new ArrayList<>();
            imageList.add(adObject.data.imageUrl);
            return imageList;
        }
        return new ArrayList<>();
    }

    @Override
    public int getMaterialType() {
        // 2: video material, 1: image material
        if (adObject != null && adObject.data != null) {
            // Video (2) is picked only when isNoContent() is false and the video URL is not empty.
            // For example, a videoUrl of "" or null falls through to 1, and so does any call made
            // before an ad is loaded.
            if (!isNoContent() && !TextUtils.isEmpty(adObject.data.videoUrl)) {
                return 2;
            }
        }
        return 1;
    }

    @Override
    public String getSplashImageUrl() {
        if (adObject != null && adObject.data != null) {
            return adObject.data.imageUrl;
        }
        return null;
    }

    @Override
    public int getImageHeight() {
        // The image height comes straight from the JSON "height" value. It is 0 when the key is
        // absent or no ad is loaded.
        if (adObject != null && adObject.data != null) {
            return adObject.data.height;
        }
        return 0;
    }

    @Override
    public int getImageWidth() {
        if (adObject != null && adObject.data != null) {
            return adObject.data.width;
        }
        return 0;
    }

    @Override
    public int getBehavior() {
        // ads with an apk url use behavior 13 (download)
        if (adObject != null && adObject.data != null) {
            // TextUtils.isEmpty treats null and "" the same way, so only a non-empty apkUrl
            // selects 13. Every other case returns 0.
            if (!TextUtils.isEmpty(adObject.data.apkUrl)) {
                return 13;
            }
        }
        return 0;
    }

    @Override
    public String getAdvertiserId() {
        // A null apiSlot gives "". Otherwise the slot's cp field is returned as it is, and that
        // value may itself be null.
        if (apiSlot == null) {
            return "";
        }
        return apiSlot.cp;
    }

    @Override
    public AdActionListener getInstallListener() {
        // A new install listener is returned on each call, and all four action callbacks are
        // empty.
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
    public int getCompanyLogoRes() {
        // The logo and icon resources are fixed for this vendor and do not depend on the loaded
        // ad.
        return R.mipmap.yyad_logo_com_evveza;
    }

    @Override
    public int getSplashLogoRes() {
        return R.mipmap.yyad_logo_splash_evveza;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.yyad_icon_default;
    }

    @Override
    public DownloadListener2 getDownloadListener() {
        // A new download listener with empty callbacks, so download progress, errors and
        // completion cause no action here.
        return new DownloadListener2() {
            @Override
            public void onProgress(int progress, long speed) {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onCompleted() {

            }
        };
    }

    @Override
    public String getPackageName() {
        if (adObject != null && adObject.data != null) {
            return adObject.data.apkUrl;
        }
        return null;
    }

    @Override
    public String getDeepLinkUrl() {
        if (adObject != null && adObject.data != null) {
            return adObject.data.deepLinkUrl;
        }
        return null;
    }

    @Override
    public String getAdSource() {
        // The landing URL is returned only when a behaviorListener is attached and the item has a
        // non-empty gotoUrl. If any of these is missing the result is null, and an empty gotoUrl
        // also becomes null.
        if (behaviorListener == null) {
            return null;
        }
        if (adObject == null || adObject.data == null) {
            return null;
        }
        if (TextUtils.isEmpty(adObject.data.gotoUrl)) {
            return null;
        }
        return adObject.data.gotoUrl;
    }

    @Override
    public void handleClick(Activity activity, int type) {
        // The base click handling runs first. After it, a click report tagged "onAdViewClick" is
        // sent, but only when the item has a non-empty clickReportUrl.
        super.handleClick(activity, type);
        if (adObject != null && adObject.data != null && !TextUtils.isEmpty(adObject.data.clickReportUrl)) {
            getReport(adObject.data.clickReportUrl, "onAdViewClick", getHeaders());
        }
    }

    @Override
    public void setPrice(int price) {
        // Passes the price on to the base class unchanged.
        super.setPrice(price);
    }

    @Override
    public int getAdType() {
        // From here on, most hooks return fixed values. They give zero for type, ecpm, priority
        // and bid type, and null for app info and for the URL, tracking and macro helpers.
        return 0;
    }

    @Override
    public ApiAppInfo getAppInfo() {
        return null;
    }

    @Override
    public int getBookId() {
        return 0;
    }

    @Override
    public int getEcpm() {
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
    public boolean isValid() {
        // Returns true even when no ad data has been loaded.
        return true;
    }

    @Override
    public String getAdTag() {
        return null;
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
    public void onAdClose() {

    }

    @Override
    public int getTemplateType() {
        return 0;
    }

    @Override
    public void reportExposure(View view) {
        // The passed view is not used. The exposure report, tagged "onAdViewExposed", is sent only
        // when showReportUrl is non-empty, and it is sent again on every call because this method
        // keeps no already-sent flag.
        if (adObject != null && adObject.data != null && !TextUtils.isEmpty(adObject.data.showReportUrl)) {
            getReport(adObject.data.showReportUrl, "onAdViewExposed", getHeaders());
        }
    }

    @Override
    public boolean isClickable() {
        return false;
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
    public String getTrackUrl(String url) {
        return null;
    }

    @Override
    public boolean isNeedRedirect() {
        return false;
    }

    @Override
    public String getClickUrl(String url) {
        return null;
    }

    @Override
    public String getRequestId() {
        return null;
    }

    @Override
    public String getEventUrl(String url) {
        return null;
    }

    @Override
    public String getProgressUrl(String url, int progress) {
        return null;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public String replaceMacros(String url) {
        return null;
    }

    /**
     * A bid-loss notice is ignored: no loss report is sent for this vendor.
     */
    @Override
    public void notifyBidFail(int price, int reason, String winAd) {

    }

    @Override
    public String getLandingUrl() {
        return null;
    }

    @Override
    public String getMiniProgramId() {
        return null;
    }

    /**
     * Returns 0 as the expiry time.
     */
    public long getExpireTime() {
        return 0L;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getVideoUrl(String url, long progress, long duration) {
        return null;
    }

    @Override
    public int getBidType() {
        return 0;
    }

    /**
     * No fallback text is given; the method returns null.
     */
    @Override
    public String getFallbackText() {
        return null;
    }
}
