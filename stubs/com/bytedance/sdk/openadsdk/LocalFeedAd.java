// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: a native/feed/draw ad built from the request (with an icon drawn locally); the app lays it out, clicks on the
// registered views and the show after registering are reported to its listener.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LocalFeedAd extends LocalAd implements TTDrawFeedAd {
    private AdInteractionListener interactionListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTDislikeDialogAbstract dislikeDialog;
    private ExpressRenderListener expressRenderListener;
    private VideoAdListener videoAdListener;
    private VideoRewardListener videoRewardListener;
    private DrawVideoListener drawVideoListener;
    private boolean canInterruptVideoPlay;
    private boolean destroyed;
    private boolean shown;
    private TTImage icon;

    LocalFeedAd(Context context, AdSlot slot, String requestId, int index) {
        super(context, slot, requestId, index);
    }

    @Override
    public void destroy() {
        destroyed = true;
        interactionListener = null;
    }

    @Override
    public Bitmap getAdLogo() {
        // No logo bitmap here; the CSJ SDK returns its ad logo.
        return null;
    }

    @Override
    public View getAdView() {
        return view();
    }

    @Override
    public int getAppCommentNum() {
        return 0;
    }

    @Override
    public int getAppScore() {
        return 0;
    }

    @Override
    public int getAppSize() {
        return 0;
    }

    @Override
    public String getButtonText() {
        // Empty here, where the CSJ SDK gives the ad's own button text.
        return "";
    }

    @Override
    public ComplianceInfo getComplianceInfo() {
        return null;
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public TTAdDislike getDislikeDialog(Activity activity) {
        return null;
    }

    @Override
    public TTAdDislike getDislikeDialog(TTDislikeDialogAbstract dialog) {
        return null;
    }

    @Override
    public DislikeInfo getDislikeInfo() {
        return null;
    }

    @Override
    public DownloadStatusController getDownloadStatusController() {
        return null;
    }

    /**
     * The ad's icon: a small square drawn here and handed over as a data URL, so nothing is
     * fetched.
     */
    @Override
    public TTImage getIcon() {
        // The icon is a 32x32 square drawn here and passed as a data URL, whereas the CSJ SDK
        // gives the address of the ad's icon image.
        if (icon == null) {
            Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF000000 | title.hashCode());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            icon = new TTImage(32, 32, "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        }
        return icon;
    }

    @Override
    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    @Override
    public int getImageMode() {
        return 0;
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public TTImage getVideoCoverImage() {
        return null;
    }

    @Override
    public void registerViewForInteraction(ViewGroup adLayer, View clickView, AdInteractionListener listener) {
        register(Collections.singletonList(clickView), null, listener);
    }

    @Override
    public void registerViewForInteraction(ViewGroup adLayer, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        register(clickViews, creativeViews, listener);
    }

    @Override
    public void registerViewForInteraction(ViewGroup adLayer, List<View> clickViews, List<View> creativeViews,
                                           View aisleView, AdInteractionListener listener) {
        register(clickViews, creativeViews, listener);
    }

    @Override
    public void registerViewForInteraction(ViewGroup adLayer, List<View> clickViews, List<View> creativeViews,
                                           List<View> materialViews, View aisleView, AdInteractionListener listener) {
        register(clickViews, creativeViews, listener);
    }

    @Override
    public void registerViewForInteraction(ViewGroup adLayer, List<View> clickViews, List<View> creativeViews,
                                           List<View> materialViews, List<View> logoViews, View closeView,
                                           AdInteractionListener listener) {
        register(clickViews, creativeViews, listener);
    }

    /** Clicks on click views and creative views are reported; the show is reported once, after registering. */
    private void register(List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        interactionListener = listener;
        List<View> creative = creativeViews == null ? new ArrayList<>() : creativeViews;
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v != null && !creative.contains(v)) {
                    v.setOnClickListener(clicked -> {
                        if (interactionListener != null) interactionListener.onAdClicked(clicked, this);
                    });
                }
            }
        }
        for (View v : creative) {
            if (v != null) {
                v.setOnClickListener(clicked -> {
                    if (interactionListener != null) interactionListener.onAdCreativeClick(clicked, this);
                });
            }
        }
        // The show is reported on the next main-loop turn after registering, whether or not the
        // views are on screen, while the CSJ SDK reports it when the ad becomes visible.
        MAIN.post(() -> {
            if (!shown && !destroyed && interactionListener != null) {
                shown = true;
                interactionListener.onAdShow(this);
            }
        });
    }

    /**
     * Does nothing here, so the express render listener is never called, while the CSJ SDK renders
     * the ad and reports through that listener.
     */
    @Override
    public void render() {
    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    @Override
    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        dislikeDialog = dialog;
    }

    @Override
    public void setExpressRenderListener(ExpressRenderListener listener) {
        expressRenderListener = listener;
    }

    /** Puts the title view over the activity's content and reports the show. */
    @Override
    public void showInteractionExpressAd(Activity activity) {
        View v = view();
        addTo(activity.findViewById(android.R.id.content), v);
        v.setOnClickListener(clicked -> {
            if (interactionListener != null) interactionListener.onAdClicked(clicked, this);
        });
        MAIN.post(() -> {
            if (interactionListener != null) interactionListener.onAdShow(this);
        });
    }

    @Override
    public int getAdViewHeight() {
        return slot.imageHeight;
    }

    @Override
    public int getAdViewWidth() {
        return slot.imageWidth;
    }

    @Override
    public CustomizeVideo getCustomVideo() {
        return null;
    }

    @Override
    public double getVideoDuration() {
        return 0;
    }

    @Override
    public void setVideoAdListener(VideoAdListener listener) {
        videoAdListener = listener;
    }

    @Override
    public void setVideoRewardListener(VideoRewardListener listener) {
        videoRewardListener = listener;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    @Override
    public void setDrawVideoListener(DrawVideoListener listener) {
        drawVideoListener = listener;
    }

    @Override
    public void setPauseIcon(Bitmap bitmap, int gravity) {
    }
}
