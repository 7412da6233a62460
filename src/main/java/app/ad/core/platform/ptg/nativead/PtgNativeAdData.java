/*
 * Adapts a PTG native ad to NativeAdBase so app templates can render it: the title, description
 * and one picture come from the SDK's Ad, and there is no icon, logo or app info. bindInteraction
 * runs the base binding and then registers the root with the click and creative views at the SDK,
 * whose show and click events update this ad. Validity runs from loadTime, and destroy releases
 * the SDK ad and clears it.
 */
package app.ad.core.platform.ptg.nativead;

import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.base.response.app.YYAdAppInfo;
import com.torvalia.adsdk.lib.interf.PtgNativeAd;

import java.util.ArrayList;
import java.util.List;

import ad.slot.AdRequest;
import ad.view.core.base.AdDownloadListener;
import app.sdk.ad.view.core.nativead.NativeAdBase;

/**
 * A PTG native ad for the app's own views: content from the SDK's Ad; the views are registered
 * with the SDK, which reports the show and the clicks. Valid for 20 minutes.
 */
public class PtgNativeAdData extends NativeAdBase<PtgNativeAd, View> {

    public PtgNativeAdData(PtgNativeAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public String getTitle() {
        // A missing ad or missing content gives an empty title, not null.
        return nativeAd == null || nativeAd.getAd() == null ? "" : nativeAd.getAd().getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd == null || nativeAd.getAd() == null ? "" : nativeAd.getAd().getDesc();
    }

    @Override
    public String getIconUrl() {
        // PTG gives no icon or logo URL here; callers get an empty string, not null.
        return "";
    }

    @Override
    public String getLogoUrl() {
        return "";
    }

    @Override
    public List<String> getImageUrls() {
        // The list holds at most one URL, the content's src, and is empty when that is missing or
        // empty.
        List<String> list = new ArrayList<>();
        if (nativeAd != null && nativeAd.getAd() != null && !TextUtils.isEmpty(nativeAd.getAd().getSrc())) {
            list.add(nativeAd.getAd().getSrc());
        }
        return list;
    }

    @Override
    public View getIconView() {
        // No icon view and no app info; callers get null for both.
        return null;
    }

    @Override
    public YYAdAppInfo getAppInfo() {
        return null;
    }

    @Override
    public boolean isValid() {
        // Twenty minutes is 1,200,000 ms, counted from loadTime.
        return nativeAd != null && System.currentTimeMillis() - loadTime < 20 * 60 * 1000L;
    }

    @Override
    public void bindInteraction(View rootView, View videoView, View buttonView, List<View> clickViews,
                                List<View> creativeViews, List<View> directDownloadViews, AdDownloadListener listener) {
        // The base binding runs first, even when the SDK ad is already gone.
        super.bindInteraction(rootView, videoView, buttonView, clickViews, creativeViews, directDownloadViews, listener);
        if (nativeAd == null) return;
        // A new list holds the click views followed by the creative views, so both kinds are
        // registered; a view in both lists appears twice.
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        nativeAd.registerViewForInteraction(rootView, views, new PtgNativeAd.AdInteractionListener() {
            @Override
            public void onAdShow() {
                onShow();
            }

            @Override
            public void onAdClicked() {
                onClick();
            }
        });
    }

    @Override
    public void destroy() {
        if (nativeAd != null) nativeAd.destroy();
        // Clearing the reference makes isValid false and stops later registering.
        nativeAd = null;
        super.destroy();
    }
}
