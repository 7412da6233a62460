/*
 * Adapts an HMS NativeAd to NativeAdBase for app-drawn views. The content getters read from the
 * wrapped ad. Binding puts a click handler on the app's click and creative views. Exposure records
 * an impression. The base's onClick and onShow are raised only when the SDK accepts the click or
 * impression event. After destroy the wrapped ad is null, so the getters return empty strings, an
 * empty list or 0, and isValid is false.
 */
package app.ad.sdk.platform.huawei.loader;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.base.response.app.YYAdAppInfo;
import com.huawei.hms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

import ad.honor.provider.HonorNativeAdUtil;
import ad.slot.AdRequest;
import ad.view.core.base.AdDownloadListener;
import app.sdk.ad.view.core.nativead.NativeAdBase;

/**
 * A Huawei (HMS) native ad for the app's own views: taps on the registered views and the view's
 * exposure are reported to the SDK and recorded on the ad. Valid for 20 minutes after loading.
 */
public class HonorNativeAd extends NativeAdBase<NativeAd, View> {

    public HonorNativeAd(NativeAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public String getTitle() {
        return nativeAd == null ? "" : nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd == null ? "" : nativeAd.getDescription();
    }

    @Override
    public String getButtonText() {
        return nativeAd == null ? "" : nativeAd.getCallToAction();
    }

    @Override
    public String getIconUrl() {
        return nativeAd == null ? "" : HonorNativeAdUtil.getIconUrl(nativeAd);
    }

    @Override
    public String getLogoUrl() {
        return "";
    }

    /**
     * Builds a fresh list with at most one entry: the image URL from HonorNativeAdUtil, left out
     * when it is null or empty.
     */
    @Override
    public List<String> getImageUrls() {
        List<String> list = new ArrayList<>();
        String url = nativeAd == null ? "" : HonorNativeAdUtil.getImageUrl(nativeAd);
        if (!TextUtils.isEmpty(url)) list.add(url);
        return list;
    }

    /**
     * Width is element 0 and height is element 1 of the size array that HonorNativeAdUtil derives
     * from the ad's images; both are 0 without an ad.
     */
    @Override
    public int getWidth() {
        return nativeAd == null ? 0 : HonorNativeAdUtil.getImageSize(nativeAd.getImages())[0];
    }

    @Override
    public int getHeight() {
        return nativeAd == null ? 0 : HonorNativeAdUtil.getImageSize(nativeAd.getImages())[1];
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    /**
     * The age is measured from the inherited loadTime against the timeout that HonorNativeAdUtil
     * supplies.
     */
    @Override
    public boolean isValid() {
        return nativeAd != null && System.currentTimeMillis() - loadTime < HonorNativeAdUtil.getCacheTimeoutMillis();
    }

    /**
     * clickViews and creativeViews must be non-null; they are merged into a new list, so neither
     * caller's list changes, and each view's existing click listener is replaced. The handler
     * checks nativeAd again because destroy may clear it after binding. It raises onClick only
     * when recordClickEvent returns true.
     */
    @Override
    public void bindInteraction(View rootView, View videoView, View buttonView, List<View> clickViews,
                                List<View> creativeViews, List<View> directDownloadViews, AdDownloadListener listener) {
        super.bindInteraction(rootView, videoView, buttonView, clickViews, creativeViews, directDownloadViews, listener);
        if (nativeAd == null) return;
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(v -> {
                if (nativeAd != null && nativeAd.recordClickEvent()) onClick();
            });
        }
    }

    /**
     * An impression is recorded with an empty Bundle, and onShow follows only if the SDK returns
     * true.
     */
    @Override
    public void onExposed(View view) {
        super.onExposed(view);
        if (nativeAd != null && nativeAd.recordImpressionEvent(new Bundle())) onShow();
    }

    @Override
    public void destroy() {
        if (nativeAd != null) nativeAd.destroy();
        nativeAd = null;
        super.destroy();
    }
}
