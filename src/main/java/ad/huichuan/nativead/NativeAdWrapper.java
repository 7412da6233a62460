/*
 * Adapts one SDK native ad to the app's NativeAdBase contract: title, description, call-to-action,
 * icon and image URLs come from the SDK ad, and the other getters return fixed values. Rendering
 * has an order. createAdView builds the SDK's NativeAdView and keeps it in the adView field, then
 * bindCustomView places the caller's layout in it, and bindInteraction registers that same view
 * for clicks. Auction results come back through showWithParams for a loss and sendWinNotice for a
 * win, which also fixes the settle price. destroy releases the SDK ad and its view before the base
 * class cleans up.
 */
package ad.huichuan.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.noah.api.NativeAd;
import com.noah.api.NativeAdView;
import com.evveza.ad.base.response.app.YYAdAppInfo;
import com.evveza.ad.partner.huichuan.HCUtils;

import java.util.List;

import app.ad.bidding.AdReportBean;
import ad.huichuan.nativeapi.NativeAdApi;
import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import ad.view.core.base.AdDownloadListener;
import app.sdk.ad.view.core.nativead.NativeAdBase;
import app.ad.manager.AdManager;

public class NativeAdWrapper extends NativeAdBase<NativeAd, View> implements NativeAdApi {

    /**
     * Set only by createAdView. bindCustomView and bindInteraction both use it, so createAdView
     * must run first.
     */
    public NativeAdView adView;
    public YYAdAppInfo appInfo;
    /**
     * Zero until sendWinNotice computes it.
     */
    public int settlePrice;

    public NativeAdWrapper(NativeAd nativeAd, AdRequest adContent) {
        super(nativeAd, adContent);
    }

    @Override
    public void bindInteraction(View container, View adView, View logoView, List<View> clickViews, List<View> creativeViews, List<View> downloadBtnViews, AdDownloadListener listener) {
        super.bindInteraction(container, adView, logoView, clickViews, creativeViews, downloadBtnViews, listener);
        if (nativeAd == null) return;
        // Registers this.adView, the view made by createAdView, not the adView argument passed in.
        nativeAd.registerViewForInteraction(this.adView, clickViews, creativeViews);
    }

    @Override
    public int getSettlePrice() {
        return this.settlePrice;
    }



    @Override
    public String getIconUrl() {
        return HCUtils.getIconUrl(nativeAd);
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public View getButtonView() {
        return null;
    }


    @Override
    public String getDesc() {
        // Each text getter returns an empty string when there is no SDK ad.
        return nativeAd == null ? "" : nativeAd.getAdAssets().getDescription();
    }

    @Override
    public String getTitle() {
        return nativeAd == null ? "" : nativeAd.getAdAssets().getTitle();
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return appInfo;
    }

    @Override
    public boolean checkAvailable() {
        return nativeAd == null || HCUtils.checkAvailable(nativeAd);
    }

    @Override
    public int getAdType() {
        return 0;
    }

    @Override
    public int getRenderType() {
        return 0;
    }

    @Override
    public String getExtraText() {
        return null;
    }

    @Override
    public String getCallToAction2() {
        return nativeAd == null ? "" : nativeAd.getAdAssets().getCallToAction();
    }


    @Override
    public boolean isBiddingValid() {
        return checkBiddingValid();
    }

    @Override
    public View createVideoView(Context context) {
        return null;
    }

    @Override
    public boolean isVideoAd() {
        return false;
    }

    @Override
    public ViewGroup createAdView(Context context) {
        // Without an SDK ad no view is made, and the adView field keeps its previous value.
        if (nativeAd == null) return null;
        adView = new NativeAdView(context);
        return adView;
    }


    @Override
    public void bindCustomView(ViewGroup adView) {
        // Clears earlier content so only the new custom layout sits in the SDK view. This throws
        // if createAdView has not set adView.
        this.adView.removeAllViews();
        this.adView.setCustomView(adView);
        this.adView.setNativeAd(nativeAd);
        this.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public Bitmap getLogoBitmap(Context context) {
        return null;
    }

    @Override
    public void destroy() {
        // The SDK ad is released first, then its view, then the base-class state.
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        if (adView != null) {
            adView.destroy();
        }
        super.destroy();
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public List<String> getImageUrls() {
        return nativeAd == null ? null : HCUtils.getImageUrls(nativeAd);
    }


    @Override
    public boolean isValid() {
        return HCUtils.isValid(nativeAd);
    }

    @Override
    public void attachView(View view) {
        AdTouchHelper.handleViewAttached(this, view);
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
    public void showWithParams(int winnerPrice, int lossReason, String winnerAdWnName, AdReportBean adReportBean) {
        // On a lost auction, the SDK is told the winning price and the app's loss reason mapped
        // through HCUtils.
        if (nativeAd != null)
        nativeAd.sendLossNotification(winnerPrice, HCUtils.toLossReason(lossReason));
    }

    @Override
    public void sendWinNotice(int secondPrice) {
        // The settle price comes from the discounted ranking ecpm, the raw SDK ecpm, the runner-up
        // price and the bid request id.
        settlePrice = HCUtils.calculateSettlePrice(getEcpm(), getExtra().ecpm, secondPrice, getBidRequestId());
        if (AdManager.getInstance().getConfigManager().isDebug()) {
            String rankAdInfo = "开始汇川二价处理" + " 汇川报价：" + getExtra().ecpm + " 汇川真实价格: " + getEcpm() + " 排名第二价格: " + secondPrice + " 结算价格：" + settlePrice;
        }
        if (nativeAd != null) {
            // The SDK is told one more than the stored settle price, so a settle price of 500 is
            // sent as 501 while getSettlePrice still returns 500.
            nativeAd.sendWinNotification(settlePrice + 1);
        }
    }

    @Override
    public void onClose() {
        AdTouchHelper.onAdRelease(this);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    /** The video's length from the SDK material, as NativeAdApi reads it. */
    @Override
    public int getVideoDuration() { return NativeAdApi.super.getVideoDuration(); }
}
