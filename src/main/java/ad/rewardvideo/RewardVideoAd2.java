/*
 * Wraps a loaded Sigmob rewarded-video SDK object as a reward-video ad for the shared reward flow.
 * Playback starts in showVideo, which pushes the bid eCPM into the SDK object and calls its show.
 * Auction results are reported back to the SDK as key/value maps. View tracking goes through
 * AdTouchHelper, while onShow is left to the parent class. isValid limits use to a fixed age of
 * the request slot, and destroy releases the SDK object before the parent's cleanup.
 */
package ad.rewardvideo;

import android.app.Activity;
import android.view.View;

import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

import java.util.HashMap;
import java.util.Map;

import app.ad.adapter.sigmob.ChannelNames;
import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import app.ad.sdk.base.view.reward.AbstractRewardVideoAd;
import app.ad.sdk.base.view.reward.AdInteractionListener;
import app.ad.bidding.AdReportBean;

public class RewardVideoAd2 extends AbstractRewardVideoAd<WindRewardVideoAd> {

    public RewardVideoAd2(WindRewardVideoAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void stopTracking() {
        AdTouchHelper.onAdHide(this);
    }


    @Override
    public void showWithParams(int price, int code, String winAd, AdReportBean biddingReportBean) {
        if (nativeAd != null) {
            Map<String, Object> info = new HashMap<>();
            info.put("AUCTION_PRICE", price);
            info.put("CURRENCY", "CNY");
            // Example: code 2 gives LOSS_REASON "2000"; codes other than 2 and 4 use the SDK's
            // low-price reason.
            if (code == 2) {
                info.put("LOSS_REASON", "2000");
            } else if (code == 4) {
                info.put("LOSS_REASON", "2001");
            } else {
                info.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
            }
            info.put("ADN_ID", ChannelNames.getChannelId(winAd));
            nativeAd.sendLossNotificationWithInfo(info);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void attachView(View v) {
        AdTouchHelper.handleViewAttached(this, v);
    }

    @Override
    public void resetTracking() {
        AdTouchHelper.onAdHide(this);
    }

    @Override
    public void sendWinNotice(int price) {
        if (nativeAd != null) {
            Map<String, Object> info = new HashMap<>();
            info.put("AUCTION_PRICE", price);
            // HIGHEST_LOSS_PRICE carries this ad's own bid eCPM.
            info.put("HIGHEST_LOSS_PRICE", getBidEcpm());
            info.put("CURRENCY", "CNY");
            nativeAd.sendWinNotificationWithInfo(info);
        }
    }

    @Override
    public boolean isValid() {
        // Valid for at most 6,600,000 ms (110 minutes) after the slot's createTime, boundary
        // included.
        return System.currentTimeMillis() - getAdSlot().createTime <= 6600000L;
    }

    @Override
    public void destroy() {
        // The SDK object is released first, and the parent's destroy runs even when nativeAd is
        // null.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public int getDislikeAngle() {
        return 0;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public boolean isRewardVideo() {
        // Returns true here, unlike the interstitial wrapper, so shared code can tell the two
        // apart.
        return true;

    }

    @Override
    public int getDislikePosition() {
        return 0;
    }

    @Override
    public void showVideo(Activity activity, AdInteractionListener listener) {
        // The parent records the activity and listener before the SDK ad gets its bid eCPM and is
        // shown with an empty option map.
        super.showVideo(activity, listener);

        if (nativeAd != null) {
            nativeAd.setBidEcpm(getBidEcpm());
            HashMap<String, String> option = new HashMap<>();
            nativeAd.show(option);
        }
    }
}
