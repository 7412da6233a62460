/*
 * Wraps the SDK's loaded splash ad, and optionally the YdSpread that produced it, as a bidding,
 * cacheable splash ad. The ad is rendered in attachListener, which shows the SDK ad inside the
 * given container. Win and loss reports, as well as destruction, go through the bound YdSpread, so
 * they do nothing until bindSpread has been called. The ad reports zero width and height, and its
 * resume and pause methods are empty.
 */
package ad.spread;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fl.saas.base.interfaces.SpreadLoadListener;
import com.fl.saas.ydsdk.YdSpread;

import ad.view.core.AdTouchHelper;
import app.ad.sdk.base.ad.splash.AdAttachListener;
import app.ad.sdk.base.ad.splash.BaseSplashAd;
import ad.slot.AdRequest;
import app.ad.bidding.AdReportBean;

public class YdSpreadAd extends BaseSplashAd<SpreadLoadListener.SpreadAd> {
    
    public YdSpread spread;

    public YdSpreadAd(SpreadLoadListener.SpreadAd nativeAd, AdRequest request) {
        super(nativeAd, request);
    }

    /**
     * The loader binds the spread on load; if it is never bound, sendWinNotice, showWithParams and
     * destroy skip the SDK.
     */
    public void bindSpread(YdSpread spread) {
        this.spread = spread;
    }
    
    @Override
    public void attachListener(ViewGroup container, AdAttachListener attachListener) {
        // The base call runs first, so its bookkeeping happens even when there is no SDK ad to
        // show.
        super.attachListener(container, attachListener);
        if (nativeAd == null) {
            return;
        }
        // An Activity context uses the show overload that takes the Activity; any other context
        // falls back to the container-only overload.
        if (container.getContext() instanceof Activity) {
            nativeAd.show((Activity) container.getContext(), container);
        } else {
            nativeAd.show(container);
        }
    }

    @Override
    public void destroy() {
        if (spread != null) {
            spread.destroy();
            // Clearing the field makes a repeated destroy skip the SDK call.
            spread = null;
        }
        super.destroy();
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
    public void attachView(View view) {
        super.attachView(view);
    }

    @Override
    public int getAdWidth() {
        return 0;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    // A loaded ad stays usable for 20 minutes.
    @Override
    public boolean isValid() {
        // The window is 20 × 60 × 1000 = 1,200,000 ms; an ad loaded 1,199,999 ms ago is still
        // valid, while one loaded 1,200,000 ms ago is not.
        return System.currentTimeMillis() - loadTime < 20 * 60 * 1000;
    }

    @Override
    public void sendWinNotice(int ecpm) {
        if (spread == null) {
            return;
        }
        // true marks a win at the given ecpm.
        spread.biddingResultUpload(true, ecpm, 0);
    }

    @Override
    public void showWithParams(int winEcpm, int code, String reason, AdReportBean report) {
        if (spread == null) {
            return;
        }
        // A loss is reported with the winning ecpm; code, reason and report are not passed on.
        spread.biddingResultUpload(false, winEcpm, 0);
    }

    @Override
    public int getAdHeight() {
        return 0;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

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
    

}
