/*
 * Presents one ApiAdItem, held in the inherited adData field alongside the inherited apiSlot,
 * through the NativeAdBase getters. Each getter either reads an adData field or returns a fixed
 * value: null, 0, an empty string, false for isClickable or true for isValid. Many read a field of
 * another name, such as getTitle giving sourceName and getEcpm giving position, so renaming either
 * side means updating these pairs. The tracking and lifecycle callbacks do nothing, and
 * handleClick is the one method that calls into adData.
 */
package app.ad.api.model;

import android.app.Activity;
import android.view.View;

import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.List;

import ad.bid.Payload;
import app.ad.listener2.AdActionListener;
import app.ad.listener2.AdStateListener;
import app.ad.listener2.DownloadListener2;
import app.ad.listener2.VideoPlayListener;
import ad.nativead.NativeAdBase;
import app.reader.ad.video.screen.slot.AdSlot2;

/**
 * API广告包装类
 * 继承NativeAdBase并适配ApiAdItem类型的广告数据
 */
public class ApiAdWrapper extends NativeAdBase<ApiAdItem, AdSlot2> {

    @Override
    public String getExtra() {
        return "";
    }


    @Override
    public String getAdvertiserId() {
        // A fixed id shared by every wrapper of this type, not taken from adData.
        return "local_api_ad";
    }

    /**
     * The four listener getters return null, so callers get no download, install, video or scheme
     * callbacks from this ad.
     */
    @Override
    public DownloadListener2 getDownloadListener() {
        return null;
    }

    @Override
    public AdActionListener getInstallListener() {
        return null;
    }

    @Override
    public VideoPlayListener getVideoListener() {
        return null;
    }

    @Override
    public AdStateListener getSchemeListener() {
        return null;
    }

    /**
     * Exposure reporting and close handling are no-ops here.
     */
    @Override
    public void reportExposure(View ctaView) {
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void handleClick(Activity activity, int type) {
        // The order is load then show: the content for apiSlot.siteId is loaded first, then shown
        // in the given activity with the same site id and adData.widthDp.
        adData.loadAd(apiSlot.siteId);
        adData.show(activity, apiSlot.siteId, adData.widthDp);
    }

    @Override
    public List<String> getImageUrls() {
        // Returns adData.events itself, not a copy, so changes made by the caller reach adData.
        return adData.events;
    }

    @Override
    public String getId() {
        return adData.adId;
    }

    @Override
    public String getTitle() {
        return adData.sourceName;
    }

    @Override
    public String getLogoUrl() {
        return adData.tag;
    }

    @Override
    public String getProgressUrl(String logoUrl, int progress) {
        return null;

    }

    @Override
    public String getEventUrl(String logoUrl) {
        return null;
    }

    @Override
    public String getTrackUrl(String url) {
        return null;
    }

    /**
     * Bid-loss notifications are ignored.
     */
    @Override
    public void notifyBidFail(int win, int loss, String adId) {

    }

    @Override
    public String getVideoUrl(String bidUrl, long progress, long duration) {
        return null;
    }

    @Override
    public int getShowType() {
        return 0;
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
    public int getImageWidth() {
        return 0;
    }

    @Override
    public String getIconUrl() {
        return adData.errorMessage;
    }

    @Override
    public String getAdSourceName() {
        return adData.placementId;
    }

    @Override
    public String getDesc() {
        return adData.sceneName;
    }

    @Override
    public String getDownloadUrl() {
        return adData.extraInfo;
    }

    @Override
    public int getBehavior() {
        // widthDp is also the third argument handleClick passes to show.
        return adData.widthDp;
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
    public boolean isValid() {
        // Reports every wrapper as valid, whatever adData holds.
        return true;
    }

    @Override
    public String getDeepLinkUrl() {
        return null;
    }

    @Override
    public String getAdTag() {
        return null;
    }

    @Override
    public int getBookId() {
        return 0;
    }

    @Override
    public String getAdSource() {
        return null;
    }

    @Override
    public String replaceMacros(String s) {
        // Returns null instead of the input, so callers get no string back.
        return null;
    }

    @Override
    public boolean isNeedRedirect() {
        return false;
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
    public String getPackageName() {
        return null;
    }

    @Override
    public String getClickUrl(String s) {
        return null;
    }

    @Override
    public ApiAppInfo getAppInfo() {
        return null;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public int getEcpm() {
        // The eCPM reported to callers is adData.position exactly as stored, with no scaling.
        return adData.position;
    }

    @Override
    public Payload getAdSlotExtra() {
        return adData.adInfo;
    }

    @Override
    public int getMaterialType() {
        // The in-app slot is image material: its pictures are the events list, it has no video.
        return 1;
    }

    @Override
    public int getIconRes() {
        return adData.status;
    }

    @Override
    public int getCompanyLogoRes() {
        return 0;
    }

    @Override
    public int getImageHeight() {
        return adData.heightDp;
    }

    @Override
    public int getImageType() {
        return adData.showTimes;
    }

    @Override
    public int getInteractionType() {
        return adData.retryCount;
    }

    @Override
    public String getMiniProgramPath() {
        return adData.bidId;
    }

    @Override
    public String getMiniProgramId() {
        return null;
    }

    @Override
    public int getBidType() {
        return adData.loadTimes;
    }

    public long getCloseReason() {
        return adData.closeReason;
    }

    @Override
    public String getLandingUrl() {
        return adData.material;
    }
}
