/*
 * Wraps one Honor picture-and-text ad as a native ad for views the app draws. Title and
 * description come from the SDK ad, and the single image URL becomes the image list; there is no
 * icon, logo, icon view or app info. bindInteraction runs the base binding, routes SDK impression,
 * click and skip to onShow, onClick and onSkip, and registers the click and creative views with
 * the SDK under the root view. destroy releases the SDK ad and nulls it, and the getters, isValid
 * and bindInteraction all check for that null.
 */
package app.ad.kit.platform.honor.loader;

import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.base.response.app.YYAdAppInfo;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;

import java.util.ArrayList;
import java.util.List;

import ad.slot.AdRequest;
import ad.view.core.base.AdDownloadListener;
import app.sdk.ad.view.core.nativead.NativeAdBase;

/**
 * An Honor picture-and-text ad for the app's own views: the views are registered with the SDK,
 * which reports the impression and the clicks. Valid for 20 minutes.
 */
public class HonorNativeAd extends NativeAdBase<PictureTextExpressAd, View> {

    public HonorNativeAd(PictureTextExpressAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    @Override
    public String getTitle() {
        // After destroy these return "" instead of reading the released ad.
        return nativeAd == null ? "" : nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd == null ? "" : nativeAd.getDescription();
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getLogoUrl() {
        return "";
    }

    @Override
    public List<String> getImageUrls() {
        List<String> list = new ArrayList<>();
        // The list holds zero or one URL. A null or empty image URL gives an empty list, never a
        // null one.
        if (nativeAd != null && !TextUtils.isEmpty(nativeAd.getImageUrl())) list.add(nativeAd.getImageUrl());
        return list;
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
        // For example, an ad loaded at time t is valid up to t + 1,199,999 ms, and never once
        // nativeAd is null.
        return nativeAd != null && System.currentTimeMillis() - loadTime < 20 * 60 * 1000L;
    }

    @Override
    public void bindInteraction(View rootView, View videoView, View buttonView, List<View> clickViews,
                                List<View> creativeViews, List<View> directDownloadViews, AdDownloadListener listener) {
        // The base binding runs even when there is no SDK ad; only the listener and view
        // registration are skipped.
        super.bindInteraction(rootView, videoView, buttonView, clickViews, creativeViews, directDownloadViews, listener);
        if (nativeAd == null) return;
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdImpression() {
                onShow();
            }

            @Override
            public void onAdClicked() {
                onClick();
            }

            @Override
            public void onAdSkip(int adType) {
                onSkip();
            }
        });
        // Copying clickViews into a new list before adding creativeViews leaves the caller's list
        // unchanged.
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        nativeAd.registerViews(rootView, views);
    }

    @Override
    public void destroy() {
        // The ad is released before the field is nulled, so a second destroy skips release.
        if (nativeAd != null) nativeAd.release();
        nativeAd = null;
        super.destroy();
    }
}
