/*
 * Adapts a PoolAd to AbstractRewardVideoAd so the reward video flow can show an ad wall. It takes
 * no part in bidding: price and floor are zero, and the bidding, pause and resume hooks do
 * nothing. showVideo opens the wall and maps the PoolAd's click, close, exposure and reward events
 * onto the base class's notifications. destroy releases the PoolAd, after which isValid reports
 * false.
 */
package app.ad.wall.reward;

import android.app.Activity;
import android.view.View;

import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import app.ad.sdk.base.view.reward.AbstractRewardVideoAd;
import app.ad.sdk.base.view.reward.AdInteractionListener;
import app.ad.bidding.AdReportBean;
import app.ad.wall.pool.ad.PoolAd;

public class WallRewardAd extends AbstractRewardVideoAd<PoolAd> {
    public WallRewardAd(PoolAd adResponse, AdRequest adRequest) {
        super(adResponse, adRequest);
    }

    @Override
    public int getPrice() {
        return 0;
    }

    @Override
    public int getBidFloor() {
        return 0;
    }

    @Override
    public void sendWinNotice(int price) {
        
    }

    @Override
    public boolean isBidding() {
        return false;
    }

    @Override
    public void showWithParams(int winPrice, int result, String winAdId, AdReportBean biddingReportBean) {
        
    }

    @Override
    public void pause() {
        
    }

    @Override
    public void resume() {
        
    }

    @Override
    public void destroy() {
        PoolAd rewardVideoAd = this.nativeAd;
        if (rewardVideoAd != null) {
            rewardVideoAd.release();
        }
        super.destroy();
    }

    @Override
    public void showVideo(Activity activity, AdInteractionListener adInteractionListener) {
        super.showVideo(activity, adInteractionListener);
        // If the ad was built without a PoolAd, nothing is shown, though the base showVideo has
        // already run.
        PoolAd rewardVideoAd = this.nativeAd;
        if (rewardVideoAd == null) {
            return;
        }
        //展示广告
        rewardVideoAd.show(activity, new PoolAd.AdInteractionListener() {
            @Override
            public void onAdClick() {
                notifyClick();
            }

            @Override
            public void onAdClose() {
                // The qualified call reaches the outer ad's onAdClose rather than this anonymous
                // listener's own method of the same name.
                WallRewardAd.this.onAdClose();
            }

            @Override
            public void onAdExposed() {
                notifyExposure();
            }

            @Override
            public void onAdReward() {
                notifyReward();
            }
        });
    }

    @Override
    public boolean isValid() {
        // Valid only while the wrapped pool is available, so this turns false once the pool is
        // disabled or emptied, or after destroy releases it.
        PoolAd rewardVideoAd = this.nativeAd;
        if (rewardVideoAd == null) {
            return false;
        }
        return rewardVideoAd.isAvailable();
    }

    @Override
    public void attachView(View clickView) {
        AdTouchHelper.handleViewAttached(this, clickView);
    }

    @Override
    public void onShow() {
        AdTouchHelper.onAdShow(this);
        if (interactionListener != null) interactionListener.onAdShown(this);
    }

    @Override
    public void dismiss() {
        AdTouchHelper.onAdHide(this);
    }

    @Override
    public void onClose() {
        // Unlike dismiss, which only ends touch tracking for display, onClose releases tracking
        // and also tells interactionListener that the ad closed.
        AdTouchHelper.onAdRelease(this);
        if (interactionListener != null) interactionListener.onAdClose(this);
    }
}
