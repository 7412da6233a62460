// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: a template ad: its view is a text view with the title, render() answers with the requested
// template size, and the show (view attached) and clicks go to the interaction listener.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

class LocalExpressAd extends LocalAd implements TTNativeExpressAd {
    private ExpressAdInteractionListener listener;
    private ExpressVideoAdListener videoAdListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTDislikeDialogAbstract dislikeDialog;
    private int slideIntervalTime;
    private boolean canInterruptVideoPlay;
    private boolean shown;

    LocalExpressAd(Context context, AdSlot slot, String requestId, int index) {
        super(context, slot, requestId, index);
        View v = view();
        v.setOnClickListener(clicked -> {
            if (listener != null) listener.onAdClicked(clicked, getInteractionType());
        });
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View attached) {
                if (!shown && listener != null) {
                    shown = true;
                    listener.onAdShow(attached, getInteractionType());
                }
            }

            @Override
            public void onViewDetachedFromWindow(View detached) {
            }
        });
    }

    @Override
    public void destroy() {
        listener = null;
        if (view != null && view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public TTAdDislike getDislikeDialog(Activity activity) {
        // Null here, where the CSJ SDK hands back a dislike dialog for the ad.
        return null;
    }

    @Override
    public DislikeInfo getDislikeInfo() {
        return null;
    }

    @Override
    public View getExpressAdView() {
        return view();
    }

    @Override
    public int getImageMode() {
        return 0;
    }

    /** Answers with the template size of the request; a request without one cannot be rendered. */
    @Override
    public void render() {
        // Nothing is drawn. Success reports the requested size, the express size if set and the
        // image size otherwise, whereas the CSJ SDK renders the template and reports its rendered
        // size. For example, expressWidth 0 with an image size of 600x300 reports 600x300.
        MAIN.post(() -> {
            if (listener == null) return;
            if (slot.expressWidth <= 0 && slot.imageWidth <= 0) {
                listener.onRenderFail(view(), "no template size in the request", TTAdManager.ERROR_NO_SIZE);
            } else {
                float w = slot.expressWidth > 0 ? slot.expressWidth : slot.imageWidth;
                float h = slot.expressWidth > 0 ? slot.expressHeight : slot.imageHeight;
                listener.onRenderSuccess(view(), w, h);
            }
        });
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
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
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSlideIntervalTime(int slideIntervalTime) {
        this.slideIntervalTime = slideIntervalTime;
    }

    @Override
    public void setVideoAdListener(ExpressVideoAdListener listener) {
        // The video listener is stored but never called here, while the CSJ SDK reports template
        // video playback to it.
        videoAdListener = listener;
    }

    /** Shows the template over the activity's content; a tap on it dismisses it after the click. */
    @Override
    public void showInteractionExpressAd(Activity activity) {
        View v = view();
        addTo(activity.findViewById(android.R.id.content), v);
        v.setOnClickListener(clicked -> {
            if (listener != null) listener.onAdClicked(clicked, getInteractionType());
            if (v.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) v.getParent()).removeView(v);
            }
            if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
        });
    }
}
