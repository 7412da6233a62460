package com.evveza.ad.partner.maplehaze.feed;

import android.text.TextUtils;
import android.view.View;

import com.evveza.ad.base.response.app.YYAdAppInfo;
import com.maplehaze.adsdk.nativ.NativeAdData;

import java.util.ArrayList;
import java.util.List;

import ad.slot.AdRequest;
import ad.view.core.base.AdDownloadListener;
import app.ad.maplehaze.NativeAdHelper;
import app.sdk.ad.view.core.nativead.NativeAdBase;

/**
 * A Maplehaze feed ad for the app's own views: texts and picture from the SDK data; the app tells
 * the SDK of the exposure and of taps on the click views. Valid for 20 minutes.
 */
public class MLFeedObj extends NativeAdBase<NativeAdData, View> {

    public MLFeedObj(NativeAdData nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    /** Image-text or video (NativeAdHelper.getTemplateType): the ad's material type. */
    public void setTemplateType(int type) {
        setMaterialType(type);
    }

    /** Landing page (10) or download (12): the ad's behavior. */
    public void setAdPattern(int pattern) {
        setBehavior(pattern);
    }

    /** The network's name: kept as the ad source and as the name the pools report the ad under. */
    @Override
    public void setAdSource(String source) {
        super.setAdSource(source);
        setRequestId(source);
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
        return nativeAd == null ? "" : NativeAdHelper.getActionText(nativeAd);
    }

    @Override
    public String getIconUrl() {
        return nativeAd == null ? "" : nativeAd.getIconUrl();
    }

    @Override
    public String getLogoUrl() {
        return "";
    }

    @Override
    public List<String> getImageUrls() {
        List<String> list = new ArrayList<>();
        if (nativeAd != null && !TextUtils.isEmpty(nativeAd.getImgUrl())) list.add(nativeAd.getImgUrl());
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
        return nativeAd != null && System.currentTimeMillis() - loadTime < NativeAdHelper.getShortCacheDuration();
    }

    @Override
    public void bindInteraction(View rootView, View videoView, View buttonView, List<View> clickViews,
                                List<View> creativeViews, List<View> directDownloadViews, AdDownloadListener listener) {
        super.bindInteraction(rootView, videoView, buttonView, clickViews, creativeViews, directDownloadViews, listener);
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(v -> {
                if (nativeAd == null) return;
                nativeAd.onClicked(v);
                onClick();
            });
        }
    }

    @Override
    public void recordImpression(View view) {
        if (nativeAd != null) nativeAd.onExposed(view);
        super.recordImpression(view);
    }

    @Override
    public void destroy() {
        nativeAd = null;
        super.destroy();
    }
}
