/*
 * Wraps an SDK splash ad and shows it once both a render success and a container exist, whichever
 * comes last. showOnRender records that rendering happened and returns while no container is set.
 * attachListener stores the container, sends a win-price notice and calls showOnRender itself if
 * rendering already happened. destroy releases the SDK ad and nulls it, after which both paths
 * return early. Most other base hooks are no-ops or fixed values.
 */
package ad.vlion.splash;

import android.view.View;
import android.view.ViewGroup;

import cn.vlion.ad.inland.base.adapter.VlionBidderSource;
import cn.vlion.ad.inland.core.splash.VlionSplashAd;

import app.ad.bidding.AdReportBean;
import ad.view.core.AdTouchHelper;
import app.ad.sdk.base.ad.splash.AdAttachListener;
import app.ad.sdk.base.ad.splash.BaseSplashAd;
import ad.slot.AdRequest;

public class SplashAdWrapper extends BaseSplashAd<VlionSplashAd> {
    private static final String TAG = "RSSplash";

    /**
     * Set by attachListener; while it is null, showOnRender only records the render.
     */
    public ViewGroup container;

    /**
     * Set before the container check, so a later attachListener knows to show. Example: render
     * first leaves it true with no show, then attaching shows.
     */
    private boolean rendered;

    public SplashAdWrapper(VlionSplashAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    /**
     * Returns without showing if no container is bound yet; attaching the container after render
     * shows it.
     */
    public void showOnRender() {
        if (null == nativeAd) return;
        rendered = true;
        if (null == container) return;
        // onRenderSuccess is reported just before the SDK draws into the container.
        onRenderSuccess();
        nativeAd.showAd(container);
    }

    @Override
    public void destroy() {
        if (null != nativeAd) {
            nativeAd.destroy();
            // With nativeAd nulled, showOnRender and attachListener return before touching the
            // SDK.
            nativeAd = null;
        }
        super.destroy();
    }

    @Override
    public void resume() {
        // do nothing
    }

    @Override
    public void pause() {
        // do nothing
    }

    @Override
    public boolean isValid() {
        // cached ads expire after three hours
        return System.currentTimeMillis() - createTime < 10800000L;
    }

    @Override
    public void attachListener(ViewGroup container, AdAttachListener listener) {
        super.attachListener(container, listener);
        // The container is stored before the null-ad check, so it is kept even when no ad remains.
        this.container = container;
        double ecpm = 0;
        if (null == nativeAd) return;

        // 通知RS竞胜
        nativeAd.notifyWinPrice(ecpm, VlionBidderSource.OtherReason);
        // If render came first, this shows now; if render comes later, the loader's render
        // callback shows.
        if (rendered) showOnRender();
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
    }

    @Override
    public boolean isBidding() {
        return true;
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public void onClick() {
        // 用于处理点击上报
        AdTouchHelper.onAdClick(this);
    }

    @Override
    public void onShow() {
        // 用于处理曝光上报
        super.onShow();
    }

    @Override
    public void onClose() {
        // 用于处理关闭上报
        super.onClose();
    }

    @Override
    public void showWithParams(int price, int code, String winAd, AdReportBean biddingReportBean) {
    }

    @Override
    public void sendWinNotice(int bidPrice) {
        // do noting
    }

    @Override
    public int getPriceType() {
        return 0;
    }

    @Override
    public boolean isClosed() {
        return false;
    }

    @Override
    public boolean isRenderable() {
        return true;
    }
}
