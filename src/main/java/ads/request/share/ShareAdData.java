package ads.request.share;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.List;

import app.ad.listener2.AdActionListener;
import app.ad.listener2.AdStateListener;
import app.ad.listener2.DownloadListener2;
import app.ad.listener2.VideoPlayListener;
import ad.nativead.NativeAdBase;

/**
 * Adapts a parsed ShareResponse.ShareData to the NativeAdBase contract. Almost every getter is a
 * fixed stub returning null, 0, false or an empty string, and the listener getters return new
 * no-op instances on each call. Only handleClick and getImageUrls use real data. handleClick picks
 * a target from adObject.data in priority order: the H5 page link first, then the full-screen
 * share info, then the seven-split-screen share info. It opens the chosen target through
 * behaviorListener. getImageUrls builds its single-entry list from the slot's picUrl extra rather
 * than from the response.
 */
public class ShareAdData extends NativeAdBase<ShareResponse, ShareResponse.ShareData> {
    @Override
    public String getExtra() {
        return "";
    }

    /**
     * The id, title and description are not taken from the share response and come back as null.
     */
    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public int getEcpm() {
        // The eCPM is reported as 0 regardless of any price set through setPrice.
        return 0;
    }


    @Override
    public AdActionListener getInstallListener() {
        // A fresh no-op listener is created on every call, so callers get a different instance
        // each time.
        return new AdActionListener() {

            @Override
            public void onCreate() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onDestroy() {

            }
        };
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public String getAdSourceName() {
        return null;
    }

    @Override
    public boolean isValid() {
        // The ad reports itself valid unconditionally, even when adObject or its data is null.
        return true;
    }

    @Override
    public int getMaterialType() {
        // Fixed material type 3, not read from the response.
        return 3;
    }

    @Override
    public void setPrice(int price) {
        // Only delegates to the base class; no price handling is added here.
        super.setPrice(price);
    }

    @Override
    public ApiAppInfo getAppInfo() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public void handleClick(Activity activity, int behavior) {
        // Without a parsed response there is nothing to open, so the click is ignored.
        if (adObject == null || adObject.data == null) {
            return;
        }
        // A non-empty H5 page link wins outright. It goes to openDownloadPage with an empty third
        // argument, and neither share info is consulted.
        String deeplink = adObject.data.h5PageLink;
        if (!TextUtils.isEmpty(deeplink)) {
            behaviorListener.openDownloadPage(activity, deeplink, "");
            return;
        }
        // The full-screen deeplink is preferred. The seven-split-screen one is used only when the
        // full-screen info is absent or its deeplink is empty.
        if (adObject.data.fullScreen != null) {
            deeplink = adObject.data.fullScreen.deeplink;
        }
        if (adObject.data.sevenSplitScreen != null && TextUtils.isEmpty(deeplink)) {
            deeplink = adObject.data.sevenSplitScreen.deeplink;
        }
        // When a deeplink was found and isInstalled reports false for it, the zLink is opened. If
        // the app is installed, the deeplink itself is opened. If no deeplink exists, the click
        // does nothing.
        if (!TextUtils.isEmpty(deeplink) && !behaviorListener.isInstalled(activity, deeplink)) {
            String url = "";
            if (adObject.data.fullScreen != null) {
                url = adObject.data.fullScreen.zLink;
            }
            if (adObject.data.sevenSplitScreen != null && TextUtils.isEmpty(url)) {
                url = adObject.data.sevenSplitScreen.zLink;
            }

            behaviorListener.openDeepLink(activity, url);
        } else if (!TextUtils.isEmpty(deeplink)) {
            behaviorListener.openDeepLink(activity, deeplink);
        }
    }

    @Override
    public void notifyBidFail(int price, int reason, String winAd) {

    }

    @Override
    public String getAdTag() {
        return null;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String getSplashImageUrl() {
        return null;
    }

    @Override
    public String getFallbackText() {
        return null;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public List<String> getImageUrls() {
        List<String> imageUrls = new ArrayList<>();
        // The list always holds exactly one entry, the slot's picUrl extra, whatever that lookup
        // returns.
        imageUrls.add(apiSlot.getExtra("picUrl"));
        return imageUrls;
    }

    @Override
    public void reportExposure(View view) {

    }

    @Override
    public AdStateListener getSchemeListener() {
        // All eleven ad state callbacks are empty, so state events on this ad have no effect here.
        return new AdStateListener() {

            @Override
            public void onAdRender() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdExpand() {

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdReward() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdEnd() {

            }

            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onAdError() {

            }

            @Override
            public void onAdLoad() {

            }

            @Override
            public void onAdReplay() {

            }

        };
    }

    @Override
    public DownloadListener2 getDownloadListener() {
        // The download callbacks are empty; progress, errors and completion are ignored.
        return new DownloadListener2() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onStartDownload() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onProgress(int progress, long millis) {

            }
        };
    }

    @Override
    public VideoPlayListener getVideoListener() {
        // The video callbacks are empty; playback events are ignored.
        return new VideoPlayListener() {

            @Override
            public void onProgress(long second, long progress, long duration) {

            }

            @Override
            public void onAutoPlay(boolean auto) {

            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onMute() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onSeek() {

            }

            @Override
            public void onStart() {

            }
        };
    }

    /**
     * Not an override. It reports 0 for the image size.
     */
    public long getNativeImageSize() {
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
    public String getDownloadUrl() {
        return null;
    }

    @Override
    public int getAdType() {
        return 0;
    }


    @Override
    public String getAdvertiserId() {
        // A fixed advertiser identifier string, independent of the response.
        return "toutiaoapi";
    }


    @Override
    public String getAdSource() {
        return null;
    }


    @Override
    public int getSplashLogoRes() {
        return 0;
    }

    @Override
    public String getBrandName() {
        return null;
    }


    @Override
    public boolean isClickable() {
        // Reports false even though handleClick can open links.
        return false;
    }

    @Override
    public String replaceMacros(String url) {
        // Returns null, not the input, so callers that substitute macros get no URL back.
        return null;
    }

    @Override
    public String getVideoUrl(String url, long progress, long duration) {
        return null;
    }

    @Override
    public int getIconRes() {
        return 0;
    }


    @Override
    public int getCompanyLogoRes() {
        return 0;
    }

    /**
     * Tracking, progress, click and event URL builders all return null; no tracking URL is
     * produced for this ad.
     */
    @Override
    public String getTrackUrl(String url) {
        return null;
    }

    @Override
    public String getProgressUrl(String url, int progress) {
        return null;
    }


    /**
     * The deeplink getter returns null; handleClick reads the deeplinks straight from
     * adObject.data instead.
     */
    @Override
    public String getDeepLinkUrl() {
        return null;
    }

    @Override
    public int getBehavior() {
        return 0;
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
    public int getImageType() {
        return 0;
    }

    @Override
    public int getBookId() {
        return 0;
    }

    @Override
    public String getMiniProgramId() {
        return null;
    }

    @Override
    public String getEventUrl(String url) {
        return null;
    }

    /**
     * The landing URL and redirect flag are fixed stubs, null and false, and are not taken from
     * the share response.
     */
    @Override
    public String getLandingUrl() {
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
    public int getImageWidth() {
        return 0;
    }

    @Override
    public int getImageHeight() {
        return 0;
    }

    /**
     * Closing the ad has no effect here.
     */
    @Override
    public void onAdClose() {

    }


}
