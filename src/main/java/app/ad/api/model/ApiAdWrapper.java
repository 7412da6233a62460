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
        // Returns an empty string, not null, unlike most optional getters in this class.
        return "";
    }


    @Override
    public String getLocalApiTag() {
        // The tag is a fixed string shared by every instance.
        return "local_api_ad";
    }

    @Override
    public DownloadListener2 getDownloadListener() {
        return null;
    }

    @Override
    public AdActionListener getActionListener() {
        return null;
    }

    @Override
    public VideoPlayListener getVideoPlayListener() {
        return null;
    }

    @Override
    public AdStateListener getStateListener() {
        return null;
    }

    @Override
    public void onAdClick(View ctaView) {
        // A click is handed to the item together with the slot's behaviorListener.
        adData.loadAd(apiSlot.behaviorListener);
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void handleClick(Activity activity, int type) {
        // widthDp is passed as the third argument here and is also what getBehavior returns.
        // Changing the field affects both.
        adData.show(activity, apiSlot.behaviorListener, adData.widthDp);
    }

    @Override
    public List<String> getImageUrls() {
        // Image URLs come from the item's events list.
        return adData.events;
    }

    @Override
    public String getId() {
        return adData.adId;
    }

    @Override
    public String getTitle() {
        // The title, logo, icon, description and download getters below read differently named
        // item fields: sourceName, tag, errorMessage, sceneName and extraInfo.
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
    public String getCompleteUrl(String logoUrl) {
        return null;
    }

    @Override
    public String getImpressionUrl(String url) {
        return null;
    }

    @Override
    public void notifyWin(int win, int loss, String adId) {

    }

    @Override
    public String getVideoProgressUrl(String bidUrl, long progress, long duration) {
        return null;
    }

    @Override
    public int getSortOrder() {
        // Sort order, preload, floor price and bid price are fixed, so this wrapper carries no
        // price of its own.
        return 0;
    }

    @Override
    public boolean isPreload() {
        return false;
    }

    @Override
    public int getFloorPrice() {
        return 0;
    }

    @Override
    public int getBidPrice() {
        return 0;
    }

    @Override
    public String getIconUrl() {
        return adData.errorMessage;
    }

    @Override
    public String getPlacementId() {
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
        return adData.widthDp;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public boolean isValid() {
        // Every instance reports itself as valid, whatever adData holds.
        return true;
    }

    @Override
    public String getPermissionUrl() {
        return null;
    }

    @Override
    public String getPrivacyUrl() {
        return null;
    }

    @Override
    public int getBookId() {
        return 0;
    }

    @Override
    public String getLandingPage() {
        return null;
    }

    @Override
    public String getOpenUrl(String s) {
        return null;
    }

    @Override
    public boolean isDeepLink() {
        return false;
    }

    @Override
    public int getPlayMode() {
        return 0;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public String getTemplateName() {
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
        // eCPM is taken from the item's position field.
        return adData.position;
    }

    @Override
    public Payload getAdSlotExtra() {
        return adData.adInfo;
    }

    @Override
    public int getMaterialType() {
        // The material type is taken from the item's priority field.
        return adData.priority;
    }

    @Override
    public int getStatus() {
        return adData.status;
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public int getHeightDp() {
        return adData.heightDp;
    }

    @Override
    public int getShowTimes() {
        return adData.showTimes;
    }

    @Override
    public int getRetryCount() {
        return adData.retryCount;
    }

    @Override
    public String getBidId() {
        return adData.bidId;
    }

    @Override
    public String getSourceLabel() {
        return null;
    }

    @Override
    public int getLoadTimes() {
        return adData.loadTimes;
    }

    @Override
    public long getCloseReason() {
        return adData.closeReason;
    }

    @Override
    public String getMaterial() {
        return adData.material;
    }
}
