/*
 * Wraps an SDK interstitial as an InsertAd. Bidding outcomes and teardown are forwarded to the SDK
 * object, and view-attach, show and hide events go to AdTouchHelper. The ad is actually displayed
 * inside attachListener, after the parent has taken the listener. Width, height and orientation
 * are fixed at 0, 0 and false.
 */
package ad.interstitial;

import android.app.Activity;
import android.view.View;

import com.fl.saas.ydsdk.YdInterstitial;

import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import ad.insert.InsertAd;
import ad.insert.InsertAdListener;
import app.ad.bidding.AdReportBean;

public class InterstitialAd extends InsertAd<YdInterstitial> {

    public InterstitialAd(YdInterstitial interstitial, AdRequest adSlot) {
        super(interstitial, adSlot);
    }

    @Override
    public void showWithParams(int ecpm, int reason, String winBidder, AdReportBean adReportBean) {
        // A loss report needs the SDK object; with none, nothing is sent.
        if (nativeAd == null) {
            return;
        }
        // Reports a lost bid: false plus the ecpm passed in, which is the price the ad lost to.
        nativeAd.biddingResultUpload(false, ecpm, 0);
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public boolean isPortrait() {
        return false;
    }

    @Override
    public boolean isValid() {
        // 1000 * 60 * 20 = 1,200,000 ms, so the ad is valid until 20 minutes after the inherited
        // createTime.
        return System.currentTimeMillis() - createTime < 1000 * 60 * 20; // 超过20分钟，返回false
    }

    @Override
    public boolean isBiddingSupported() {
        return true;
    }

    @Override
    public void attachListener(Activity activity, InsertAdListener listener) {
        super.attachListener(activity, listener);
        if (nativeAd == null) {
            return;
        }
        // An ad that is not yet ready is not shown, and nothing here retries, so a later
        // attachListener call is needed to show it.
        if (nativeAd.isReady()) {
            nativeAd.show(activity);
        }
    }

    @Override
    public void attachView(View adView) {
        AdTouchHelper.handleViewAttached(this, adView);
    }

    @Override
    public void onShow() {
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void stopTracking() {
        AdTouchHelper.onAdHide(this);
    }

    @Override
    public void onAdShown() {
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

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
    public boolean isSupportClick() {
        return true;
    }
}
