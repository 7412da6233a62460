/*
 * Adapts one Kuaishou native ad to the app's NativeAdBase contract. Content getters read the
 * wrapped ad and fall back to empty values when it is null. Show and click events flow through
 * AdTouchHelper, or through the SDK listener into notifyShow and notifyClick once bindInteraction
 * has registered the root view. The video view is created lazily and cached, and bidding results
 * go back to the SDK through setBidPrice and showWithParams.
 */
package app.ad.kuaishou.loader;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.evveza.ad.base.response.app.YYAdAppInfo;
import com.evveza.common.YYLog;

import java.util.ArrayList;
import java.util.List;

import app.ad.bidding.AdReportBean;
import ad.view.core.AdTouchHelper;
import ad.view.core.base.AdDownloadListener;
import app.sdk.ad.view.core.nativead.NativeAdBase;
import ad.slot.AdRequest;
import app.ad.kuaishou.KsAdUtils;

public class KsNativeAdWrapper extends NativeAdBase<KsNativeAd, View> {
    /**
     * Cached SDK video view; it stays null until getVideoView succeeds and is reused after that.
     */
    public View videoView;

    public KsNativeAdWrapper(KsNativeAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void onShow() {
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void onClick() {
        AdTouchHelper.onAdClick(this);
    }

    @Override
    public boolean isValid() {
        // An ad is usable for 20 minutes after createTime, and the test is strict. One created 19
        // minutes ago is valid; one created exactly 20 minutes (1,200,000 ms) ago is not.
        return System.currentTimeMillis() - createTime < KsAdUtils.getCacheDurationMs();
    }

    @Override
    public boolean isVerticalVideo() {
        if (nativeAd == null) return false;
        //优先用视频尺寸
        if (nativeAd.getVideoWidth() > 0 || nativeAd.getVideoHeight() > 0) {
            return nativeAd.getVideoWidth() < nativeAd.getVideoHeight();
        }
        //用封面尺寸
        KsImage cover = nativeAd.getVideoCoverImage();
        if (cover != null) {
            return cover.getWidth() < cover.getHeight();
        }
        //用第一张图片
        List<KsImage> images = nativeAd.getImageList();
        if (images != null && images.size() > 0) {
            KsImage first = images.get(0);
            return first != null && first.getWidth() < first.getHeight();
        }
        return false;
    }

    @Override
    public boolean isDownloadable() {
        return isDownload();
    }

    @Override
    public String getDownloadFallbackUrl() {
        return null;
    }

    @Override
    public void setBidPrice(int price) {
        if (nativeAd != null) {
            // The value sent to the SDK is getEcpm(); the price argument is not read.
            nativeAd.setBidEcpm(getEcpm());
        }
    }

    @Override
    public void showWithParams(int price, int code, String winAd, AdReportBean biddingReportBean) {
        if (nativeAd == null) return;
        YYLog.logD("KSBidding", "竞败回传：");
        AdExposureFailedReason reason = new AdExposureFailedReason();
        reason.winEcpm = price;
        if (code == 0) {
            reason.adnType = 1;
        } else {
            reason.adnType = 2;
        }
        // A null or empty winAd leaves adnName unset; any other name goes through mapAdSourceName,
        // so "toutiao" is sent as "chuanshanjia".
        if (!TextUtils.isEmpty(winAd)) {
            YYLog.logD("KSBidding", "回传竞胜方厂商信息：" + KsAdUtils.mapAdSourceName(winAd));
            reason.adnName = KsAdUtils.mapAdSourceName(winAd);
        }
        // The report bean is optional, and each of its fields is copied only when it is non-empty.
        if (biddingReportBean != null) {
            if (!TextUtils.isEmpty(biddingReportBean.adUserName)) {
                reason.setAdUserName(biddingReportBean.adUserName);
                YYLog.logD("KSBidding", "上报竞胜广告主名称：" + biddingReportBean.adUserName);
            }
            if (!TextUtils.isEmpty(biddingReportBean.adTitle)) {
                reason.setAdTitle(biddingReportBean.adTitle);
                YYLog.logD("KSBidding", "上报竞胜广告标题：" + biddingReportBean.adTitle);
            }
        }
        if (code == 0) {
            nativeAd.reportAdExposureFailed(1, reason);
        } else if (code == 2) {
            nativeAd.reportAdExposureFailed(3, reason);
        } else {
            reason.winEcpm = getEcpm();
            nativeAd.reportAdExposureFailed(2, reason);
        }
    }

    @Override
    public boolean isSkipEnabled() {
        return false;
    }

    @Override
    public boolean isDeepLinkEnabled() {
        return false;
    }

    @Override
    public String getDesc() {
        if (nativeAd == null) return "";
        return nativeAd.getAdDescription();
    }

    @Override
    public String getTitle() {
        if (nativeAd == null) return "";
        // The title is the ad's app name, not a separate headline.
        return nativeAd.getAppName();
    }

    @Override
    public String getIconUrl() {
        if (nativeAd == null) return "";
        return nativeAd.getAppIconUrl();
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        if (nativeAd == null) return new ArrayList<>();
        return KsAdUtils.getImageUrls(nativeAd);
    }

    @Override
    public View getAdLogoView() {
        return null;
    }

    @Override
    public View getVideoView(Context context) {
        // Creates the view at most once per wrapper, and later calls return the cached view. The
        // config disables sound, uses auto-play type 2 and sets dataFlowAutoStart to false.
        if (videoView == null && nativeAd != null) {
            KsAdVideoPlayConfig config;
            config = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(false)
                    .videoAutoPlayType(2)
                    .dataFlowAutoStart(false).build();
            try {
                videoView = nativeAd.getVideoView(context, config);
                return videoView;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return videoView;
    }

    @Override
    public String getButtonText() {
        if (nativeAd == null) return "";
        // Material type 8 gets a fixed button label; every other type returns null, unlike the
        // empty string returned when the ad is null.
        if (nativeAd.getMaterialType() == 8) {
            return "去直播间";
        } else {
            return null;
        }
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        // App details exist only for download ads; the request id comes from getBidRequestId(),
        // and the other fields are copied from the SDK ad.
        if (isDownload() && nativeAd != null) {
            YYAdAppInfo info = new YYAdAppInfo(getBidRequestId(), nativeAd.getAppName(), nativeAd.getCorporationName(),
                    nativeAd.getAppVersion(), nativeAd.getAppPackageName());
            info.setPermissionsUrl(nativeAd.getPermissionInfoUrl());
            info.setPrivacyAgreement(nativeAd.getAppPrivacyUrl());
            info.setIntroduce(nativeAd.getIntroductionInfoUrl());
            info.setApkSizeBytes(nativeAd.getAppPackageSize());
            return info;
        }
        return null;
    }

    @Override
    public void attachView(View view) {
        AdTouchHelper.handleViewAttached(this, view);
    }

    @Override
    public int getVideoWidth2() {
        if (nativeAd == null) return 0;
        return nativeAd.getVideoWidth();
    }

    @Override
    public int getVideoHeight2() {
        if (nativeAd == null) return 0;
        return nativeAd.getVideoHeight();
    }

    @Override
    public Bitmap getBlurBitmap(Context context) {
        return null;
    }

    @Override
    public void markAsDisplayed() {
        // Has the same effect as onShow: both report the show through AdTouchHelper.onAdShow.
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void bindInteraction(View rootView,
                                View videoView,
                                View buttonView,
                                List<View> clickList,
                                List<View> creativeList,
                                List<View> directDownloadList,
                                AdDownloadListener listener) {
        // The base-class binding runs first. The SDK registration then needs rootView to be a
        // ViewGroup, since it is cast without a check.
        super.bindInteraction(rootView, videoView, buttonView, clickList, creativeList, directDownloadList, listener);
        if (nativeAd == null) return;
        nativeAd.registerViewForInteraction((ViewGroup) rootView, clickList, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                notifyClick();
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                notifyShow();
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }

            @Override
            public void onDownloadTipsDialogShow() {
                notifyDownloadDialogShow();
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                notifyDownloadDialogDismiss();
            }
        });
    }
}
