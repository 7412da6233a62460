/*
 * Wraps one JD native material item as the app's NativeAdBase. It exposes title, description,
 * images and logo, builds a player view for video material, and forwards player and interaction
 * events to the JD SDK. The loader sets the nativeAd field to the JADNative that produced the
 * item. Video reports and view registration go through that field and are skipped once destroy has
 * cleared it. The time recorded when the video view is built is the base for every played-seconds
 * figure sent to the SDK.
 */
package ad.sdk.jd.nativead;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeInteractionListener;
import com.jd.ad.sdk.nativead.JADNativeWidget;
import com.evveza.ad.base.response.app.YYAdAppInfo;
import com.evveza.common.util.Util;
import com.evveza.thirdparty.api.media.ApiMediaView;

import java.util.ArrayList;
import java.util.List;

import ad.view.core.AdTouchHelper;
import ad.view.core.base.AdDownloadListener;
import app.sdk.ad.view.core.nativead.NativeAdBase;
import ad.slot.AdRequest;
import media.player.MediaPlayerUtil;
import media.player.PlayerListener;
import media.player.config.VideoConfig;
import app.ad.bidding.AdReportBean;

public class JadNativeAd extends NativeAdBase<JADMaterialData, View> {

    /**
     * Set by JadNativeLoader after construction; every item from one load gets the same JADNative.
     * It shadows the inherited nativeAd, which holds the JADMaterialData, so the code writes
     * super.nativeAd for the material.
     */
    public JADNative nativeAd;
    /**
     * Wall-clock milliseconds at which createVideoView finished configuring the view; 0 until a
     * view has been built.
     */
    public long videoStartTime = 0L;

    public JadNativeAd(JADMaterialData nativeAd, AdRequest ormaSdkSupplier) {
        super(nativeAd, ormaSdkSupplier);
    }

    @Override
    public View getAdView(Context context) {
        // Without material there is nothing to show, so no view is built.
        if (super.nativeAd == null) {
            return null;
        }
        int layout = getLayout();
        // Layouts 230, 232 and 302 get loading style 2 and every other layout gets 1; for example
        // layout 302 gives 2 and layout 900 gives 1.
        int loadingStyle = (layout == 230
                || layout == 232
                || layout == 302)
                ? 2 : 1;
        // The video autoplays only while Wi-Fi is connected.
        VideoConfig videoConfig = new VideoConfig
                .Builder()
                .autoPlay(Util.Network.isWifiConnected())
                .loadingStyle(loadingStyle)
                .build();
        return createVideoView(context, videoConfig);
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.destroy();
    }

    public ApiMediaView createVideoView(Context context, VideoConfig config) {
        // Only video material (type 2, set by the loader from JadMaterialUtils) gets a player;
        // image ads return null, as does a missing video URL.
        if (getMaterialType() != 2) {
            return null;
        }
        String videoUrl = super.nativeAd.getVideoUrl();
        if (TextUtils.isEmpty(videoUrl)) {
            return null;
        }
        // The first image URL is shown before playback starts; with no images the before-frame
        // stays an empty string.
        List<String> urls = getImageUrls();
        String firstFrame = "";
        if (urls.size() > 0) {
            firstFrame = urls.get(0);
        }
        // A missing ad slot gives a site id of -1.
        int siteId = this.adSlot != null ? this.adSlot.siteId : -1;
        ApiMediaView view = new ApiMediaView(context)
                .setSiteId(siteId)
                .setBeforeUrl(firstFrame)
                .setLoadingImgStyle(config.loadingStyle)
                .setAutoPlay(config.autoPlay)
                .setDataSource(videoUrl)
                .setVideoSize(getWidth(), getHeight());
        if (!TextUtils.isEmpty("")) {
            view.setAfterUrl("");
        }
        // 设置视频的起始播放时间
        this.videoStartTime = System.currentTimeMillis();
        // Each callback checks nativeAd for null first, because destroy may already have released
        // the SDK object.
        view.setMediaListener(new PlayerListener() {
            @Override
            public void onStartCallback() {
                // do nothing
            }

            @Override
            public void onPauseCallback(long mSecond) {
                if (nativeAd != null) {
                    // 上报视频暂停
                    nativeAd.getJADVideoReporter().reportVideoPause(getPlayedSeconds());
                }
            }

            @Override
            public void onResumeCallback(long mSecond) {
                if (nativeAd != null) {
                    // 上报视频重新开始
                    nativeAd.getJADVideoReporter().reportVideoResume(getPlayedSeconds());
                }
            }

            @Override
            public void onFinishCallback(long mSecond) {
                if (nativeAd != null) {
                    // 上报视频播放完成
                    nativeAd.getJADVideoReporter().reportVideoCompleted(getPlayedSeconds());
                }
            }

            @Override
            public void onCompletedCallback() {
                if (nativeAd != null) {
                    // 上报视频开始播放
                    nativeAd.getJADVideoReporter().reportVideoStart(getPlayedSeconds());
                }
            }

            @Override
            public void onError(int what, String msg) {
                // Player errors go to MediaPlayerUtil only and are not sent to the JD video
                // reporter.
                MediaPlayerUtil.reportError(this, what, msg);
            }

            @Override
            public void onProgress(long mSecond, int percent) {

            }

            @Override
            public void onAutoPlayChanged(boolean autoPlay) {
                if (nativeAd != null) {
                    // 上报视频即将播放
                    nativeAd.getJADVideoReporter().reportVideoWillStart();
                }
            }
        });
        return view;
    }

