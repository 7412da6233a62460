/*
 * Wraps an SDK reward video ad as an AbstractRewardVideoAd so the shared ad layer can show it,
 * report bidding results and check whether it is still usable. The SDK object lives in the
 * inherited nativeAd field, and each method that calls it first returns quietly when it is null.
 * Auction results go back to the SDK through sendWinNotice or showWithParams. Show start and
 * completion are routed to AdTouchHelper, and the remaining lifecycle calls defer to the base
 * class or do nothing.
 */
package app.ad.rewardvideo;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.HashMap;
import java.util.Map;

import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import app.ad.sdk.base.view.reward.AbstractRewardVideoAd;
import app.ad.sdk.base.view.reward.AdInteractionListener;
import app.ad.bidding.AdReportBean;
import app.ad.gdt.GdtAdUtil;
import app.sdk.config.FeatureFlags;

public class RewardVideoAdapter extends AbstractRewardVideoAd<RewardVideoAD> {

    public RewardVideoAdapter(RewardVideoAD rewardVideoAD, AdRequest adContent) {
        super(rewardVideoAD, adContent);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void showWithParams(int winEcpm, int lossType, String winAdn, AdReportBean reportBean) {
        // Despite its name, this method only reports a lost auction: the SDK receives the winning
        // price, a loss reason and the winner's channel code.
        if(nativeAd == null) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // 广告位的胜出出价为 winPrice
        map.put("winPrice", winEcpm);
        // 竞败原因
        if(lossType == 2) {
            map.put("lossReason", 10001);
        } else {
            map.put("lossReason", 1);
        }
        // reportBean must be non-null, since its bidding field is read without a check.
        map.put("adnId", GdtAdUtil.getChannelCode(winAdn, reportBean.bidding));
        nativeAd.sendLossNotification(map);
    }

    @Override
    public void sendWinNotice(int secECPM) {
        if(nativeAd == null) {
            return;
        }
        nativeAd.sendWinNotification(secECPM);
    }

    @Override
    public boolean isBiddingSupported() { return true; }

    @Override
    public void attachView(View view) {
        AdTouchHelper.handleViewAttached(this, view);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void showVideo(Activity activity, AdInteractionListener listInteractionListener) {
        // super.showVideo runs before the null check, so the base class still gets the activity
        // and listener when there is no SDK ad.
        super.showVideo(activity, listInteractionListener);
        if(nativeAd == null) {
            return;
        }
        nativeAd.showAD();
    }

    @Override
    public void onAdStart() { AdTouchHelper.onAdShow(this); }

    @Override
    public void onAdComplete() { AdTouchHelper.onAdRelease(this); }

    @Override
    public void onClose() {
        super.onClose();
    }

    @Override
    public int getSourceType() {
        return 0;
    }

    @Override
    public int getRenderType() {
        return 0;
    }

    @Override
    public boolean isValid() {
        if (nativeAd == null) {
            return false;
        }
        // While the today-ad flag is on, an ad for which isTodayAd is false is invalid whatever
        // the SDK's own isValid says.
        if (FeatureFlags.isTodayAdOn()) {
            if (!isTodayAd()) {
                return false;
            }
        }
        return nativeAd.isValid();
    }
}
