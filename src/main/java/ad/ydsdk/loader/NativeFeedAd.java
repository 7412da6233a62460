/*
 * Adapts an SDK mixed-native ad to the app's native ad base for self-rendered feeds. Text, image
 * and size getters read the SDK material and fall back to empty, null or slot config values.
 * getAdView picks a custom video player or the SDK media view. bindInteraction installs the SDK
 * event listener, renders into the container made by createAdContainer, and calls prepare. Call
 * createAdContainer and setImageView before bindInteraction, or rendering and the image view are
 * skipped. Per-instance flags make each video progress mark report at most once.
 */
package ad.ydsdk.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fl.saas.api.mixNative.NativeAd;
import com.fl.saas.api.mixNative.NativeAdView;
import com.fl.saas.api.mixNative.NativeCustomizeVideo;
import com.fl.saas.api.mixNative.NativeEventListener;
import com.fl.saas.api.mixNative.NativeMaterial;
import com.fl.saas.api.mixNative.NativePrepareInfo;
import com.fl.saas.config.exception.YdError;
import com.evveza.ad.base.response.app.YYAdAppInfo;
import com.evveza.common.YYLog;
import com.evveza.common.util.Util;
import com.evveza.thirdparty.api.media.ApiMediaView;

import java.util.ArrayList;
import java.util.List;

import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import ad.view.core.base.AdDownloadListener;
import app.sdk.ad.view.core.nativead.NativeAdBase;
import ad.ydsdk.adapter.ImageNativeAd;
import ad.ydsdk.adapter.MixNativeUtils;
import app.ad.bidding.AdReportBean;
import media.player.MediaPlayerUtil;
import media.player.PlayerListener;
import media.player.config.VideoConfig;

/**
 * 自渲染Feed
 */
public class NativeFeedAd extends NativeAdBase<NativeAd, View> implements ImageNativeAd {

    private static final String TAG = "RHFeed";

