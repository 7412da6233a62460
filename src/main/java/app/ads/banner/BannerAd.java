/*
 * Wraps a loaded banner view from the ad SDK so the shared BaseAd2 flow can show, validate,
 * price-report and dispose of it. BannerLoader creates the view and this wrapper, fills in style,
 * request ids and eCPM, and hands the wrapper to the load callback. The view is held as nativeAd
 * in the base class. Touch and lifecycle events are forwarded to AdTouchHelper. Win and loss
 * outcomes go back to the view as parameter maps.
 */
package app.ads.banner;

import android.content.Context;
import android.view.View;

import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.HashMap;
import java.util.Map;

import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import ad.render.api.AdRenderListener2;
import app.sdk.ad.core.view.template.BaseAd2;
import app.ad.gdt.GdtAdUtil;
import app.sdk.config.FeatureFlags;
import app.ad.bidding.AdReportBean;

public class BannerAd extends BaseAd2<UnifiedBannerView> {

    public BannerAd(UnifiedBannerView nativeAd, AdRequest slot) {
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
        // Without a view there is nothing to notify, so the win price is dropped.
        if (nativeAd == null) {
            return;
        }
        // winParams is an inherited field, so a price put here replaces any earlier value stored
        // under winPrice.
        winParams.put("winPrice", price);
        nativeAd.sendWinNotification(winParams);
    }

    @Override
    public void showWithParams(int winPrice, int lossReason, String winAdnId, AdReportBean reportEntity) {
        if (nativeAd == null) {
            return;
        }
        // A new map is built on each call, unlike the win path. For example, lossReason 2 is sent
        // as 10001, while 0 or 3 is sent as 1. adnId is derived from the winner id together with
        // the report's bidding field.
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
    public void setListener(AdRenderListener2 listener) {
        super.setListener(listener);
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // The SDK view is destroyed first, then the base class tears down its own state.
        super.destroy();
    }

    @Override
    public View getView(Context context) {
        // The SDK view is itself the displayable View, so the context goes unused.
        return nativeAd;
    }

    @Override
    public boolean isValid() {
        if (nativeAd == null) {
            return false;
        }
        // With the today-ad flag on, an ad that fails isTodayAd counts as invalid whatever the SDK
        // reports.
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
