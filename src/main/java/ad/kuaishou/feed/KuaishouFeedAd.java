/*
 * Wraps a loaded Ks feed ad for the app's ad framework. It hands out the SDK's feed view and
 * passes bid prices to the SDK. It also reports lost-auction results back to the SDK. Once a
 * render listener is attached, the SDK's click, exposure and download-dialog callbacks are
 * forwarded to the base class. Framework touch, show, click and close events are routed through
 * AdTouchHelper, and a loaded ad counts as valid for 30 minutes from its create time.
 */
package ad.kuaishou.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.evveza.common.YYLog;

import app.ad.bidding.AdReportBean;
import app.ad.kuaishou.KsAdUtils;
import ad.view.core.AdTouchHelper;
import ad.render.api.AdRenderListener2;
import app.sdk.ad.core.view.template.BaseAd2;
import ad.slot.AdRequest;

public class KuaishouFeedAd extends BaseAd2<KsFeedAd> {

    public KuaishouFeedAd(KsFeedAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void showWithParams(int ecpm, int cause, String firstAdnName, AdReportBean biddingReportBean) {
        if (nativeAd == null) {
            return;
        }
        //竞败,上报开始
        YYLog.logD("KSBidding", "竞败回传：");
        AdExposureFailedReason mAdExposureFailedReason = new AdExposureFailedReason();
        mAdExposureFailedReason.winEcpm = ecpm;
        if (cause == 0) {
            mAdExposureFailedReason.adnType = 1;
        } else {
            mAdExposureFailedReason.adnType = 2;
        }
        // The winner's name is sent only when non-empty, after mapping through
        // KsAdUtils.mapAdSourceName.
        if (!TextUtils.isEmpty(firstAdnName)) {
            YYLog.logD("KSBidding", "回传竞胜方厂商信息：" + KsAdUtils.mapAdSourceName(firstAdnName));
            mAdExposureFailedReason.adnName = KsAdUtils.mapAdSourceName(firstAdnName);
        }

        // Advertiser name and title are each copied only when present; a null bean leaves both
        // unset.
        if (biddingReportBean !=null) {
            if(!TextUtils.isEmpty(biddingReportBean.adUserName)) {
                mAdExposureFailedReason.setAdUserName(biddingReportBean.adUserName);
                YYLog.logD("KSBidding", "上报竞胜广告主名称：" + biddingReportBean.adUserName);
            }
            if (!TextUtils.isEmpty(biddingReportBean.adTitle)) {
                mAdExposureFailedReason.setAdTitle(biddingReportBean.adTitle);
                YYLog.logD("KSBidding", "上报竞胜广告标题："+ biddingReportBean.adTitle);
            }

        }
        if (cause == 0) {
            nativeAd.reportAdExposureFailed(1, mAdExposureFailedReason);
        }else if (cause == 2) {
            nativeAd.reportAdExposureFailed(3, mAdExposureFailedReason);
        } else {
            mAdExposureFailedReason.winEcpm = getEcpm();
            nativeAd.reportAdExposureFailed(2, mAdExposureFailedReason);
        }
    }

    @Override
    public void attachRenderListener(AdRenderListener2 listener) {
        super.attachRenderListener(listener);
        if (nativeAd == null) {
            return;
        }
        // Without this registration, SDK clicks, exposures and download-dialog events never reach
        // the base class handlers.
        nativeAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                KuaishouFeedAd.this.onAdClick();
            }

            @Override
            public void onAdShow() {
                KuaishouFeedAd.this.onAdExposure();
            }

            @Override
            public void onDislikeClicked() {
            }

            @Override
            public void onDownloadTipsDialogShow() {
                KuaishouFeedAd.this.onDownloadDialogShow();
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                KuaishouFeedAd.this.onDownloadDialogDismiss();
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();

    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public View getView(Context context) {
        // Returns null when no SDK ad is wrapped, so callers must handle a missing view.
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getFeedView(context);
    }

    @Override
    public void attachView(View view) {
        AdTouchHelper.handleViewAttached(this, view);
    }

    @Override
    public void onShow() {
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void onClick() {
        AdTouchHelper.onAdClick(this);
    }

    /**
     * Forwards the price to the SDK as its bid eCPM; it is dropped when no SDK ad is wrapped.
     */
    @Override
    public void setEcpm(int ecpm) {
        if(nativeAd != null) {
            nativeAd.setBidEcpm(ecpm);
        }
    }

    @Override
    public void onClose() {
        AdTouchHelper.onAdRelease(this);
    }

    @Override
    public boolean isValid() {
        // 1800000 ms is 30 minutes: an ad created 1,799,999 ms ago is still valid, one created
        // 1,800,001 ms ago is not.
        return System.currentTimeMillis() - getAdInfo().getCreateTime() <= 1800000L;
    }

    @Override
    public int getBidType() {
        return 0;
    }

    @Override
    public int getCacheType() {
        return 0;
    }

    @Override
    public boolean isBidding() {
        return false;
    }
}
