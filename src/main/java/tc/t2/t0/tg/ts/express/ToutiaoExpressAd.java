/*
 * Wraps one SDK template ad as a BaseAd2 so the app can show it, report shows and clicks, and
 * settle bidding. The view is the SDK's own express view, impressions, shows and clicks all go
 * through AdTouchHelper, and setInteractionListener bridges the SDK's click, show and render-fail
 * events into the base class. Video progress, duration and orientation are fixed values, and pause
 * and resume do nothing.
 */
package tc.t2.t0.tg.ts.express;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import ad.render.api.AdRenderListener2;
import app.sdk.ad.core.view.template.BaseAd2;
import app.ad.csj.CsjAdUtils;
import app.ad.bidding.AdReportBean;

public class ToutiaoExpressAd extends BaseAd2<TTNativeExpressAd> {
    public ToutiaoExpressAd(TTNativeExpressAd nativeAd, AdRequest adRequest) {
        super(nativeAd, adRequest);
    }

    @Override
    public int getVideoProgress() {
        return 0;
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public boolean isValid() {
        // Validity only checks that an SDK ad is held; no age limit is applied here, unlike
        // ToutiaoFeedAd.
        return nativeAd != null;
    }

    @Override
    public boolean isVertical() {
        return false;
    }

    @Override
    public View getView(Context context) {
        if (nativeAd == null) {
            return null;
        }
        return nativeAd.getExpressAdView();
    }

    @Override
    public void attachView(View parent) {
        AdTouchHelper.handleViewAttached(this, parent);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void reportImpression() {
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void reportShow() {
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void onClick() {
        AdTouchHelper.onAdClick(this);
    }

    @Override
    public void sendWinNotice(int winPrice) {
        if (nativeAd != null) {
            // The int win price is widened to double for the SDK.
            nativeAd.win((double) winPrice);
        }
    }

    @Override
    public void showWithParams(int lossPrice, int reason, String adnId, AdReportBean biddingReportBean) {
        if (nativeAd != null) {
            // Reason 2 sends code "201" and every other reason sends "102", each with adnId mapped
            // through CsjAdUtils.mapChannelCode; biddingReportBean is not used.
            if (reason == 2) {
                nativeAd.loss((double) lossPrice, "201", CsjAdUtils.mapChannelCode(adnId));
            } else {
                nativeAd.loss((double) lossPrice, "102", CsjAdUtils.mapChannelCode(adnId));
            }
        }
    }

    @Override
    public void setInteractionListener(AdRenderListener2 listener) {
        // The base class receives the listener even when nativeAd is null; only the SDK bridge is
        // skipped in that case.
        super.setInteractionListener(listener);
        if (nativeAd == null) {
            return;
        }
        nativeAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                onAdClick();
            }

            @Override
            public void onAdShow(View view, int i) {
                ToutiaoExpressAd.this.onAdShow();
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                // The SDK gives message then code, so the two are swapped into notifyRenderFail's
                // code-then-message order.
                notifyRenderFail(i, s);
            }

            // Render success is not forwarded; only failure reaches the base class.
            @Override
            public void onRenderSuccess(View view, float v, float v1) {
            }
        });
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            // The SDK ad is destroyed before super.destroy() runs.
            nativeAd.destroy();
        }
        super.destroy();
    }
}
