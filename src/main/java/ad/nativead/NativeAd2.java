package ad.nativead;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.evveza.thirdparty.api.media.ApiMediaView;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.List;

import ad.bid.BidParams;
import ad.bid.Payload;
import app.ad.listener2.AdActionListener;
import app.ad.listener2.AdStateListener;
import app.ad.listener2.DownloadListener2;
import app.ad.listener2.VideoPlayListener;
import media.player.config.VideoConfig;
import app.ads.request.AdRequest;

/**
 * 广告实体类
 *
 */
public interface NativeAd2 {
    String getTitle();

    String getId();

    String getRequestId();

    int getAdStyle();

    int getShowType();

    /**
     * 视频尾帧地址
     */
    String getAdSourceName();

    String getAdvertiserId();

    int getAdType();
    /**
     * NativeAdBase returns 0 unless a subclass overrides this.
     */
    int getPriority();

    ApiAppInfo getAppInfo();

    Payload getAdSlotExtra();
    AdRequest getApiSlot();

    int getBehavior();

    int getBookId();

    String getScore();

    String getDesc();

    String getExtra();

    /**
     * The bid price is stored separately: setPrice writes it and getPrice2 reads it.
     */
    int getEcpm();

    /**
     * 是否可点击
     */
    boolean isClickable();

    boolean isValid();

    /**
     * 素材样式
     */
    int getTemplateType();

    int getImageHeight();

    int getImageWidth();

    /**
     * 获得图标
     */
    String getIconUrl();

    /**
     * 获得品牌图标
     */
    String getLogoUrl();

    /**
     * 备用文本
     */
    String getFallbackText();

    int getSplashLogoRes();

    int getIconRes();

    int getCompanyLogoRes();

    /**
     * 视频播放前展示的图片地址
     */
    String getSplashImageUrl();

    /**
     * 图片类型
     */
    int getImageType();

    String getDeepLinkUrl();

    /**
     * 获取图片
     */
    List<String> getImageUrls();

    /**
     * 视频地址
     */
    String getBrandName();

    /**
     * 素材类型，2 为视频
     */
    int getMaterialType();

    /**
     * 交互类型
     */
    int getInteractionType();

    BidParams getSlot();

    AdActionListener getInstallListener();

    DownloadListener2 getDownloadListener();

    /**
     * NativeAdBase records this in millis when the object is constructed. It is sent along with
     * every video progress event.
     */
    long getCreateTime();

    AdStateListener getSchemeListener();

    VideoPlayListener getVideoListener();

    String getAdTag();

    int getBidType();

    int getPrice2();

    /**
     * 下载地址是否需要先请求获取真实地址
     */
    boolean isNeedRedirect();

    void onAdClose();

    /**
     * 创建视频播放View
     */
    ApiMediaView createVideoView(Context context, VideoConfig videoConfig);

    /**
     * NativeAdBase treats behavior 15 as the app page, 14 as a mini program and 13 as a download.
     * It falls back to the ad source URL otherwise.
     */
    void handleClick(Activity activity, int behavior);

    /**
     * Must be set before handleClick, because the click path calls it without a null check.
     */
    void setBehaviorListener(AdActionHandler behaviorListener);

    /**
     * NativeAdBase only drops adObject here. adData and the listeners are kept.
     */
    void onDestroy();

    void notifyBidFail(int biddingType, int ecpm, String adSource);

    void setInteractionListener(AdMetrics interactionListener);

    void onResume();

    void onPause();

    /**
     * getPrice2 returns the value set here.
     */
    void setPrice(int ecpm);

    void reportExposure(View ad);

    /** How the ad is shown; entities without such settings answer the defaults. */
    default AdShowConfig getAdConfig() {
        return new AdShowConfig();
    }

    /** The partner (cp) the ad came from, e.g. "pdd" or "qhapi": the advertiser id the entity holds. */
    default String getPlatform() {
        return getAdvertiserId();
    }

    /** Shake-to-open sensitivity; 0 when the ad has no shake interaction. */
    default int getShakeSensitivity() {
        return 0;
    }

    /** Ranking weight in percent (100 = the price as is). */
    default int getWeight() {
        return 100;
    }

    default boolean isNeedBidding() {
        return false;
    }

    /** The material style as the template id the bidding code reports. */
    default String getTemplateId() {
        return String.valueOf(getTemplateType());
    }

    /** Seconds the reward page counts down before the reward (0: none given). */
    default int getCountdown() {
        return 0;
    }

    default long getCountdownMillis() {
        return 0;
    }

    /** Seconds before the reward page may be skipped (0: none given). */
    default int getSkipTime() {
        return 0;
    }

    /** The label of the ad's button: the partner's fallback text. */
    default String getButtonText() {
        return getFallbackText();
    }

    default int getLogoResId() {
        return getCompanyLogoRes();
    }

    default ApiMediaView getMediaView(Context context, VideoConfig config) {
        return createVideoView(context, config);
    }

    default Payload getPayload() {
        return getAdSlotExtra();
    }

    default ApiMediaView createMediaView(Context context, VideoConfig config) {
        return createVideoView(context, config);
    }

    /** How the ad itself asks to be triggered (1 shake); 0 when it does not say, so the request's mode applies. */
    default int getTriggerMode() {
        return 0;
    }

    /** The partner's flag on the ad; 0 when the partner gives none. */
    default int getAdFlag() {
        return 0;
    }
}
