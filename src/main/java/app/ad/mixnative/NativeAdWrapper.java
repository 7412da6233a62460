/*
 * Adapts a loaded RewardAd to the reward-video base class and to AdBinding. Several getters first
 * ask AdTypeUtil.shouldLoadSlot and defer to the superclass when it is true. Otherwise they read
 * from nativeAd, falling back to fixed defaults when it is null. showVideo connects the ad's
 * listener to the base event methods before calling showAd, and bidding results are forwarded as
 * notifyWin or notifyBidSuccess. Touch hooks delegate to AdTouchHelper, reward count and type are
 * 0, skipping is off, and pause and resume do nothing.
 */
package app.ad.mixnative;

import android.app.Activity;
import android.view.View;

import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import app.ad.sdk.base.view.reward.AbstractRewardVideoAd;
import ad.view.core.wrapper.AdBinding;
import app.ad.sdk.base.view.reward.AdInteractionListener;
import app.ad.bidding.AdReportBean;
import app.ad.reward4.RewardAd;
import app.ad.reward4.RewardAdListener;
import app.ads.AdManager;
import app.ads.bridge.AdTypeUtil;

public class NativeAdWrapper extends AbstractRewardVideoAd<RewardAd> implements AdBinding {

    public NativeAdWrapper(RewardAd ad, AdRequest adRequest) {
        super(ad, adRequest);
    }


    @Override
    public String getTemplateName() {
        // A slot-driven request uses the base name; otherwise the ad's template id is returned, or
        // an empty string when there is no ad.
        if (AdTypeUtil.shouldLoadSlot(adRequest)) {
            return super.getTemplateName();
        }
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getTemplateId();
    }


    @Override
    public int getWeight() {
        if (AdTypeUtil.shouldLoadSlot(adSlot)) {
            return super.getWeight();
        }
        if (nativeAd == null) {
            // With no ad, the weight defaults to 100.
            return 100;
        }
        return nativeAd.getWeight();
    }

    @Override
    public int getRewardCount() {
        return 0;
    }

    @Override
    public int getRewardType() {
        return 0;
    }


    @Override
    public boolean isSkipEnabled() {
        return false;
    }

    @Override
    public void showWithParams(int ecpm, int type, String winAd, AdReportBean adReportBean) {
        if (nativeAd == null) {
            return;
        }
        // Only type 2 passes 2 to notifyWin; any other type, such as 0 or 5, passes 1. A null ad
        // means no notice is sent.
        if (type == 2) {
            nativeAd.notifyWin(ecpm, 2, winAd);
        } else {
            nativeAd.notifyWin(ecpm, 1, winAd);
        }
    }

    @Override
    public boolean canOpenBrowser() {
        if (nativeAd == null) {
            return false;
        }
        // The ad must exist; the check itself uses the DSP name stored on this wrapper, which the
        // loader copies from the ad.
        return AdManager.getApiManager().hasApi(getDspName());
    }


    @Override
    public String getCp() {
        if (AdTypeUtil.shouldLoadSlot(adSlot)) {
            return super.getCp();
        }
        // The adSlot itself is not null-checked; a missing content item or config yields an empty
        // string.
        ad.content.model.AdContentItem adContentItem = this.adSlot.adContentItem;
        if (adContentItem == null) {
            return "";
        }
        if (adContentItem.config == null) {
            return "";
        }
        return adContentItem.config.cp;
    }

    @Override
    public void showVideo(Activity activity, AdInteractionListener listener) {
        // The base showVideo always runs first. The listener is set before showAd so that events
        // raised while showing reach the base handlers; with no ad, nothing is shown.
        super.showVideo(activity, listener);
        if (nativeAd == null) {
            return;
        }
        nativeAd.setListener2(new RewardAdListener() {
            @Override
            public void onAdExposed() {
                onShow();
            }

            @Override
            public void onAdClick() {
                onClick();
            }

            @Override
            public void onAdClose() {
                // Qualified so that the call reaches the wrapper's method; an unqualified
                // onAdClose() here would call this listener method itself and recurse.
                NativeAdWrapper.this.onAdClose();
            }

            @Override
            public void onAdReward() {
                onReward();
            }

            @Override
            public void onAdError(int errCode, String errMsg) {
                onError(errCode, errMsg);
            }

            // Download, caching, video lifecycle and skip events are deliberately left empty.
            @Override
            public void onDownloadProgress(int progress) {}

            @Override
            public void onStartDownload() {}

            @Override
            public void onVideoCached() {}

            @Override
            public void onVideoComplete() {}

            @Override
            public void onVideoStart() {}

            @Override
            public void onVideoPause() {}

            @Override
            public void onVideoResume() {}

            @Override
            public void onAdSkip() {}
        });
        nativeAd.showAd();
    }

    @Override
    public boolean isValid() {
        if (nativeAd == null) {
            return false;
        }
        return nativeAd.isValid();
    }


    @Override
    public int getShakeSensitivity() {
        if (AdTypeUtil.shouldLoadSlot(adSlot)) {
            return super.getShakeSensitivity();
        }
        if (nativeAd == null) {
            // The default sensitivity of 100 applies only when there is no ad.
            return 100;
        }
        return nativeAd.getShakeSensitivity();
    }

    @Override
    public boolean checkBidding() {
        if (nativeAd == null) {
            return false;
        }
        // Compares the wrapper's DSP name with the ad's own DSP name through the API manager.
        return AdManager.getApiManager().isSpecialApi(getDspName(), nativeAd.getDspName());
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void attachView(View view) {
        // AdTouchHelper handles the view attachment.
        AdTouchHelper.handleViewAttached(this, view);
    }

    @Override
    public void onTouchInit() {
        // onTouchInit and onTouchSetup both trigger the same AdTouchHelper.onAdShow call.
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public boolean isNeedBidding() {
        if (AdTypeUtil.shouldLoadSlot(adSlot)) {
            return super.isNeedBidding();
        }
        // A missing ad defaults to needing bidding (true), unlike isValid and checkBidding, which
        // default to false.
        if (nativeAd == null) {
            return true;
        }
        return nativeAd.isNeedBidding();
    }

    @Override
    public void onTouchSetup() {
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void sendWinNotice(int ecpm) {
        if (nativeAd == null) {
            return;
        }
        // Uses notifyBidSuccess, while showWithParams uses notifyWin.
        nativeAd.notifyBidSuccess(ecpm);
    }


    @Override
    public String getMaterialUrl() {
        if (AdTypeUtil.shouldLoadSlot(adSlot)) {
            return super.getMaterialUrl();
        }
        // With no ad, an empty string is returned instead of a URL.
        if (nativeAd == null) {
            return "";
        }
        return nativeAd.getMaterialUrl();
    }

    @Override
    public void onTouchRelease() {
        // The release pairs with the onAdShow calls made by the touch init and setup hooks.
        AdTouchHelper.onAdRelease(this);
    }
}
