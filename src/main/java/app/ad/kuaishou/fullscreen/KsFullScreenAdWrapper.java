/*
 * Adapts a Kuaishou full-screen video ad to FullScreenAd. attachListener registers the SDK
 * interaction listener and starts playback in the given activity. SDK events are mapped to the
 * base class's click, close, skip, complete, failure and exposure hooks. Touch lifecycle calls go
 * to AdTouchHelper, and lost bids are reported back to the SDK.
 */
package app.ad.kuaishou.fullscreen;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.evveza.common.YYLog;

import ad.fullscreen.FullScreenAd;
import ad.fullscreen.VideoAdListener;
import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import app.ad.bidding.AdReportBean;
import app.ad.kuaishou.KsAdUtils;

public class KsFullScreenAdWrapper extends FullScreenAd<KsFullScreenVideoAd> {
    public KsFullScreenAdWrapper(KsFullScreenVideoAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    // A loaded ad stays usable for 40 minutes
    @Override
    public boolean isValid() {
        // createTime comes from the base class and the comparison is strict, so with 40 * 60 *
        // 1000 = 2,400,000 ms an ad is valid at 2,399,999 ms old and invalid at 2,400,000. Unlike
        // the draw wrapper, a null SDK ad does not make it invalid.
        return System.currentTimeMillis() - createTime < (40 * 60 * 1000);
    }

    @Override
    public void attachView(View view) {
        // As in the draw wrapper, attach, show, hide and release go to AdTouchHelper with this
        // wrapper.
        AdTouchHelper.handleViewAttached(KsFullScreenAdWrapper.this, view);
    }

    @Override
    public void onShow() {

        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void resetTouch() {

        AdTouchHelper.onAdHide(this);
    }

    @Override
    public void updateBidEcpm(int price) {
        // Sends getEcpm() to the SDK ad only when one is wrapped.
        if (nativeAd != null) {
            nativeAd.setBidEcpm(getEcpm());
        }
    }

    @Override
    public void attachListener(Activity activity, VideoAdListener listener) {
        // The base class receives the activity and listener even when no SDK ad is wrapped, and in
        // that case nothing is shown.
        super.attachListener(activity, listener);
        if (nativeAd == null) return;
        // The listener is registered before showFullScreenVideoAd so that events raised by
        // playback reach the wrapper.
        nativeAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                onAdClick();
            }

            @Override
            public void onPageDismiss() {
                onAdClose();
            }

            @Override
            public void onSkippedVideo() {
                onVideoSkipped();
            }

            @Override
            public void onVideoPlayEnd() {
                // A finished video reports completion first, then closes the ad.
                onVideoComplete();
                onAdClose();
            }

            @Override
            public void onVideoPlayError(int what, int extra) {
                // The SDK's what code becomes the failure code and its extra code becomes the
                // message text.
                onAdFailed(what, String.valueOf(extra));
            }

            @Override
            public void onVideoPlayStart() {
                onAdExposure();
            }
        });
        // Playback starts at once in the given activity with sound off.
        nativeAd.showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder().videoSoundEnable(false).build());
    }

    @Override
    public void pause() {

    }

    @Override
    public void onClose() {

        AdTouchHelper.onAdRelease(this);
    }

    @Override
    public void resume() {

    }

    @Override
    public int getStyleCode() {
        return 0;
    }

    @Override
    public int getRenderType() {
        return 0;
    }

    @Override
    public boolean needsRefresh() {
        return false;
    }

    @Override
    public void showWithParams(int price, int reason, String winAdSourceName, AdReportBean biddingReportBean) {
        if (nativeAd == null) return;
        YYLog.logD("KSBidding", "竞败回传：");
        AdExposureFailedReason failedReason = new AdExposureFailedReason();

        failedReason.winEcpm = price;
        if (reason == 0) {
            failedReason.adnType = 1;
        } else {
            failedReason.adnType = 2;
        }
        if (!TextUtils.isEmpty(winAdSourceName)) {
            YYLog.logD("KSBidding", "回传竞胜方厂商信息：" + KsAdUtils.mapAdSourceName(winAdSourceName));
            failedReason.adnName = KsAdUtils.mapAdSourceName(winAdSourceName);
        }
        if (biddingReportBean != null) {
            if (!TextUtils.isEmpty(biddingReportBean.adUserName)) {
                failedReason.setAdUserName(biddingReportBean.adUserName);
                YYLog.logD("KSBidding", "上报竞胜广告主名称：" + biddingReportBean.adUserName);
            }
            if (!TextUtils.isEmpty(biddingReportBean.adTitle)) {
                failedReason.setAdTitle(biddingReportBean.adTitle);
                YYLog.logD("KSBidding", "上报竞胜广告标题：" + biddingReportBean.adTitle);
            }
        }
        // Reason 0 sends code 1 with winEcpm equal to price, reason 2 sends code 3, and any other
        // reason sends code 2 with winEcpm replaced by getEcpm(). For example, price 600 with
        // reason 3 reports code 2 and this ad's own eCPM.
        if (reason == 0) {
            nativeAd.reportAdExposureFailed(1, failedReason);
        } else if (reason == 2) {
            nativeAd.reportAdExposureFailed(3, failedReason);
        } else {

            failedReason.winEcpm = getEcpm();
            nativeAd.reportAdExposureFailed(2, failedReason);
        }
    }

}
