/*
 * Wraps a loaded interstitial from the ad SDK so the shared InsertAd flow can validate, show,
 * price-report and dispose of it. InterstitialLoader builds it and hands it to the binder after
 * render succeeds. Display starts only when attachListener is called with an Activity, which
 * chooses full-screen or regular display from the slot's way field. Win and loss outcomes go back
 * to the SDK object as parameter maps, and touch events go to AdTouchHelper.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.HashMap;
import java.util.Map;

import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import ad.insert.InsertAd;
import ad.insert.InsertAdListener;
import app.ad.gdt.GdtAdUtil;
import app.sdk.config.FeatureFlags;
import app.ad.bidding.AdReportBean;

public class InterstitialAd extends InsertAd<UnifiedInterstitialAD> {

    public InterstitialAd(UnifiedInterstitialAD nativeAd, AdRequest slot) {
        super(nativeAd, slot);
    }

    @Override
    public int getPlatform() {
        return 0;
    }

    @Override
    public int getPriceType() {
        return 0;
    }

    @Override
    public void sendWinNotice(int price) {
        // Without an SDK object the win price is dropped.
        if (nativeAd == null) {
            return;
        }
        winParams.put("winPrice", price);
        nativeAd.sendWinNotification(winParams);
    }

    @Override
    public void showWithParams(int winPrice, int lossReason, String winAdnId, AdReportBean reportEntity) {
        if (nativeAd == null) {
            return;
        }
        // For example, lossReason 2 becomes 10001, and any other value such as 1 becomes 1. The
        // winner id is converted to a channel code together with the report's bidding field.
        Map<String, Object> lossParams = new HashMap<>();
        lossParams.put("winPrice", winPrice);
        if (lossReason == 2) {
            lossParams.put("lossReason", 10001);
        } else {
            lossParams.put("lossReason", 1);
        }
        lossParams.put("adnId", GdtAdUtil.getChannelCode(winAdnId, reportEntity.bidding));
        nativeAd.sendLossNotification(lossParams);
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public boolean isValid() {
        if (nativeAd == null) {
            return false;
        }
        // The today-ad flag adds a gate that is checked before the SDK's own validity check.
        if (FeatureFlags.isTodayAdOn()) {
            if (!isTodayAd()) {
                return false;
            }
        }
        return nativeAd.isValid();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public boolean isBidding() {
        return false;
    }

    @Override
    public void attachListener(Activity activity, InsertAdListener listener) {
        // The base class stores the listener before display starts.
        super.attachListener(activity, listener);
        if (nativeAd == null) {
            return;
        }
        // The loader calls loadFullScreenAD when way is 2, so for way 2 this shows full screen and
        // for way 0 or 1 it calls show. The two stay matched only when both read the same way
        // value.
        if (getAdInfo().getAdSlot().way == 2) {
            nativeAd.showFullScreenAD(activity);
        } else {
            nativeAd.show(activity);
        }
    }

    @Override
    public void attachView(View container) {
        AdTouchHelper.handleViewAttached(this, container);
    }

    @Override
    public void onShow() {
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void onClick() {
        AdTouchHelper.onAdClick(this);
    }

    @Override
    public void onClose() {
        AdTouchHelper.onAdRelease(this);
    }
}
