/*
 * Wraps one native express ad view from the ad SDK so the BaseAd2 flow can render, display,
 * validate, price-report and dispose of it. NativeExpressLoader creates it from the first view of
 * a load and passes it to the callback. Rendering starts only once a listener is set. Win and loss
 * outcomes are sent back to the view as parameter maps, and touch events are forwarded to
 * AdTouchHelper.
 */
package app.ads.nativeexpress;

import android.content.Context;
import android.view.View;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.Map;

import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import ad.render.api.AdRenderListener2;
import app.sdk.ad.core.view.template.BaseAd2;
import app.ad.gdt.GdtAdUtil;
import app.sdk.config.FeatureFlags;
import app.ad.bidding.AdReportBean;

public class NativeExpressAd extends BaseAd2<NativeExpressADView> {
    public NativeExpressAd(NativeExpressADView nativeAd, AdRequest slot) {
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
        // With no view, the win notice does nothing.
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
        // A new map is built on each call. For example, lossReason 2 maps to 10001, while 0 or 5
        // maps to 1. adnId combines the winner id with the report's bidding field.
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
        // The listener is stored before render is called, which ties rendering to the moment a
        // listener is supplied. The loader's own render success and fail callbacks do nothing.
        super.setListener(listener);
        if (nativeAd != null) {
            nativeAd.render();
        }
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public View getView(Context context) {
        // The SDK view is already a View and is returned as it is, so the context goes unused.
        return nativeAd;
    }

    @Override
    public boolean isValid() {
        if (nativeAd == null) {
            return false;
        }
        // With the today-ad flag on, an ad failing isTodayAd is invalid before the SDK is even
        // asked.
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