    public NativeFeedAd(NativeAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    /**
     * Set by setImageView; it is handed to prepare only if set before bindInteraction.
     */
    public View imageView;
    /**
     * Filled by createAdContainer; bindInteraction renders into it only when it is non-null.
     */
    public NativeAdView adContainer;
    // 视频播放标记
    private boolean progress25Reported = false;
    /**
     * Each flag latches on the first progress callback that crosses its mark. Only the static
     * setters clear it.
     */
    private boolean progress50Reported = false;
    private boolean progress75Reported = false;

    @Override
    public String getButtonText() {
        if (nativeAd != null && nativeAd.getAdMaterial() != null) {
            String callToAction = nativeAd.getAdMaterial().getCallToAction();
            // A call-to-action containing "http" anywhere is rejected, so a link-like value yields
            // "" just as a missing one does.
            if (!TextUtils.isEmpty(callToAction) && !callToAction.contains("http")) {
                return callToAction;
            }
        }
        return "";
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public void showWithParams(int ecpm, int reason, String winBidder, AdReportBean adReportBean) {
        if (nativeAd == null) {
            return;
        }
        // Reports a lost bid: false plus the ecpm passed in, which is the price the ad lost to.
        nativeAd.biddingResultUpload(false, ecpm, 0);
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public View getAdView(Context context) {
        // A non-null inherited view is returned as is, before any material check.
        if (view != null) {
            return view;
        }
        if (nativeAd == null) {
            return null;
        }

        NativeMaterial adMaterial = nativeAd.getAdMaterial();
        // Only material of ad type 3 produces a view. Other types, or missing material, return
        // null.
        if (adMaterial != null && adMaterial.getAdType() == 3) {
            int layout = getLayout();
            YYLog.logD(TAG, "getNativeView layout: " + layout);
            // Layouts 230, 232 and 302 try the custom player first and auto-play only on Wi-Fi.
            // When createVideoView returns null (not material type 2, no customize-video object,
            // or an empty URL), the SDK media view is used instead.
            if (layout == 230 ||
                    layout == 232 ||
                    layout == 302) { // 视频
                View t = createVideoView(context, new VideoConfig.Builder()
                        .autoPlay(Util.Network.isWifiConnected())
                        .loadingStyle(2).build());
                if (t != null) {
                    return t;
                }
                return nativeAd.getAdMaterial().getAdMediaView();
            } else { // 大图
                return nativeAd.getAdMaterial().getAdMediaView();
            }
        }
        return null;
    }

    @Override
    public ViewGroup createAdContainer(Context context) {
        if (nativeAd == null) {
            return null;
        }
        // Each call creates a new container and replaces the field, so bindInteraction renders
        // into the most recent one.
        adContainer = new NativeAdView(context);
        return adContainer;
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public String getDesc() {
        if (nativeAd != null && nativeAd.getAdMaterial() != null) {
            return nativeAd.getAdMaterial().getDescription();
        }
        return "";
    }

    @Override
    public String getIconUrl() {
        if (nativeAd != null && nativeAd.getAdMaterial() != null) {
            return nativeAd.getAdMaterial().getIconUrl();
        }
        return "";
    }

    @Override
    public List<String> getImageUrls() {
        if (nativeAd != null && nativeAd.getAdMaterial() != null) {
            // Image URLs come from MixNativeUtils only when material exists; otherwise a new empty
            // list is returned, never null.
            return MixNativeUtils.getImageUrls(nativeAd);
        }
        return new ArrayList<>();
    }

    @Override
    public String getTitle() {
        if (nativeAd != null && nativeAd.getAdMaterial() != null) {
            return nativeAd.getAdMaterial().getTitle();
        }
        return "";
    }

    @Override
    public boolean isValid() {
        // 1000 * 60 * 20 = 1,200,000 ms, so the ad is valid until 20 minutes after the inherited
        // createTime.
        return System.currentTimeMillis() - createTime < 1000 * 60 * 20; // 超过20分钟，返回false
    }

    @Override
    public String getPrivacyUrl() {
        return null;
    }

    public View createVideoView(Context context, VideoConfig videoConfig) {
        // nativeAd is used below without a null check, so a direct caller must ensure it is set;
        // getAdView checks this before calling.
        if (getMaterialType() != 2) {
            return null;
        }

        NativeCustomizeVideo customizeVideo = nativeAd.getCustomizeVideo();
        if (customizeVideo == null) {
            return null;
        }
        String videoUrl = customizeVideo.getVideoUrl();
        if (TextUtils.isEmpty(videoUrl)) {
            return null;
        }
        // The main image becomes the cover shown before playback; it stays empty when the material
        // or its URL is missing.
        String preUrl = "";
        if (nativeAd.getAdMaterial() != null) {
            String imageUrl = nativeAd.getAdMaterial().getMainImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                preUrl = imageUrl;
            }
        }
        // Without a slot the player gets site id -1.
        int siteId = -1;
        if (adSlot != null) {
            siteId = adSlot.siteId;
        }

        // Video size comes from getWidth and getHeight, so a material without a positive size uses
        // the slot config size.
        ApiMediaView mediaView = new ApiMediaView(context).setSiteId(siteId)
                .setBeforeUrl(preUrl)
                .setLoadingImgStyle(videoConfig.loadingStyle)
                .setAutoPlay(videoConfig.autoPlay)
                .setDataSource(videoUrl)
                .setVideoSize(getWidth(), getHeight());
        if (!TextUtils.isEmpty("")) {
            mediaView.setAfterUrl("");
        }


        // Forwards player events to the SDK's video reporting. The progress marks are latched, but
        // finish, pause and resume are reported every time they fire.
        mediaView.setMediaListener(new PlayerListener() {
            @Override
            public void onStartCallback() {
            }

            @Override
            public void onProgress(long current, int progress) {
                // 上报播放进度
                if (progress >= 25 && !progress25Reported) {
                    // The branches form an else-if chain, so one callback reports at most one
                    // mark. For example, a first callback at progress 60 latches only the 25 flag,
                    // and the 50 mark waits for the next callback at 50 or more.
                    progress25Reported = true;
                    YYLog.logD(TAG, "onProgress 25%");
                    customizeVideo.reportVideoFinish();
                } else if (progress >= 50 && !progress50Reported) {
                    progress50Reported = true;
                    YYLog.logD(TAG, "onProgress 50%");
                    customizeVideo.reportVideomMidpoint();
                } else if (progress >= 75 && !progress75Reported) {
                    progress75Reported = true;
                    YYLog.logD(TAG, "onProgress 75%");
                    customizeVideo.reportVideoThird();
                }
            }

            @Override
            public void onFinishCallback(long current) {
                YYLog.logD(TAG, "reportVideoFinish");
                // Finish is not latched; each finish callback sends a report.
                customizeVideo.reportVideoFinish();
            }

            @Override
            public void onCompletedCallback() {
            }

            @Override
            public void onAutoPlayChanged(boolean autoPlay) {
                YYLog.logD(TAG, "reportVideoStart mediaView.duration():" + mediaView.duration());
                // Start is reported on every auto-play change, with the player's duration at that
                // moment.
                customizeVideo.reportVideoStart(mediaView.duration());
            }

            @Override
            public void onError(int errorCode, String msg) {
                MediaPlayerUtil.reportError(this, errorCode, msg);
            }

            @Override
            public void onPauseCallback(long position) {
                YYLog.logD(TAG, "reportVideoPause mSecond:" + position);
                // Pause and resume pass on the position the player reports.
                customizeVideo.reportVideoPause(position);
            }

            @Override
            public void onResumeCallback(long position) {
                YYLog.logD(TAG, "reportVideoContinue mSecond:" + position);
                customizeVideo.reportVideoContinue(position);
            }
        });
        return mediaView;
    }

    @Override
    public void setImageView(View view) {
        // Store the view before bindInteraction, since prepare reads it there.
        this.imageView = view;
    }

    @Override
    public void bindInteraction(View nativeView, View videoContainer, View clickButton, List<View> clickViews, List<View> creativeViews, List<View> cusEventViews, AdDownloadListener adDownloadListener) {
        // The superclass binding always runs. SDK wiring is skipped when there is no SDK ad.
        super.bindInteraction(nativeView, videoContainer, clickButton, clickViews, creativeViews, cusEventViews, adDownloadListener);
        if (nativeAd == null) {
            return;
        }
        // Replaces any earlier SDK listener. Impressions and clicks are routed to this instance's
        // exposure and click handling; close and video-start events are only logged.
        nativeAd.setNativeEventListener(new NativeEventListener() {

            @Override
            public void onAdImpressed(NativeAdView nativeAdView) {
                NativeFeedAd.this.onAdExposure();
                YYLog.logD(TAG, "onAdImpressed: ");
            }

            @Override
            public void onAdClicked(NativeAdView nativeAdView) {
                NativeFeedAd.this.onAdClick();
                YYLog.logD(TAG, "onAdClicked: ");
            }

            @Override
            public void onAdClose(NativeAdView nativeAdView) {
                YYLog.logD(TAG, "onAdClose: ");
            }

            @Override
            public void onAdVideoStart(NativeAdView nativeAdView) {
                YYLog.logD(TAG, "onAdVideoStart: ");
            }

            @Override
            public void onAdVideoProgress(NativeAdView nativeAdView, long l) {

            }

            @Override
            public void onAdVideoEnd(NativeAdView nativeAdView) {

            }

            @Override
            public void onAdFailed(NativeAdView nativeAdView, YdError ydError) {
                if (ydError == null) {
                    // A missing SDK error is passed on as code 0 with the message "error".
                    NativeFeedAd.this.onError(0, "error");
                } else {
                    NativeFeedAd.this.onError(ydError.getCode(), ydError.getMsg());
                    YYLog.logD(TAG, "onAdFailed code: " + ydError.getCode() + " msg:" + ydError.getMsg());
                }
            }
        });

        // Rendering happens only if createAdContainer ran first.
        if (adContainer != null) {
            nativeAd.renderAdContainer(adContainer, nativeView);
        }

        NativePrepareInfo prepareInfo = new NativePrepareInfo();
        // The activity is set only when the view's context is itself an Activity; any other
        // context leaves it unset.
        if (nativeView != null && nativeView.getContext() instanceof Activity) {
            prepareInfo.setActivity((Activity) nativeView.getContext());
        }
        prepareInfo.setCtaView(clickButton);
        // The whole native view is registered as the click area and clickButton as the
        // call-to-action; the lists reach only the superclass call.
        prepareInfo.setClickView(nativeView);
        if (imageView != null) {
            prepareInfo.setImageView(imageView);
        }
        // Prepare comes last, after the listener is set and the container rendered.
        nativeAd.prepare(prepareInfo);
    }

    @Override
    public View getExtraView() {
        return null;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean isSkippable() {
        return false;
    }

    @Override
    public boolean isBidding() {
        return true;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public int getHeight() {
        // The material's height wins when positive; otherwise the slot config height is used, and
        // 0 when there is no slot. For example, a material height of 0 with a config height of 300
        // returns 300.
        if (nativeAd != null && nativeAd.getAdMaterial() != null &&
            nativeAd.getAdMaterial().getSize() != null &&
                nativeAd.getAdMaterial().getSize().getHeight() > 0) {
            return nativeAd.getAdMaterial().getSize().getHeight();
        }

        if (getAdSlot() == null) {
            return 0;
        }

        return getAdSlot().adContentItem.config.height;
    }

    @Override
    public int getWidth() {
        if (nativeAd != null && nativeAd.getAdMaterial() != null &&
                nativeAd.getAdMaterial().getSize() != null &&
                nativeAd.getAdMaterial().getSize().getWidth() > 0) {
            return nativeAd.getAdMaterial().getSize().getWidth();
        }

        if (getAdSlot() == null) {
            return 0;
        }
        // Width falls back the same way as height: material width if positive, then slot config
        // width, else 0.
        return getAdSlot().adContentItem.config.width;
    }

    @Override
    public boolean isVertical() {
        // Equal sides count as not vertical. For example, 720x1280 is vertical, while 0x0 (no size
        // anywhere) is not.
        return getWidth() < getHeight(); // 宽小于高，竖图
    }

    @Override
    public boolean isVideoAd() {
        return isVideoMaterial();
    }

    /** Material type 2 is video (the type the loader set from the SDK's material). */
    public boolean isVideoMaterial() {
        return getMaterialType() == 2;
    }

    @Override
    public void sendWinNotice(int myBid) {
        if (nativeAd == null) {
            return;
        }
        // Reports a win as true together with this ad's own bid.
        nativeAd.biddingResultUpload(true, myBid, 0);
    }

    @Override
    public void attachView(View adView) {
        AdTouchHelper.handleViewAttached(this, adView);
    }

    @Override
    public void onAdExposure() {
        // SDK impressions and onAdShow both go to AdTouchHelper.onAdShow, so either one marks the
        // ad as shown.
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void dismiss() {
        AdTouchHelper.onAdHide(this);
    }

    @Override
    public void onAdShow() {
        AdTouchHelper.onAdShow(this);
    }

    /**
     * Static accessors for the latch flags; each setter returns the value it was given.
     */
    public static boolean isProgress25Reported(NativeFeedAd nativeFeedAd) {
        return nativeFeedAd.progress25Reported;
    }

    public static boolean setProgress25Reported(NativeFeedAd nativeFeedAd, boolean progress25Reported) {
        nativeFeedAd.progress25Reported = progress25Reported;
        return progress25Reported;
    }

    public static boolean isProgress50Reported(NativeFeedAd nativeFeedAd) {
        return nativeFeedAd.progress50Reported;
    }

    public static boolean setProgress50Reported(NativeFeedAd nativeFeedAd, boolean progress50Reported) {
        nativeFeedAd.progress50Reported = progress50Reported;
        return progress50Reported;
    }

    public static boolean isProgress75Reported(NativeFeedAd nativeFeedAd) {
        return nativeFeedAd.progress75Reported;
    }

    public static boolean setProgress75Reported(NativeFeedAd nativeFeedAd, boolean progress75Reported) {
        nativeFeedAd.progress75Reported = progress75Reported;
        return progress75Reported;
    }
}
