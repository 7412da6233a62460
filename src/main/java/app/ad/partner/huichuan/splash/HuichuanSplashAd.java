/*
 * Wraps an SDK SplashAd so it works as the app's splash and express ad in a bidding round. When
 * another ad wins, showWithParams sends the SDK a loss notice, with the code mapped by HCUtils.
 * When this ad wins, sendWinNotice works out a settle price with HCUtils, keeps it in settlePrice
 * and notifies the SDK. attachListener registers the listener and then has the SDK draw the splash
 * into the given container. AdTouchHelper is told when touches are enabled, reset or disabled.
 */
package app.ad.partner.huichuan.splash;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.noah.api.SplashAd;
import com.evveza.ad.partner.huichuan.HCUtils;

import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import app.ad.sdk.base.ad.splash.AdAttachListener;
import app.ad.sdk.base.ad.splash.BaseSplashAd;
import app.ad.core.base.response.express.ExpressAd;
import app.ad.bidding.AdReportBean;
import app.ad.manager.AdManager;

public class HuichuanSplashAd extends BaseSplashAd<SplashAd> implements ExpressAd {

    /**
     * Zero until sendWinNotice runs; getSettlePrice returns whatever the last win notice computed.
     */
    public int settlePrice;

    public HuichuanSplashAd(SplashAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public void showWithParams(int price, int code, String winAd, AdReportBean biddingReportBean) {
        // Every use of nativeAd in this class is guarded the same way, turning a missing SDK ad
        // into a no-op.
        if (nativeAd == null) return;
        // The winning price goes to the SDK unchanged, while the app's loss code is converted by
        // HCUtils.toLossReason.
        nativeAd.sendLossNotification(price, HCUtils.toLossReason(code));

    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            // The SDK ad is released before the base cleanup runs.
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void attachListener(ViewGroup group, AdAttachListener listener) {
        // The base listener is registered before the SDK renders, so base-class handling is in
        // place by the time the splash appears.
        super.attachListener(group, listener);
        if (nativeAd == null) return;
        nativeAd.showSplashAd(group);

    }

    @Override
    public boolean isValid() {
        if (nativeAd == null) return false;
        // With no SDK ad the wrapper is invalid; otherwise validity comes from the SDK ad itself.
        return nativeAd.isValid();
    }

    @Override
    public boolean isSplash() {
        return true;
    }

    @Override
    public boolean isBidding() {
        // Returns true for every instance, no matter how the ad was loaded.
        return true;
    }

    @Override
    public void handleIntent(Intent intent, Activity activity) {
        super.handleIntent(intent, activity);
    }

    @Override
    public int getAdWidth() {
        // Both dimensions are fixed at 0 and do not depend on the loaded ad.
        return 0;
    }

    @Override
    public int getAdHeight() {
        return 0;
    }

    @Override
    public void enableTouch() {
        AdTouchHelper.onAdShow(this);
    }

    @Override
    public void resetTouch() {
        // resetTouch and disableTouch both call onAdHide; only enableTouch calls onAdShow.
        AdTouchHelper.onAdHide(this);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
    }

    @Override
    public void disableTouch() {
        AdTouchHelper.onAdHide(this);
    }

    @Override
    public void sendWinNotice(int price) {
        // Inputs are this ad's ecpm (the discounted value set by the loader), its raw bid price,
        // the runner-up price and the bid request id.
        this.settlePrice = HCUtils.calculateSettlePrice(getEcpm(), getExtra().bidPrice, price, getBidRequestId());

        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String message = "开始汇川二价处理 汇川报价：" + getExtra().bidPrice + " 汇川真实价格: " + getEcpm() + " 排名第二价格: " + price + " 结算价格：" + this.settlePrice;
        }
        if (nativeAd == null) return;
        // The notice is one more than the stored settle price: a settle price of 500 is sent as
        // 501, while getSettlePrice still returns 500.
        nativeAd.sendWinNotification(settlePrice + 1);
    }

    @Override
    public int getSettlePrice() {
        return settlePrice;
    }
}
