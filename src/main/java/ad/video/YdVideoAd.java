/*
 * Wraps the SDK's YdVideo directly as a bidding, cacheable reward video ad. showVideo runs the
 * base logic and then plays the video only if the SDK reports it ready. Win and loss reports and
 * destruction go straight to the wrapped video. The ad is valid for 20 minutes after loadTime,
 * reports zero width and height, and its resume and pause methods are empty.
 */
package ad.video;

import android.app.Activity;
import android.view.View;

import com.fl.saas.ydsdk.YdVideo;

import ad.view.core.AdTouchHelper;
import app.ad.sdk.base.view.reward.AbstractRewardVideoAd;
import app.ad.sdk.base.view.reward.AdInteractionListener;
import ad.slot.AdRequest;
import app.ad.bidding.AdReportBean;

public class YdVideoAd extends AbstractRewardVideoAd<YdVideo> {

    public YdVideoAd(YdVideo nativeAd, AdRequest request) {
        super(nativeAd, request);
    }

    @Override
    public void showVideo(Activity activity, AdInteractionListener interactionListener) {
        super.showVideo(activity, interactionListener);
        if (nativeAd == null) {
            return;
        }
        // If the SDK is not ready, nothing plays, although the base showVideo has already run.
        if (nativeAd.isReady()) {
            nativeAd.show();
        }
    }

    @Override
    public void attachView(View view) {
        // Attachment goes to AdTouchHelper and bypasses the base implementation.
        AdTouchHelper.handleViewAttached(this, view);
    }

    @Override
    public int getAdWidth() {
        return 0;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public void sendWinNotice(int ecpm) {
        if (nativeAd == null) {
            return;
        }
        // true marks a win at the given ecpm.
        nativeAd.biddingResultUpload(true, ecpm, 0);
    }

    @Override
    public void showWithParams(int winEcpm, int code, String reason, AdReportBean report) {
        if (nativeAd == null) {
            return;
        }
        // A loss is reported with the winning ecpm; code, reason and report are not passed on.
        nativeAd.biddingResultUpload(false, winEcpm, 0);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public int getAdHeight() {
        return 0;
    }

    // A loaded ad stays usable for 20 minutes.
    @Override
    public boolean isValid() {
        // The limit is 1,200,000 ms; an ad loaded 1,200,000 ms ago or longer is invalid.
        return System.currentTimeMillis() - loadTime < 20 * 60 * 1000;
    }

    @Override
    public boolean isBidding() {
        return true;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public void onClick() {
        AdTouchHelper.onAdClick(this);
    }

    @Override
    public void onClose() {
        super.onClose();
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void destroy() {
        // The base destroy runs even when there is no SDK video.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }
}
