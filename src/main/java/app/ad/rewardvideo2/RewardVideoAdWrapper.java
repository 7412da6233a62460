/*
 * Adapts the SDK RewardVideoAd to AbstractRewardVideoAd. Bidding results, playback and destroy are
 * forwarded to the SDK object, and each of those forwards is skipped when platformAd is null. The
 * ad reports itself as cacheable and stays valid for 20 minutes from creation. Lifecycle hooks go
 * to AdTouchHelper, and resume and pause do nothing.
 */
package app.ad.rewardvideo2;

import android.app.Activity;
import android.view.View;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;

import app.ad.bidding.AdReportBean;
import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import app.ad.sdk.base.view.reward.AbstractRewardVideoAd;
import app.ad.sdk.base.view.reward.AdInteractionListener;

public class RewardVideoAdWrapper extends AbstractRewardVideoAd<RewardVideoAd> {

    public RewardVideoAdWrapper(RewardVideoAd ad, AdRequest adRequest) {
        super(ad, adRequest);
    }

    @Override
    public boolean supportsCache() {
        return true;
    }

    @Override
    public int getMaterialHeight() {
        return 0;
    }

    @Override
    public int getMaterialWidth() {
        return 0;
    }

    @Override
    public void showWithParams(int winPrice, int lossReason, String adn, AdReportBean biddingReportBean) {
        if (platformAd == null) {
            return;
        }
        // map the bidding loss reason to the SDK's loss code
        if (lossReason == 2) {
            platformAd.notifyRankLoss(2,"mob",winPrice);
        } else if (lossReason == 0) {
            platformAd.notifyRankLoss(1,"mob",winPrice);
        } else {
            platformAd.notifyRankLoss(4,"mob",winPrice);
        }
    }

    @Override
    public void showVideo(Activity activity, AdInteractionListener interactionListener) {
        // The base class receives the activity and listener even when there is no SDK ad to show.
        super.showVideo(activity, interactionListener);
        if (platformAd == null) {
            return;
        }
        platformAd.showAd();
    }

    @Override
    public boolean isValid() {
        // Valid up to and including 1,200,000 ms (20 minutes) after creation. An ad created
        // exactly 1,200,000 ms ago is still valid, and one created 1,200,001 ms ago is not.
        return System.currentTimeMillis() - getAdInfo().getCreateTime() > 1200000 ? false : true;
    }

    @Override
    public void initialize() {
        AdTouchHelper.initContext(this);
    }

    @Override
    public void attachView(View adView) {
        AdTouchHelper.handleViewAttached(this, adView);
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onHidden() {
        AdTouchHelper.onAdHide(this);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void sendWinNotice(int secondPrice) {
        if (platformAd == null) {
            return;
        }
        platformAd.notifyRankWin(secondPrice);
    }

    @Override
    public void destroy() {
        // super.destroy runs on both paths, and it runs after the SDK ad's destroyAd when an SDK
        // ad exists.
        if (platformAd == null) {
            super.destroy();
            return;
        }
        platformAd.destroyAd();
        super.destroy();
    }
}
