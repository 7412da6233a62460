/*
 * Adapts one SDK feed object to the app's native ad model, so the app can draw its own views from
 * the title, description, button text and images. After bindInteraction, the SDK watches the
 * registered views and reports exposure, click and failure, which are passed to the base class's
 * show, click and error handling. Bid results go to the SDK. destroy releases the SDK object,
 * after which isValid answers false and the title, description and image getters return empty
 * values.
 */
package app.ads.sdk.vendor.qumeng.feed;

import android.view.View;

import com.evveza.ad.base.response.app.YYAdAppInfo;
import com.qumeng.advlib.core.IMultiAdObject;

import java.util.ArrayList;
import java.util.List;

import ad.slot.AdRequest;
import ad.view.core.base.AdDownloadListener;
import app.ad.bidding.AdReportBean;
import app.ad.qumeng.QumengAdUtils;
import app.sdk.ad.view.core.nativead.NativeAdBase;

/**
 * A Qumeng feed ad for the app's own views: the views are registered with the SDK, which reports
 * the show and the clicks; win and loss go to the SDK. Valid for 20 minutes.
 */
public class QumengNativeAd extends NativeAdBase<IMultiAdObject, View> {

    public QumengNativeAd(IMultiAdObject nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public String getTitle() {
        return nativeAd == null ? "" : nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd == null ? "" : nativeAd.getDesc();
    }

    @Override
    public String getButtonText() {
        String text = QumengAdUtils.getInteractionText(nativeAd);
        return text == null ? "" : text;
    }

    @Override
    public String getIconUrl() {
        // The icon URL, logo URL, icon view and app info are never read from the SDK object here;
        // they are empty strings or null.
        return "";
    }

    @Override
    public String getLogoUrl() {
        return "";
    }

    @Override
    public List<String> getImageUrls() {
        return nativeAd == null ? new ArrayList<>() : nativeAd.getImageUrls();
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public boolean isValid() {
        // Age check against loadTime from the base class: an ad loaded 10 minutes ago stays valid
        // only while the cache duration is above 600,000 ms.
        return nativeAd != null && System.currentTimeMillis() - loadTime < QumengAdUtils.getCacheDurationMs();
    }

    @Override
    public void bindInteraction(View rootView, View videoView, View buttonView, List<View> clickViews,
                                List<View> creativeViews, List<View> directDownloadViews, AdDownloadListener listener) {
        super.bindInteraction(rootView, videoView, buttonView, clickViews, creativeViews, directDownloadViews, listener);
        if (nativeAd == null) return;
        // A fresh list joins the click and creative views, so the caller's lists stay unchanged
        // and the SDK watches both kinds of view the same way.
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        nativeAd.bindEvent(rootView, views, new IMultiAdObject.ADEventListener() {
            @Override
            public void onADExposed() {
                onShow();
            }

            @Override
            public void onAdClick() {
                onClick();
            }

            @Override
            public void onAdFailed(String message) {
                onError(0, message);
            }
        });
    }

    @Override
    public void sendWinNotice(int price) {
        if (nativeAd != null) nativeAd.winNotice(price);
    }

    @Override
    public void showWithParams(int winPrice, int reason, String adn, AdReportBean reportBean) {
        // The int reason goes to the SDK as text, so 2 becomes "2", and the winning network's name
        // is mapped through toChannelName first.
        if (nativeAd != null) nativeAd.lossNotice(winPrice, String.valueOf(reason), QumengAdUtils.toChannelName(adn));
    }

    @Override
    public void destroy() {
        if (nativeAd != null) nativeAd.destroy();
        // Clearing the reference makes isValid false and turns any later win or loss call into a
        // no-op.
        nativeAd = null;
        super.destroy();
    }
}