    /**
     * Seconds since the view was created, not since playback began; for example a start of 1000 ms
     * and a current time of 4500 ms give 3.5.
     */
    public float getPlayedSeconds() {
        return (System.currentTimeMillis() - videoStartTime) / 1000f;
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        // The logo is a bitmap from the SDK widget, so getLogoUrl returns null.
        return JADNativeWidget.getLogo(context);
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public String getDesc() {
        // A null material gives an empty string here and in getTitle, and an empty list in
        // getImageUrls, so callers never see null from these three.
        return super.nativeAd == null ? "" : super.nativeAd.getDescription();
    }

    @Override
    public List<String> getImageUrls() {
        return super.nativeAd == null ? new ArrayList<>() : super.nativeAd.getImageUrls();
    }

    @Override
    public String getTitle() {
        return super.nativeAd == null ? "" : super.nativeAd.getTitle();
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public int getHeight() {
        // Both dimensions are 0, and these are the values createVideoView passes as the video
        // size.
        return 0;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public String getAdTitle() {
        return null;
    }

    @Override
    public String getAdTypeName() {
        return null;
    }

    @Override
    public void showWithParams(int ecpm, int loss, String adn, AdReportBean reportBean) {

    }

    @Override
    public void sendWinNotice(int price) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean isRecycled() {
        return false;
    }

    @Override
    public View getAdContentView() {
        return null;
    }

    @Override
    public void attachView(View container) {
        AdTouchHelper.handleViewAttached(this, container);
    }

    @Override
    public void onShow() {
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void onAdClicked() {
        AdTouchHelper.onAdClick(this);
    }

    @Override
    public boolean isSpecialType() {
        // Applies only to request type 61. It is true when the precache and load timeouts are both
        // 0, or when precache is shorter. For example 500 and 1000 give true, and 1000 and 1000
        // give false.
        if (getAdSlot().requestAdType == 61) {
            int precacheTimeout = getAdSlot().adContentItem.config.precacheTimeout;
            int fetchTimeout = getAdSlot().adContentItem.config.loadTimeout;
            if (precacheTimeout == 0 && fetchTimeout == 0) return true;
            return (precacheTimeout < fetchTimeout);
        }
        return false;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public void onAdClose() {
        AdTouchHelper.onAdRelease(this);
    }

    @Override
    public boolean isBidding() {
        return false;
    }

    @Override
    public boolean isAvailable() {
        return checkAvailable();
    }

    @Override
    public boolean isValid() {
        // An ad stays valid for 30 minutes (1,800,000 ms) after loadTime.
        return System.currentTimeMillis() - loadTime < 30 * 60 * 1000;
    }

    @Override
    public void bindInteraction(View container,
                                View videoView,
                                View skipView,
                                List<View> clickViews,
                                List<View> creativeViews,
                                List<View> logoClickViews,
                                AdDownloadListener adDownloadListener) {
        // The base binding always runs first; the JD registration is skipped once destroy has
        // cleared nativeAd.
        super.bindInteraction(container, videoView, skipView, clickViews, creativeViews, logoClickViews, adDownloadListener);
        if (nativeAd == null) {
            return;
        }
        // The container's context must be an Activity and the container a ViewGroup, or these
        // casts throw ClassCastException. An empty list is passed as the creative views.
        nativeAd.registerNativeView(
                (Activity) container.getContext(),
                (ViewGroup) container,
                clickViews, new ArrayList<>(), new JADNativeInteractionListener() {
                    @Override
                    public void onExposure() {
                        // JD exposure and click callbacks are forwarded to notifyExposure and
                        // notifyClick; close events are ignored.
                        notifyExposure();
                    }

                    @Override
                    public void onClick(View view) {
                        notifyClick();
                    }

                    @Override
                    public void onClose(@Nullable View view) {

                    }
                });
    }
}
