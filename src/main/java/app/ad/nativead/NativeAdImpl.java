/*
 * Wraps a partner native ad entity held in the inherited nativeAd field and answers the native ad
 * contract from it. Whenever the entity is missing, it falls back to empty strings, zero, null or
 * a new empty list. bindViews is where a page hands over its views and listener: it stores them
 * here and registers each view group with the base click binding. onAttach turns shake on and
 * registers its listener against a context.
 */
package app.ad.nativead;

import android.content.Context;
import android.view.View;

import com.evveza.thirdparty.api.media.ApiMediaView;
import com.evveza.thirdparty.api.model.ApiAppInfo;

import java.util.ArrayList;
import java.util.List;

import ad.bid.Payload;
import ad.render.api.BaseAdRender;
import media.player.config.VideoConfig;

public abstract class NativeAdImpl extends BaseAdRender<NativeAdListener2> implements NativeAd2 {
    public View videoView;
    public View buttonView;
    public List<View> clickViews = new ArrayList<>();
    public List<View> creativeViews = new ArrayList<>();
    public List<View> directDownloadViews = new ArrayList<>();
    
    @Override
    public ApiAppInfo getAppInfo() {
        return nativeAd == null ? null : nativeAd.getAppInfo();
    }

    @Override
    public int getBookId() {
        return nativeAd == null ? 0 : nativeAd.getBookId();
    }

    @Override
    public String getDesc() {
        return nativeAd == null ? "" : nativeAd.getDesc();
    }

    @Override
    public String getExtra() {
        return nativeAd == null ? "" : nativeAd.getExtra();
    }

    @Override
    public String getIconUrl() {
        return nativeAd == null ? "" : nativeAd.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        // A fresh empty list is built on each call without an entity, so items a caller adds to it
        // are not kept.
        return nativeAd == null ? new ArrayList<>() : nativeAd.getImageUrls();
    }

    @Override
    public String getLogoUrl() {
        return nativeAd == null ? "" : nativeAd.getLogoUrl();
    }

    @Override
    public String getTitle() {
        return nativeAd == null ? "" : nativeAd.getTitle();
    }

    @Override
    public void bindViews(View adView, View videoView, View buttonView, List<View> clickViews, List<View> creativeViews, List<View> directDownloadList, NativeAdListener2 creativeListener) {
        bindView(adView);
        setListener(creativeListener);
        this.videoView = videoView;
        this.buttonView = buttonView;
        // The listener is passed through setListener and also written straight into the inherited
        // listener field.
        listener = creativeListener;

        // Views are appended to the stored lists, so calling bindViews again adds to the earlier
        // views instead of replacing them; null lists are skipped here.
        if(clickViews != null) {
            this.clickViews.addAll(clickViews);
        }

        if(creativeViews != null) {
            this.creativeViews.addAll(creativeViews);
        }

        if(directDownloadList != null) {
            this.directDownloadViews.addAll(directDownloadList);
        }

        // Each group goes to bindClickViews with its own tag: 1 for click views, 2 for creative
        // views and 3 for direct download views. The caller's own lists are passed, not the stored
        // copies.
        bindClickViews(clickViews, 1);
        bindClickViews(creativeViews, 2);
        bindClickViews(directDownloadList, 3);
    }

    @Override
    public void onAttach(Context context) {
        setShakeEnabled(true);
        // The enable flag is set before the listener is registered with the given context.
        registerShakeListener(context);
    }

    @Override
    public Payload getPayload() {
        return nativeAd == null ? null : nativeAd.getAdSlotExtra();
    }

    @Override
    public void disableShake() {
        setShakeEnabled(false);
    }

    @Override
    public void enableShake() {
        // Unlike onAttach, no shake listener is registered here; only the flag is set.
        setShakeEnabled(true);
    }

    @Override
    public String getButtonText() {
        return nativeAd == null ? "" : nativeAd.getButtonText();
    }

    @Override
    public ApiMediaView createMediaView(Context context, VideoConfig config) {
        return nativeAd == null ? null : nativeAd.createVideoView(context, config);
    }

    @Override
    public String getVideoUrl() {
        // The partner entity keeps its video address as the brand name.
        return nativeAd == null ? "" : nativeAd.getBrandName();
    }

    @Override
    public int getInteractionType() {
        return nativeAd == null ? 0 : nativeAd.getInteractionType();
    }

    @Override
    public String getCreativeId() {
        // The creative id is the entity's own id.
        return nativeAd == null ? "" : nativeAd.getId();
    }

    @Override
    public String getExtraInfo() {
        // Returns the same value as getExtra; both read the entity's extra.
        return nativeAd == null ? "" : nativeAd.getExtra();
    }
}
