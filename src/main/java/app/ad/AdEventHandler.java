/*
 * Reacts to ad view events by reading the NativeAdResponse from the ViewHandler. A show is always
 * tracked and, for bid slots, also passed to the shared FullScreenManager. A resume may start the
 * full-screen handoff once and reset the read ad's mode. Start, end and cancel do nothing.
 */
package app.ad;

import ad.view.core.base.AdExtra;
import app.sdk.ad.view.core.base.nativead.NativeAdResponse;
import ads.view.ViewHandler;
import ad.cpc.ordering.FullScreenManager;
import app.ad.core.track.AdTracker;
import app.ad.manager.AdManager;

public class AdEventHandler {

    public void onAdShow(ViewHandler adView) {
        NativeAdResponse response = adView.getResponse();
        // Tracking runs before the bid-slot check, so shows of slots that are not bid slots are
        // still counted.
        AdTracker.trackShow(response);

        AdExtra extra = response.getAdInfo().getExtra();
        if (!extra.isBidSlot()) {
            return;
        }
        FullScreenManager.getInstance().onFullScreenClick(response, extra.screenMode);
    }

    public void onAdStart(ViewHandler adView) {
    }

    public void onAdEnd(ViewHandler adView) {
    }

    public void onAdResume(ViewHandler adView) {
        NativeAdResponse response = adView.getResponse();
        if (response == null) {
            return;
        }
        AdExtra extra = response.getAdInfo().getExtra();
        if (extra.screenMode == 1 && !extra.countDownStarted) {
            FullScreenManager.getInstance().onFullScreenClick(response, extra.screenMode);
            // The flag is set only after the handoff, so later resumes of the same response skip
            // it.
            extra.countDownStarted = true;
        }

        if (FullScreenManager.getInstance().getCacheDelay() <= 0
                && extra.screenMode == 2) {
            AdManager.getInstance().getReadAd().setReadMode(0);
        }
    }

    public void onAdCancel(ViewHandler adView) {
    }
}
