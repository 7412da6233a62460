// Stand-in for the CSJ (Pangle, com.bytedance.sdk.openadsdk) ad SDK: a splash ad (both the current and the older kind): showing it puts a text view with the
// title into the container, reports the show, reports taps as clicks, and closes after a
// countdown unless the app turned the countdown off. No click-eye mini window is offered.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

class LocalSplashAd extends LocalAd implements CSJSplashAd, TTSplashAd {
    static final long COUNTDOWN_MS = 5000;
    static final int CLOSE_COUNTDOWN = 2;

    private CSJSplashAd.SplashAdListener splashAdListener;
    private TTSplashAd.AdInteractionListener interactionListener;
    private SplashCardListener cardListener;
    private SplashClickEyeListener clickEyeListener;
    private ISplashCardListener legacyCardListener;
    private ISplashClickEyeListener legacyClickEyeListener;
    private boolean countdown = true;
    private boolean shown;
    private boolean closed;

    LocalSplashAd(Context context, AdSlot slot, String requestId, int index) {
        super(context, slot, requestId, index);
        View v = view();
        v.setOnClickListener(clicked -> {
            if (splashAdListener != null) splashAdListener.onSplashAdClick(this);
            if (interactionListener != null) interactionListener.onAdClicked(clicked, getInteractionType());
        });
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View attached) {
                onShown();
            }

            @Override
            public void onViewDetachedFromWindow(View detached) {
            }
        });
    }

    private void onShown() {
        if (shown) return;
        shown = true;
        if (splashAdListener != null) splashAdListener.onSplashAdShow(this);
        if (interactionListener != null) interactionListener.onAdShow(view(), getInteractionType());
        if (countdown) MAIN.postDelayed(this::timeOver, COUNTDOWN_MS);
    }

    private void timeOver() {
        if (closed) return;
        closed = true;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        if (splashAdListener != null) splashAdListener.onSplashAdClose(this, CLOSE_COUNTDOWN);
        if (interactionListener != null) interactionListener.onAdTimeOver();
    }

    /**
     * The card and click-eye views are null here and their show and start methods do nothing, so
     * no mini window appears, unlike the CSJ SDK.
     */
    @Override
    public View getSplashCardView() {
        return null;
    }

    @Override
    public int[] getSplashClickEyeSizeToDp() {
        return null;
    }

    @Override
    public View getSplashClickEyeView() {
        return null;
    }

    @Override
    public View getSplashView() {
        return view();
    }

    /**
     * No skip button is drawn here, so there is nothing to hide.
     */
    @Override
    public void hideSkipButton() {
    }

    @Override
    public void setSplashAdListener(CSJSplashAd.SplashAdListener listener) {
        splashAdListener = listener;
    }

    @Override
    public void setSplashCardListener(SplashCardListener listener) {
        cardListener = listener;
    }

    @Override
    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
        clickEyeListener = listener;
    }

    @Override
    public void showSplashCardView(ViewGroup container, Activity activity) {
    }

    @Override
    public void showSplashClickEyeView(ViewGroup container) {
    }

    @Override
    public void showSplashView(ViewGroup container) {
        addTo(container, view());
        MAIN.post(this::onShown);
    }

    @Override
    public void startClickEye() {
    }

    @Override
    public void setSplashCardListener(ISplashCardListener listener) {
        legacyCardListener = listener;
    }

    @Override
    public void setSplashClickEyeListener(ISplashClickEyeListener listener) {
        legacyClickEyeListener = listener;
    }

    @Override
    public void renderExpressAd(TTNativeExpressAd.ExpressAdInteractionListener listener) {
        // Reports success at once with the slot's image size, without rendering anything.
        MAIN.post(() -> listener.onRenderSuccess(view(), slot.imageWidth, slot.imageHeight));
    }

    @Override
    public void setSplashInteractionListener(TTSplashAd.AdInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void setNotAllowSdkCountdown() {
        countdown = false;
    }
}
