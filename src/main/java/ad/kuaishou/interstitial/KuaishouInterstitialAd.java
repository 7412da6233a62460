/*
 * Wraps a loaded Ks interstitial ad for the app's insert-ad framework. Attaching a listener
 * registers SDK interaction callbacks and then shows the ad at once in the given Activity with
 * video sound off, so attachListener is also the show call. Click, exposure and close events from
 * the SDK go to the base class, while framework touch events go through AdTouchHelper. Bid prices
 * are passed to the SDK, and lost auctions are reported back with the winner's price, name and
 * creative details.
 */
package ad.kuaishou.interstitial;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.evveza.common.YYLog;

import app.ad.bidding.AdReportBean;
import app.ad.kuaishou.KsAdUtils;
import ad.view.core.AdTouchHelper;
import ad.insert.InsertAd;
import ad.insert.InsertAdListener;
import ad.slot.AdRequest;

public class KuaishouInterstitialAd extends InsertAd<KsInterstitialAd> {

    public KuaishouInterstitialAd(KsInterstitialAd nativeAd, AdRequest adSlot) {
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
        // Null or empty winner names are skipped; otherwise the name is mapped by
        // KsAdUtils.mapAdSourceName before sending.
        if (!TextUtils.isEmpty(firstAdnName)) {
            YYLog.logD("KSBidding", "回传竞胜方厂商信息："+ KsAdUtils.mapAdSourceName(firstAdnName));
            mAdExposureFailedReason.adnName = KsAdUtils.mapAdSourceName(firstAdnName);
        }

        // Advertiser name and title are optional and each is set only when non-empty.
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
    public void destroy() {
        super.destroy();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /**
     * The age check is inclusive, so an ad exactly 1,800,000 ms past its create time still counts
     * as valid.
     */
    @Override
    public boolean isValid() {
        // valid for 30 minutes after loading
        return System.currentTimeMillis() - getAdInfo().getCreateTime() <= 1800000L;
    }

    @Override
    public void attachListener(Activity activity, InsertAdListener listener) {
        // The base class receives the Activity and listener first; nothing is registered or shown
        // when no SDK ad is wrapped.
        super.attachListener(activity, listener);
        if (nativeAd == null) {
            return;
        }
        // Callbacks are registered before showInterstitialAd so the first show, click and close
        // events are already routed to the base class.
        nativeAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                KuaishouInterstitialAd.this.onAdClick();
            }

            @Override
            public void onAdShow() {
                KuaishouInterstitialAd.this.onAdExposure();
            } @Override
            public void onAdClosed() {
                KuaishouInterstitialAd.this.onAdClose();
            }

            @Override
            public void onPageDismiss() {

            }

            @Override
            public void onSkippedAd() {

            }

            @Override
            public void onVideoPlayStart() {

            }

            @Override
            public void onVideoPlayEnd() {

            }

            @Override
            public void onVideoPlayError(int i, int i1) {

            }
        });
        // Shows the ad immediately in the given Activity with video sound disabled.
        nativeAd.showInterstitialAd(activity, new KsVideoPlayConfig.Builder().videoSoundEnable(false).build());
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

    @Override
    public void setEcpm(int ecpm) {
        // Without an SDK ad the bid price is dropped.
        if (nativeAd == null) {
            return;
        }
        nativeAd.setBidEcpm(ecpm);
    }

    @Override
    public void onClose() {
        AdTouchHelper.onAdRelease(this);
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
