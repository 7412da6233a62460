/*
 * Adapts a Kuaishou draw ad to the BaseAd2 contract. It forwards SDK click and show events to the
 * base class, supplies the SDK's draw view and routes touch lifecycle calls to AdTouchHelper. It
 * also reports lost bids back to the SDK through reportAdExposureFailed. Each method that calls
 * the SDK ad first checks that one is wrapped.
 */
package app.ad.kuaishou.draw;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.evveza.common.YYLog;

import ad.view.core.AdTouchHelper;
import ad.render.api.AdRenderListener2;
import app.sdk.ad.core.view.template.BaseAd2;
import app.ad.bidding.AdReportBean;
import app.ad.kuaishou.KsAdUtils;
import ad.slot.AdRequest;

public class KsDrawAdWrapper extends BaseAd2<KsDrawAd> {
    public KsDrawAdWrapper(KsDrawAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public int getStyleCode() {
        return 0;
    }

    @Override
    public int getRenderType() {
        return 0;
    }

    /**
     * A null wrapped ad is invalid before the age check runs.
     */
    @Override
    public boolean isValid() {
        // A Kuaishou ad is valid for 30 minutes after it was loaded, as the feed ad.
        return nativeAd != null && System.currentTimeMillis() - getAdInfo().getCreateTime() <= 1800000L;
    }

    @Override
    public void setRenderListener(AdRenderListener2 renderListener) {
        // The base class receives the listener even when no SDK ad is wrapped; only the SDK hook
        // is skipped.
        super.setRenderListener(renderListener);
        if (nativeAd == null) return;
        // Only clicks and exposures are forwarded, to onAdClick and onAdExposure; the video
        // playback callbacks do nothing.
        nativeAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                onAdClick();
            }

            @Override
            public void onAdShow() {
                onAdExposure();
            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayPause() {

            }

            @Override
            public void onVideoPlayResume() {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayError() {

            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public View getView(Context context) {
        // Returns null when no ad is wrapped; otherwise the SDK builds the view for the given
        // context.
        if (nativeAd == null) return null;
        return nativeAd.getDrawView(context);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean needsRefresh() {
        return false;
    }

    @Override
    public void attachView(View view) {
        // attachView, onShow, resetTouch and onClose hand this wrapper to AdTouchHelper for
        // attach, show, hide and release respectively.
        AdTouchHelper.handleViewAttached(KsDrawAdWrapper.this, view);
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
        if (nativeAd != null) {
            // Sends this wrapper's getEcpm() value to the SDK ad, and does nothing when no ad is
            // wrapped.
            nativeAd.setBidEcpm(getEcpm());
        }

    }

    @Override
    public void onClose() {

        AdTouchHelper.onAdRelease(this);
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
        // The reason picks the code passed to reportAdExposureFailed: 0 sends 1, 2 sends 3, and
        // any other value sends 2 and replaces winEcpm with this ad's own getEcpm(). For example,
        // price 800 with reason 2 reports code 3, adnType 2 and winEcpm 800; with reason 1 it
        // reports code 2 and winEcpm equals getEcpm().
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
