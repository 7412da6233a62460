/*
 * Wraps a Tanx feed ad so the app's own native layout can show it. Title, description, logo and
 * picture come from the creative item in the ad's bid info, and the template width and height come
 * from TanxAdHelper. The Tanx view passes its TanxAdView to bindAdView, which attaches it and
 * registers a listener. Through that listener the SDK's show and click callbacks reach the base
 * class's onShow and onClick. After destroy the text getters return empty strings, the picture
 * list is empty and isValid is false.
 */
package com.evveza.ad.partner.tanx.feed;

import android.text.TextUtils;
import android.view.View;

import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.bean.CreativeItem;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.evveza.ad.base.response.app.YYAdAppInfo;

import java.util.ArrayList;
import java.util.List;

import ad.slot.AdRequest;
import app.ad.tanx.TanxAdHelper;
import app.ad.tanx.feed.TanxNativeAdView;
import app.sdk.ad.view.core.nativead.NativeAdBase;

/**
 * A Tanx feed ad for the app's own views: texts and picture from the bid's creative; the Tanx
 * views hand their TanxAdView to bindAdView, where the SDK reports the show and the clicks.
 */
public class TanXFeedObj extends NativeAdBase<ITanxFeedAd, View> implements TanxNativeAdView {

    public TanXFeedObj(ITanxFeedAd nativeAd, AdRequest adSlot) {
        super(nativeAd, adSlot);
    }

    /** The ad network's name, under which the pools report the ad. */
    public void setCpName(String name) {
        setRequestId(name);
    }

    /**
     * Returns null when the ad has been destroyed or has no bid info. Each getter calls this again
     * rather than keeping a copy, so it always reads the current nativeAd.
     */
    private CreativeItem creative() {
        return nativeAd == null || nativeAd.getBidInfo() == null ? null : nativeAd.getBidInfo().getCreativeItem();
    }

    @Override
    public void bindAdView(TanxAdView tanxAdView) {
        // On a destroyed ad or a null view nothing is attached and no listener is registered.
        if (nativeAd == null || tanxAdView == null) return;
        attachView(tanxAdView);
        nativeAd.bindFeedAdView(tanxAdView, new ITanxFeedAd.ITanxFeedInteractionListener() {
            @Override
            public void onAdShow(ITanxFeedAd ad) {
                onShow();
            }

            @Override
            public void onAdClicked(TanxAdView view, ITanxFeedAd ad) {
                onClick();
            }
        });
    }

    @Override
    public String getTitle() {
        return creative() == null ? "" : creative().getTitle();
    }

    @Override
    public String getDesc() {
        return creative() == null ? "" : creative().getDescription();
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getLogoUrl() {
        return creative() == null ? "" : creative().getAdvLogo();
    }

    @Override
    public List<String> getImageUrls() {
        List<String> list = new ArrayList<>();
        // The list holds at most one url. It is empty when there is no creative or its image url
        // is empty.
        if (creative() != null && !TextUtils.isEmpty(creative().getImageUrl())) list.add(creative().getImageUrl());
        return list;
    }

    @Override
    public int getWidth() {
        return TanxAdHelper.getTemplateWidth(nativeAd);
    }

    @Override
    public int getHeight() {
        return TanxAdHelper.getTemplateHeight(nativeAd);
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
        // The ad is valid only while it is still held and its age since loadTime is below
        // TanxAdHelper's expiry.
        return nativeAd != null && System.currentTimeMillis() - loadTime < TanxAdHelper.getCacheExpireMillis();
    }

    @Override
    public void destroy() {
        // Dropping the reference before the base teardown means that, from then on, bindAdView
        // does nothing and isValid returns false.
        nativeAd = null;
        super.destroy();
    }
}
